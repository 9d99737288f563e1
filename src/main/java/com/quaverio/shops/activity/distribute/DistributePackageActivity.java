/*
 * Shows a distributor's gift package as a grid of goods plus a package price. initView creates the
 * grid adapter over the shared list and shows a loading dialog; initData posts the account key and
 * user id to the package-goods endpoint. Either callback dismisses that dialog, and a successful
 * response goes to parse, which fills the list and sets the price text.
 */
package com.quaverio.shops.activity.distribute;

import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.distribute.PackageGoodsAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.PackageGoodsBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.widget.MyGridView;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分销商-礼包
 */
public class DistributePackageActivity extends BaseActivity {
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.goods_grid)
    MyGridView gridView;

    /**
     * The adapter shares this list, so parse adds rows to it and notifies the adapter instead of
     * building a new list.
     */
    private List<PackageGoodsBean.GoodsBean> list=new ArrayList<>();
    private PackageGoodsAdapter adapter;
    private int firstRow=0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_distribute_package;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        // Returns null, so this screen gives the base class no status layout of its own.
        return null;
    }

    @Override
    protected void initView() {
        setTitle("礼包");
        // Dismissed again in whichever callback initData's request ends in.
        showLoadingDialog();
        adapter=new PackageGoodsAdapter(this,list);
        gridView.setAdapter(adapter);
    }


    @Override
    protected void initData() {
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Distribution_NewBuyer_Goods&met=getPackageGoods&typ=json")
                .addParams("k",AccountUtils.getKey())
                .addParams("u",AccountUtils.getUserId()).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showError();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        dismissLoadingDialog();
                        parse(response);
                    }
                });
    }

    private void parse(String response){
        hideStatueView();
        try {
            JSONObject object=new JSONObject(response);
            String status=object.optString("status");
            // Only a "200" status is handled; any other status leaves the grid and price as they
            // are and shows no error.
            if (status.equals("200")){
                JSONObject objData=object.optJSONObject("data");
                JSONArray arr=objData.optJSONArray("goods");
                // Falls back to the "items" key when the response has no "goods" array.
                if (arr==null){
                    arr=objData.optJSONArray("items");
                }
                if (arr!=null){
                    for (int i=0;i<arr.length();i++){
                        JSONObject objGoods=arr.optJSONObject(i);
                        // Each element is turned back into a JSON string and mapped by fastjson
                        // onto the goods bean.
                        PackageGoodsBean.GoodsBean goodsBean= JSON.parseObject(objGoods.toString(),PackageGoodsBean.GoodsBean.class);
                        list.add(goodsBean);
                    }
                    // The adapter is normally already set by initView, so this usually just
                    // refreshes the grid.
                    if(adapter!=null) {
                        adapter.notifyDataSetChanged();
                    }else{
                        adapter=new PackageGoodsAdapter(this,list);
                        gridView.setAdapter(adapter);
                    }
                    // The list is never cleared, so it stays empty only if the response array was
                    // empty and nothing was loaded before.
                    if (list.size()==0){
                        showEmpty("暂无礼包");
                    }
                }
                // Set whenever the status is 200, even when neither goods array is present.
                tvPrice.setText(objData.optString("gprice"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON shows the error state.
            showError();
        }
    }
}
