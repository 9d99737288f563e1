/*
 * Lets the user pick a delivery district in up to three levels (province, city, then area),
 * showing each level in one shared list. Each level's list is fetched from the district endpoint
 * using the parent's id. Each successful load advances statusId, and the item-click handler reads
 * statusId to decide which level a tap belongs to, stores the pick and loads the next level.
 * Tapping the province or city tab rolls the selection back and reloads that level. When an area
 * is picked, or a level comes back empty, the joined names and the last id go to DialogCallBack,
 * the dialog closes and the activity window's brightness is restored.
 */
package com.quaverio.shops.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.AddressSelectAdapter;
import com.quaverio.shops.bean.AddressBean;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.ToastUtils;
import com.quaverio.shops.widget.sweetdialog.SweetAlertDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 收货地址Dialog
 */

public class AddressDialog extends Dialog {

    @BindView(R.id.rel_top)
    RelativeLayout rel_top;
    @BindView(R.id.tv_province)
    TextView tv_province;
    @BindView(R.id.line_province)
    View line_province;
    @BindView(R.id.rl_province)
    RelativeLayout rl_province;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.line_city)
    View line_city;
    @BindView(R.id.rl_city)
    RelativeLayout rl_city;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.line_area)
    View line_area;
    @BindView(R.id.rl_area)
    RelativeLayout rl_area;
    @BindView(R.id.lv_address)
    ListView lv_address;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    /**
     * Host activity whose window is dimmed while the dialog lives; it is set to null on dismiss,
     * so a repeated dismiss call skips the window restore.
     */
    private Activity activity;
    /**
     * Loading indicator, shown for the duration of each district request.
     */
    private SweetAlertDialog dialog;
    private DialogCallBack dialogCallBack;
    private AddressSelectAdapter adapter;
    /**
     * The host window's attributes, kept so dismiss can set alpha back to 1.
     */
    private WindowManager.LayoutParams mLp;

    /**
     * Ids of the picked province, city and area; privoinceId is reused as the request parent when
     * the city tab is reopened.
     */
    private int privoinceId;
    private int cityId;
    private int areaId = 0;
    private int addstrId;
    // Level of the list currently shown: 1 province, 2 city, 3 area
    private int statusId = 0;
    /**
     * Rows to highlight when the province or city list is reloaded after stepping back; -1 means
     * nothing to highlight.
     */
    private int pPosition = -1;
    private int cPosition = -1;
    /**
     * Names joined with '<' into the address string reported to the callback.
     */
    private String privoincestr = "";
    private String citystr = "";
    private String addstrstr = "";

    /**
     * Backing list for the adapter, refilled in place by every successful load so the adapter
     * keeps the same reference.
     */
    private List<AddressBean.ItemsBean> list = new ArrayList<>();

    /**
     * Dimming starts here, before the dialog is shown, and is undone only in dismiss.
     */
    public AddressDialog(Activity activity, DialogCallBack dialogCallBack) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.dialogCallBack = dialogCallBack;
        dialog = new SweetAlertDialog(activity);
        setBackGroundToGrey();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popwindow_address);
        ButterKnife.bind(this);

        adapter = new AddressSelectAdapter(list);
        lv_address.setAdapter(adapter);

        // The first load sends pid 0 while statusId is 0; on success statusId moves to 1 and the
        // list fills with provinces.
        initData();

        lv_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped id doubles as the pid of the next request. After a province with id
                // 11 is chosen, the city list is requested with pid 11.
                areaId = list.get(position).getId();
                if (statusId == 1) {
                    privoinceId = areaId;
                    tv_province.setText(list.get(position).getDistrict_name());
                    tv_province.setTextColor(activity.getResources().getColor(R.color.black_title));
                    line_province.setVisibility(View.GONE);
                    rl_city.setVisibility(View.VISIBLE);

                    // Kept so that stepping back to the province tab highlights this row again.
                    pPosition = position;
                    privoincestr = list.get(position).getDistrict_name();

                    // On success this raises statusId to 2, so the next tap is handled as a city
                    // pick.
                    initData();
                } else if (statusId == 2) {
                    cityId = areaId;
                    tv_city.setText(list.get(position).getDistrict_name());
                    tv_city.setTextColor(activity.getResources().getColor(R.color.black_title));
                    line_city.setVisibility(View.GONE);
                    rl_area.setVisibility(View.VISIBLE);

                    cPosition = position;
                    citystr = list.get(position).getDistrict_name();

                    initData();
                } else if (statusId == 3) {
                    // Final level: report 'province<city<area' with the area id and close without
                    // another request.
                    addstrId = areaId;
                    addstrstr = list.get(position).getDistrict_name();
                    dialogCallBack.address(privoincestr + "<" + citystr + "<" + addstrstr, String.valueOf(addstrId));
                    dismiss();
                }
            }
        });

        adapterScreen();
    }

    /**
     * Only the close button and the province and city tabs are wired. Each tab acts only if it
     * already holds a chosen name rather than the placeholder text set here.
     */
    @OnClick({R.id.iv_close, R.id.rl_province, R.id.rl_city})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;

            case R.id.rl_province:
                // Resets to the province level: labels go back to the placeholder, the city and
                // area tabs are hidden and the city choice is forgotten. pPosition is kept, so the
                // old province stays highlighted.
                if (!tv_province.getText().equals("请选择")) {
                    tv_province.setText("请选择");
                    tv_city.setText("请选择");
                    tv_province.setTextColor(activity.getResources().getColor(R.color.red_button));
                    tv_city.setTextColor(activity.getResources().getColor(R.color.red_button));
                    line_province.setVisibility(View.VISIBLE);
                    line_city.setVisibility(View.VISIBLE);
                    rl_city.setVisibility(View.GONE);
                    rl_area.setVisibility(View.GONE);

                    cPosition = -1;
                    citystr = "";

                    // statusId 0 and pid 0 make the reload fetch provinces and land on level 1,
                    // exactly as the first load does.
                    statusId = 0;
                    areaId = 0;

                    initData();
                }
                break;

            case R.id.rl_city:
                if (!tv_city.getText().equals("请选择")) {
                    tv_city.setText("请选择");
                    tv_area.setText("请选择");
                    tv_city.setTextColor(activity.getResources().getColor(R.color.red_button));
                    line_city.setVisibility(View.VISIBLE);
                    rl_area.setVisibility(View.GONE);

                    // Steps back to the city level: pid becomes the chosen province and statusId
                    // becomes 1. A successful reload then shows that province's cities at level 2,
                    // with cPosition highlighted.
                    areaId = privoinceId;

                    statusId = 1;

                    initData();
                }
                break;
        }
    }

    /**
     * Fetches the children of areaId and advances one level on success. The click handler relies
     * on statusId changing only here or in the tab resets.
     */
    private void initData() {
        dialog.show();
        // pid is sent as text, so 0 becomes "0".
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Base_District&met=district&typ=json")
                .addParams("pid", areaId + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                        ToastUtils.showShort(activity, "出错了...");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.dismiss();
                        // If the status check fails, statusId and the list stay unchanged and only
                        // the error toast shows, so the user can tap again at the same level.
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            statusId++;
                            AddressBean bean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), AddressBean.class);
                            // Cleared and refilled in place rather than replaced, since the
                            // adapter was built on this list object.
                            list.clear();
                            list.addAll(bean.getItems());
                            if (list.size() != 0) {
                                if (statusId == 1) {
                                    // Marks the earlier pick after a step back; both indexes are
                                    // -1 until a choice is made at that level.
                                    if (pPosition != -1) {
                                        list.get(pPosition).setSelect(true);
                                    }
                                } else if (statusId == 2) {
                                    if (cPosition != -1) {
                                        list.get(cPosition).setSelect(true);
                                    }
                                }

                                adapter.notifyDataSetChanged();
                            } else {
                                // No children means the last pick is the final district. For
                                // example, with a province and a city chosen and an empty area
                                // list, the callback gets 'province<city' plus the city's id,
                                // which is still held in areaId.
                                String address = "";
                                if (addstrstr != "") {
                                    address = privoincestr + "<" + citystr + "<" + addstrstr;
                                } else {
                                    if (citystr != "") {
                                        address = privoincestr + "<" + citystr;
                                    } else {
                                        address = privoincestr;
                                    }
                                }
                                dialogCallBack.address(address, String.valueOf(areaId));
                                dismiss();
                            }
                        } else {
                            ToastUtils.showShort(activity, "出错了...");
                        }
                    }
                });
    }

    /**
     * Sizes the panel to full screen width and two thirds of the height, e.g. 1920 / 1.5 = 1280 px
     * on a 1920 px tall screen.
     */
    private void adapterScreen() {
        // 获得手机的宽度和高度
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(CommonTools.getScreenWidth(activity), (int) (CommonTools.getScreenHeight(activity) / 1.5)));
    }

    /**
     * Dims the host window to 60% opacity; called from the constructor.
     */
    public void setBackGroundToGrey() {
        mLp = activity.getWindow().getAttributes();
        mLp.alpha = 0.6f;
        activity.getWindow().setAttributes(mLp);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (activity == null) {
            return;
        }
        // Undoes the constructor's dimming; after the two flag calls, FLAG_DIM_BEHIND ends up
        // cleared.
        mLp.alpha = 1f;
        activity.getWindow().setAttributes(mLp);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Dropping the activity also keeps a second dismiss from touching the window again.
        activity = null;
    }

    /**
     * Receives the '<'-joined names and, as a string, the district id of the last level chosen.
     */
    public interface DialogCallBack {
        void address(String address, String districtId);
    }
}
