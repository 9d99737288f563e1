/*
 * Shows the user's saved delivery addresses and opens AddAddressActivity to add one. initView
 * shows a loading dialog, and initData fetches the list and binds it to AddressManagerAdapter
 * together with the address string passed in the launching Intent. When AddAddressActivity returns
 * any non-null result Intent, the dialog is shown again and the list is fetched anew.
 */
package com.quaverio.shops.activity;

import android.content.Intent;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.AddressManagerAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.BeanAddress;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AddressListActivity extends BaseActivity {
    private AddressManagerAdapter adapter;
    private BeanAddress bean;
    @BindView(R.id.list_address)
    ListView listAddress;
    private List<BeanAddress.AddressListBean> list = new ArrayList<>();
    /**
     * Taken from the launching Intent and handed unchanged to the adapter; it may be null if the
     * extra is absent.
     */
    String address = "";
    /**
     * Request code used for AddAddressActivity, matched in onActivityResult.
     */
    private final int UPDATE_ADDRESS_INFO = 0;

    @Override
    protected StatueLayout setStatueLayout() {
        // Returning null means this screen supplies no status layout to the base class.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void initView() {
        setTitle("收货地址管理");
        this.address = getIntent().getStringExtra("address");
        // Both initData callbacks dismiss this dialog, whether the request fails or succeeds.
        showLoadingDialog();
    }

    @Override
    protected void initData() {
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Buyer_User&met=address&typ=json&format=app").addParams("k", AccountUtils.getKey()).addParams("u", AccountUtils.getUserId()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AddressListActivity.this.dismissLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.LogMy("地址列表==", response);
                AddressListActivity.this.dismissLoadingDialog();
                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                    AddressListActivity.this.bean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), BeanAddress.class);
                    AddressListActivity.this.list = AddressListActivity.this.bean.getAddress_list();
                    // A null or empty list leaves any adapter already in place, so the rows from
                    // an earlier fetch stay on screen.
                    if (AddressListActivity.this.list != null && AddressListActivity.this.list.size() != 0) {
                        AddressListActivity.this.adapter = new AddressManagerAdapter(AddressListActivity.this.list, AddressListActivity.this, AddressListActivity.this.address, 0);
                        AddressListActivity.this.listAddress.setAdapter(AddressListActivity.this.adapter);
                        AddressListActivity.this.adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @OnClick({R.id.tv_add_address})
    public void onViewClicked() {
        startActivityForResult(new Intent(this, AddAddressActivity.class), UPDATE_ADDRESS_INFO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a non-null data Intent triggers a reload. A successful save returns an empty
        // Intent, while backing out of the form normally returns none; the result code itself is
        // not checked.
        if (data != null) {
            switch (requestCode) {
                case UPDATE_ADDRESS_INFO:
                    showLoadingDialog();
                    initData();
                    return;
                default:
                    return;
            }
        }
    }
}
