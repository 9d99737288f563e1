/*
 * Builds the store's home tab. The banner of slider images and the recommended-goods grid come
 * from details the host StoreDetailsActivity already holds. Two ranking lists are fetched from the
 * server, one ordered by collection count and one by sales. initView reads the shop id and shows
 * the loading state, and initData fills the local sections and then fires both ranking requests.
 * Their replies may arrive in either order and share the tag counter and the isEmpty flag, which
 * together decide when the page leaves the loading state or shows its empty view.
 */
package com.quaverio.shops.fragment.store;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.GoodsDetailNewActivity;
import com.quaverio.shops.activity.store.StoreDetailsActivity;
import com.quaverio.shops.adapter.store.StoreFirstCollectAdapter;
import com.quaverio.shops.adapter.store.StoreFirstGoodsAdapter;
import com.quaverio.shops.adapter.store.StoreFirstSellAdapter;
import com.quaverio.shops.base.BaseStatueFragment;
import com.quaverio.shops.bean.store.StoreDetailsBean;
import com.quaverio.shops.bean.store.StoreInfoBean;
import com.quaverio.shops.bean.store.StoreNewGoodsBean;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.MyGridView;
import com.quaverio.shops.widget.MyListView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopFirstFragment extends BaseStatueFragment{

    @BindView(R.id.gv_collect)
    MyGridView gv_collect;
    @BindView(R.id.gv_goods)
    MyGridView gvGoods;
    @BindView(R.id.lv_sell)
    MyListView lv_sell;
    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.rl_recommend)
    RelativeLayout rlRecommend;
    @BindView(R.id.rl_collect)
    RelativeLayout rlCollect;
    @BindView(R.id.rl_sell)
    RelativeLayout rlSell;

    /**
     * Details taken from the host activity; it may be null, and then only the recommend section is
     * hidden and no banner is built.
     */
    private StoreDetailsBean storeDetailsBean;
    private List<View> bannerViewList = new ArrayList<>();
    private StoreFirstCollectAdapter collectAdapter;
    private StoreFirstSellAdapter sellAdapter;
    private StoreFirstGoodsAdapter goodsAdapter;
    private String shop_id;
    /**
     * Holds the most recently parsed ranking reply; each reply overwrites it and setData reads it
     * straight away, so it only means anything inside that callback.
     */
    private StoreNewGoodsBean beanRankings;
    private List<StoreInfoBean.MbSlidersBean> banList;
    /**
     * Counts ranking replies that reached onResponse, whether their status was good or not, so it
     * is 2 once both requests have answered; network errors do not raise it.
     */
    private int tag = 0;
    /**
     * Stays true until the recommend grid or either ranking list turns out to have items; with tag
     * == 2 it decides whether the whole page shows the empty view.
     */
    private boolean isEmpty=true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_first;
    }

    @Override
    protected void initView() {
        closeRefreshLayout();

        // Read from the activity's launch intent under the key shop_id and sent as the id of both
        // ranking requests; it is null if that extra is absent.
        shop_id = getActivity().getIntent().getStringExtra("shop_id");
        showLoading();
    }

    @Override
    protected void initData() {
        // Assumes the host is a StoreDetailsActivity; any other host throws ClassCastException
        // here.
        storeDetailsBean = ((StoreDetailsActivity) getActivity()).getGoods();
        if (storeDetailsBean != null) {
            // getStore_info() must not be null here, since this call sits outside initBanner's try
            // block.
            banList = storeDetailsBean.getStore_info().getMb_sliders();
            initBanner();

            List<StoreDetailsBean.RecGoodsListBean> rec_goods_list = storeDetailsBean.getRec_goods_list();
            // An empty recommend list hides its section but leaves isEmpty true, so the page can
            // still end up empty if both rankings are empty too.
            if (rec_goods_list.size() == 0) {
                rlRecommend.setVisibility(View.GONE);
            } else {
                isEmpty = false;
                rlRecommend.setVisibility(View.VISIBLE);
                goodsAdapter = new StoreFirstGoodsAdapter(getContext(), rec_goods_list);
                gvGoods.setAdapter(goodsAdapter);
            }
        } else {
            rlRecommend.setVisibility(View.GONE);
        }


        // Both requests start back to back; true asks for the collect ranking and false for the
        // sales ranking.
        getShopSort(true);
        getShopSort(false);
    }

    /**
     * Builds one rounded image view per slider, each showing a placeholder until an image loads,
     * and loads only URLs that start with http. The banner is hidden when there are no sliders or
     * the first has an empty URL, yet setData is still called with whatever views the list holds.
     */
    private void initBanner() {
        try {
            if (banList.size() == 0 || banList.get(0).getImgUrl().equals("")) {
                banner.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < banList.size(); i++) {
                    RoundedImageView imageView = new RoundedImageView(getActivity());
                    imageView.setCornerRadius(6);
                    imageView.setOval(false);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageResource(R.mipmap.error_750x420);
                    bannerViewList.add(imageView);

                    if (banList.get(i).getImgUrl() != null && banList.get(i).getImgUrl().startsWith("http")) {
                        // Index i matches bannerViewList only because the list gains exactly one
                        // view per pass, so it must start empty for each build.
                        ImageLoader.getInstance().displayImage(banList.get(i).getImgUrl(), ((ImageView) bannerViewList.get(i)));
                    }
                }
            }

            banner.setPageChangeDuration(2000);
            banner.setData(bannerViewList);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts one goodsList request for this shop in descending order; isCollect picks the sort
     * field and is captured by the callback, so each reply fills its own section.
     */
    private void getShopSort(final boolean isCollect) {

        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Shop&met=goodsList&typ=json")
                .addParams("id", shop_id)
                .addParams("sort", "desc")
                .addParams("order", isCollect ? "common_collect" : "common_salenum")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure shows the error state at once and does not count
                        // toward tag.
                        showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Counted before the status check, so replies with a failed status also
                        // bring tag to 2.
                        tag += 1;
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            // The loading state clears only when the second reply arrives, but the
                            // first reply's data is still applied to its list.
                            if (tag == 2) {
                                hideStatueView();
                            }

                            beanRankings = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), StoreNewGoodsBean.class);
                            setData(isCollect);

                        } else {
                            // For example, the collect reply succeeds and fills its grid, then the
                            // sales reply has a failed status and sets tag to 2, so the page
                            // switches to the error state.
                            if (tag == 2) {
                                showError();
                            }
                        }
                    }
                });
    }

    /**
     * Fills the collect grid or the sales list from beanRankings, and an empty result hides only
     * its own section unless the whole page must show empty. Traced case: recommend is empty and
     * the collect reply arrives first with no items (tag 1), so rlCollect is hidden. The sales
     * reply then arrives with no items (tag 2) while isEmpty is still true, so showEmpty runs and
     * rlSell stays visible.
     */
    private void setData(boolean isCollect) {
        List<StoreNewGoodsBean.ItemsBean> items = beanRankings.getItems();
        if (items == null || items.size() == 0) {
            if (isEmpty && (tag == 2)) {
                showEmpty();
            } else if (isCollect) {
                rlCollect.setVisibility(View.GONE);
            } else {
                rlSell.setVisibility(View.GONE);
            }
        } else {
            isEmpty=false;
            if (isCollect) {
                // Items are appended, so a click position indexes the same list the adapter shows.
                collectItems.addAll(items);
                collectAdapter = new StoreFirstCollectAdapter(getContext(), collectItems);
                gv_collect.setAdapter(collectAdapter);
                gv_collect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent intent = new Intent(getActivity(), GoodsDetailNewActivity.class);
                        intent.putExtra("goods_id", String.valueOf(collectItems.get(i).getGoods_id()));
                        startActivity(intent);
                    }
                });
            } else {
                sellItems.addAll(items);
                sellAdapter = new StoreFirstSellAdapter(getContext(), sellItems);
                lv_sell.setAdapter(sellAdapter);
                lv_sell.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent intent = new Intent(getActivity(), GoodsDetailNewActivity.class);
                        intent.putExtra("goods_id", String.valueOf(sellItems.get(i).getGoods_id()));
                        startActivity(intent);
                    }
                });
                // For the cart button, when AccountUtils.checkLogin() returns true the login
                // screen opens; otherwise the item at that position goes to joinCart.
                sellAdapter.setOnCollectListener(new StoreFirstSellAdapter.OnCollectListener() {
                    @Override
                    public void collect(int position) {
                        if (AccountUtils.checkLogin()) {
                            AccountUtils.login(getActivity());
                        } else {
                            joinCart(sellItems.get(position).getGoods_id());
                        }
                    }
                });
            }
        }
    }

    /**
     * Backing lists for the two ranking sections; adapters and click handlers both read from them
     * by position.
     */
    List<StoreNewGoodsBean.ItemsBean> collectItems = new ArrayList<>();
    List<StoreNewGoodsBean.ItemsBean> sellItems = new ArrayList<>();

    @Override
    protected void refreshData() {

    }

    @Override
    protected void loadMoreData() {

    }

    /**
     * Adds one unit of the goods to the user's cart, identified by AccountUtils' key and user id,
     * with the loading dialog shown until the reply. On success a RefreshEvent(1) is posted on the
     * default EventBus; a failed status shows the server's message, and a network error shows a
     * fixed toast.
     */
    private void joinCart(String goods_id) {
        showLoadingDialog();
        // goods_id may arrive as a JSON array of goods; use the first entry's id
        if (goods_id.contains("[{")) {
            // If parsing fails, the raw string is sent unchanged as goods_id.
            try {
                JSONArray array = new JSONArray(goods_id);
                JSONObject obj = (JSONObject) array.get(0);
                goods_id = obj.getString("goods_id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Buyer_Cart&met=addCart&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("goods_id", goods_id)
                .addParams("goods_num", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both callbacks dismiss the dialog before toasting, so it never stays up
                        // after a reply.
                        dismissLoadingDialog();
                        showToast("加入购物车失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissLoadingDialog();
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            EventBus.getDefault().post(new RefreshEvent(1));
                            showToast("加入购物车成功");
                        } else {
                            showToast(ParseJsonUtils.getInstance(response).parseMsg());
                        }
                    }
                });
    }
}
