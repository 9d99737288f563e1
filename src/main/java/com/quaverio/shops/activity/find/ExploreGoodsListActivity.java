package com.quaverio.shops.activity.find;

import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.find.ExploreGoodsAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.find.ExploreGoodsBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

public class ExploreGoodsListActivity extends BaseActivity {

    private List<ExploreGoodsBean> mList = new ArrayList<>();
    private ExploreGoodsAdapter exploreGoodsAdapter;
    private String explore_id;
    @BindView(R.id.listView)
    ListView listView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_explore_goods_list;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        showLoadingDialog();
        explore_id = getIntent().getStringExtra("explore_id");
        exploreGoodsAdapter = new ExploreGoodsAdapter(this, mList);
        listView.setAdapter(exploreGoodsAdapter);
    }

    @Override
    protected void initData() {
        getGoods();
    }

    private void getGoods() {
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Explore_UnExplore&met=getGoodsByExploreId&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("explore_id", explore_id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.LogMy("点赞==", response);
                dismissLoadingDialog();
                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                    String data = ParseJsonUtils.getInstance(response).parseData();
                    try {
                        JSONArray jsonArray = new JSONArray(data);
                        ExploreGoodsBean exploreGoodsBean = null;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            exploreGoodsBean = JSON.parseObject(jsonArray.optString(i), ExploreGoodsBean.class);
                            mList.add(exploreGoodsBean);
                        }
                        if (mList.size() != 0) {
                            setTitle(mList.size() + "个商品");
                            exploreGoodsAdapter.notifyDataSetChanged();
                        } else {
                            setTitle("商品");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

}
