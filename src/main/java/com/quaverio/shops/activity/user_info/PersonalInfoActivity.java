/*
 * Loads the signed-in user's profile with one POST and fills the avatar, nickname, account, sex,
 * birthday and mobile rows, then lets the user change sex through a picker and a second POST.
 * initView puts the status layout into its loading state. initData sends the account key and user
 * id, and the answer either hides that state and binds the fields or switches to the error state.
 * A tap on the sex row starts UpdateSexActivity for a result, and onActivityResult hands the
 * returned code to editSex. sexLabel turns codes into text both on the first load and after an
 * accepted edit, so a code always shows the same wording.
 */
package com.quaverio.shops.activity.user_info;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.MyDataBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.StringUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 个人资料: avatar, nickname, account, sex, birthday and mobile from the same getUserInfo answer the
 * My page reads. Sex is changed through UpdateSexActivity, which answers "1" man, "0" woman or
 * "2" secret; the new value is saved with Buyer_User editUserInfo and shown once the server
 * accepts it.
 */
public class PersonalInfoActivity extends BaseActivity {
    /**
     * Handed to the base class by setStatueLayout; showLoading, showError and hideStatueView in
     * this page switch its states while the profile request runs.
     */
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    @BindView(R.id.iv_user_logo)
    RoundedImageView ivUserLogo;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;

    /**
     * Request code that ties the picker's answer back to onActivityResult.
     */
    private static final int REQUEST_SEX = 101;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    @Override
    protected void initView() {
        setTitle("个人资料");
        // The loading state stays up until the profile answer hides it or an error replaces it.
        showLoading();
    }

    @Override
    protected void initData() {
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Buyer_User&met=getUserInfo&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The answer can arrive after the page is closed, so binding the views is
                        // skipped then.
                        if (isDestroyed()) {
                            return;
                        }
                        LogUtils.LogMy("个人资料==", response);
                        // A failed status is treated like a network error: the page stays on the
                        // error state with no fields filled.
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            hideStatueView();
                            MyDataBean bean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), MyDataBean.class);
                            // Same avatar order as the My page: money.user_avatar, then user_logo.
                            if (bean.getMoney() != null && !StringUtils.isEmpty(bean.getMoney().getUser_avatar())) {
                                Glide.with(PersonalInfoActivity.this).load(bean.getMoney().getUser_avatar()).into(ivUserLogo);
                            } else if (!StringUtils.isEmpty(bean.getUser_logo())) {
                                Glide.with(PersonalInfoActivity.this).load(bean.getUser_logo()).into(ivUserLogo);
                            } else {
                                ivUserLogo.setImageResource(R.mipmap.unlogin_head);
                            }
                            tvNickname.setText(bean.getNickname());
                            tvUserName.setText(bean.getUser_name());
                            // For example, a user_sex of "0" shows 女 and a missing value shows 保密.
                            tvSex.setText(sexLabel(bean.getUser_sex()));
                            tvBirthday.setText(bean.getUser_birthday());
                            // The mobile number sits inside the money object, so the row is
                            // blanked when that object is absent.
                            tvMobile.setText(bean.getMoney() != null ? bean.getMoney().getUser_mobile() : "");
                        } else {
                            showError();
                        }
                    }
                });
    }

    /**
     * The codes UpdateSexActivity answers with: "1" 男, "0" 女, anything else 保密.
     */
    private String sexLabel(String sex) {
        // Comparing from the literal lets a null code fall through to 保密 without a
        // NullPointerException.
        if ("1".equals(sex)) {
            return "男";
        } else if ("0".equals(sex)) {
            return "女";
        }
        return "保密";
    }

    @OnClick(R.id.rl_sex)
    public void onViewClicked(View view) {
        // UpdateSexActivity marks the current choice by its label.
        Intent intent = new Intent(this, UpdateSexActivity.class);
        intent.putExtra("sex", tvSex.getText().toString());
        startActivityForResult(intent, REQUEST_SEX);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of the picker gives RESULT_CANCELED, so nothing is sent and the label stays.
        if (requestCode == REQUEST_SEX && resultCode == RESULT_OK) {
            editSex(data.getStringExtra("sex"));
        }
    }

    private void editSex(final String sex) {
        // The dialog is dismissed in both callbacks, so it is closed whether the request succeeds
        // or fails.
        showLoadingDialog();
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Buyer_User&met=editUserInfo&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("user_sex", sex)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        // On a network failure the sex row keeps its old label.
                        showToast("修改失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("修改性别==", response);
                        dismissLoadingDialog();
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            // The label is built from the code that was sent, not read back from
                            // the answer; sending "1" shows 男.
                            tvSex.setText(sexLabel(sex));
                            showToast("修改成功");
                        } else {
                            // A refused edit shows the server's message and leaves the old label
                            // in place.
                            showToast(ParseJsonUtils.getInstance(response).parseMsg());
                        }
                    }
                });
    }
}
