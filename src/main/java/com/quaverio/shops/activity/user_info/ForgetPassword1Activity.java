/*
 * Collects a phone number for password reset, asks the server to send a reset code to it, and on
 * success opens ForgetPassword2Activity with the number and the user_code field from the reply. A
 * text watcher on the number field shows the clear icon only while the trimmed text is non-empty.
 * The screen registers on the EventBus in initView and unregisters in onDestroy, and closes itself
 * when a RefreshEvent of type 11 arrives.
 */
package com.quaverio.shops.activity.user_info;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码1
 */

public class ForgetPassword1Activity extends BaseActivity {

    /**
     * Phone number input; its trimmed text is read by checkInput, by the click handler, and again
     * when the code request returns.
     */
    @BindView(R.id.user_name)
    EditText etName;
    /**
     * Clear icon; MyTextWatcher hides or shows it, and a tap on it empties etName.
     */
    @BindView(R.id.iv_clear)
    ImageView iv_clear;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password1;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        // This registration is paired with the unregister in onDestroy; onRefreshEvent only
        // receives events while registered.
        EventBus.getDefault().register(this);
        setTitle("忘记密码");
        // Type 0 is the only case MyTextWatcher acts on.
        etName.addTextChangedListener(new MyTextWatcher(0));
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_register, R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_register:
                // checkInput shows its own toast and returns false for an empty or non-mobile
                // number, so only a number that passed both checks reaches getVerify.
                if (checkInput()) {
                    String phone = etName.getText().toString().trim();
                    if (CommonTools.isMobile(phone)) {
                        showToast("正在发送验证码..");
                        getVerify();
                    } else {
                        showToast("请输入正确的手机号码");
                    }
                }
                break;
            case R.id.iv_clear:
                etName.setText("");
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getVerify() {
        // Posts the area code, the trimmed number and the reset login type; the reply decides the
        // next step, success opening step two and failure showing the server's message.
        OkHttpUtils.post()
                .url("https://ucenter.shop.example/index.php?ctl=Login&met=getMobileCodeNew&typ=json")
                .addParams("area_code", "86")
                .addParams("mobile", etName.getText().toString().trim())
                .addParams("login_type", "reset")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("发送失败");
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("验证码==" + ParseJsonUtils.getInstance(response).parseStatus());
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            showToast("验证码已发送");
                            try {
                                // parseData is read as a JSON object; if it is not valid JSON the
                                // exception is only printed and no next screen opens, although the
                                // sent toast has already been shown.
                                JSONObject json = new JSONObject(ParseJsonUtils.getInstance(response).parseData());
                                String code = json.optString("user_code");
                                Intent intent = new Intent(ForgetPassword1Activity.this, ForgetPassword2Activity.class);
                                // The number is read from the field again at reply time, so
                                // whatever the field holds when the reply arrives is what step two
                                // receives.
                                intent.putExtra("phone", etName.getText().toString().trim());
                                intent.putExtra("code", code);
                                startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            showToast(ParseJsonUtils.getInstance(response).parseMsg());
                        }
                    }
                });
    }


    /**
     * Handles only type 0: after each change the clear icon is GONE when the trimmed number is
     * empty and VISIBLE otherwise, so typing a single space keeps it hidden.
     */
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
     * Returns true only for a non-empty trimmed number that CommonTools.isMobile accepts;
     * emptiness is checked before format, and each failure shows its own toast first.
     */
    private boolean checkInput() {
        String nameStr = etName.getText().toString().trim();
        if (TextUtils.isEmpty(nameStr)) {
            showToast("手机号不能为空");
            return false;
        } else if (!CommonTools.isMobile(nameStr)) {
            showToast("请输入正确的手机号码");
            return false;
        }
        return true;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // Only type 11 closes the screen; a RefreshEvent of any other type is ignored.
        if (event.getType() == 11) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so this destroyed screen no longer receives events.
        EventBus.getDefault().unregister(this);
    }
}
