/*
 * Shows a searchable, paged list of stores with four tabs: default, collection, platform and
 * nearby. initView sets up the keyword, the adapter and the pull listeners, then initData posts
 * the current url, filters, page, keyword and coordinates and adds the results to list or
 * nearList. Which list is used depends on the endpoint. Tapping a tab resets the page and filters
 * and swaps the adapter. The nearby tab first waits for a location fix from the location client,
 * and that callback sends the request. The activity listens for refresh events on EventBus from
 * initView until onDestroy, and collecting a store bumps its count in place.
 */
package com.quaverio.shops.activity.store;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.store.StoreListAdapter;
import com.quaverio.shops.adapter.store.StoreNearListAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.store.StoreListBean;
import com.quaverio.shops.bean.store.StoreNearListBean;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.SPUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 门店列表
 */
public class StoreListActivity extends BaseActivity {

    @BindView(R.id.tv_default)
    TextView tvDefault;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.goods_listView)
    ListView listView;
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    @BindView(R.id.tv_nearby)
    TextView tvNearby;
    @BindView(R.id.tv_platform)
    TextView tvPlatform;
    @BindView(R.id.edit_query)
    EditText editQuery;
    /**
     * list backs the default, collection and platform tabs, and nearList backs the nearby tab;
     * each grows across pages and is cleared by a page-1 response.
     */
    private List<StoreListBean.ShopBean> list = new ArrayList<>();
    private List<StoreNearListBean.ShopBean> nearList = new ArrayList<>();
    private StoreListAdapter mAdapter;
    private StoreNearListAdapter storeNearListAdapter;
    /**
     * These are sort and filter parameters sent with every request: or is "collect" only on the
     * collection tab, and plat is "1" only on the platform tab. Together with url, they let a
     * callback spot a request that a later tab switch has replaced.
     */
    private String or = "";
    private String plat = "";
    private String url;
    private String keyWords;
    /**
     * The coordinates stay empty until the first location callback; after that they go with every
     * request, on any tab.
     */
    private String latitude = "";
    private String longitude = "";
    /**
     * The page number starts at 1. Load-more raises it before sending, and an error on a later
     * page lowers it again so the same page can be retried.
     */
    private int page = 1;
    /**
     * Stays null until the nearby tab is first tapped, hence the null check in onDestroy.
     */
    private LocationClient mLocationClient = null;
    /**
     * The collect callback for the adapters the tabs attach (a new adapter has none).
     */
    private StoreListAdapter.CollectShop onCollectShop = new StoreListAdapter.CollectShop() {
        @Override
        public void collect(int position) {
            collectShop(position);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_list;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    @Override
    protected void initView() {
        hideTitle();
        // Loading stays shown until the first response hides it or replaces it with an error view.
        showLoading();
        EventBus.getDefault().register(this);
        // A missing search extra becomes "", so the edit text and the keywords parameter always
        // get a string.
        keyWords = getIntent().getStringExtra("search_value");
        if (keyWords == null) {
            keyWords = "";
        }
        editQuery.setText(keyWords);
        // The screen opens on the default tab's endpoint, with no sort or platform filter.
        url = "https://shop.example/index.php?ctl=Shop_Index&met=index&typ=json";
        mAdapter = new StoreListAdapter(StoreListActivity.this, list);
        listView.setAdapter(mAdapter);
        mAdapter.setCollectShop(new StoreListAdapter.CollectShop() {
            @Override
            public void collect(int position) {
                collectShop(position);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to page 1 makes the response clear the list before adding rows,
                // instead of appending.
                page = 1;
                initData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // If this request fails, onError lowers page again, so a retry asks for the same
                // page.
                page++;
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        // Takes a snapshot of the tab state at send time. If the user taps the collection tab
        // while a default-tab request is in flight, or becomes "collect", and the old response is
        // dropped. page and keywords are not part of the snapshot.
        final String requestUrl = url;
        final String requestOr = or;
        final String requestPlat = plat;
        OkHttpUtils.post()
                .url(url)
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("ua", "wap")
                .addParams("sub_site_id", (String) SPUtils.get("subsite_id", "0"))
                .addParams("rows", "10")
                .addParams("page", "" + page)
                .addParams("firstRow", "0")
                .addParams("or", or)
                .addParams("keywords", keyWords)
                .addParams("district", "")
                .addParams("plat", plat)
                .addParams("coordinate[lat]", latitude)
                .addParams("coordinate[lng]", longitude)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // An error from a replaced request is ignored, so it cannot end the refresh state
                // of the newer request or change page.
                if (!requestUrl.equals(url) || !requestOr.equals(or) || !requestPlat.equals(plat)) {
                    return;
                }
                showError();
                dismissLoadingDialog();
                // A page-1 failure only ends the pull-to-refresh. A later-page failure ends the
                // load-more and rolls page back one.
                if (page == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadmore();
                    page--;
                }
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("店铺==" + response);
                if (!requestUrl.equals(url) || !requestOr.equals(or) || !requestPlat.equals(plat)) {
                    return;
                }
                dismissLoadingDialog();
                hideStatueView();
                // If the parsed status is false, the error view is shown and the list stays as it
                // was.
                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                    // The endpoint decides the bean type. Only the nearby endpoint is parsed as
                    // StoreNearListBean into nearList, and only the nearby tab sets that url,
                    // right after it creates storeNearListAdapter.
                    if(url.equals("https://shop.example/index.php?ctl=Shop_Index&met=nearChain&typ=json")) {
                        StoreNearListBean storeNearListBean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), StoreNearListBean.class);
                        List<StoreNearListBean.ShopBean> data = storeNearListBean.getItems();
                        // Page 1 clears old rows and turns load-more back on, since an earlier
                        // empty page may have turned it off.
                        if (page == 1) {
                            nearList.clear();
                            refreshLayout.finishRefresh();
                            refreshLayout.setEnableLoadmore(true);
                        } else {
                            refreshLayout.finishLoadmore();
                        }
                        // An empty page-1 result shows the empty state. An empty later page turns
                        // off load-more and shows a toast, so ten rows on page 1 and none on page
                        // 2 stops further paging.
                        if (data == null || data.size() == 0) {
                            if (nearList.size() == 0 && page == 1) {
                                showEmpty();
                            } else {
                                refreshLayout.setEnableLoadmore(false);
                                showToast("没有更多数据");
                            }
                        } else {
                            nearList.addAll(data);
                            storeNearListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // The other three tabs share this same branch, differing only in the or
                        // and plat values sent.
                        StoreListBean shopClassifyBean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), StoreListBean.class);
                        List<StoreListBean.ShopBean> data = shopClassifyBean.getItems();
                        if (page == 1) {
                            list.clear();
                            refreshLayout.finishRefresh();
                            refreshLayout.setEnableLoadmore(true);
                        } else {
                            refreshLayout.finishLoadmore();
                        }
                        if (data == null || data.size() == 0) {
                            if (list.size() == 0 && page == 1) {
                                showEmpty();
                            } else {
                                refreshLayout.setEnableLoadmore(false);
                                showToast("没有更多数据");
                            }
                        } else {
                            list.addAll(data);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    showError();
                }
            }
        });
    }

    @OnClick({R.id.tv_search, R.id.btn_back, R.id.tv_default, R.id.tv_collection, R.id.tv_platform, R.id.tv_nearby})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search: //点击搜索
                // Search keeps the current endpoint and tab colour but clears or and plat and
                // starts again from page 1.
                keyWords = editQuery.getText().toString();
                page = 1;
                or = "";
                plat = "";
                showLoadingDialog();
                initData();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_default://默认排序
                // Recolours all tab labels to the normal colour before the chosen one is
                // highlighted.
                clear();
                // The fresh adapter wraps the same list object, so the rows already there stay
                // until the page-1 response clears them.
                mAdapter = new StoreListAdapter(StoreListActivity.this, list);
                listView.setAdapter(mAdapter);
                mAdapter.setCollectShop(onCollectShop);
                tvDefault.setTextColor(getResources().getColor(R.color.red_button));
                url = "https://shop.example/index.php?ctl=Shop_Index&met=index&typ=json";
                page = 1;
                or = "";
                plat = "";
                showLoadingDialog();
                initData();
                break;
            case R.id.tv_collection://收藏量
                clear();
                mAdapter = new StoreListAdapter(StoreListActivity.this, list);
                listView.setAdapter(mAdapter);
                mAdapter.setCollectShop(onCollectShop);
                tvCollection.setTextColor(getResources().getColor(R.color.red_button));
                url = "https://shop.example/index.php?ctl=Shop_Index&met=index&typ=json";
                page = 1;
                // Only this tab sends or=collect.
                or = "collect";
                plat = "";
                showLoadingDialog();
                initData();
                break;
            case R.id.tv_platform://平台门店
                clear();
                mAdapter = new StoreListAdapter(StoreListActivity.this, list);
                listView.setAdapter(mAdapter);
                mAdapter.setCollectShop(onCollectShop);
                tvPlatform.setTextColor(getResources().getColor(R.color.red_button));
                url = "https://shop.example/index.php?ctl=Shop_Index&met=index&typ=json";
                page = 1;
                or = "";
                // Only this tab sends plat=1.
                plat = "1";
                showLoadingDialog();
                initData();
                break;
            case R.id.tv_nearby: //附近量
                clear();
                // No collect callback is attached to the nearby adapter, because collectShop
                // indexes list, not nearList.
                storeNearListAdapter = new StoreNearListAdapter(StoreListActivity.this, nearList);
                listView.setAdapter(storeNearListAdapter);
                tvNearby.setTextColor(getResources().getColor(R.color.red_button));
                url = "https://shop.example/index.php?ctl=Shop_Index&met=nearChain&typ=json";
                page = 1;
                or = "";
                plat = "";
                showLoadingDialog();
                // No request is sent here. initData runs from the location callback once a usable
                // fix arrives, and a new LocationClient is created on every tap.
                initLocation();
        }
    }

    private void clear() {
        // Resets every tab label so that only the clicked tab ends up highlighted.
        tvDefault.setTextColor(getResources().getColor(R.color.black_title));
        tvCollection.setTextColor(getResources().getColor(R.color.black_title));
        tvPlatform.setTextColor(getResources().getColor(R.color.black_title));
        tvNearby.setTextColor(getResources().getColor(R.color.black_title));
    }

    /**
     * position indexes list, so only the adapters over list should call this method.
     */
    private void collectShop(final int position) {
        // When checkLogin returns true, the login flow opens and nothing is posted.
        if (AccountUtils.checkLogin()) {
            AccountUtils.login(this);
        } else {
            showLoadingDialog();
            OkHttpUtils.post()
                    .url("https://shop.example/index.php?ctl=Shop&met=addCollectShop&typ=json")
                    .addParams("k", AccountUtils.getKey())
                    .addParams("u", AccountUtils.getUserId())
                    .addParams("shop_id", list.get(position).getShop_id())
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dismissLoadingDialog();
                    showToast("收藏失败");
                }

                @Override
                public void onResponse(String response, int id) {
                    dismissLoadingDialog();
                    if (ParseJsonUtils.getInstance(response).parseStatus()) {
                        // On success, the count string is parsed and incremented, so "12" becomes
                        // "13", and is_collect is set to "1"; a count that is not a number throws
                        // NumberFormatException. The adapter is then refreshed.
                        list.get(position).setShop_collect(String.valueOf(Integer.valueOf(list.get(position).getShop_collect()) + 1));
                        list.get(position).setIs_collect("1");
                        mAdapter.notifyDataSetChanged();
                        showToast("收藏成功");
                    } else {
                        showToast("收藏失败");
                    }
                }
            });
        }
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);//设置定位模式：低功耗

        option.setIsNeedAddress(true);//需要地址信息

        option.setCoorType("bd09ll");//返回百度经纬度坐标

        option.setOpenGps(true);//使用gps

        option.setLocationNotify(true);//GPS有效时输出GPS结果

        option.setIgnoreKillProcess(false);

        option.SetIgnoreCacheException(true);

        // 5 * 60 * 1000 = 300000 ms, which is five minutes.
        option.setWifiCacheTimeOut(5 * 60 * 1000);//WiFi缓存有效期

        option.setEnableSimulateGps(false);//过滤GPS仿真结果

        mLocationClient = new LocationClient(this);
        mLocationClient.setLocOption(option);

//创建BDAbstractLocationListener实例，此监听器用于接收定位结果
        BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // The coordinates are stored before the fix type is checked, so they are updated
                // even when the fix is rejected.
                latitude = String.valueOf(bdLocation.getLatitude());
                longitude = String.valueOf(bdLocation.getLongitude());
                int locType = bdLocation.getLocType();
                // Only GPS, network and offline fixes count as usable. The client is stopped after
                // the request is sent, so one fix produces one request.
                if (locType == BDLocation.TypeGPSLocation || locType == BDLocation.TypeNetWorkLocation || locType == BDLocation.TypeOffLineLocation) {
                    initData();
                    mLocationClient.stop();//不再定位
                } else {
                    // On a failed fix, the dialog is hidden and the nearby list is emptied, so the
                    // earlier rows are not shown as results for this tap.
                    dismissLoadingDialog();
                    showToast("获取地理位置失败");
                    nearList.clear();
                    storeNearListAdapter.notifyDataSetChanged();
                }
            }
        };
        mLocationClient.registerLocationListener(locationListener);

        // Starts locating; results arrive asynchronously in onReceiveLocation.
        mLocationClient.start();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // Only type 7 reloads the list, from page 1, using whichever tab and filters are current.
        if (event.getType() == 7) {
            showLoadingDialog();
            page = 1;
            initData();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the register call in initView. Without it, EventBus would keep delivering
        // events to the destroyed activity.
        EventBus.getDefault().unregister(this);
        if (mLocationClient != null) {
            // Stops locating if the nearby tab was ever used, since the client is otherwise only
            // stopped after a usable fix.
            mLocationClient.stop();
        }
    }
}
