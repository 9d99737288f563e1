/*
 * Shows the distributor's own shop: a header with the shop logo and name, and two grids of goods,
 * one recommended and one hot. initData sends two separate POST requests, each carrying the
 * account key and user id. getInfo fills distributionShopBean and the header, and the goods
 * request feeds parse, which refills the two lists behind the grid adapters. Several click
 * branches need distributionShopBean to have arrived first, and the call branch asks for the phone
 * permission before dialing. The activity is on EventBus from initView until onDestroy, and a
 * RefreshEvent of type 11 re-runs both requests.
 */
package com.quaverio.shops.activity.distribute;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.VoucherCenterActivity;
import com.quaverio.shops.adapter.distribute.StoreGoodsAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.DistributionShopBean;
import com.quaverio.shops.bean.PackageGoodsBean;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.StringUtils;
import com.quaverio.shops.widget.MyGridView;
import com.quaverio.shops.widget.StatueLayout;
import com.luck.picture.lib.permissions.Permission;
import com.luck.picture.lib.permissions.RxPermissions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DistributeStoreActivity extends BaseActivity {
    @BindView(R.id.iv_user_logo)
    RoundedImageView iv_user_logo;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.recommend_goods_grid)
    MyGridView recommend_goods_grid;
    @BindView(R.id.hot_goods_grid)
    MyGridView hot_goods_grid;
    /**
     * Each adapter is built in initView over list or listhot, and parse clears and refills those
     * same list objects rather than replacing them, so notifyDataSetChanged is enough to redraw
     * the grids.
     */
    private StoreGoodsAdapter adapter;
    private StoreGoodsAdapter adapterHot;
    private List<PackageGoodsBean.GoodsBean> list = new ArrayList<>();
    private List<PackageGoodsBean.GoodsBean> listhot = new ArrayList<>();
    /**
     * Stays null until a getInfo reply passes parseStatus; the recommend, hot and call branches of
     * onViewClicked check it and show a toast instead of reading it.
     */
    private DistributionShopBean distributionShopBean;     //分销信息
    private int firstRow = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_distribute_store;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    /**
     * EventBus registration happens here so a type 11 RefreshEvent can reach onRefreshEvent while
     * the screen lives. The loading dialog shown here is dismissed only by the goods request's
     * callbacks, not by getInfo.
     */
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        setTitle("我的小店");
        hideTitle();
        showLoadingDialog();
        adapter = new StoreGoodsAdapter(this, list);
        recommend_goods_grid.setAdapter(adapter);
        adapterHot = new StoreGoodsAdapter(this, listhot);
        hot_goods_grid.setAdapter(adapterHot);
    }

    /**
     * getInfo and the goods request run independently, so their replies can arrive in either
     * order. onRefreshEvent calls this again, which re-sends both requests without showing the
     * loading dialog again.
     */
    @Override
    protected void initData() {
        getInfo();
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Distribution_NewBuyer_Goods&met=getDistributionShopIndex&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure dismisses the dialog and leaves the lists as they
                        // were, since parse is never reached.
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

    /**
     * Both lists are cleared before the status is checked, so a reply whose status is not "200"
     * leaves both grids empty. For example, with status "500" the lists are cleared, the adapters
     * are notified and no error is shown. optString returns an empty string for a missing status,
     * which also counts as failure. Each element of the recommend and hot arrays is turned back
     * into text and bound by fastjson to a GoodsBean. Text that is not valid JSON makes the
     * JSONObject constructor throw and lands in the catch.
     */
    private void parse(String response) {
        hideStatueView();
        list.clear();
        listhot.clear();
        try {
            JSONObject obj = new JSONObject(response);
            if (obj.optString("status").equals("200")) {
                JSONObject data = obj.optJSONObject("data");
                JSONArray items = data.optJSONArray("recommend");
                JSONArray items2 = data.optJSONArray("hot");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject temp = items.optJSONObject(i);
                    PackageGoodsBean.GoodsBean invitingUserBean = JSON.parseObject(temp.toString(), PackageGoodsBean.GoodsBean.class);
                    list.add(invitingUserBean);
                }
                for (int i = 0; i < items2.length(); i++) {
                    JSONObject temp = items2.optJSONObject(i);
                    PackageGoodsBean.GoodsBean invitingUserBean = JSON.parseObject(temp.toString(), PackageGoodsBean.GoodsBean.class);
                    listhot.add(invitingUserBean);
                }
            }
            // initView has already created both adapters, so the else branches only matter if
            // parse runs before it.
            if (adapter != null)
                adapter.notifyDataSetChanged();
            else {
                adapter = new StoreGoodsAdapter(this, list);
                recommend_goods_grid.setAdapter(adapter);
            }
            if (adapterHot != null)
                adapterHot.notifyDataSetChanged();
            else {
                adapterHot = new StoreGoodsAdapter(this, listhot);
                hot_goods_grid.setAdapter(adapterHot);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            showError();
        }
    }

    /**
     * Loads the shop's logo, name and other details into distributionShopBean. It neither shows
     * nor dismisses the loading dialog. When the status check fails, the previous bean is kept,
     * which is null on first load.
     */
    private void getInfo() {
        //分销单独分享地址
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Distribution_NewBuyer_Goods&met=shareDistribution&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("获取店铺信息失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("info==", response);
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            distributionShopBean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), DistributionShopBean.class);
                            // Glide is given the application context, so the load is not tied to
                            // this activity's lifecycle.
                            Glide.with(getApplicationContext()).load(distributionShopBean.getDistribution_logo()).into(iv_user_logo);
                            tv_name.setText(distributionShopBean.getDistribution_name());
                        }
                    }
                });
    }

    @OnClick({R.id.tv_change, R.id.tv_goods, R.id.rl_recommend, R.id.rl_hot, R.id.rl_store_info, R.id.rl_red_packet, R.id.rl_call, R.id.rl_my})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_change:
                //修改信息
                Intent intent6 = new Intent(this, DistributeStoreAlterActivity.class);
                startActivity(intent6);
                break;
            case R.id.tv_goods:
                //所有商品
                Intent intent1 = new Intent(this, DistributeAllGoodsActivity.class);
                startActivity(intent1);
                break;
            // The recommend and hot branches open the same screen, told apart by the status extra
            // and scoped to the shop by its id. Both need the shop info to have loaded.
            case R.id.rl_recommend:
                if (distributionShopBean == null) {
                    showToast("获取店铺信息失败");
                    break;
                }
                Intent intent2 = new Intent(this, DistributeMoreGoodsActivity.class);
                intent2.putExtra("status", "recommend");
                intent2.putExtra("id", distributionShopBean.getDistribution_shop_id());
                startActivity(intent2);
                break;
            case R.id.rl_hot:
                if (distributionShopBean == null) {
                    showToast("获取店铺信息失败");
                    break;
                }
                Intent intent3 = new Intent(this, DistributeMoreGoodsActivity.class);
                intent3.putExtra("status", "hot");
                intent3.putExtra("id", distributionShopBean.getDistribution_shop_id());
                startActivity(intent3);
                break;
            case R.id.rl_store_info:
                //店铺介绍
                Intent intent4 = new Intent(this, DistributeStoreInfoActivity.class);
                startActivity(intent4);
                break;
            case R.id.rl_red_packet:
                Intent intent5 = new Intent(this, VoucherCenterActivity.class);
                intent5.putExtra("currentItem", 1);
                startActivity(intent5);
                break;
            // The call is guarded twice: once for missing shop info and once for an empty phone
            // number. Only then is CALL_PHONE requested.
            case R.id.rl_call:
                if (distributionShopBean == null) {
                    showToast("获取店铺信息失败");
                    break;
                }
                if (StringUtils.isEmpty(distributionShopBean.getDistribution_phone())) {  //没有联系方式
                    showToast("联系失败，该店铺没有联系方式");
                } else {
                    RxPermissions rxPermissions = new RxPermissions(this);
                    // requestEach emits one Permission per requested permission, so accept runs
                    // once here. A denial without the rationale flag means the user chose not to
                    // be asked again, hence the different toast that points to the settings.
                    rxPermissions.requestEach(Manifest.permission.CALL_PHONE)
                            .subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission) throws Exception {
                                    if (permission.granted) {
                                        Intent intent = new Intent();
                                        // ACTION_CALL places the call directly instead of opening
                                        // the dialer, which is why the CALL_PHONE permission is
                                        // requested first.
                                        intent.setAction("android.intent.action.CALL");
                                        intent.setData(Uri.parse("tel:" + distributionShopBean.getDistribution_phone()));
                                        startActivity(intent);
                                    } else if (permission.shouldShowRequestPermissionRationale) {
                                        showToast("用户拒绝了该权限");
                                    } else {
                                        showToast("权限被拒绝，请在设置里面开启相应权限，若无相应权限会影响使用");
                                    }
                                }
                            });
                }
                break;
            case R.id.rl_my:
                finish();
                break;
        }
    }

    /**
     * Runs on the main thread because initData's callbacks end up touching views. Only type 11,
     * which DistributeStoreAlterActivity posts after a successful save, triggers a reload; other
     * types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        if (event.getType() == 11) {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps the bus from holding and calling into a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
