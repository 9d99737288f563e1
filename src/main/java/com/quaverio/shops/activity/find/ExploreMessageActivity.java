package com.quaverio.shops.activity.find;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.find.ExploreMessageBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ExploreMessageActivity extends BaseActivity {

    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    @BindView(R.id.tv_num1)
    TextView tvNum1;
    @BindView(R.id.tv_num2)
    TextView tvNum2;
    @BindView(R.id.tv_num3)
    TextView tvNum3;
    @BindView(R.id.tv_num4)
    TextView tvNum4;
    private ExploreMessageBean bean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_explore_message;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    @Override
    protected void initView() {
        setTitle("消息");
    }

    @Override
    protected void initData() {
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Explore_Explore&met=getUnreadMeaasgeNum&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showError();
            }

            @Override
            public void onResponse(String response, int id) {
                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                    bean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), ExploreMessageBean.class);
                    if (!TextUtils.isEmpty(bean.getLike_sum()) && !bean.getLike_sum().equals("0")) {
                        tvNum1.setVisibility(View.VISIBLE);
                        tvNum1.setText(bean.getLike_sum());
                    } else {
                        tvNum1.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(bean.getComment_sum()) && !bean.getComment_sum().equals("0")) {
                        tvNum2.setVisibility(View.VISIBLE);
                        tvNum2.setText(bean.getComment_sum());
                    } else {
                        tvNum2.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(bean.getReport_sum()) && !bean.getReport_sum().equals("0")) {
                        tvNum3.setVisibility(View.VISIBLE);
                        tvNum3.setText(bean.getReport_sum());
                    } else {
                        tvNum3.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(bean.getFans_sum()) && !bean.getFans_sum().equals("0")) {
                        tvNum4.setVisibility(View.VISIBLE);
                        tvNum4.setText(bean.getFans_sum());
                    } else {
                        tvNum4.setVisibility(View.GONE);
                    }
                } else {
                    showError();
                }

            }
        });
    }

    @OnClick({R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll1:
                intent = new Intent(this, ExploreMessageListActivity.class);
                intent.putExtra("type", "like");
                intent.putExtra("user_id", "");
                startActivity(intent);
                break;
            case R.id.ll2:
                intent = new Intent(this, ExploreMessageListActivity.class);
                intent.putExtra("type", "comment");
                intent.putExtra("user_id", "");
                startActivity(intent);
                break;
            case R.id.ll3:
                intent = new Intent(this, ExploreMessageListActivity.class);
                intent.putExtra("type", "notice");
                intent.putExtra("user_id", "");
                startActivity(intent);
                break;
            case R.id.ll4:
                intent = new Intent(this, ExploreMessageListActivity.class);
                intent.putExtra("type", "fans");
                intent.putExtra("user_id", "");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
