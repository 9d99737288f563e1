/*
 * Shows the user's inviter: avatar, user name and, when present, WeChat name. initData posts the
 * intent's "parent_id" along with the account key and the user id, and the callback fills the
 * three bound views from the response's "data" object. A network error, a non-200 status or a
 * malformed body all lead to showError.
 */
package com.quaverio.shops.activity.distribute;

import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.StringUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class DistributeMyParentActivity extends BaseActivity {
    @BindView(R.id.user_logo)
    RoundedImageView ivUserLogo;
    @BindView(R.id.user_name)
    TextView tvUserName;
    @BindView(R.id.wx_name)
    TextView tvWxname;

    @Override
    public int getLayoutId() {
        return R.layout.activity_distribute_my_parent;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        setTitle("我的邀请人");
    }

    @Override
    protected void initData() {
        showLoadingDialog();
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Distribution_NewBuyer_Distribution&met=getParentInfo&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("parent_id", getIntent().getStringExtra("parent_id"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A response that arrives after the activity is destroyed is dropped,
                        // since Glide.with refuses a destroyed activity and the views are gone.
                        if (isDestroyed()) {
                            return;
                        }
                        hideStatueView();
                        dismissLoadingDialog();
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.optString("status").equals("200")) {
                                JSONObject data = object.optJSONObject("data");
                                String user_name = data.optString("user_name");
                                String user_logo = data.optString("user_logo");
                                String wx_name = data.optString("wx_name");
                                // The avatar URL is handed to Glide as given, so loading and
                                // caching run asynchronously into the rounded image view.
                                Glide.with(DistributeMyParentActivity.this).load(user_logo).into(ivUserLogo);
                                tvUserName.setText(user_name);
                                // When the WeChat name is empty, the label keeps whatever text the
                                // layout gives it.
                                if (!StringUtils.isEmpty(wx_name)) {
                                    tvWxname.setText("微信名：" + wx_name);
                                }
                            } else {
                                // A server reply other than "200" is shown the same way as a
                                // network error.
                                showError();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showError();
                        }
                    }
                });
    }
}
