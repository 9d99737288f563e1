/*
 * Lets the user pick a store for an item and then go on to confirm the order. initView reads
 * goods_id, shop_id and goods_num from the intent and binds the adapter to selectList. initData
 * fetches the stores for the goods, keeps them all in list and shows them all in selectList.
 * Picking an address narrows selectList to one city, and tapping a store with stock opens
 * PSOrderSureActivity. A RESULT_OK from that order screen closes this one.
 */
package com.quaverio.shops.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.order.PSOrderSureActivity;
import com.quaverio.shops.adapter.PSStoreAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.ChainBean;
import com.quaverio.shops.bean.PSStoreBean;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class PSSelectStoreActivity extends BaseActivity {

    @BindView(R.id.lv_store)
    ListView lv_store;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;

    /**
     * The two request codes let onActivityResult tell the order result apart from the address
     * result.
     */
    public final int REQUEST_ADDRESS_LOCATION = 100;//地址选择
    public final int REQUEST_PAY = 108;//支付成功

    /**
     * list is filled once in initData and is only read after that. selectList is what the adapter
     * shows and is rebuilt from list on each city change.
     */
    private List<ChainBean> list = new ArrayList<>();//所有的门店集合
    private List<ChainBean> selectList = new ArrayList<>();//根据区域选择之后的门店
    private PSStoreAdapter storeAdapter;

    private String goods_id;
    private String shop_id;
    private String goods_num;
    private PSStoreBean bean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ps_select_store;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    @Override
    protected void initView() {
        setTitle("选择门店");
        showLoading();
        goods_id = getIntent().getStringExtra("goods_id");
        shop_id = getIntent().getStringExtra("shop_id");
        goods_num = getIntent().getStringExtra("goods_num");
        // If the caller sends no quantity, one unit is assumed, and it is sent as goods_num in the
        // store query.
        if (goods_num==null){
            goods_num="1";
        }
        // The adapter is given selectList itself. Later code therefore clears and refills that
        // same list and calls notifyDataSetChanged; assigning a new list to the field would leave
        // the adapter showing the old one.
        storeAdapter = new PSStoreAdapter(this, selectList);
        lv_store.setAdapter(storeAdapter);
        lv_store.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //1.校验是否有库存
                String goods_stock = selectList.get(position).getGoods_stock();
                // A null, empty or "0" stock string counts as sold out and nothing opens; any
                // other string, such as "3", goes on to the order screen.
                if (goods_stock == null || goods_stock.equals("") || goods_stock.equals("0")) {
                    showToast("此门店已售罄");
                    return;
                }

                Intent intent = new Intent(PSSelectStoreActivity.this, PSOrderSureActivity.class);
                intent.putExtra("goods_id", goods_id);
                intent.putExtra("chain_id", selectList.get(position).getChain_id());
                // Started for result with REQUEST_PAY so that onActivityResult can close this
                // screen once the order flow returns RESULT_OK.
                startActivityForResult(intent, REQUEST_PAY);
            }
        });
    }

    @Override
    protected void initData() {
        /*
        a.根据商品id和门店位置查询对应商品所在地区的门店列表  （商品列表）
        b.通过选择题城市id切换门店
        c.获取所有的门店信息   顶部切换显示当前地址  下方显示该区域下的门店列表  切换区域就切换该区域下的门店信息
         */
        OkHttpUtils.post().url("https://store-api.example/index.php?ctl=Goods_Goods&met=chain&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("goods_id", goods_id)
                .addParams("shop_id",shop_id)
                .addParams("goods_num",goods_num)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showError();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("自提店铺==" + response);
                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                    bean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), PSStoreBean.class);
                    // With at least one row, a RefreshEvent(1) is posted on the EventBus. Both
                    // lists then receive every row, so before any city is chosen all stores are
                    // shown unfiltered.
                    if (bean.getChain_rows().size() > 0) {
                        EventBus.getDefault().post(new RefreshEvent(1));
                        list.addAll(bean.getChain_rows());
                        selectList.addAll(list);
                        storeAdapter.notifyDataSetChanged();
                        hideStatueView();
                    } else {
                        showEmpty(R.mipmap.empty_no_store, "该区域暂无门店");
                    }
                } else {
                    showError();
                }
            }
        });
    }

    @OnClick(R.id.tv_address)
    public void onViewClicked() {
        Intent intent = new Intent(this, ChooseAddressActivity.class);
        intent.putExtra("title", "选择门店地址");
        startActivityForResult(intent, REQUEST_ADDRESS_LOCATION);
    }

    private int cId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful order result closes the screen. Any other result, such as a cancelled
        // order or the address picker's reply, falls to the else branch, which acts only when data
        // is not null.
        if (requestCode == REQUEST_PAY && resultCode == RESULT_OK) {
            finish();
        } else {

            if (data != null) {
                // The city id defaults to 0 when the extra is missing. It is compared as text, so
                // cId 12 matches a store whose chain_city_id is "12" but not one whose id is
                // "012".
                cId = data.getIntExtra("address_city_id", 0);
                String areaStr = data.getStringExtra("address_str");
                tv_address.setText(areaStr);

                // The filter always starts again from the full list, so choosing a second city
                // replaces the first city's stores rather than narrowing them further.
                selectList.clear();
                for (ChainBean bean : list) {
                    if (String.valueOf(cId).equals(bean.getChain_city_id())) {
                        selectList.add(bean);
                    }
                }
                if (selectList.size() == 0) {
                    // The adapter is refreshed before the empty view is shown, so stores from the
                    // previous city are not left in the list underneath it.
                    storeAdapter.notifyDataSetChanged();
                    showEmpty(R.mipmap.empty_no_store, "该区域暂无门店");
                } else {
                    hideStatueView();
                    storeAdapter.notifyDataSetChanged();
                }
            }
        }

    }
}
