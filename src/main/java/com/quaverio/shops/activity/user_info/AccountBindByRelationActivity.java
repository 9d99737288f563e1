/*
 * Links a third-party sign-in to an existing shop account: the user enters an account name and
 * password, which are posted together with the third-party access token and a platform code.
 * Nickname, type and token come from intent extras read in initView, and type chooses both the
 * greeting text and the platform code. On success the returned login data is saved to SPUtils, two
 * RefreshEvents are posted on the default EventBus, and MainActivity opens. A text watcher enables
 * the submit button only while the account field holds non-blank text.
 */
package com.quaverio.shops.activity.user_info;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.MainActivity;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.LoginBean;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.SPUtils;
import com.quaverio.shops.utils.ToastUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class AccountBindByRelationActivity extends BaseActivity {
    @BindView(R.id.user_name)
    EditText userName;
    @BindView(R.id.pass_toggle)
    ToggleButton passToggle;
    @BindView(R.id.user_pass)
    EditText userPass;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_register)
    TextView tv_register;

    @BindView(R.id.iv_clear)
    ImageView iv_clear;  //清空账号输入

    private String nickname, type, access_token;
    /**
     * Tracks password visibility on its own: the toggle listener flips it on each change and never
     * reads the checked argument.
     */
    private boolean isPassHide = true; // 密码是否隐藏      true:隐藏

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_bind_by_relation;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        setTitle("账户关联");
        nickname = getIntent().getStringExtra("bind_nickname");
        type = getIntent().getStringExtra("bind_type");
        access_token = getIntent().getStringExtra("access_token");

        tvType.setText(type.equals("weixin") ? "关联后，您的微信账号和商城注册账号都可以登陆" : type.equals("qq") ? "关联后，您的QQ账号和商城注册账号都可以登陆" : "关联后，您的微博账号和商城注册账号都可以登陆");
        tvName.setText("Hi，" + nickname + "，欢迎使用示例商城BBC");

        //密码隐藏
        userPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The checked state is set before the listener is attached, so this first call does not
        // run the listener and flip isPassHide.
        passToggle.setChecked(isPassHide);
        passToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischecked) {
                /**
                 * 当前隐藏       点击显示明文
                 */
                if (isPassHide) {
                    userPass.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Editable eable = userPass.getText();
                    // Changing the input type can move the caret, so it is put back at the end of
                    // the text; the hide branch below does the same.
                    Selection.setSelection(eable, eable.length());
                } else {
                    //当前是显示，   点击隐藏
                    userPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Editable eable = userPass.getText();
                    Selection.setSelection(eable, eable.length());
                }
                // Runs after either branch, so a tap that showed plain text sets the flag to false
                // and the next tap hides the password again.
                isPassHide = !isPassHide;
            }
        });

        //监听账号输入框     控制按钮颜色
        userName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so an account of only spaces counts as empty: the clear
                // icon hides and the submit button turns gray and disabled. Any other text shows
                // the icon, turns the button red and enables it.
                if (userName.getText().toString().trim().equals("")) {
                    iv_clear.setVisibility(View.GONE);
                    tv_register.setBackgroundResource(R.drawable.bg_gray_solid_4_radius);
                    tv_register.setEnabled(false);

                } else {
                    iv_clear.setVisibility(View.VISIBLE);
                    tv_register.setBackgroundResource(R.drawable.bg_red_solid_4_radius);
                    tv_register.setEnabled(true);
                }
            }


        });

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_register, R.id.iv_clear,R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_register:
                bindAccount();
                break;

            case R.id.iv_clear:
                // Clearing the account field fires the watcher above, which disables submit and
                // hides this icon again.
                userName.setText("");
                userPass.setText("");
                break;

            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 账号绑定
     */
    private void bindAccount() {
        // Both fields are checked after trimming; if either is blank nothing is sent and a short
        // toast asks for input.
        if (!userName.getText().toString().trim().equals("") && !userPass.getText().toString().trim().equals("")) {
            showLoadingDialog();
            OkHttpUtils
                    .post()
                    .url("https://ucenter.example/index.php?ctl=Login&met=bindLogin&typ=json")
                    .addParams("user_account", userName.getText().toString().trim())
                    .addParams("user_password", userPass.getText().toString().trim())
                    .addParams("token", access_token)
                    .addParams("type", type.equals("weixin") ? "3" : type.equals("qq") ? "2" : "1")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            LogUtils.i("账号关联err==" + e.getMessage());
                            // Each callback dismisses the loading dialog before showing its
                            // result.
                            dismissLoadingDialog();
                            showToast("请求失败，请稍后重试");
                        }

                        @Override
                        public void onResponse(String response, int i) {
                            LogUtils.i("账号关联==" + ParseJsonUtils.getInstance(response).parseStatus());
                            dismissLoadingDialog();
                            if (ParseJsonUtils.getInstance(response).parseStatus()) {
                                LoginBean loginBean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), LoginBean.class);
                                // user_key takes the cookie when it is non-null and non-empty and
                                // falls back to k otherwise; for example, an empty cookie with k
                                // "abc" stores "abc" under both user_key and key.
                                SPUtils.put("user_key", loginBean.getCookie() != null && !loginBean.getCookie().equals("") ? loginBean.getCookie() : loginBean.getK());
                                SPUtils.put("key", loginBean.getK());
                                SPUtils.put("user_id", loginBean.getUser_id());
                                SPUtils.put("user_name", loginBean.getUser_name());
                                SPUtils.put("user_pass", loginBean.getPassword());
                                // Two separate RefreshEvents are posted, one built with 1 and one
                                // with true, before MainActivity opens and this screen finishes.
                                EventBus.getDefault().post(new RefreshEvent(1));
                                EventBus.getDefault().post(new RefreshEvent(true));
                                startActivity(new Intent(AccountBindByRelationActivity.this, MainActivity.class));
                                finish();
                            } else {
                                // On a failed status the server's message is toasted and the
                                // entered values stay in place for another try.
                                showToast(ParseJsonUtils.getInstance(response).parseMsg());
                            }
                        }
                    });
        } else {
            ToastUtils.showShort(this, "输入框不能为空");
        }
    }
}
