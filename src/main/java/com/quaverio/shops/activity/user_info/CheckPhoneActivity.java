/*
 * Binds a mobile number to the account using an SMS code. The user types a number, requests a code
 * through getMobileYzm with area code 86, then sends the number and code to editMobileInfo; a
 * success status closes the screen. A text watcher shows the clear icon and enables the code
 * button only while the number field is non-empty after trimming. A 60-second CountDownTimer,
 * started only once the server confirms sending, shows the remaining seconds on that button and
 * keeps it unclickable until it ends; onDestroy cancels it.
 */
package com.quaverio.shops.activity.user_info;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.StringUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class CheckPhoneActivity extends BaseActivity {

    @BindView(R.id.user_name)
    EditText userName;//手机号
    @BindView(R.id.et_code)
    EditText etCode;//验证码
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.obtain_code)
    TextView tvGetCode;//获取验证码
    /**
     * Created once in initView and reused for every code request; start is called only on a
     * success status.
     */
    private TimeCount timeCount;//计时器
    private OkHttpClient mOkHttpClient;

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_phone;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        setTitle("手机验证");
        // Type 0 selects the phone-number branch of the watcher.
        userName.addTextChangedListener(new MyTextWatcher(0));
        // 60,000 ms in total with a tick every 1,000 ms.
        timeCount = new TimeCount(1000 * 60, 1000);

    }

    @Override
    protected void initData() {

    }

    /**
     * Runs the check for whichever field its type names; only type 0 has a branch, so any other
     * type does nothing.
     */
    class MyTextWatcher implements TextWatcher{
        int type;

        public MyTextWatcher(int type){
            this.type = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the number field itself rather than the changed text, so the result depends
            // only on the trimmed phone number.
            String name = userName.getText().toString().trim();
            switch (type) {
                case 0:
                    if ("".equals(name)){
                        ivClear.setVisibility(View.GONE);
                        tvGetCode.setEnabled(false);
                    }else {
                        ivClear.setVisibility(View.VISIBLE);
                        tvGetCode.setEnabled(true);

                    }
                    break;

            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @OnClick({R.id.iv_clear, R.id.obtain_code, R.id.tv_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                // Clearing the number triggers the watcher, which hides this icon and disables the
                // code button again.
                userName.setText("");
                etCode.setText("");
                break;
            case R.id.obtain_code:
                String phone = userName.getText().toString().trim();
                // The number is checked only before a code is requested. The bind step sends
                // the trimmed field without checking it.
                if (StringUtils.isEmpty(phone) || !CommonTools.isMobile(phone)) {
                    showToast("请输入正确的手机号码");
                } else {
                    showToast("正在发送验证码...");
                    getVerify();
                }
                break;
            case R.id.tv_bind:
                bind();
                break;
        }
    }

    /**
     * Sends the trimmed number with the account key and user id; on success the countdown starts,
     * and on failure the button is made clickable and the server's message is shown.
     */
    private void getVerify() {
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Buyer_User&met=getMobileYzm&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("area_code","86")
                .addParams("mobile", userName.getText().toString().trim())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("发送失败");
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("验证码==" + response);
                        boolean status = ParseJsonUtils.getInstance(response).parseStatus();
                        if (status) {
                            timeCount.start();
                            showToast("验证码已发送");
                        } else {
                            // Reverses any earlier lock on the button so the user can ask again
                            // straight away.
                            tvGetCode.setClickable(true);
                            showToast(ParseJsonUtils.getInstance(response).parseMsg());
                        }
                    }
                });
    }

    /**
     * Drives the code button during the wait: each tick locks it and shows whole seconds left, and
     * the end restores it with a resend label.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setClickable(false);
            // Integer division drops the remainder, e.g. 42,300 ms left shows "42秒".
            tvGetCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            tvGetCode.setText("重新发送");
            tvGetCode.setClickable(true);
        }
    }

    /**
     * Posts the trimmed number with the code as typed behind a loading dialog; a success status
     * toasts and closes the screen, and a failure shows the server's message.
     */
    private void bind() {

        String nameStr = userName.getText().toString().trim();

        showLoadingDialog();

        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Buyer_User&met=editMobileInfo&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("user_mobile", nameStr)
                .addParams("yzm", etCode.getText().toString())
                .addParams("area_code", "86")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("发送失败");
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("手机号==" + response);
                        dismissLoadingDialog();
                        boolean status = ParseJsonUtils.getInstance(response).parseStatus();
                        if (status) {
                            showToast("验证成功");
                            finish();
                        } else {
                            showToast(ParseJsonUtils.getInstance(response).parseMsg());
                        }
                    }
                });

    }



    @Override
    protected void onDestroy() {
        // Stops the countdown so its ticks no longer update the button once the screen is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
