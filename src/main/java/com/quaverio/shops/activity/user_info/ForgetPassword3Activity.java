/*
 * Final step of a password reset: it takes the phone number from the starting Intent and lets the
 * user type a new password, with a toggle to show or hide it. The finish button checks the
 * password and then posts the phone and password to the reset endpoint. ResetPasswordCallBack
 * handles the reply. On success it posts a RefreshEvent on the default EventBus and closes the
 * screen; otherwise it shows the message parsed from the server's reply.
 */
package com.quaverio.shops.activity.user_info;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ForgetPassword3Activity extends BaseActivity {
    @BindView(R.id.user_pass)
    EditText userPass;
    @BindView(R.id.pass_toggle)
    ToggleButton tbPass;
    /**
     * Tracks whether the password is masked. It starts true to match the toggle being set checked
     * in initView, and it is flipped after each toggle change.
     */
    private boolean isPassHide = true;
    private String phone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password3;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        setTitle("忘记密码");
        // Read once here. reset() sends it as the mobile parameter, so it is null if the starting
        // Intent had no "phone" extra.
        phone = getIntent().getStringExtra("phone");
        tbPass.setChecked(isPassHide);
        tbPass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The branch follows isPassHide rather than the isChecked argument. After changing
                // the input type, both branches put the cursor at the end of the existing text.
                if (isPassHide) {
                    userPass.setInputType(EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Editable etable = userPass.getText();
                    Selection.setSelection(etable, etable.length());
                } else {
                    userPass.setInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD | EditorInfo.TYPE_CLASS_TEXT);
                    Editable etable = userPass.getText();
                    Selection.setSelection(etable, etable.length());
                }
                isPassHide = !isPassHide;
            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.tv_finish)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
                // Both checks use the untrimmed text, so spaces count toward the length: "abc12"
                // (5 characters) is rejected and "abc123" passes.
                if (TextUtils.isEmpty(userPass.getText().toString())) {
                    showToast("密码不能为空");
                } else if (userPass.getText().toString().length() < 6) {
                    showToast("密码长度至少为6位");
                } else {
                    reset();
                }
                break;
        }
    }

    private void reset() {
        OkHttpUtils.post().url("https://ucenter.shop.example/index.php?ctl=Login&met=resetPasswdNew&typ=json").addParams("mobile", phone).addParams("reg_checkcode", "1").addParams("user_password", userPass.getText().toString()).build().execute(new ResetPasswordCallBack());
    }

    private class ResetPasswordCallBack extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            dismissLoadingDialog();
            showToast("失败");
        }

        @Override
        public void onResponse(String response, int id) {
            LogUtils.i("重置密码===" + response);
            // On success the screen finishes right away. On failure the loading dialog is
            // dismissed and the server message, parsed again from the same response, is shown.
            if (ParseJsonUtils.getInstance(response).parseStatus()) {
                showToast("重置成功");
                EventBus.getDefault().post(new RefreshEvent(11));
                finish();
            } else {
                dismissLoadingDialog();
                showToast(ParseJsonUtils.getInstance(response).parseMsg());
            }
        }
    }


}
