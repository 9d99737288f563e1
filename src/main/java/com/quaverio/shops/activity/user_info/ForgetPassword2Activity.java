/*
 * Second step of the password reset: shows the number passed in the intent and takes the code
 * through six fields, et1 to et6, one per character. Text watchers move focus forward as each
 * field fills, and key listeners move it back on delete. When et6 holds one character and all
 * others are filled, register posts the joined code with the number for checking, and success
 * opens ForgetPassword3Activity with the number and closes this screen. A resend button requests a
 * new code and starts a 60-second TimeCount that keeps the button unclickable while it runs.
 */
package com.quaverio.shops.activity.user_info;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * 忘记密码2
 */

public class ForgetPassword2Activity extends BaseActivity {

    /**
     * The watchers and key listeners treat et1 to et6 as an ordered row, moving focus forward on
     * input and back on delete.
     */
    @BindView(R.id.et1)
    EditText et1;
    @BindView(R.id.et2)
    EditText et2;
    @BindView(R.id.et3)
    EditText et3;
    @BindView(R.id.et4)
    EditText et4;
    @BindView(R.id.et5)
    EditText et5;
    @BindView(R.id.et6)
    EditText et6;
    /**
     * Resend button; TimeCount makes it unclickable while counting down and clickable again at the
     * end.
     */
    @BindView(R.id.obtain_code)
    TextView tvGetCode;
    @BindView(R.id.tv_user)
    TextView tvUser;

    /**
     * Trimmed texts of et1 to et6, refreshed by every MyTextWatcher call and joined in order by
     * register into the code sent to the server.
     */
    private String code1;
    private String code2;
    private String code3;
    private String code4;
    private String code5;
    private String code6;
    /**
     * Number from the intent extra set by step one; shown in tvUser, used for resending and sent
     * with the code check.
     */
    private String phone;
    private String verify_key;
    private OkHttpClient mOkHttpClient;
    private String access_token;
    private TimeCount timeCount;
    private String code;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password2;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        setTitle("忘记密码");

        // Both extras come from ForgetPassword1Activity; getStringExtra returns null when an extra
        // is absent, and the label would then show null.
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        // 60000 ms total with 1000 ms ticks gives about sixty one-second updates; the timer is
        // only started by a successful resend.
        timeCount = new TimeCount(60000, 1000);

        tvUser.setText("请输入+86" + phone + "收到的验证码");

        // Each watcher's type is the index of its field, 0 for et1 through 5 for et6, and picks
        // the branch in onTextChanged.
        et1.addTextChangedListener(new MyTextWatcher(0));
        et2.addTextChangedListener(new MyTextWatcher(1));
        et3.addTextChangedListener(new MyTextWatcher(2));
        et4.addTextChangedListener(new MyTextWatcher(3));
        et5.addTextChangedListener(new MyTextWatcher(4));
        et6.addTextChangedListener(new MyTextWatcher(5));

    }

    @Override
    protected void initData() {
        // Delete handling for et6: on an empty field it clears et5 and moves focus there; on a
        // filled field it clears et6 and keeps focus. Returning true for every delete key event
        // consumes it, so the field's own deletion does not run and setText does the clearing.
        et6.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acting only on ACTION_UP means one press clears once, although both the down and
                // up events are consumed.
                if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    if (et6.getText().toString().trim().equals("")) {
                        et5.setText("");
                        et5.setEnabled(true);
                        et5.setFocusableInTouchMode(true);
                        et5.requestFocus();
                        et5.setCursorVisible(true);
                        et6.setEnabled(true);
                        et6.setCursorVisible(false);
                        // Making et6 non-focusable in touch mode keeps taps from putting focus
                        // back here; case 4 of MyTextWatcher makes it focusable again when et5
                        // fills.
                        et6.setFocusableInTouchMode(false);


                    } else {
                        et6.setText("");
                        et6.setEnabled(true);
                        et6.setCursorVisible(true);
                        et6.setFocusableInTouchMode(true);
                        et6.requestFocus();
                    }
                }

                return keyCode == KeyEvent.KEYCODE_DEL;
            }
        });
        // Same pattern as the et6 listener, one field earlier; the et4, et3 and et2 listeners
        // below repeat it, each stepping back to its previous field.
        et5.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    if (et5.getText().toString().trim().equals("")) {
                        et4.setText("");
                        et4.setEnabled(true);
                        et4.setFocusableInTouchMode(true);
                        et4.requestFocus();
                        et4.setCursorVisible(true);
                        et5.setEnabled(true);
                        et5.setCursorVisible(false);
                        et5.setFocusableInTouchMode(false);
                    } else {
                        et5.setText("");
                        et5.setEnabled(true);
                        et5.setCursorVisible(true);
                        et5.setFocusableInTouchMode(true);
                        et5.requestFocus();
                    }
                }

                return keyCode == KeyEvent.KEYCODE_DEL;
            }
        });
        et4.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    if (et4.getText().toString().trim().equals("")) {
                        et3.setText("");
                        et3.setEnabled(true);
                        et3.setFocusableInTouchMode(true);
                        et3.requestFocus();
                        et3.setCursorVisible(true);
                        et4.setEnabled(true);
                        et4.setCursorVisible(false);
                        et4.setFocusableInTouchMode(false);
                    } else {
                        et4.setText("");
                        et4.setEnabled(true);
                        et4.setCursorVisible(true);
                        et4.setFocusableInTouchMode(true);
                        et4.requestFocus();
                    }
                }

                return keyCode == KeyEvent.KEYCODE_DEL;
            }
        });
        et3.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    if (et3.getText().toString().trim().equals("")) {
                        et2.setText("");
                        et2.setEnabled(true);
                        et2.setFocusableInTouchMode(true);
                        et2.requestFocus();
                        et2.setCursorVisible(true);
                        et3.setEnabled(true);
                        et3.setCursorVisible(false);
                        et3.setFocusableInTouchMode(false);
                    } else {
                        et3.setText("");
                        et3.setEnabled(true);
                        et3.setCursorVisible(true);
                        et3.setFocusableInTouchMode(true);
                        et3.requestFocus();
                    }
                }

                return keyCode == KeyEvent.KEYCODE_DEL;
            }
        });
        et2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    if (et2.getText().toString().trim().equals("")) {
                        et1.setText("");
                        et1.setEnabled(true);
                        et1.setFocusableInTouchMode(true);
                        et1.requestFocus();
                        et1.setCursorVisible(true);
                        et2.setEnabled(true);
                        et2.setCursorVisible(false);
                        et2.setFocusableInTouchMode(false);
                    } else {
                        et2.setText("");
                        et2.setEnabled(true);
                        et2.setCursorVisible(true);
                        et2.setFocusableInTouchMode(true);
                        et2.requestFocus();
                    }
                }

                return keyCode == KeyEvent.KEYCODE_DEL;
            }
        });
        // et1 has no previous field, so a delete only clears it when it is not already empty.
        et1.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    if (!et1.getText().toString().trim().equals("")) {
                        et1.setText("");
                    }
                }

                return keyCode == KeyEvent.KEYCODE_DEL;
            }
        });
    }


    /**
     * On every change to any field, first re-reads all six trimmed texts into code1 to code6, then
     * acts for its own field: for types 0 to 4 a non-empty field passes focus to the next one and
     * stops taking touch focus itself. A field that becomes empty, such as after setText from a
     * key listener, moves nothing.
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
            code1 = et1.getText().toString().trim();
            code2 = et2.getText().toString().trim();
            code3 = et3.getText().toString().trim();
            code4 = et4.getText().toString().trim();
            code5 = et5.getText().toString().trim();
            code6 = et6.getText().toString().trim();

            switch (type) {
                case 0:
                    if (!et1.getText().toString().equals("")) {
                        et2.setEnabled(true);
                        et2.setFocusableInTouchMode(true);
                        et2.requestFocus();
                        et2.setCursorVisible(true);
                        et1.setEnabled(true);
                        et1.setCursorVisible(false);
                        et1.setFocusableInTouchMode(false);
                    }
                    break;
                case 1:
                    if (!et2.getText().toString().equals("")) {
                        et3.setEnabled(true);
                        et3.setFocusableInTouchMode(true);
                        et3.requestFocus();
                        et3.setCursorVisible(true);
                        et2.setEnabled(true);
                        et2.setCursorVisible(false);
                        et2.setFocusableInTouchMode(false);
                    }
                    break;
                case 2:
                    if (!et3.getText().toString().equals("")) {
                        et4.setEnabled(true);
                        et4.setFocusableInTouchMode(true);
                        et4.requestFocus();
                        et4.setCursorVisible(true);
                        et3.setEnabled(true);
                        et3.setCursorVisible(false);
                        et3.setFocusableInTouchMode(false);
                    }
                    break;
                case 3:
                    if (!et4.getText().toString().equals("")) {
                        et5.setEnabled(true);
                        et5.setFocusableInTouchMode(true);
                        et5.requestFocus();
                        et5.setCursorVisible(true);
                        et4.setEnabled(true);
                        et4.setCursorVisible(false);
                        et4.setFocusableInTouchMode(false);
                    }
                    break;
                case 4:
                    if (!et5.getText().toString().equals("")) {
                        et6.setEnabled(true);
                        et6.setFocusableInTouchMode(true);
                        et6.requestFocus();
                        et6.setCursorVisible(true);
                        et5.setEnabled(true);
                        et5.setCursorVisible(false);
                        et5.setFocusableInTouchMode(false);
                    }
                    break;
                case 5:
                    // Submits only when et6 holds exactly one character and every field is
                    // non-empty; for example fields holding 1, 2, 3, 4, 5 and then typing 6 into
                    // et6 calls register with 123456. Because this runs on each change, deleting
                    // and retyping the last character submits again.
                    if (code6.length() == 1 && !TextUtils.isEmpty(code1) && !TextUtils.isEmpty(code2) && !TextUtils.isEmpty(code3) && !TextUtils.isEmpty(code4)
                            && !TextUtils.isEmpty(code5)
                            && !TextUtils.isEmpty(code6)) {
                        et6.setCursorVisible(false);
                        register();
                    }
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @OnClick({R.id.obtain_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.obtain_code:
                // Resends only for a number CommonTools.isMobile accepts; otherwise only a toast
                // is shown and nothing is posted.
                if (CommonTools.isMobile(phone)) {
                    showToast("正在发送验证码..");
                    getVerify();
                } else {
                    showToast("请输入正确的手机号码");
                }
                break;

        }
    }

    /**
     * 获取验证码
     */
    private void getVerify() {
        // Same send-code request as step one but with the stored phone; success starts the
        // countdown, and failure makes the resend button clickable again and shows the server's
        // message.
        OkHttpUtils.post()
                .url("https://ucenter.shop.example/index.php?ctl=Login&met=getMobileCodeNew&typ=json")
                .addParams("area_code", "86")
                .addParams("mobile", phone)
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
                        LogUtils.i("注册验证码==" + ParseJsonUtils.getInstance(response).parseStatus());
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            showToast("验证码已发送");
                            // Starting the timer is what makes the button unclickable, through
                            // onTick.
                            timeCount.start();
                        } else {
                            tvGetCode.setClickable(true);
                            showToast(ParseJsonUtils.getInstance(response).parseMsg());
                        }
                    }
                });
    }

    /**
     * 校验验证码
     */
    private void register() {
        showLoadingDialog();
        // Logs the joined length, e.g. 6 when each field holds one character.
        LogUtils.LogMy("code===", String.valueOf((code1 + code2 + code3 + code4 + code5 + code6).length()));
        // user_code is the six field texts joined in order from et1 to et6.
        OkHttpUtils.post()
                .url("https://ucenter.shop.example/index.php?ctl=Login&met=newCheckYzm&typ=json")
                .addParams("mobile", phone)
                .addParams("user_code", code1 + code2 + code3 + code4 + code5 + code6)
                .build()
                .execute(new CheckCodeCallBack());
    }

    /**
     * Handles the code check reply: the loading dialog shown by register is dismissed on both
     * error and response. Success opens step three and finishes this screen, so back does not
     * return here; failure shows the server's message and leaves the fields as typed.
     */
    private class CheckCodeCallBack extends StringCallback {


        @Override
        public void onError(Call call, Exception e, int id) {
            dismissLoadingDialog();
            showToast("请求失败");
        }

        @Override
        public void onResponse(String response, int id) {
            LogUtils.LogMy("验证验证码===", response);
            dismissLoadingDialog();
            if (ParseJsonUtils.getInstance(response).parseStatus()) {
                Intent intent = new Intent(ForgetPassword2Activity.this, ForgetPassword3Activity.class);
                intent.putExtra("phone", phone);
                startActivity(intent);
                finish();
            } else {
                showToast(ParseJsonUtils.getInstance(response).parseMsg());
            }
        }
    }


    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        /**
         * Counts down millisInFuture in steps of countDownInterval; initView builds it with 60000
         * and 1000.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Re-enables the resend button and relabels it once the count ends.
            tvGetCode.setClickable(true);
            tvGetCode.setText("重新获取验证码");
            tvGetCode.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            tvGetCode.setClickable(false);
            // Shows whole seconds left by integer division; e.g. 42700 ms shows 42 followed by the
            // seconds label.
            tvGetCode.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops further ticks from writing to tvGetCode after the screen is
        // destroyed.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen and reports the key as handled; every other key goes to the
        // default handling in super.onKeyDown.
        boolean flag = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                ForgetPassword2Activity.this.finish();
                flag = true;
                break;
            default:
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }

}
