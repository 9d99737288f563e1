/*
 * Runs a search screen with three modes held in `type`: brands, goods of one brand, and goods from
 * the user's orders. Text typed into `editQuery` is handed to an `OptionSearch`, whose
 * `getKeyword` callback runs the request for the current mode. Each request posts the account key
 * and user id, then clears and refills the shared `brandList`, which a `SearchBrandAdapter` shows
 * in `listView`. Picking a brand switches the screen to goods mode for that brand. Picking a goods
 * item returns its ids and names to the caller through `setResult` and closes the screen.
 * `initView` reads the mode from the launching intent and creates `mOptionSearch`, so it has to
 * run before any typing or search callback.
 */
package com.quaverio.shops.activity.find;

import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.find.SearchBrandAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.find.BrandBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.MyListView;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchGoodsActivity extends BaseActivity {
    @BindView(R.id.ll_no)
    LinearLayout llNo;
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.edit_query)
    EditText editQuery;
    /**
     * Despite its name, this is the `btn_back` view, and a click on it closes the screen through
     * `onViewClicked`.
     */
    @BindView(R.id.btn_back)
    TextView tvSearch;
    @BindView(R.id.listView)
    MyListView listView;
    private SearchBrandAdapter brandAdapter;
    /**
     * Holds the rows of whichever mode is showing, brands or goods items alike. Every search
     * clears and refills this same list, and the item click reads it by position, so it has to
     * match what the adapter shows.
     */
    private ArrayList<BrandBean.Items> brandList = new ArrayList<>();
    private OptionSearch mOptionSearch;
    // "1": brands, "2": goods of a brand, "3": goods from orders
    private String type = "1";
    /**
     * Brand whose goods are searched in mode 2. It is empty until a brand row is clicked, and
     * later keyword searches in mode 2 send it as `brand_id`.
     */
    private String brandId = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_goods;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    @Override
    protected void initView() {
        hideTitle();
        // Mode comes from the `type` extra. Only "1", "2" and "3" start a first search; any other
        // value shows nothing until a keyword is typed.
        type = getIntent().getStringExtra("type");
        if (type.equals("1")) {
            searchBrand("");
        } else if (type.equals("2")) {
            editQuery.setHint("请输入您要搜索的商品");
            // When the screen is opened directly in mode 2, `brandId` is still empty here, so this
            // first request sends an empty `brand_id`.
            searchGoods(brandId, "");
        }else if (type.equals("3")) {
            editQuery.setHint("搜索订单中的商品");
            searchOrder("");
        }
        // Built on the looper of the thread running `initView`, so its keyword callback is
        // delivered through that thread's message queue.
        mOptionSearch = new OptionSearch(Looper.myLooper());
        editQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchword = s.toString().trim();
                LogUtils.i("searchword======" + searchword);
                // Every edit is passed on, including the `setText("")` calls made when a brand is
                // picked or the clear button is pressed.
                mOptionSearch.optionSearch(searchword);
            }
        });
        mOptionSearch.setListener(new OptionSearch.IFinishListener() {
            @Override
            public void getKeyword(String keyword) {
                LogUtils.i("keyword======" + keyword);
                // An empty keyword is ignored, so clearing the box keeps the last results on
                // screen instead of reloading the unfiltered list.
                if (!TextUtils.isEmpty(keyword)) {
                    if (type.equals("1")) {
                        searchBrand(keyword);
                    } else if (type.equals("2")) {
                        searchGoods(brandId,keyword);
                    } else if (type.equals("3")) {
                        searchOrder(keyword);
                    }
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.i("hotList.get(position)==" + brandList.get(position));
                // In brand mode a click drills into that brand. The label shows its name, and
                // `type` becomes "2" before the box is cleared, so later keywords run
                // `searchGoods` for this brand.
                if (type.equals("1")) {
                    tvBrand.setVisibility(View.VISIBLE);
                    tvBrand.setText(brandList.get(position).getBrand_name());
                    type = "2";
                    editQuery.setText("");
                    editQuery.setHint("搜索该品牌下任意商品");
                    searchGoods(brandList.get(position).getBrand_id(), "");
                    // Saved after the request is sent; the request itself takes the id directly,
                    // and this field only serves later keyword searches.
                    brandId = brandList.get(position).getBrand_id();
                } else {
                    // Result for the caller: mode, brand id and name, plus the goods id. The goods
                    // name comes from `getCommon_name` in mode 2 and from `getGoods_name` in mode
                    // 3.
                    Intent intent = new Intent();
                    intent.putExtra("type", type);
                    intent.putExtra("brand_id",brandList.get(position).getBrand_id());
                    intent.putExtra("brand",brandList.get(position).getBrand_name());
                    if (type.equals("2")) {
                        intent.putExtra("goods_id",brandList.get(position).getCommon_id());
                        intent.putExtra("goods",brandList.get(position).getCommon_name());
                    } else if (type.equals("3")) {
                        intent.putExtra("goods_id",brandList.get(position).getCommon_id());
                        intent.putExtra("goods",brandList.get(position).getGoods_name());
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * Brand list request; an empty `searchWords` asks for the unfiltered list, as sent from
     * `initView`.
     */
    private void searchBrand(final String searchWords) {
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Explore_Explore&met=chooseBrand&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("search_words", searchWords)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Shows the no-result view; typing a new keyword sends a new request.
                        hideStatueView();
                        llNo.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        llNo.setVisibility(View.GONE);
                        hideStatueView();
                        // The response envelope is unwrapped by `parseData`, and its data part is
                        // mapped onto `BrandBean`.
                        String data = ParseJsonUtils.getInstance(response).parseData();
                        BrandBean bean = JSON.parseObject(data, BrandBean.class);
                        List<BrandBean.Items> items = bean.getItems();
                        // The list is emptied and the adapter told before refilling, so stale rows
                        // disappear even when the new result is empty.
                        brandList.clear();
                        if (brandAdapter != null) {
                            brandAdapter.notifyDataSetChanged();
                        }
                        if (items != null && items.size() > 0) {
                            brandList.addAll(items);
                            // A fresh adapter is made on each non-empty response and given the
                            // current `type`.
                            brandAdapter = new SearchBrandAdapter(SearchGoodsActivity.this, brandList, type);
                            listView.setAdapter(brandAdapter);
                            brandAdapter.notifyDataSetChanged();
                            hideStatueView();
                        } else if (brandList.size() == 0) {
                            llNo.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
    /**
     * Same flow as `searchBrand`, with the chosen brand sent as `brand_id` so results are that
     * brand's goods.
     */
    private void searchGoods(final String brandId, final String searchWords) {
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Explore_Explore&met=chooseGoodsByBrand&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("brand_id", brandId)
                .addParams("search_words", searchWords)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideStatueView();
                        llNo.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        llNo.setVisibility(View.GONE);
                        hideStatueView();
                        String data = ParseJsonUtils.getInstance(response).parseData();
                        BrandBean bean = JSON.parseObject(data, BrandBean.class);
                        List<BrandBean.Items> items = bean.getItems();
                        brandList.clear();
                        if (brandAdapter != null) {
                            brandAdapter.notifyDataSetChanged();
                        }
                        if (items != null && items.size() > 0) {
                            brandList.addAll(items);
                            brandAdapter = new SearchBrandAdapter(SearchGoodsActivity.this, brandList, type);
                            listView.setAdapter(brandAdapter);
                            brandAdapter.notifyDataSetChanged();
                            hideStatueView();
                        } else if (brandList.size() == 0) {
                            llNo.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Unlike the other two requests, this one reads the raw response itself rather than through
     * `ParseJsonUtils` and `BrandBean`.
     */
    private void searchOrder(final String searchWords) {
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Explore_Explore&met=getGoodsFromOrder&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("search_words", searchWords)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideStatueView();
                        llNo.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("搜索订单===", response.toString());
                        hideStatueView();
                        try {
                            JSONObject object = new JSONObject(response);
                            // Only status "200" is handled; any other status leaves the list and
                            // the no-result view as they were.
                            if (object.optString("status").equals("200")) {
                                if (object.opt("data") != null && !object.opt("data").equals("")) {
                                    // A JSON object in `data` instead of an array counts as no
                                    // result: the view is shown and the list emptied.
                                    if (object.opt("data") instanceof JSONObject) {
                                        llNo.setVisibility(View.VISIBLE);
                                        brandList.clear();
                                        if (brandAdapter != null) {
                                            brandAdapter.notifyDataSetChanged();
                                        }
                                    } else if (object.opt("data") instanceof JSONArray) {
                                        llNo.setVisibility(View.GONE);
                                        JSONArray data = object.optJSONArray("data");
                                        brandList.clear();
                                        for (int i = 0; i < data.length(); i++) {
                                            // Each array element is mapped to an item separately,
                                            // through its string form.
                                            BrandBean.Items bean = JSON.parseObject(data.optString(i), BrandBean.Items.class);
                                            brandList.add(bean);
                                        }
                                        if (brandList.size() == 0) {
                                            llNo.setVisibility(View.VISIBLE);
                                            if (brandAdapter != null) {
                                                brandAdapter.notifyDataSetChanged();
                                            }
                                        } else if (brandAdapter == null) {
                                            brandAdapter = new SearchBrandAdapter(SearchGoodsActivity.this, brandList, type);
                                            listView.setAdapter(brandAdapter);
                                        } else {
                                            brandAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    // A missing `data` value or an empty string shows the
                                    // no-result view, without clearing the list.
                                    llNo.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only printed; the screen keeps its previous state.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Clearing the box triggers the text watcher with empty text, which runs no search. The back
     * button closes the screen without setting a result.
     */
    @OnClick({R.id.img_clear, R.id.btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_clear:
                editQuery.setText("");
                break;
            case R.id.btn_back:
                finish();
                break;
        }

    }
}
