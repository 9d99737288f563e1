/*
 * Settings screen with entries for account relation, phone, feedback, privacy policy, about, cache
 * clearing and logout. The result of AccountUtils.checkLogin() gates three entries and the logout
 * button: when it returns true, those entries call AccountUtils.login instead of opening their
 * screens, and logout is hidden. The cache size is computed on start and again after clearing.
 * Logout posts to the server and, on success, wipes SPUtils, restores one flag, broadcasts a
 * refresh and closes the screen.
 */
package com.quaverio.shops.activity.user_info;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.cache.CacheUtil;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.SPUtils;
import com.quaverio.shops.widget.InquiryDialog;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.rl_wipe_cache)
    RelativeLayout rlWipeCache;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.rl_relation)
    RelativeLayout rlRelation;
    @BindView(R.id.rl_feedback)
    RelativeLayout rlFeedback;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        setTitle("设置");
        // Visibility is set here once; onResume can reveal the button later but never hides it
        // again.
        if (AccountUtils.checkLogin()){
            tvLogout.setVisibility(View.GONE);
        } else {
            tvLogout.setVisibility(View.VISIBLE);
        }
        try {
            // getTotalCacheSize may throw; the exception is caught and printed, and the label
            // keeps its layout text.
            tvCache.setText(CacheUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.rl_relation,R.id.rl_phone,R.id.rl_feedback,R.id.rl_yinsi,R.id.rl_about_us,R.id.rl_wipe_cache,R.id.tv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_relation:
                // The same check gates rl_phone and rl_feedback; the privacy and about entries
                // open without it.
                if (AccountUtils.checkLogin()){
                    AccountUtils.login(this);
                } else {
                    startActivity(new Intent(this, AccountRelationActivity.class));
                }
                break;
            case R.id.rl_phone:
                if (AccountUtils.checkLogin()){
                    AccountUtils.login(this);
                } else {
                    startActivity(new Intent(this, CheckPhoneActivity.class));
                }
                break;
            case R.id.rl_feedback:
                if (AccountUtils.checkLogin()){
                    AccountUtils.login(this);
                } else {
                    startActivity(new Intent(this, FeedbackActivity.class));
                }
                break;
            case R.id.rl_yinsi:
                startActivity(new Intent(this, SecretActivity.class));
                break;
            case R.id.rl_about_us:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.rl_wipe_cache:
                // Clearing happens only after confirmation, and the size is read again afterwards
                // so the label shows what remains.
                final InquiryDialog dialog = new InquiryDialog(this);
                dialog.setTitle("你确定要清空缓存吗？");
                dialog.setYesOnclickListener("确定", new InquiryDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        CacheUtil.clearAllCache(SettingActivity.this);
                        showToast("清除成功");
                        try {
                            tvCache.setText(CacheUtil.getTotalCacheSize(SettingActivity.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setNoOnclickListener("取消", new InquiryDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.tv_logout:
                showLoadingDialog();
                logout();
                break;
        }
    }


    /**
     * 退出登录
     */
    private void logout() {
        showLoadingDialog();
        // Posts with a single empty name/value pair; the outcome depends only on the status field
        // of the response.
        OkHttpUtils.post().url("https://account.example/index.php?ctl=Login&met=logout&typ=json").addParams("","").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("退出登录失败");
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingDialog();
                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                    showToast("退出登录成功");
                    // clear removes every stored value, including the login data written at
                    // sign-in; FIRST_OPEN is then written back as false so that flag survives the
                    // wipe.
                    SPUtils.clear();
                    SPUtils.put("FIRST_OPEN",false);
                    // RefreshEvent(1) lets subscribers refresh before this screen finishes.
                    EventBus.getDefault().post(new RefreshEvent(1));
                    finish();
                }else {
                    // A false status leaves all stored values untouched.
                    showToast("退出登录失败");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows logout when the check returns false on return to this screen.
        if (!AccountUtils.checkLogin()){
            tvLogout.setVisibility(View.VISIBLE);
        }
    }
}
