/*
 * Shows the group-buy center screen: a banner carousel and two lists of recommended goods, one for
 * physical and one for virtual items. initView sets up the banner adapter, the two list adapters
 * over the goods lists, and their row-click handlers. initData posts one request and passes a
 * successful response to getData, which fills the category, goods and banner lists from the JSON
 * and refreshes the widgets. The adapters hold the same list objects that getData appends to, so
 * notifyDataSetChanged is enough to show new rows. Tapping a goods row opens its detail screen,
 * and tapping a section header opens the full list for that type.
 */
package com.quaverio.shops.activity.panic_buying;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.GoodsDetailNewActivity;
import com.quaverio.shops.adapter.panic_buying.GroupBuyGoodsAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.panic_buying.GroupBuyCatBean;
import com.quaverio.shops.bean.panic_buying.GroupBuyGoodsBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.SPUtils;
import com.quaverio.shops.widget.MyListView;
import com.quaverio.shops.widget.StatueLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PBCenterActivity extends BaseActivity {


    @BindView(R.id.home_banner)
    BGABanner bgaBanner;
    @BindView(R.id.physical_gridView)
    MyListView physical_gridView;
    @BindView(R.id.virtual_gridView)
    MyListView virtual_gridView;
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    @BindView(R.id.rl_physical)
    RelativeLayout rl_physical;
    @BindView(R.id.rl_virtual)
    RelativeLayout rl_virtual;


    /**
     * Categories parsed from data.cat. Each bean list is filled together with its title list, so
     * index i of a title matches index i of its bean.
     */
    private List<GroupBuyCatBean> physicalCatList = new ArrayList<>();
    private List<GroupBuyCatBean> virtualCatList = new ArrayList<>();
    private ArrayList<String> physicalCatTitle = new ArrayList<>();
    private ArrayList<String> virtualCatTitle = new ArrayList<>();

    private GroupBuyGoodsAdapter physicalGoodsAdapter;
    private GroupBuyGoodsAdapter virtualGoodsAdapter;
    /**
     * These lists are shared with the adapters created in initView and are indexed directly by the
     * row-click handlers, so a row's position is its index here.
     */
    private List<GroupBuyGoodsBean> physicalGoodsList = new ArrayList<>();
    private List<GroupBuyGoodsBean> virtualGoodsList = new ArrayList<>();

    /**
     * getData fills these from the banner object: values containing "image" go to slider_image and
     * all others go to slider_url. Only slider_image is handed to the banner.
     */
    private List<String> slider_image = new ArrayList<>();
    private List<String> slider_url = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_pb_center;
    }

    @Override
    protected void initView() {
        setTitle("团购中心");
        showLoadingDialog();

        bgaBanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                // Only values beginning with "http" are loaded through ImageLoader; null or any
                // other string shows the bundled placeholder image instead.
                if (model != null && model.startsWith("http")) {
                    ImageLoader.getInstance().displayImage(model, itemView);
                } else {
                    itemView.setImageResource(R.mipmap.error_498x280);
                }
            }
        });
        //banner的点击
        bgaBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {

            }
        });

        physicalGoodsAdapter = new GroupBuyGoodsAdapter(this, physicalGoodsList);
        physical_gridView.setAdapter(physicalGoodsAdapter);

        physical_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PBCenterActivity.this, GoodsDetailNewActivity.class);
                // position comes from the list view and indexes physicalGoodsList directly, which
                // holds because the adapter was built over this same list.
                intent.putExtra("goods_id", physicalGoodsList.get(position).getGoods_id());
                startActivity(intent);
            }
        });

        virtualGoodsAdapter = new GroupBuyGoodsAdapter(this, virtualGoodsList);
        virtual_gridView.setAdapter(virtualGoodsAdapter);

        virtual_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PBCenterActivity.this, GoodsDetailNewActivity.class);
                intent.putExtra("goods_id", virtualGoodsList.get(position).getGoods_id());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // The request carries the account key and user id from AccountUtils, a fixed ua of "wap",
        // and the stored subsite id, which defaults to "0" when none has been saved. The "" +
        // prefix turns the key and the id into strings.
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=GroupBuy&met=index&typ=json")
                .addParams("k", "" + AccountUtils.getKey())
                .addParams("u", "" + AccountUtils.getUserId())
                .addParams("ua", "wap")
                .addParams("sub_site_id", (String) SPUtils.get("subsite_id", "0"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showError();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.LogMy("团购", response);
                try {
                    // The loading dialog is dismissed before parsing so it does not stay up if
                    // getData throws. A JSONException from any missing or mistyped key lands in
                    // the catch and switches the screen to the error view.
                    dismissLoadingDialog();
                    getData(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showError();
                }
            }
        });
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    /**
     * Needs the adapters from initView to exist, because it calls notifyDataSetChanged on them.
     * Parsing runs in order: categories, then goods, then banner. A missing key at any step throws
     * JSONException out to onResponse and leaves whatever was already appended in the lists. A
     * false status skips all parsing and shows the empty state.
     */
    private void getData(String response) throws JSONException {
        //status为true返回数据
        if (ParseJsonUtils.getInstance(response).parseStatus()) {

            JSONObject data = new JSONObject(ParseJsonUtils.getInstance(response).parseData());
            // 1、分类
            JSONObject cat = data.getJSONObject("cat");
            JSONArray physicalCat = cat.getJSONArray("physical");

            if (physicalCat != null) {
                for (int i = 0; i < physicalCat.length(); i++) {
                    JSONObject jsonObject = physicalCat.getJSONObject(i);
                    // Every field is required: getString and getBoolean throw JSONException when a
                    // key is absent, so one incomplete category aborts the whole parse.
                    String cat_id = jsonObject.getString("groupbuy_cat_id");
                    String cat_name = jsonObject.getString("groupbuy_cat_name");
                    String cat_parent_id = jsonObject.getString("groupbuy_cat_parent_id");
                    String cat_sort = jsonObject.getString("groupbuy_cat_sort");
                    String cat_deep = jsonObject.getString("groupbuy_cat_deep");
                    String cat_type = jsonObject.getString("groupbuy_cat_type");
                    String cat_type_label = jsonObject.getString("groupbuy_cat_type_label");
                    Boolean is_leaf = jsonObject.getBoolean("is_leaf");

                    GroupBuyCatBean beanGroupBuyCat = new GroupBuyCatBean(cat_id, cat_name, cat_parent_id, cat_sort, cat_deep, cat_type, cat_type_label, is_leaf);
                    physicalCatList.add(beanGroupBuyCat);
                    physicalCatTitle.add(cat_name);

                }
            }

            // Parsed exactly like the physical categories, into the virtual lists.
            JSONArray virtualCat = cat.getJSONArray("virtual");
            if (virtualCat != null) {
                for (int i = 0; i < virtualCat.length(); i++) {
                    JSONObject jsonObject = virtualCat.getJSONObject(i);
                    String cat_id = jsonObject.getString("groupbuy_cat_id");
                    String cat_name = jsonObject.getString("groupbuy_cat_name");
                    String cat_parent_id = jsonObject.getString("groupbuy_cat_parent_id");
                    String cat_sort = jsonObject.getString("groupbuy_cat_sort");
                    String cat_deep = jsonObject.getString("groupbuy_cat_deep");
                    String cat_type = jsonObject.getString("groupbuy_cat_type");
                    String cat_type_label = jsonObject.getString("groupbuy_cat_type_label");
                    Boolean is_leaf = jsonObject.getBoolean("is_leaf");

                    GroupBuyCatBean beanGroupBuyCat = new GroupBuyCatBean(cat_id, cat_name, cat_parent_id, cat_sort, cat_deep, cat_type, cat_type_label, is_leaf);
                    virtualCatList.add(beanGroupBuyCat);
                    virtualCatTitle.add(cat_name);

                }
            }


            //  2、商品
            JSONObject goods = data.getJSONObject("goods");
            JSONObject physical = goods.getJSONObject("physical");
            JSONObject physical_recommend = physical.getJSONObject("recommend");
            JSONArray physical_items = physical_recommend.getJSONArray("items");
            if (physical_items != null) {
                for (int i = 0; i < physical_items.length(); i++) {
                    // Each item is read back as a JSON string and mapped with fastjson onto
                    // GroupBuyGoodsBean, a different parser from the org.json one used for the
                    // surrounding structure.
                    GroupBuyGoodsBean groupBuyGoodsBean = JSON.parseObject(physical_items.getString(i), GroupBuyGoodsBean.class);
                    physicalGoodsList.add(groupBuyGoodsBean);
                }
                // The section header is shown only when at least one item arrived. For an empty
                // items array it is hidden, so an empty list has no title and no link to the full
                // list.
                if (physicalGoodsList.size() > 0) {
                    rl_physical.setVisibility(View.VISIBLE);
                    physicalGoodsAdapter.notifyDataSetChanged();
                } else {
                    rl_physical.setVisibility(View.GONE);
                }

            }
            JSONObject virtual = goods.getJSONObject("virtual");
            JSONObject virtual_recommend = virtual.getJSONObject("recommend");
            JSONArray virtual_items = virtual_recommend.getJSONArray("items");
            if (virtual_items != null) {
                for (int i = 0; i < virtual_items.length(); i++) {
                    GroupBuyGoodsBean groupBuyGoodsBean = JSON.parseObject(virtual_items.getString(i), GroupBuyGoodsBean.class);
                    virtualGoodsList.add(groupBuyGoodsBean);
                }
                if (virtualGoodsList.size() > 0) {
                    rl_virtual.setVisibility(View.VISIBLE);
                    virtualGoodsAdapter.notifyDataSetChanged();
                } else {
                    rl_virtual.setVisibility(View.GONE);
                }
            }

            //3、banner图
            JSONObject banner = data.getJSONObject("banner");
            if (banner != null) {
                Iterator<String> iterator = banner.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    JSONObject jsonObject = banner.getJSONObject(key);
                    Iterator<String> it = jsonObject.keys();
                    while (it.hasNext()) {
                        String k = it.next();
                        String v = jsonObject.getString(k);
                        if (v.contains("image")) {
                            String str_image = v;
                            slider_image.add(str_image);
                        } else {
                            String str_url = v;
                            slider_url.add(str_url);
                        }
                    }
                }
                bgaBanner.setData(slider_image, null);
            }
            // Reached only on a true status with every step parsed, so the status overlay clears
            // only after a full load.
            hideStatueView();
        } else {
            showEmpty("暂无数据");
        }

    }

    @OnClick({R.id.rl_physical, R.id.rl_virtual})
    public void onViewClicked(View view) {
        // Both headers open PBListActivity. groupbuy_type is "1" for physical and "2" for virtual,
        // and groupbuy_cat_id is sent empty in both cases.
        switch (view.getId()) {
            case R.id.rl_physical:
                Intent intent = new Intent(this, PBListActivity.class);
                intent.putExtra("groupbuy_type", "1");
                intent.putExtra("groupbuy_cat_id", "");
                startActivity(intent);
                break;
            case R.id.rl_virtual:
                Intent intent2 = new Intent(this, PBListActivity.class);
                intent2.putExtra("groupbuy_type", "2");
                intent2.putExtra("groupbuy_cat_id", "");
                startActivity(intent2);
                break;
        }
    }
}
