/*
 * Fetches one shop's promotions and shows them in two lists. initView reads shop_id from the
 * hosting activity's intent and shows the loading state. initProData posts that id, and on a
 * successful status parses the data into StoreActionBean and copies the mansong and xianshi
 * entries into the fragment's lists. It then removes entries whose state is not "1" and either
 * shows an empty message or gives each list its own StoreActionAdapter. A network error and a
 * failed status both end in the error state.
 */
package com.quaverio.shops.fragment.store;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.store.StoreActionAdapter;
import com.quaverio.shops.base.BaseFragment;
import com.quaverio.shops.bean.store.StoreActionBean;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.MyListView;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ShopActionFragment extends BaseFragment {
    @BindView(R.id.lv_send)
    MyListView lvSend;
    @BindView(R.id.lv_discounts)
    MyListView lvDiscounts;
    private String shop_id;
    private StoreActionBean beanShopAction;
    private StoreActionAdapter manSongAdapter;
    private StoreActionAdapter xianShiAdapter;
    private List<StoreActionBean.MansongBean> mansongs = new ArrayList<>();
    private List<StoreActionBean.XianshiBean> xianshis = new ArrayList<>();
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;

    @Override
    public int getBaseLayoutId() {
        return R.layout.fragment_shop_action;
    }

    @Override
    protected void initView() {
        // initProData sends this value as the shop_id parameter.
        shop_id = getActivity().getIntent().getStringExtra("shop_id");
        statueLayout.showLoading();
    }

    @Override
    protected void initProData() {
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Shop&met=getShopPromotion&typ=json")
                .addParams("shop_id", shop_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        statueLayout.showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A false status shows the error state without touching the lists.
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            statueLayout.hide();
                            beanShopAction = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), StoreActionBean.class);
                            StoreActionBean.PromotionBean promotionBeen = beanShopAction.getPromotion();
                            // Either kind of promotion may be absent. The null checks let a shop
                            // have only one kind without failing.
                            if (promotionBeen.getMansong() != null) {
                                mansongs.addAll(promotionBeen.getMansong());
                            }

                            if (promotionBeen.getXianshi() != null) {
                                xianshis.addAll(promotionBeen.getXianshi());
                            }
                            //筛选过期数据
                            //满送
                            for (int x = mansongs.size() - 1; x > -1; x--) {
                                // Only the exact string "1" survives; any other state value is
                                // removed.
                                if (!mansongs.get(x).getMansong_state().equals("1")) {
                                    mansongs.remove(x);
                                }
                            }
                            for (int x = xianshis.size() - 1; x > -1; x--) {
                                if (!xianshis.get(x).getDiscount_state().equals("1")) {
                                    xianshis.remove(x);
                                }
                            }

                            // The empty message appears only when both filtered lists are empty.
                            // If just one list has entries, both adapters are still set, one of
                            // them over an empty list.
                            if (xianshis.size() == 0 && mansongs.size() == 0) {
                                statueLayout.showEmpty("抱歉~店铺暂时没有活动~");
                            } else {
                                // The same adapter class serves both lists. The two calls differ
                                // in which list argument is non-null and in the boolean flag.
                                manSongAdapter = new StoreActionAdapter(getContext(), mansongs, null, true);
                                lvSend.setAdapter(manSongAdapter);

                                xianShiAdapter = new StoreActionAdapter(getContext(), null, xianshis, false);
                                lvDiscounts.setAdapter(xianShiAdapter);
                            }
                        } else {
                            statueLayout.showError();
                        }
                    }
                });
    }
}
