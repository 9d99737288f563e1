/*
 * Shows the distribution dashboard for the signed-in account and routes its tiles to detail
 * screens. initView registers with EventBus and shows the loading dialog. initData posts the
 * account key and user id; on a "200" reply it fills the avatar, name, grade, commission and eight
 * counters, and keeps the inviter id in parent_id. onViewClicked opens a detail screen for most
 * tiles, passing a title and a section code, and the inviter tile reads parent_id from the last
 * successful load. A RefreshEvent of type 12 reruns initData, and onDestroy removes the
 * subscription made in initView.
 */
package com.quaverio.shops.activity.distribute;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.ClickEventUtils;
import com.quaverio.shops.utils.SPUtils;
import com.quaverio.shops.utils.StatusBarUtil;
import com.quaverio.shops.utils.StringUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class DistributeCenterActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.iv_user_logo)
    RoundedImageView ivUserLogo;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.tv7)
    TextView tv7;
    @BindView(R.id.tv8)
    TextView tv8;
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    @BindView(R.id.tv9)
    TextView tv9;
    /**
     * Inviter id from the last successful load, empty before any load. An empty value or "0" means
     * the account has no inviter; both the tv9 label and the ll9 click apply this test.
     */
    private String parent_id = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_distribute_center;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy. onRefreshEvent only fires while the activity is
        // registered.
        EventBus.getDefault().register(this);
        hideTitle();
        StatusBarUtil.setStatusBarMode(this, false);
        // The loading dialog is shown only here, so a reload triggered by onRefreshEvent runs
        // without it.
        showLoadingDialog();
    }

    @Override
    protected void initData() {
        OkHttpUtils.post()
                .url("https://shop.example/?ctl=Distribution_NewBuyer_Distribution&met=wapIndex&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure dismisses the dialog and shows the error view, and the
                        // values already shown stay in place.
                        dismissLoadingDialog();
                        showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A reply can arrive after the activity is gone, and returning early keeps
                        // the code from touching its views.
                        if (isDestroyed()) {
                            return;
                        }
                        hideStatueView();
                        dismissLoadingDialog();
                        try {
                            JSONObject object = new JSONObject(response);
                            String status = object.optString("status");
                            // Any status other than "200" shows the error view and leaves the
                            // fields and parent_id from the previous load unchanged.
                            if (status.equals("200")) {
                                JSONObject data = object.optJSONObject("data");
                                String user_name = data.optString("user_name");
                                String user_logo = data.optString("user_logo");
                                String order_num = data.optString("promotion_order_nums");
                                String invitation = data.optString("invitors");
                                String goods_num = data.optString("goods_num");
                                String commission = data.optString("user_directseller_commission");
                                String day_order_num = data.optString("day_order_nums");
                                String day_invitation = data.optString("day_invitors");
                                String day_goods_num = data.optString("day_goods_num");
                                String settlement_income = data.optString("settlement_income");
                                String income_tatol = data.optString("income_tatol");
                                // Kept in a field rather than a local because the ll9 click
                                // handler reads it later.
                                parent_id = data.optString("user_parent_id");
                                String user_grade = data.optString("user_grade");

                                // Avatar fallback order: the server's user_logo first, then the
                                // logo saved under "user_logo" in SPUtils, then the bundled
                                // unlogin_head image.
                                if (StringUtils.isEmpty(user_logo)) {
                                    if (StringUtils.isEmpty((String) SPUtils.get("user_logo", ""))) {
                                        ivUserLogo.setImageResource(R.mipmap.unlogin_head);
                                    } else {
                                        Glide.with(DistributeCenterActivity.this).load((String) SPUtils.get("user_logo", "")).into(ivUserLogo);
                                    }

                                } else {
                                    Glide.with(DistributeCenterActivity.this).load(user_logo).into(ivUserLogo);
                                }
                                tvUserName.setText(user_name);
                                // Grade and commission get fixed prefixes. A grade of 3 shows as
                                // "V3" and a commission of 12.50 as "￥12.50"; because optString
                                // yields an empty string for an absent field, that case shows "V"
                                // or "￥" alone.
                                tvGrade.setText("V" + user_grade);
                                tvMoney.setText("￥" + commission);
                                // The counters are not filled in the order the fields were read.
                                // tv1 gets settlement income, tv2 day invitors, tv3 day orders,
                                // tv4 income total, tv5 day goods, tv6 all invitors, tv7 all
                                // orders and tv8 all goods.
                                tv1.setText(settlement_income);
                                tv2.setText(day_invitation);
                                tv3.setText(day_order_num);
                                tv4.setText(income_tatol);
                                tv5.setText(day_goods_num);
                                tv6.setText(invitation);
                                tv7.setText(order_num);
                                tv8.setText(goods_num);
                                // tv9 shows 1 when an inviter exists and 0 otherwise, using the
                                // same test as the ll9 click.
                                if (StringUtils.isEmpty(parent_id) || "0".equals(parent_id)) {
                                    tv9.setText("0");
                                } else {
                                    tv9.setText("1");
                                }
                            } else {
                                showError();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showError();
                        }
                    }
                });


    }

    /**
     * Every case except btn_back is guarded by ClickEventUtils.isFastDoubleClick, keyed on the
     * view id; when that check reports a fast double click, the tap does nothing.
     */
    @OnClick({R.id.tv_cash, R.id.btn_back,R.id.tv_money, R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4, R.id.ll5, R.id.ll6, R.id.ll7, R.id.ll8, R.id.ll9})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_money:
                if (!ClickEventUtils.isFastDoubleClick(view.getId())) {
                    Intent intent = new Intent(this, CommissionDetailsActivity.class);
                    // tv_money and ll1 open the same screen and differ only in the title extra.
                    intent.putExtra("title", "结算佣金");
                    startActivity(intent);
                }
                break;
            case R.id.ll1:
                if (!ClickEventUtils.isFastDoubleClick(view.getId())) {
                    Intent intent = new Intent(this, CommissionDetailsActivity.class);
                    intent.putExtra("title", "今日结算佣金");
                    startActivity(intent);
                }
                break;
            case R.id.ll2:
                if (!ClickEventUtils.isFastDoubleClick(view.getId())) {
                    Intent intent = new Intent(this, PromotionUsersActivity.class);
                    intent.putExtra("title", "今日推广用户");
                    // The section extra is "1" on the today tiles and "0" on the cumulative tiles.
                    // It is "2" only on ll4, which opens the same order screen as ll3.
                    intent.putExtra("section", "1");
                    startActivity(intent);
                }
                break;
            case R.id.tv_cash:
                if (!ClickEventUtils.isFastDoubleClick(view.getId())) {
                    Intent intent = new Intent(this, DistributeCashActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.btn_back:
                // Back has no double-click guard and simply closes the activity.
                finish();
                break;
            case R.id.ll3:
                if (!ClickEventUtils.isFastDoubleClick(view.getId())) {
                    Intent intent = new Intent(this, PromotionOrderActivity.class);
                    intent.putExtra("title", "今日推广订单");
                    intent.putExtra("section", "1");
                    startActivity(intent);
                }
                break;
            case R.id.ll4:
                if (!ClickEventUtils.isFastDoubleClick(view.getId())) {
                    Intent intent = new Intent(this, PromotionOrderActivity.class);
                    intent.putExtra("title", "今日预估收益");
                    intent.putExtra("section", "2");
                    startActivity(intent);
                }
                break;
            case R.id.ll5:
                if (!ClickEventUtils.isFastDoubleClick(view.getId())) {
                    Intent intent = new Intent(this, DistributeGoodsActivity.class);
                    intent.putExtra("title", "今日推广商品");
                    intent.putExtra("section", "1");
                    startActivity(intent);
                }
                break;
            case R.id.ll6:
                if (!ClickEventUtils.isFastDoubleClick(view.getId())) {
                    Intent intent = new Intent(this, PromotionUsersActivity.class);
                    intent.putExtra("title", "累计推广用户");
                    intent.putExtra("section", "0");
                    startActivity(intent);
                }
                break;
            case R.id.ll7:
                if (!ClickEventUtils.isFastDoubleClick(view.getId())) {
                    Intent intent = new Intent(this, PromotionOrderActivity.class);
                    intent.putExtra("title", "累计推广订单");
                    intent.putExtra("section", "0");
                    startActivity(intent);
                }
                break;
            case R.id.ll8:
                if (!ClickEventUtils.isFastDoubleClick(view.getId())) {
                    Intent intent = new Intent(this, DistributeGoodsActivity.class);
                    intent.putExtra("title", "累计推广商品");
                    intent.putExtra("section", "0");
                    startActivity(intent);
                }
                break;
            case R.id.ll9:
                if (!ClickEventUtils.isFastDoubleClick(view.getId())) {
                    // Without an inviter only a toast is shown. Otherwise the stored parent_id is
                    // passed on to DistributeMyParentActivity.
                    if (StringUtils.isEmpty(parent_id) || "0".equals(parent_id)) {
                        showToast("你没有邀请人");
                    } else {
                        Intent intent = new Intent(this, DistributeMyParentActivity.class);
                        intent.putExtra("parent_id", parent_id);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // Only events of type 12 reload the dashboard; other RefreshEvent types are ignored here.
        if (event.getType() == 12) {
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, so no further events reach the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
