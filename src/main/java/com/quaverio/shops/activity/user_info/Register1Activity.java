/*
 * Collects a mobile number for the first registration step and requests an SMS code for it. Two
 * gates must be passed before the request is sent: the slide check (its listener sets checkPass
 * and reveals the image) and the agreement toggle held in isSelect, which either agreement dialog
 * can also switch on. When the register button is pressed, checkInput validates the field and both
 * gates, then getVerify posts the number. A success status from the server opens Register2Activity
 * with the phone number as an extra.
 */
package com.quaverio.shops.activity.user_info;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.InquiryDialog;
import com.quaverio.shops.widget.SlideView;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 新注册页面
 */

public class Register1Activity extends BaseActivity {

    @BindView(R.id.user_name)
    EditText etName;
    @BindView(R.id.slideview)
    SlideView slideView;
    @BindView(R.id.img)
    ImageView imageView;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.iv_select_protocol)
    ImageView iv_select_protocol;
    private String access_token, verify_key;
    /**
     * Set only by the slide listener and never reset, so one successful slide satisfies checkInput
     * for the rest of this activity's life.
     */
    private boolean checkPass = false;
    /**
     * Starts true, so the agreement counts as accepted until the user taps the toggle icon.
     */
    private boolean isSelect = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register1;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        setTitle("手机号快速注册");
        access_token = getIntent().getStringExtra("access_token");

        // Type 0 is the only case MyTextWatcher handles; it shows or hides the clear icon.
        etName.addTextChangedListener(new MyTextWatcher(0));
        slideView.addSlideListener(new SlideView.OnSlideListener() {
            @Override
            public void onSlideSuccess() {
                // The image is revealed only after the slide completes, as feedback that the check
                // passed.
                imageView.setVisibility(View.VISIBLE);
                checkPass = true;
            }
        });
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.tv_register, R.id.iv_clear, R.id.iv_select_protocol, R.id.tv_register_protocol, R.id.tv_register_private})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_register://开始验证
                if (checkInput()) {//判断手机号输入是否符合
                    String phone = etName.getText().toString().trim();
                    if (CommonTools.isMobile(phone)) {
                        showToast("正在发送验证码..");
                        // getVerify reads the field again itself rather than receiving the trimmed
                        // value.
                        getVerify();
                    } else {
                        showToast("请输入正确的手机号码");
                    }
                }
                break;
            case R.id.iv_clear:
                // Clearing the text fires the watcher, which then hides the clear icon because the
                // field is empty.
                etName.setText("");
                break;
            case R.id.iv_select_protocol:
                // The icon is swapped on every tap so that it always matches the value checkInput
                // will test.
                isSelect = !isSelect;
                if (isSelect) {
                    iv_select_protocol.setImageResource(R.mipmap.icon_register_select);
                } else {
                    iv_select_protocol.setImageResource(R.mipmap.icon_register_select_no);
                }
                break;
            case R.id.tv_register_private:
                // A fresh dialog and view are built on each tap; only its yes button changes
                // isSelect.
                View viewPrivate = LayoutInflater.from(this).inflate(R.layout.view_register_private, null);
                    final InquiryDialog builder = new InquiryDialog(this);
                    builder.setTitle("用户隐私政策")
                            .setCustomView(viewPrivate)
                            .setDialogHeight(false)
                            .setYesOnclickListener("同意并继续", new InquiryDialog.onYesOnclickListener() {
                                @Override
                                public void onYesClick() {
                                    builder.dismiss();
                                    // Accepting either dialog forces the agreement on, even if the
                                    // user had switched it off before.
                                    isSelect = true;
                                    iv_select_protocol.setImageResource(R.mipmap.icon_register_select);
                                }
                            }).show();
                break;
            case R.id.tv_register_protocol:
                View viewProtocol = LayoutInflater.from(this).inflate(R.layout.view_register_protocol, null);
                final InquiryDialog builder1 = new InquiryDialog(this);
                builder1.setTitle("用户注册协议")
                        .setCustomView(viewProtocol)
                        .setDialogHeight(false)
                        .setYesOnclickListener("同意并继续", new InquiryDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                builder1.dismiss();
                                isSelect = true;
                                iv_select_protocol.setImageResource(R.mipmap.icon_register_select);
                            }
                        }).show();
                break;
        }
    }

    /**
     * 获取手机验证码
     */
    private void getVerify() {
        final String phone = etName.getText().toString().trim();
        // Posts the trimmed number with area code 86 and login type "reg"; phone is final so the
        // callback can pass it on.
        OkHttpUtils.post().url("https://ucenter.example/index.php?ctl=Login&met=getMobileCodeNew&typ=json").addParams("area_code", "86").addParams("mobile", phone).addParams("login_type", "reg").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("发送失败");
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("注册验证码==" + response);
                // On success this activity is not finished, so it stays on the back stack beneath
                // the code-entry screen.
                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                    showToast("验证码已发送");
                    Intent intent = new Intent(Register1Activity.this, Register2Activity.class);
                    intent.putExtra("phone", phone);
                    startActivity(intent);
                } else {
                    showToast(ParseJsonUtils.getInstance(response).parseMsg());
                }
            }
        });
    }

    class MyTextWatcher implements TextWatcher {
        int type;

        public MyTextWatcher(int type) {
            this.type = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field rather than s and trims it, so text made only of spaces counts as
            // empty and hides the clear icon.
            String name = etName.getText().toString().trim();
            switch (type) {
                case 0:
                    if ("".equals(name)) {
                        iv_clear.setVisibility(View.GONE);
                    } else {
                        iv_clear.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    /**
     * 点击注册判断输入是否符合要求
     */
    private boolean checkInput() {
        // Checks run in a fixed order and the first failure shows its toast and returns false:
        // empty number, bad format, slide not done, agreement off. For example, a valid number
        // without a completed slide stops at the third check.
        String nameStr = etName.getText().toString().trim();//手机号码
        if (TextUtils.isEmpty(nameStr)) {
            showToast("手机号不能为空");
            return false;
        }
        if (!CommonTools.isMobile(nameStr)) {
            showToast("请输入正确的手机号码");
            return false;
        }
        if (!checkPass) {
            showToast("请先进行验证");
            return false;
        }
        if (!isSelect) {
            showToast("请阅读并同意用户协议与隐私政策");
            return false;

        }
        return true;
    }


}
