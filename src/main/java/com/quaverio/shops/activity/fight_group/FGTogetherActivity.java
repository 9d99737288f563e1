/*
 * Lists the groups that can be joined for one promotion detail. initView reads detail_id from the
 * Intent and shows the loading state, and initData posts detail_id to the group-list endpoint. A
 * successful reply is parsed into FGInfoBean.Mark items and shown in the ListView through
 * FightGroupAdapter. A null list shows the empty state, and a failed status or a failed request
 * shows the error view.
 */
package com.quaverio.shops.activity.fight_group;

import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.fight_group.FightGroupAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.fight_group.FGInfoBean;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.ToastUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 一起拼页面
 */
public class FGTogetherActivity extends BaseActivity {

    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    @BindView(R.id.lv_group_fight)
    ListView lvGroupFight;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fg_together;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    /**
     * The only request parameter; no user key or user id is sent.
     */
    private String detail_id;
    private FightGroupAdapter fightGroupAdapter;

    @Override
    protected void initView() {
        setTitle("一起拼");
        detail_id = getIntent().getStringExtra("detail_id");
        showLoading();
    }


    @Override
    protected void initData() {
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=PinTuan&met=markList&typ=json")
                .addParams("detail_id", detail_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("一起拼=="+response);
                        if(ParseJsonUtils.getInstance(response).parseStatus()){
                            List<FGInfoBean.Mark> markList = JSON.parseArray(ParseJsonUtils.getInstance(response).parseData(), FGInfoBean.Mark.class);
                            // A null list shows the empty-data state; an empty list still gets an
                            // adapter, just with no rows.
                            if(markList!=null){
                                // The adapter is given the application context rather than the
                                // activity.
                                fightGroupAdapter = new FightGroupAdapter(FGTogetherActivity.this.getApplicationContext(), markList, true);
                                lvGroupFight.setAdapter(fightGroupAdapter);
                                hideStatueView();
                            }else showEmpty("暂无数据");
                        }else {
                            // A failed status shows the error view and a network-error toast,
                            // whatever message the server sent.
                            showError();
                            ToastUtils.showShort(FGTogetherActivity.this.getApplicationContext(), "网络异常");
                        }
                    }
                });
    }
}
