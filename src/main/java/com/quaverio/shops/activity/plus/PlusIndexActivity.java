/*
 * Shows the PLUS membership home page from a PlusBean passed in the intent extra "plusBean".
 * initData sets or hides the two free-trial buttons from the plan type and the user status, and
 * fills the goods grid with the bean's items through PlusGoodsAdapter. Clicks send the two info
 * rows to MyAssetActivity with a title and page address, the two open buttons to PlusBuyActivity,
 * and the two trial buttons to tryPlus. tryPlus posts the user's key and id and shows the reply's
 * strong, p and em fields in a centered popup that darkens the screen behind it.
 */
package com.quaverio.shops.activity.plus;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaverio.shops.R;
import com.quaverio.shops.activity.user_info.MyAssetActivity;
import com.quaverio.shops.adapter.PlusGoodsAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.PlusBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.widget.BackgroundDarkPopupWindow;
import com.quaverio.shops.widget.MyGridView;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PlusIndexActivity extends BaseActivity {


    @BindView(R.id.tv_try)
    TextView textTry;
    @BindView(R.id.tv_try2)
    TextView textTry2;
    @BindView(R.id.plus_goods_grid)
    MyGridView plus_goods_grid;

    /**
     * Reassigned on each parsable trial reply; the close listener reads this field when clicked,
     * so it dismisses the most recently created popup.
     */
    private BackgroundDarkPopupWindow popupWindow;
    private PlusBean bean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_plus_index;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        setTitle("PLUS会员首页");
    }

    @Override
    protected void initData() {
        // Callers must supply a PlusBean under "plusBean"; the next line dereferences it without a
        // null check.
        bean = (PlusBean) getIntent().getSerializableExtra("plusBean");
        // With plan type "0": no user record sets both buttons to the trial-days text (getTryDays
        // 7 gives "免费试用7天"), user status "3" hides both, and any other status leaves the layout's
        // text; types "1" and "2" change nothing.
        if ("0".equals(bean.getPlusTyp())){
            if (bean.getUser() != null) {
                if ("3".equals(bean.getUser().getUser_status())){
                    textTry.setVisibility(View.GONE);
                    textTry2.setVisibility(View.GONE);
                }
            }else{
                // 用户从未开通试用会员
                textTry.setText("免费试用"+bean.getTryDays()+"天");
                textTry2.setText("免费试用"+bean.getTryDays()+"天");
            }
        }else if("1".equals(bean.getPlusTyp())){
            // 用户是试用会员
        }else if("2".equals(bean.getPlusTyp())){
            // 用户是正式会员
        }

        // The goods grid is filled the same way whatever the plan type.
        List<PlusBean.ItemsBean> item = bean.getItems();
        PlusGoodsAdapter plusGoodsAdapter = new PlusGoodsAdapter(this, item);
        plus_goods_grid.setAdapter(plusGoodsAdapter);
    }

    /**
     * The buttons come in pairs that do the same thing, so each pair of cases below repeats one
     * action.
     */
    @OnClick({R.id.ll_info1, R.id.ll_info12, R.id.tv_open,R.id.tv_try,R.id.tv_try2,R.id.tv_open2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_info1://PLUS会员特权
                // MyAssetActivity receives the page title and the address of the benefits page
                // through the title and home_url extras.
                Intent intent = new Intent(this, MyAssetActivity.class);
                intent.putExtra("title", "PLUS会员权益");
                intent.putExtra("home_url", "https://m.shop.example/tmpl/member/plus_describle.html");
                startActivity(intent);
                break;
            case R.id.ll_info12://PLUS会员特权
                Intent intent1 = new Intent(this, MyAssetActivity.class);
                intent1.putExtra("title", "PLUS会员权益");
                intent1.putExtra("home_url", "https://m.shop.example/tmpl/member/plus_describle.html");
                startActivity(intent1);
                break;
            case R.id.tv_open://开通会员
                Intent intent2 = new Intent(this, PlusBuyActivity.class);
                startActivity(intent2);
                break;
            case R.id.tv_open2://开通会员
                Intent intent3 = new Intent(this, PlusBuyActivity.class);
                startActivity(intent3);
                break;
            case R.id.tv_try://免费试用
                tryPlus();
                break;
            case R.id.tv_try2://免费试用
                tryPlus();
                break;
        }
    }

    private void tryPlus() {
        showLoadingDialog();
        // Only the key and user id are sent; the trial length and the popup text come from the
        // server.
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Plus_User&met=openTry&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        LogUtils.LogMy("试用会员==", String.valueOf(e));
                        // On a network error no popup is created and popupWindow keeps any earlier
                        // window.
                        showToast("试用开通失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("试用会员==",response);
                        dismissLoadingDialog();
                        try {
                            // The whole reply is parsed directly, with no status check, so any
                            // JSON object opens the popup and missing keys leave the matching text
                            // empty.
                            JSONObject obj = new JSONObject(response);

                            View contentView = LayoutInflater.from(PlusIndexActivity.this).inflate(R.layout.popupwindow_plus_try, null);
                            ImageView imageView2=contentView.findViewById(R.id.iv2);
                            TextView tv1=contentView.findViewById(R.id.tv1);
                            TextView tv2=contentView.findViewById(R.id.tv2);
                            TextView tv3=contentView.findViewById(R.id.tv3);

                            tv1.setText(obj.optString("strong"));
                            tv2.setText(obj.optString("p"));
                            tv3.setText(obj.optString("em"));

                            imageView2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popupWindow.dismiss();
                                }
                            });
                            WindowManager wm = getWindowManager();
                            int width = wm.getDefaultDisplay().getWidth();
                            // The popup is five sixths of the display width (1080 pixels gives 900
                            // through integer division) and full height.
                            popupWindow = new BackgroundDarkPopupWindow(contentView, width * 5 / 6, ViewGroup.LayoutParams.MATCH_PARENT,PlusIndexActivity.this);
                            popupWindow.setFocusable(true);
                            popupWindow.setBackgroundDrawable(new BitmapDrawable());
                            popupWindow.setAnimationStyle(R.style.DarkAnimation);
                            // 设置背景为黑暗
                            popupWindow.setDarkStyle(-1);
                            // Dims the area behind the popup with black at alpha 0xa0, about 63
                            // percent opacity.
                            popupWindow.setDarkColor(Color.parseColor("#a0000000"));
                            popupWindow.resetDarkPosition();
                            popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);

                        } catch (JSONException e) {
                            // A reply that is not a JSON object shows nothing; the loading dialog
                            // has already been dismissed.
                            e.printStackTrace();
                        }
                    }
                });
    }


}
