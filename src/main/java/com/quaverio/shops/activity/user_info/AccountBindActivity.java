/*
 * Handles a third-party sign-in whose account is not linked yet: it greets the user with avatar,
 * nickname and platform. It then passes the same nickname, access token and platform type on to
 * either phone binding or linking an existing account. The four values arrive as intent extras and
 * are kept in fields so the click handler can forward them.
 */
package com.quaverio.shops.activity.user_info;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.widget.StatueLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public class AccountBindActivity extends BaseActivity {
    @BindView(R.id.user_head_pic)
    RoundedImageView userHeadPic;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * Filled from intent extras in initData; the click handler forwards all of these except
     * headimgurl.
     */
    private String headimgurl, nickname, type, access_token;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_bind;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        setTitle("账户绑定");
        headimgurl = getIntent().getStringExtra("bind_avator");
        nickname = getIntent().getStringExtra("bind_nickname");
        type = getIntent().getStringExtra("bind_type");
        access_token = getIntent().getStringExtra("access_token");

        Glide.with(this).load(headimgurl).into(userHeadPic);
        // "weixin" and "qq" each pick their own greeting; any other type, including an unexpected
        // one, falls through to the third greeting.
        tvType.setText(type.equals("weixin") ? "亲爱的微信用户:" : type.equals("qq") ? "亲爱的QQ用户:" : "亲爱的微博用户:");
        tvName.setText(nickname);
    }

    @OnClick({R.id.tv_register, R.id.tv_relation, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_register:
                // This screen finishes before phone binding opens, so backing out of that screen
                // does not return here.
                finish();
                Intent intentBind = new Intent(AccountBindActivity.this, BindPhoneActivity.class);
                intentBind.putExtra("bind_nickname", nickname);
                intentBind.putExtra("access_token", access_token);
                intentBind.putExtra("bind_type", type);
                startActivity(intentBind);
                break;
            case R.id.tv_relation:
                // Unlike the register path, this screen stays on the stack, so backing out of
                // account linking lands here again.
                Intent intentRelation = new Intent(AccountBindActivity.this, AccountBindByRelationActivity.class);
                intentRelation.putExtra("bind_nickname", nickname);
                intentRelation.putExtra("access_token", access_token);
                intentRelation.putExtra("bind_type", type);
                startActivity(intentRelation);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }


}
