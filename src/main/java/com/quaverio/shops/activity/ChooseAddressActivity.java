/*
 * Lets the user pick an address by drilling down through district levels loaded from the server,
 * then returns the chosen ids and the joined names as the activity result. initView installs the
 * tap handler, and each tap stores the tapped id in areaId and calls initData, which posts areaId
 * as pid to fetch the next level. LocationCallBack shows each successful answer and counts levels
 * in statusId. A tap disables the list until a response arrives, so at most one request is in
 * flight. The screen finishes when a level comes back empty or, with a caller-supplied title, when
 * the third level arrives.
 */
package com.quaverio.shops.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.AddressSelectAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.AddressBean;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * <p>
 * 描    述：选择地址
 * </p>
 */
public class ChooseAddressActivity extends BaseActivity {
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    @BindView(R.id.tv_location_title)
    TextView tvLocationTitle;
    @BindView(R.id.lv_location)
    ListView lvLocation;
    AddressBean bean;

    private AddressSelectAdapter adapter;
    /**
     * statusId is raised once per successful response, so it equals the level of the list on
     * screen: after the first answer it is 1 and a tap there fills privoinceId, 2 fills cityId,
     * and 3 fills addstrId.
     */
    private int areaId = 0,// 当前选中的地区，也是下一级请求的 pid
            cityId, // 市
            privoinceId, // 省
            addstrId, // 区/县
            statusId = 0; // 当前加载的层级
    /**
     * Collects the tapped names, each followed by a space, such as "A B " after two taps; it is
     * never cleared and becomes address_str.
     */
    private StringBuilder builder;
    private List<AddressBean.ItemsBean> list = new ArrayList<>();
    String title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_choose;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    @Override
    protected void initView() {
        // Besides the title bar, this value decides when the screen finishes (see onResponse).
        title = getIntent().getStringExtra("title");
        if (title == null) {
            title = "选择地区";
        }
        setTitle(title);

        builder = new StringBuilder();
        lvLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Drops taps made while a request is pending; both callbacks re-enable the list.
                if (!lvLocation.isEnabled())
                    return;
                lvLocation.setEnabled(false);
                // bean holds the last parsed response, whose items are the rows the adapter shows,
                // so position indexes it directly.
                areaId = bean.getItems().get(position).getId();
                if (statusId == 1)
                    privoinceId = areaId;
                if (statusId == 2)
                    cityId = areaId;
                if (statusId == 3)
                    addstrId = areaId;
                builder.append(bean.getItems().get(position).getDistrict_name() + " ");
                tvLocationTitle.setVisibility(View.VISIBLE);
                tvLocationTitle.setText(builder);
                // Requests the children of the tapped area, since areaId is now the pid.
                initData();
            }
        });
        showLoading();
    }

    @Override
    protected void initData() {
        // On first load areaId is 0, so pid is sent as "0".
        OkHttpUtils.post().url("https://api.example/index.php?ctl=Base_District&met=district&typ=json")
                .addParams("pid", areaId + "")
                .build().execute(new LocationCallBack());
    }

    /**
     * Handles every district request; each response replaces the whole list.
     */
    private class LocationCallBack extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {
            dismissLoadingDialog();
            // Re-enabling lets the user tap again to retry the same request.
            lvLocation.setEnabled(true);
            showError();
        }

        @Override
        public void onResponse(String response, int id) {
            dismissLoadingDialog();
            lvLocation.setEnabled(true);
            hideStatueView();
            if (ParseJsonUtils.getInstance(response).parseStatus()) {
                // The level advances only on a success status; a failed or rejected answer leaves
                // statusId as it was.
                statusId++;
                bean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), AddressBean.class);
                list.clear();
                list = bean.getItems();
                adapter = new AddressSelectAdapter(list);
                lvLocation.setAdapter(adapter);

                // With a caller-supplied title, the screen ends when the third level arrives,
                // right after a second-level tap: cityId and the two names picked so far are
                // returned, and no third-level row is chosen.
                if (!title.equals("选择地区") && statusId == 3) {
                    Intent intent = new Intent();
                    intent.putExtra("address_city_id", cityId);
                    intent.putExtra("address_str", tvLocationTitle.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (list.size() == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("address_city_id", cityId);
                    intent.putExtra("address_privoince_id", privoinceId);
                    intent.putExtra("address_area_id", areaId);
                    intent.putExtra("address_str", tvLocationTitle.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }
}
