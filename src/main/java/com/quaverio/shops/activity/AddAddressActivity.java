/*
 * Form screen for creating or editing a delivery address. initView reads an optional address bean
 * and position from the launching Intent. It fills the fields, highlights one of four type labels,
 * and attaches watchers so checkInput grays out or enables the save button as fields change.
 * Region IDs and text come back from ChooseAddressActivity through onActivityResult, or from
 * checkAddress, which posts pasted text to the server and fills the form from the reply. Saving
 * posts to the edit endpoint when a position was passed and to the add endpoint otherwise; both
 * share saveCallBack, which on success posts a refresh event, returns RESULT_OK and finishes.
 */
package com.quaverio.shops.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.AddressCheckBean;
import com.quaverio.shops.bean.BeanAddress;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.ClickEventUtils;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.StringUtils;
import com.quaverio.shops.utils.ToastUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class AddAddressActivity extends BaseActivity {
    /**
     * Region text sent as address_area by saveAddress; it is set by the picker result, by
     * checkAddress, or from the bean's detail address when editing.
     */
    private String areaStr;
    private BeanAddress.AddressListBean bean;
    /**
     * Stays 0 when there is no Intent; -1 (the extra's default) selects the add endpoint on save,
     * and any other value selects the edit endpoint.
     */
    private int editPisition;
    @BindView(R.id.et_user_name)
    EditText etName;
    @BindView(R.id.et_user_phone)
    EditText etPhone;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.et_user_address)
    EditText etareaStr;
    @BindView(R.id.iv_defult)
    ImageView iv_defult;
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    @BindView(R.id.tv_address_location)
    TextView tvLocation;
    @BindView(R.id.tv_save_address)
    TextView tvSaveAddress;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_type1)
    TextView tv_type1;
    @BindView(R.id.tv_type2)
    TextView tv_type2;
    @BindView(R.id.tv_type3)
    TextView tv_type3;
    /**
     * Province, city and area IDs kept as strings and posted as province_id, city_id and area_id;
     * the empty defaults are sent unchanged if nothing ever sets them.
     */
    private String pId = "";
    private String cId = "";
    private String aId = "";
    /**
     * Default-address flag posted as user_address_default; it starts empty, then takes the bean's
     * value or is toggled between "0" and "1" by the default row.
     */
    private String addressstatus = "";
    /**
     * Only editAddress sends this, so it matters only when the form was opened with an existing
     * address.
     */
    private String addressId = "";
    /**
     * "0" to "3" mark which of tv_type, tv_type1, tv_type2 or tv_type3 is highlighted; it is
     * posted as address_attribute on both add and edit.
     */
    private String user_address_attribute = "0";
    /**
     * Request code for the region picker; onActivityResult ignores results carrying any other
     * code.
     */
    private final int REQUEST_ADDRESS_LOCATION = 17;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return this.statueLayout;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // The extra may be absent, leaving bean null, so the form starts empty and every ID
            // keeps its default.
            this.bean = (BeanAddress.AddressListBean) intent.getSerializableExtra("address_info");
            this.editPisition = intent.getIntExtra("position", -1);
            LogUtils.i("editposition===" + this.editPisition);
        }
        // The title depends only on whether a position other than -1 was passed, not on whether a
        // bean arrived.
        setTitle(this.editPisition == -1 ? "新增收货地址" : "编辑收货地址");
        BeanAddress.AddressListBean addressListBean = this.bean;
        if (addressListBean != null) {
            this.tvLocation.setText(addressListBean.getUser_address_area());
            this.etName.setText(this.bean.getUser_address_contact());
            // Concatenating with an empty string turns the phone value into text whatever type the
            // getter returns.
            this.etPhone.setText(this.bean.getUser_address_phone() + "");
            this.etareaStr.setText(this.bean.getUser_address_address());
            // Any flag other than "0" shows the switched-on icon; addressstatus then copies the
            // raw value, so the toggle later treats it as on.
            if (this.bean.getUser_address_default().equals("0")) {
                this.iv_defult.setImageResource(R.mipmap.discount_close);
            } else {
                this.iv_defult.setImageResource(R.mipmap.discount_open);
            }
            this.addressstatus = this.bean.getUser_address_default();
            this.areaStr = this.bean.getUser_address_address();
            this.pId = this.bean.getUser_address_province_id();
            this.cId = this.bean.getUser_address_city_id();
            this.aId = this.bean.getUser_address_area_id();
            this.addressId = this.bean.getUser_address_id();
            // An empty attribute keeps the "0" default but leaves the labels as the layout draws
            // them. "1", "2" or "3" highlight the matching label, and any other value highlights
            // tv_type. For example, "2" turns tv_type2 white on red and the other three black on
            // gray.
            if (!StringUtils.isEmpty(this.bean.getUser_address_attribute())) {
                String user_address_attribute = this.bean.getUser_address_attribute();
                this.user_address_attribute = user_address_attribute;
                if ("1".equals(user_address_attribute)) {
                    this.tv_type.setTextColor(getResources().getColor(R.color.black_content));
                    this.tv_type.setBackgroundResource(R.drawable.bg_gray_solid_4_radius);
                    this.tv_type1.setTextColor(getResources().getColor(R.color.white));
                    this.tv_type1.setBackgroundResource(R.drawable.bg_red_solid_4_radius);
                    this.tv_type2.setTextColor(getResources().getColor(R.color.black_content));
                    this.tv_type2.setBackgroundResource(R.drawable.bg_gray_solid_4_radius);
                    this.tv_type3.setTextColor(getResources().getColor(R.color.black_content));
                    this.tv_type3.setBackgroundResource(R.drawable.bg_gray_solid_4_radius);
                } else if ("2".equals(this.user_address_attribute)) {
                    this.tv_type.setTextColor(getResources().getColor(R.color.black_content));
                    this.tv_type.setBackgroundResource(R.drawable.bg_gray_solid_4_radius);
                    this.tv_type1.setTextColor(getResources().getColor(R.color.black_content));
                    this.tv_type1.setBackgroundResource(R.drawable.bg_gray_solid_4_radius);
                    this.tv_type2.setTextColor(getResources().getColor(R.color.white));
                    this.tv_type2.setBackgroundResource(R.drawable.bg_red_solid_4_radius);
                    this.tv_type3.setTextColor(getResources().getColor(R.color.black_content));
                    this.tv_type3.setBackgroundResource(R.drawable.bg_gray_solid_4_radius);
                } else if ("3".equals(this.user_address_attribute)) {
                    this.tv_type.setTextColor(getResources().getColor(R.color.black_content));
                    this.tv_type.setBackgroundResource(R.drawable.bg_gray_solid_4_radius);
                    this.tv_type1.setTextColor(getResources().getColor(R.color.black_content));
                    this.tv_type1.setBackgroundResource(R.drawable.bg_gray_solid_4_radius);
                    this.tv_type2.setTextColor(getResources().getColor(R.color.black_content));
                    this.tv_type2.setBackgroundResource(R.drawable.bg_gray_solid_4_radius);
                    this.tv_type3.setTextColor(getResources().getColor(R.color.white));
                    this.tv_type3.setBackgroundResource(R.drawable.bg_red_solid_4_radius);
                } else {
                    this.tv_type.setTextColor(getResources().getColor(R.color.white));
                    this.tv_type.setBackgroundResource(R.drawable.bg_red_solid_4_radius);
                    this.tv_type1.setTextColor(getResources().getColor(R.color.black_content));
                    this.tv_type1.setBackgroundResource(R.drawable.bg_gray_solid_4_radius);
                    this.tv_type2.setTextColor(getResources().getColor(R.color.black_content));
                    this.tv_type2.setBackgroundResource(R.drawable.bg_gray_solid_4_radius);
                    this.tv_type3.setTextColor(getResources().getColor(R.color.black_content));
                    this.tv_type3.setBackgroundResource(R.drawable.bg_gray_solid_4_radius);
                }
            }
        }
        // Only the four required fields are watched; edits in the paste box et_address do not
        // change the save button.
        this.etName.addTextChangedListener(new MyTextWatcher(0));
        this.etPhone.addTextChangedListener(new MyTextWatcher(1));
        this.tvLocation.addTextChangedListener(new MyTextWatcher(2));
        this.etareaStr.addTextChangedListener(new MyTextWatcher(3));
    }

    @Override
    protected void initData() {
    }

    /**
     * Posts the trimmed field values plus addressId, taking address_area from the label text
     * rather than from areaStr.
     */
    private void editAddress() {
        String contact = this.etName.getText().toString().trim();
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Buyer_User&met=editAddressInfo&typ=json").addParams("k", AccountUtils.getKey()).addParams("u", AccountUtils.getUserId()).addParams("user_address_id", this.addressId + "").addParams("user_address_contact", contact).addParams("address_area", this.tvLocation.getText().toString().trim()).addParams("user_address_address", this.etareaStr.getText().toString().trim()).addParams("user_address_phone", this.etPhone.getText().toString().trim()).addParams("user_address_default", this.addressstatus + "").addParams("province_id", this.pId + "").addParams("city_id", this.cId + "").addParams("area_id", this.aId + "").addParams("address_attribute", this.user_address_attribute).build().execute(new saveCallBack());
    }

    /**
     * True only when phone, name, detail address and region label are all non-empty after
     * trimming; these are the same four fields checkInput checks.
     */
    private boolean isRight() {
        return (TextUtils.isEmpty(this.etPhone.getText().toString().trim()) || TextUtils.isEmpty(this.etName.getText().toString().trim()) || TextUtils.isEmpty(this.etareaStr.getText().toString().trim()) || TextUtils.isEmpty(this.tvLocation.getText().toString().trim())) ? false : true;
    }

    /**
     * Unlike editAddress, it posts areaStr as address_area and sends no address ID, so the server
     * receives a new entry.
     */
    private void saveAddress() {
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Buyer_User&met=addAddressInfo&typ=json").addParams("k", AccountUtils.getKey()).addParams("u", AccountUtils.getUserId()).addParams("user_address_contact", this.etName.getText().toString().trim()).addParams("address_area", this.areaStr).addParams("user_address_address", this.etareaStr.getText().toString().trim()).addParams("user_address_phone", this.etPhone.getText().toString().trim()).addParams("user_address_default", this.addressstatus + "").addParams("province_id", this.pId + "").addParams("city_id", this.cId + "").addParams("area_id", this.aId + "").addParams("address_attribute", this.user_address_attribute).build().execute(new saveCallBack());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_ADDRESS_LOCATION) {
            return;
        }
        // A cancelled pick keeps the previous IDs and text.
        if (resultCode == RESULT_OK && data != null) {
            // Extras are looked up by these exact keys; the picker puts the ids as ints.
            this.pId = data.getIntExtra("address_privoince_id", 0) + "";
            this.cId = data.getIntExtra("address_city_id", 0) + "";
            this.aId = data.getIntExtra("address_area_id", 0) + "";
            this.areaStr = data.getStringExtra("address_str");
            this.tvLocation.setText(this.areaStr);
            // Setting the label text already fires its watcher; this call re-checks the fields
            // once more after every value is in place.
            checkInput();
        }
    }

    @OnClick({R.id.tv_save_address, R.id.tv_type, R.id.tv_type1, R.id.tv_type2, R.id.tv_address_location, R.id.ll_defult, R.id.tv_type3, R.id.tv_clear, R.id.tv_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_defult:
                // "0" and the initial empty string switch to "1"; any other value switches to "0".
                if (this.addressstatus.equals("0") || TextUtils.isEmpty(this.addressstatus)) {
                    this.addressstatus = "1";
                    this.iv_defult.setImageResource(R.mipmap.discount_open);
                } else {
                    this.addressstatus = "0";
                    this.iv_defult.setImageResource(R.mipmap.discount_close);
                }
                // Toggling the default flag can also re-enable the save button when all four
                // required fields are filled.
                checkInput();
                return;
            case R.id.tv_address_location:
                // The result returns through onActivityResult under request code 17.
                startActivityForResult(new Intent(this, ChooseAddressActivity.class), REQUEST_ADDRESS_LOCATION);
                return;
            case R.id.tv_check:
                checkAddress();
                return;
            case R.id.tv_clear:
                // Clears only the paste box used by checkAddress; the form fields keep their
                // values.
                this.et_address.setText("");
                return;
            // Checks run in this order: all fields present, phone format, fast double tap. The
            // loading dialog appears only after all three pass, and saveCallBack closes it. A
            // double tap is tested last, so repeated taps on an incomplete form still show the
            // warning each time.
            case R.id.tv_save_address:
                if (!isRight()) {
                    ToastUtils.showShort(this, "请补全信息");
                    return;
                } else if (!CommonTools.isMobile(this.etPhone.getText().toString().trim())) {
                    ToastUtils.showShort(this, "请输入正确的手机号码");
                    return;
                } else if (ClickEventUtils.isFastDoubleClick(view.getId())) {
                    return;
                } else {
                    showLoadingDialog();
                    if (this.editPisition != -1) {
                        editAddress();
                        return;
                    } else {
                        saveAddress();
                        return;
                    }
                }
            // Each type label sets the attribute code and repaints all four labels. It also turns
            // the save button red and enabled directly, whatever the state of the required fields.
            case R.id.tv_type:
                this.tvSaveAddress.setBackgroundResource(R.drawable.bg_red_solid_4_radius);
                this.tvSaveAddress.setEnabled(true);
                this.user_address_attribute = "0";
                this.tv_type.setTextColor(getResources().getColor(R.color.white));
                this.tv_type.setBackgroundResource(R.drawable.bg_red_solid_4_radius);
                this.tv_type1.setTextColor(getResources().getColor(R.color.black_content));
                this.tv_type1.setBackgroundResource(R.drawable.bg_gray_solid_4_radius);
                this.tv_type2.setTextColor(getResources().getColor(R.color.black_content));
                this.tv_type2.setBackgroundResource(R.drawable.bg_gray_solid_4_radius);
                this.tv_type3.setTextColor(getResources().getColor(R.color.black_content));
                this.tv_type3.setBackgroundResource(R.drawable.bg_gray_solid_4_radius);
                return;
            // Code "1" highlights tv_type1 and grays the other three labels.
            case R.id.tv_type1:
                this.tvSaveAddress.setBackgroundResource(R.drawable.bg_red_solid_4_radius);
                this.tvSaveAddress.setEnabled(true);
                this.user_address_attribute = "1";
                this.tv_type.setTextColor(getResources().getColor(R.color.black_content));
                this.tv_type.setBackgroundResource(R.drawable.bg_gray_solid_4_radius);
                this.tv_type1.setTextColor(getResources().getColor(R.color.white));
                this.tv_type1.setBackgroundResource(R.drawable.bg_red_solid_4_radius);
                this.tv_type2.setTextColor(getResources().getColor(R.color.black_content));
                this.tv_type2.setBackgroundResource(R.drawable.bg_gray_solid_4_radius);
                this.tv_type3.setTextColor(getResources().getColor(R.color.black_content));
                this.tv_type3.setBackgroundResource(R.drawable.bg_gray_solid_4_radius);
                return;
            // Code "2" highlights tv_type2 and grays the other three labels.
            case R.id.tv_type2:
                this.tvSaveAddress.setBackgroundResource(R.drawable.bg_red_solid_4_radius);
                this.tvSaveAddress.setEnabled(true);
                this.user_address_attribute = "2";
                this.tv_type.setTextColor(getResources().getColor(R.color.black_content));
                this.tv_type.setBackgroundResource(R.drawable.bg_gray_solid_4_radius);
                this.tv_type1.setTextColor(getResources().getColor(R.color.black_content));
                this.tv_type1.setBackgroundResource(R.drawable.bg_gray_solid_4_radius);
                this.tv_type2.setTextColor(getResources().getColor(R.color.white));
                this.tv_type2.setBackgroundResource(R.drawable.bg_red_solid_4_radius);
                this.tv_type3.setTextColor(getResources().getColor(R.color.black_content));
                this.tv_type3.setBackgroundResource(R.drawable.bg_gray_solid_4_radius);
                return;
            // Code "3" highlights tv_type3 and grays the other three labels.
            case R.id.tv_type3:
                this.tvSaveAddress.setBackgroundResource(R.drawable.bg_red_solid_4_radius);
                this.tvSaveAddress.setEnabled(true);
                this.user_address_attribute = "3";
                this.tv_type.setTextColor(getResources().getColor(R.color.black_content));
                this.tv_type.setBackgroundResource(R.drawable.bg_gray_solid_4_radius);
                this.tv_type1.setTextColor(getResources().getColor(R.color.black_content));
                this.tv_type1.setBackgroundResource(R.drawable.bg_gray_solid_4_radius);
                this.tv_type2.setTextColor(getResources().getColor(R.color.black_content));
                this.tv_type2.setBackgroundResource(R.drawable.bg_gray_solid_4_radius);
                this.tv_type3.setTextColor(getResources().getColor(R.color.white));
                this.tv_type3.setBackgroundResource(R.drawable.bg_red_solid_4_radius);
                return;
            default:
                return;
        }
    }

    /**
     * Sends the raw, untrimmed paste text and fills the form from the parsed result. The result
     * has no city ID, so cId is cleared and the save leaves the city to the area's. A request
     * error only closes the dialog and shows no message.
     */
    protected void checkAddress() {
        showLoadingDialog();
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Buyer_User&met=addressSelfFill&typ=json").addParams("k", AccountUtils.getKey()).addParams("u", AccountUtils.getUserId()).addParams("address_self_motion", this.et_address.getText().toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AddAddressActivity.this.dismissLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.LogMy("地址==", response);
                AddAddressActivity.this.dismissLoadingDialog();
                // A failed status shows the server message, while a null parse result returns
                // silently and leaves the form unchanged.
                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                    AddressCheckBean addressCheckBean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), AddressCheckBean.class);
                    if (addressCheckBean != null) {
                        // The region label and areaStr both take the addressee info field, so a
                        // later add posts it as address_area.
                        AddAddressActivity.this.tvLocation.setText(addressCheckBean.getAddressee_user_info());
                        AddAddressActivity.this.etName.setText(addressCheckBean.getAddressee_name());
                        AddAddressActivity.this.etPhone.setText(addressCheckBean.getAddressee_mobile() + "");
                        AddAddressActivity.this.etareaStr.setText(addressCheckBean.getUser_address_address());
                        AddAddressActivity.this.areaStr = addressCheckBean.getAddressee_user_info();
                        AddAddressActivity.this.pId = addressCheckBean.getUser_address_province_id();
                        AddAddressActivity.this.cId = "";
                        AddAddressActivity.this.aId = addressCheckBean.getUser_address_area_id();
                        return;
                    }
                    return;
                }
                AddAddressActivity.this.showToast(ParseJsonUtils.getInstance(response).parseMsg());
            }
        });
    }

    /**
     * Shared by the add and edit requests. Both outcomes dismiss the loading dialog, and a network
     * error and a failed status show the same failure toast.
     */
    private class saveCallBack extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            AddAddressActivity.this.dismissLoadingDialog();
            ToastUtils.showShort(AddAddressActivity.this, "保存失败");
        }

        @Override
        public void onResponse(String response, int id) {
            AddAddressActivity.this.dismissLoadingDialog();
            if (ParseJsonUtils.getInstance(response).parseStatus()) {
                // Event code 11 is posted before finishing so listeners refresh. The empty Intent
                // given to setResult makes data non-null, which AddressListActivity requires
                // before it reloads.
                EventBus.getDefault().post(new RefreshEvent(11));
                AddAddressActivity.this.setResult(RESULT_OK, new Intent());
                AddAddressActivity.this.finish();
                ToastUtils.showShort(AddAddressActivity.this, "保存成功");
                return;
            }
            ToastUtils.showShort(AddAddressActivity.this, "保存失败");
        }
    }

    /**
     * Grays and disables the save button when any of the four trimmed fields is empty, and
     * otherwise makes it red and enabled. For example, a name of only spaces trims to "" and
     * disables saving.
     */
    private void checkInput() {
        String name = this.etName.getText().toString().trim();
        String phone = this.etPhone.getText().toString().trim();
        String location = this.tvLocation.getText().toString().trim();
        String area = this.etareaStr.getText().toString().trim();
        if ("".equals(name) || "".equals(phone) || "".equals(location) || "".equals(area)) {
            this.tvSaveAddress.setBackgroundResource(R.drawable.bg_gray_solid_4_radius);
            this.tvSaveAddress.setEnabled(false);
            return;
        }
        this.tvSaveAddress.setBackgroundResource(R.drawable.bg_red_solid_4_radius);
        this.tvSaveAddress.setEnabled(true);
    }

    // Re-checks the required fields whenever one of them changes.
    class MyTextWatcher implements TextWatcher {
        /**
         * Stores the index passed by initView (0 to 3 for name, phone, region label and detail
         * address); onTextChanged reacts the same way for all of them.
         */
        int type;

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public MyTextWatcher(int type) {
            this.type = type;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every keystroke, so the save button follows the fields while the user types.
            AddAddressActivity.this.checkInput();
        }
    }
}
