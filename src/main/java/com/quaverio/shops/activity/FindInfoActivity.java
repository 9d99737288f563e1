/*
 * Shows one news item fetched by the "id" intent extra: title, author, read count, time, and HTML
 * body rendered in a WebView. The parsed item is kept in bean and later used by the click handler,
 * which opens the item's shop or, after a confirmation dialog, posts a complaint about it. The
 * shop and complaint buttons are shown or hidden from fields in the response, and both are hidden
 * when loading fails.
 */
package com.quaverio.shops.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.store.StoreDetailsActivity;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.FindItemBean;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.InquiryDialog;
import com.quaverio.shops.widget.ScrollWebView;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class FindInfoActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView textTitle;
    @BindView(R.id.tv_shop)
    TextView tvShop;
    @BindView(R.id.webview)
    ScrollWebView webView;
    @BindView(R.id.tv_authorname)
    TextView tvAuthor;
    @BindView(R.id.tv_readnum)
    TextView tvReadnum;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_complaint)
    TextView tvComplaint;


    /**
     * Set only after a successful detail response; the shop and complaint clicks read from it.
     */
    private FindItemBean bean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_info;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        setTitle("资讯详情");
    }

    @Override
    protected void initData() {
        // The dialog is closed on error and after every response, whether or not its status is
        // success.
        showLoadingDialog();
        Intent intent = getIntent();
        OkHttpUtils.post()
                .url("https://api.example/index.php?ctl=Goods_Informationnewslist&met=newsdetails&typ=json")
                .addParams("id", intent.getStringExtra("id"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        // With no item loaded, both actions are hidden so they cannot be used
                        // without data.
                        tvShop.setVisibility(View.GONE);
                        tvComplaint.setVisibility(View.GONE);
                        showToast("加载失败，请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("资讯详情",response);
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            // Views are filled only on a success status; otherwise the screen
                            // stays blank and only the dialog closes.
                            bean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), FindItemBean.class);
                            //是否有所属店铺
                            if(bean.getShop_id()==null){
                                // No shop id means the item belongs to no shop, so the shop link
                                // is hidden.
                                tvShop.setVisibility(View.GONE);
                            }else {
                                tvShop.setVisibility(View.VISIBLE);
                            }

                            textTitle.setText(bean.getTitle());
                            tvAuthor.setText(bean.getAuthorname());
                            // getNumber is concatenated with a suffix, so a null value would
                            // display as "null".
                            tvReadnum.setText(bean.getNumber()+"条阅读");
                            // The body is an HTML fragment rendered in place; with a null base
                            // URL, relative links in it have no page to resolve against.
                            webView.loadDataWithBaseURL(null, bean.getContent(), "text/html", "utf-8", null);
                            tvTime.setText(bean.getCreate_time());

                            //判断投诉  1显示 其他不显示
                            if("1".equals(bean.getComplaint())){
                                // Only the exact string "1" shows the complaint button; null or
                                // any other value hides it.
                                tvComplaint.setVisibility(View.VISIBLE);
                            }else {
                                tvComplaint.setVisibility(View.GONE);
                            }

                        }
                        dismissLoadingDialog();
                    }
                });
    }

    @OnClick({R.id.tv_complaint, R.id.tv_shop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //店铺
            case R.id.tv_shop:
                Intent intent = new Intent(this, StoreDetailsActivity.class);
                intent.putExtra("shop_id",bean.getShop_id());
                // The store page opens in a new task and is kept out of the recent-apps list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
                break;
            //投诉
            case R.id.tv_complaint:
                // A complaint is sent only after the user confirms; cancelling just closes the
                // dialog.
                final InquiryDialog inquiryDialog = new InquiryDialog(this);
                inquiryDialog.setMessage("确定投诉吗？")
                        .setNoOnclickListener("取消", new InquiryDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                inquiryDialog.dismiss();
                            }
                        })
                        .setYesOnclickListener("确定", new InquiryDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                inquiryDialog.dismiss();
                                // Posts the loaded item's id; no loading dialog is shown for this
                                // request.
                                OkHttpUtils.post()
                                        .url("https://api.example/index.php?ctl=Goods_Informationnewslist&met=Complaint&typ=json")
                                        .addParams("id",bean.getId())
                                        .build()
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                                showToast("投诉失败，请检查网络");
                                            }

                                            @Override
                                            public void onResponse(String response, int id) {
                                                LogUtils.LogMy("投诉",response);

                                                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                                                    showToast("投诉成功！");
                                                    // After a successful complaint the button is hidden,
                                                    // so it cannot be sent twice from this screen.
                                                    tvComplaint.setVisibility(View.GONE);
                                                }else {
                                                    // On a rejected complaint the server's own message
                                                    // is shown to the user.
                                                    showToast(ParseJsonUtils.getInstance(response.toString()).parseMsg());
                                                }
                                            }
                                        });
                            }
                        }).show();
                break;
        }

    }
}
