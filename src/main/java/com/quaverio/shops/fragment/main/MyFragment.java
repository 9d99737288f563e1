/*
 * Shows the account page: a header with name, avatar and level, order-status badges, membership
 * and distribution panels, and a grid of entries that open other screens. Each time the page
 * becomes visible, getData checks the network and login state, posts the stored key and user id to
 * the user-info endpoint, and fills the views from the parsed MyDataBean. setNum then reads the
 * same bean for the badge counts. The bean is kept in a field, so later taps (share, coupon, QR
 * code, member promotion) use it without fetching again. Taps go through onViewClicked, which
 * sends logged-out users to login for most entries; the two shop entries first ask the server
 * through getMyShop whether the user owns a shop.
 */
package com.quaverio.shops.fragment.main;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.AddressListActivity;
import com.quaverio.shops.activity.distribute.DistributeCenterActivity;
import com.quaverio.shops.activity.distribute.DistributePackageActivity;
import com.quaverio.shops.activity.distribute.DistributeStoreActivity;
import com.quaverio.shops.activity.distribute.MyStoreQRCodeActivity;
import com.quaverio.shops.activity.find.UserActivity;
import com.quaverio.shops.activity.order.OrderActivity;
import com.quaverio.shops.activity.order.ReturnActivity;
import com.quaverio.shops.activity.plus.PlusBuyActivity;
import com.quaverio.shops.activity.point.PointsMallActivity;
import com.quaverio.shops.activity.user_info.BrowseRecordsActivity;
import com.quaverio.shops.activity.user_info.LoginPhoneActivity;
import com.quaverio.shops.activity.user_info.MyAssetActivity;
import com.quaverio.shops.activity.user_info.MyCollectionActivity;
import com.quaverio.shops.activity.user_info.MyCouponActivity;
import com.quaverio.shops.activity.user_info.MyQRCodeActivity;
import com.quaverio.shops.activity.user_info.SettingActivity;
import com.quaverio.shops.base.BaseFragment;
import com.quaverio.shops.bean.MyDataBean;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.SPUtils;
import com.quaverio.shops.utils.StringUtils;
import com.quaverio.shops.widget.SingleDialog;
import com.luck.picture.lib.permissions.RxPermissions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field below is bound by id to the fragment's layout; getData and checkLogin either reset
 * or fill the counters, labels and panels.
 */
public class MyFragment extends BaseFragment {
    @BindView(R.id.num_wait_payment)
    TextView numWaitPayment;
    @BindView(R.id.num_wait_send)
    TextView numWaitSend;
    @BindView(R.id.num_wait_receive)
    TextView numWaitReceive;
    @BindView(R.id.num_wait_evaluate)
    TextView numWaitEvaluate;
    @BindView(R.id.tv_explore)
    TextView tvExplore;
    @BindView(R.id.iv_user_logo)
    RoundedImageView ivUserLogo;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_member_level)
    TextView tvMemberLevel;
    @BindView(R.id.tv_my_Collection)
    TextView tvMyCollection;
    @BindView(R.id.tv_Browse_records)
    TextView tvBrowseRecords;
    @BindView(R.id.scrollview)
    ScrollView myScrollView;
    @BindView(R.id.ll_no_network)
    LinearLayout llNoNetwork;
    @BindView(R.id.tv_try)
    TextView tvTry;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_distribution)
    TextView tvDistribution;
    @BindView(R.id.ll_plus)
    LinearLayout llPlus;
    @BindView(R.id.ll_distribution)
    LinearLayout ll_distribution;
    @BindView(R.id.num_refund)
    TextView numRefund;
    @BindView(R.id.iv_gift)
    ImageView ivGift;
    @BindView(R.id.tv_fen)
    TextView tv_fen;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    /**
     * Holds the last successful user-info payload. It is null until getData gets a success
     * response, so the handlers that read it (share, promotion, coupon, QR code) do nothing until
     * then. Each later success replaces it.
     */
    private MyDataBean myDataBean;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;

    @Override
    public int getBaseLayoutId() {
        return R.layout.fragment_my;
    }

    /**
     * Left empty: view state is set by getData, which runs from setUserVisibleHint and not at
     * creation.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initProData() {

    }

    /**
     * Refreshes the whole page, in a fixed order. The gift and distribution entries are toggled
     * first. Then a missing network shows the retry panel and stops. Then checkLogin resets the
     * header for logged-out users. Only a logged-in user reaches the request. Every exit path
     * closes the loading dialog.
     */
    private void getData() {
        // Throughout this class a true result from AccountUtils.checkLogin() is the logged-out
        // case: here it hides the gift and distribution entries, and a false result shows them.
        if (AccountUtils.checkLogin()) {
            ivGift.setVisibility(View.GONE);
            ll_distribution.setVisibility(View.GONE);
        } else {
            ivGift.setVisibility(View.VISIBLE);
            ll_distribution.setVisibility(View.VISIBLE);
        }
        int net = CommonTools.getNetwork(getHoldingActivity());
        // -1 from getNetwork is treated as no network; the retry panel stays up until a tap on it
        // runs getData again.
        if (net == -1) {
            dismissLoadingDialog();
            llNoNetwork.setVisibility(View.VISIBLE);
            return;
        }
        llNoNetwork.setVisibility(View.GONE);
        // Resets the header before the early return below, so a logged-out user does not keep the
        // counts from an earlier session.
        checkLogin();
        if (AccountUtils.checkLogin()) {
            dismissLoadingDialog();
            return;
        }
        String url = "https://shop.example/index.php?ctl=Buyer_User&met=getUserInfo&typ=json";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a transport error the views keep what they showed before; only the
                        // dialog is closed.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("我的==", response);
                        dismissLoadingDialog();
                        // A success status replaces myDataBean with the data block, and every view
                        // below reads from that new object.
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            myDataBean = JSON.parseObject((ParseJsonUtils.getInstance(response).parseData()), MyDataBean.class);
                            tvMyCollection.setText(myDataBean.getFavorites_goods_num() + Integer.parseInt(myDataBean.getFavorites_shop_num()) + "");
                            tvBrowseRecords.setText(myDataBean.getFootprint_goods_num() + "");
                            // The nickname wins over the user name. If both are empty, the name
                            // view keeps its previous text.
                            if (StringUtils.isEmpty(myDataBean.getNickname())) {
                                if (!StringUtils.isEmpty(myDataBean.getUser_name()))
                                    tvUserName.setText(myDataBean.getUser_name());
                            } else {
                                tvUserName.setText(myDataBean.getNickname());
                            }
                            // The level shows as lv followed by the grade; grade 3 gives lv3.
                            tvMemberLevel.setText("lv" + myDataBean.getUser_grade());
                            // The distribution badge shows only when distribution_is_open and
                            // distributor_type are both exactly "1"; an empty or any other value
                            // hides it. Example: open "1" with type "0" hides it.
                            if (StringUtils.isEmpty(myDataBean.getDistribution_is_open())) {
                                tv_fen.setVisibility(View.GONE);
                            } else {
                                if ("1".equals(myDataBean.getDistribution_is_open())) {
                                    //distribution_is_open检查分销开关 开启 distributor_type为1是分销店
                                    if (!StringUtils.isEmpty(myDataBean.getDistributor_type()) && "1".equals(myDataBean.getDistributor_type())) {
                                        tv_fen.setVisibility(View.VISIBLE);
                                    } else {
                                        tv_fen.setVisibility(View.GONE);
                                    }
                                } else {//分销开关 关闭
                                    tv_fen.setVisibility(View.GONE);
                                }
                            }
                            // The membership panel is hidden when there is no user object. Status
                            // "1" is a trial and shows the remaining days (plusday 5 gives
                            // 5天后试用到期). Status "2" is full membership and shows the expiry value.
                            // Any other status hides the panel again after it was made visible.
                            if (myDataBean.getUser() == null) {//没有会员信息，不展示会员
                                llPlus.setVisibility(View.GONE);
                            } else {
                                llPlus.setVisibility(View.VISIBLE);
                                if ("1".equals(myDataBean.getUser().getUser_status())) {//试用会员
                                    tvTry.setVisibility(View.VISIBLE);
                                    tvOpen.setText("开通正式会员");
                                    tvTime.setText(myDataBean.getPlusday() + "天后试用到期");
                                } else if ("2".equals(myDataBean.getUser().getUser_status())) {//正式会员
                                    tvTry.setVisibility(View.GONE);
                                    tvOpen.setText("立即续费");
                                    tvTime.setText(myDataBean.getPlusday() + "到期");
                                } else {
                                    //要是啥都不是,不显示会员
                                    llPlus.setVisibility(View.GONE);
                                }
                            }
                            LogUtils.LogMy("logo==", myDataBean.getUser_logo());
                            // The avatar is taken from money.user_avatar first, then user_logo,
                            // then the bundled default image. Whichever URL is used is also stored
                            // in SPUtils under user_logo.
                            if (myDataBean.getMoney() != null && !StringUtils.isEmpty(myDataBean.getMoney().getUser_avatar())) {
                                Glide.with(mContext).load(myDataBean.getMoney().getUser_avatar()).into(ivUserLogo);
                                SPUtils.put("user_logo", myDataBean.getMoney().getUser_avatar());
                            } else if (myDataBean.getUser_logo() != null && !myDataBean.getUser_logo().isEmpty()) {
                                Glide.with(mContext).load(myDataBean.getUser_logo()).into(ivUserLogo);
                                SPUtils.put("user_logo", myDataBean.getUser_logo());
                            } else {
                                ivUserLogo.setImageResource(R.mipmap.unlogin_head);
                            }
                            // The counters are set before setNum, so the badges come from the same
                            // bean.
                            tvExplore.setText(myDataBean.getExplore_base_count() + "");
                            setNum();
                        } else {
                            // Only the exact 需要登录 message is handled; any other failure leaves the
                            // page unchanged.
                            if (ParseJsonUtils.getInstance(response).parseMsg().equals("需要登录")) {
                                // SPUtils.clear wipes every stored preference. FIRST_OPEN is
                                // written back as false right after, so the clear does not reset
                                // that flag. Then a RefreshEvent(1) is posted and the header is
                                // reset to the logged-out look.
                                SPUtils.clear();
                                SPUtils.put("FIRST_OPEN", false);
                                EventBus.getDefault().post(new RefreshEvent(1));
                                checkLogin();

                            }
                        }
                    }
                });
    }

    /**
     * Fills five badges from myDataBean's order counts: wait for to pay, payed for to ship,
     * confirm for to receive, finish for to review, and returnX for refunds.
     */
    private void setNum() {
        String num_wait_payment;
        String num_wait_send;
        String num_wait_receive;
        String num_wait_evaluate;
        String num_wait_eturnOrder;
        // Any exception while reading the counts, such as a null order_count object, sets all five
        // to "0", and that hides every badge.
        try {
            num_wait_payment = myDataBean.getOrder_count().getWait();
            num_wait_send = myDataBean.getOrder_count().getPayed();
            num_wait_receive = myDataBean.getOrder_count().getConfirm();
            num_wait_evaluate = myDataBean.getOrder_count().getFinish();
            num_wait_eturnOrder = myDataBean.getOrder_count().getReturnX();
        } catch (Exception e) {
            num_wait_payment = "0";
            num_wait_send = "0";
            num_wait_receive = "0";
            num_wait_evaluate = "0";
            num_wait_eturnOrder = "0";
        }
        // Each badge follows the same rule. Null or "0" hides it. A value above 99 shows as "...".
        // Anything else shows as is. Example: "7" shows 7, "120" shows "...", "0" hides the badge.
        if (num_wait_payment == null || num_wait_payment.equals("0")) {
            numWaitPayment.setVisibility(View.GONE);
        } else {
            // The count is parsed as a long for the comparison, so a numeric string is expected
            // here.
            if (Long.valueOf(num_wait_payment) > 99) {
                num_wait_payment = "...";
            }
            numWaitPayment.setText(num_wait_payment);
            numWaitPayment.setVisibility(View.VISIBLE);
        }
        if (num_wait_send == null || num_wait_send.equals("0")) {
            numWaitSend.setVisibility(View.GONE);
        } else {
            if (Long.valueOf(num_wait_send) > 99) {
                num_wait_send = "...";
            }
            numWaitSend.setText(num_wait_send);
            numWaitSend.setVisibility(View.VISIBLE);
        }
        if (num_wait_receive == null || num_wait_receive.equals("0")) {
            numWaitReceive.setVisibility(View.GONE);
        } else {
            if (Long.valueOf(num_wait_receive) > 99) {
                num_wait_receive = "...";
            }
            numWaitReceive.setText(num_wait_receive);
            numWaitReceive.setVisibility(View.VISIBLE);
        }
        if (num_wait_evaluate == null || num_wait_evaluate.equals("0")) {
            numWaitEvaluate.setVisibility(View.GONE);
        } else {
            if (Long.valueOf(num_wait_evaluate) > 99) {
                num_wait_evaluate = "...";
            }
            numWaitEvaluate.setText(num_wait_evaluate);
            numWaitEvaluate.setVisibility(View.VISIBLE);
        }
        if (num_wait_eturnOrder == null || num_wait_eturnOrder.equals("0")) {
            numRefund.setVisibility(View.GONE);
        } else {
            if (Long.valueOf(num_wait_eturnOrder) > 99) {
                num_wait_eturnOrder = "...";
            }
            numRefund.setText(num_wait_eturnOrder);
            numRefund.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One handler for every tappable entry; each id listed here has a case below. Most cases send
     * logged-out users to AccountUtils.login and stop.
     */
    @OnClick({R.id.tv_user_name, R.id.rl_wait_send, R.id.iv_user_logo,
            R.id.rl_my_Collection, R.id.rl_Browse_records, R.id.rl_explore, R.id.tv_open,
            R.id.rl_my_order, R.id.rl_wait_payment, R.id.rl_wait_receive,
            R.id.rl_setting, R.id.rl_wait_evaluate, R.id.rl_asset, R.id.rl_qr,
            R.id.ll_no_network, R.id.rl_refund, R.id.rl_share, R.id.iv_gift, R.id.rl_coupon,
            R.id.rl_integral, R.id.rl_my_shop, R.id.rl_store, R.id.rl_address,R.id.rl_distribution})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Retry from the no-network panel runs the full refresh again.
            case R.id.ll_no_network:
                getData();
                break;
            case R.id.rl_share://点击分享
                if (AccountUtils.checkLogin()) {//需要登录
                    AccountUtils.login(getActivity());
                    return;
                }
                // Storage permissions are requested before sharing. The shared image is the QR
                // code URL from myDataBean, so nothing is shared if either permission is refused
                // or before the first successful refresh.
                RxPermissions rxPermissions = new RxPermissions(getActivity());

                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (aBoolean && myDataBean != null) {
                                    UMImage image = new UMImage(getContext(), myDataBean.getQrCode());//网络图片
                                    // The share sheet offers four platforms; umShareListener
                                    // reports the outcome, and onActivityResult passes the
                                    // returned data to UMShareAPI.
                                    new ShareAction(getActivity())
                                            .withMedia(image)
                                            .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                                            .setCallback(umShareListener)
                                            .open();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
            // For logged-out users the name and avatar open LoginPhoneActivity directly instead of
            // using AccountUtils.login; logged-in users get the asset page titled 个人账户.
            case R.id.tv_user_name:  // 资产
            case R.id.iv_user_logo://资产

                if (AccountUtils.checkLogin()) {//需要登录
                    Intent intent = new Intent(getActivity(), LoginPhoneActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), MyAssetActivity.class);
                    intent.putExtra("title", "个人账户");
                    intent.putExtra("home_url", "asset");
                    startActivity(intent);
                }
                break;
            // Both shop entries ask the server first. The argument tells getMyShop where to go for
            // an owner: "0" opens the shop page and "1" opens the shop QR page.
            case R.id.rl_my_shop://我的小店
                if (AccountUtils.checkLogin()) {//需要登录
                    AccountUtils.login(getActivity());
                } else {
                    //判断是否是小店店主
                    getMyShop("0");
                }
                break;
            case R.id.rl_distribution://会员推广
                if (AccountUtils.checkLogin()) {//需要登录
                    AccountUtils.login(getActivity());
                } else {
                    // isDetails is true only when shop_type and distribution_is_open are both "1".
                    if (myDataBean == null) return;
                    Intent intent = new Intent(getContext(), DistributeCenterActivity.class);
                    if (myDataBean.getShop_type().equals("1")
                            && myDataBean.getDistribution_is_open().equals("1")) {
                        intent.putExtra("isDetails", true);
                    } else {
                        intent.putExtra("isDetails", false);
                    }
                    startActivity(intent);
                }
                break;
            case R.id.rl_store://开通小店
                if (AccountUtils.checkLogin()) {//需要登录
                    AccountUtils.login(getActivity());
                } else {
                    //判断是否是小店店主
                    getMyShop("1");
                }
                break;
            case R.id.rl_asset://我的资产
                if (AccountUtils.checkLogin()) {//需要登录
                    AccountUtils.login(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), MyAssetActivity.class);
                    intent.putExtra("title", "我的财产");
                    intent.putExtra("home_url", "asset");
                    startActivity(intent);
                }
                break;
            case R.id.rl_my_order://全部订单
                if (AccountUtils.checkLogin()) {//需要登录
                    AccountUtils.login(getActivity());
                    return;
                }
                // This declaration is shared by the later cases in the switch, which only assign
                // to it, so it must stay above them if cases are reordered.
                Intent intent = new Intent(getActivity(), OrderActivity.class);
                startActivity(intent);
                break;
            // The cases from 待付款 to 待评价 pass position 1 to 4 in that order, each with order_type
            // real; the all-orders entry passes no extras.
            case R.id.rl_wait_payment://待付款
                if (AccountUtils.checkLogin()) {//需要登录
                    AccountUtils.login(getActivity());
                    return;
                }
                intent = new Intent(getActivity(), OrderActivity.class);
                intent.putExtra("order_type", "real");
                intent.putExtra("position", 1);
                startActivity(intent);
                break;
            case R.id.rl_wait_send://待发货
                if (AccountUtils.checkLogin()) {//需要登录
                    AccountUtils.login(getActivity());
                    return;
                }
                intent = new Intent(getActivity(), OrderActivity.class);
                intent.putExtra("order_type", "real");
                intent.putExtra("position", 2);
                startActivity(intent);
                break;

            case R.id.rl_wait_receive://待收货
                if (AccountUtils.checkLogin()) {//需要登录
                    AccountUtils.login(getActivity());
                    return;
                }
                intent = new Intent(getActivity(), OrderActivity.class);
                intent.putExtra("order_type", "real");
                intent.putExtra("position", 3);
                startActivity(intent);
                break;

            case R.id.rl_wait_evaluate://待评价
                if (AccountUtils.checkLogin()) {//需要登录
                    AccountUtils.login(getActivity());
                    return;
                }
                intent = new Intent(getActivity(), OrderActivity.class);
                intent.putExtra("order_type", "real");
                intent.putExtra("position", 4);
                startActivity(intent);
                break;
            case R.id.rl_refund:
                if (AccountUtils.checkLogin()) {//需要登录
                    AccountUtils.login(getActivity());
                    return;
                }
                intent = new Intent(getActivity(), ReturnActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_my_Collection://我的收藏

                if (AccountUtils.checkLogin()) {//需要登录
                    AccountUtils.login(getActivity());
                    return;
                }
                intent = new Intent(getActivity(), MyCollectionActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_Browse_records://浏览记录
                if (AccountUtils.checkLogin()) {//需要登录
                    AccountUtils.login(getActivity());
                    return;
                }
                intent = new Intent(getActivity(), BrowseRecordsActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_explore: //探店
                if (AccountUtils.checkLogin()) {//需要登录
                    AccountUtils.login(getActivity());
                    return;
                }
                intent = new Intent(getActivity(), UserActivity.class);
                // Explore opens UserActivity with the current user's own id.
                intent.putExtra("user_id", AccountUtils.getUserId());
                startActivity(intent);
                break;
            // Settings and the membership button open without a login check.
            case R.id.rl_setting://设置
                intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_open:  //开通会员
                intent = new Intent(mContext, PlusBuyActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_gift://点击分销
                if (AccountUtils.checkLogin()) {//需要登录
                    AccountUtils.login(getActivity());
                    return;
                }
                intent = new Intent(getActivity(), DistributePackageActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_coupon://我的优惠券
                if (AccountUtils.checkLogin()) {//需要登录
                    AccountUtils.login(getActivity());
                    return;
                }
                if (myDataBean == null) return;
                intent = new Intent(getActivity(), MyCouponActivity.class);
                // The voucher counts fall back to "0" when user_more or the field is null, and the
                // coupon page gets them as strings.
                String voucher = (myDataBean.getUser_more() != null && myDataBean.getUser_more().getVoucher() != null) ? myDataBean.getUser_more().getVoucher() : "0";
                intent.putExtra("voucher", voucher);
                String voucherExpired = (myDataBean.getUser_more() != null && myDataBean.getUser_more().getVoucher_expired() != null) ? myDataBean.getUser_more().getVoucher_expired() : "0";
                intent.putExtra("voucher_expired", voucherExpired);
                startActivity(intent);

                break;
            case R.id.rl_integral://我的积分

                if (AccountUtils.checkLogin()) {//需要登录
                    AccountUtils.login(getActivity());
                    return;
                }
                intent = new Intent(getActivity(), PointsMallActivity.class);
                intent.putExtra("MY_POINTS", "MY_POINTS");
                startActivity(intent);
                break;
            case R.id.rl_address://收获地址管理
                if (AccountUtils.checkLogin()) {//需要登录
                    AccountUtils.login(getActivity());
                    return;
                }
                intent = new Intent(getActivity(), AddressListActivity.class);
                intent.putExtra("address", "0");
                startActivity(intent);
                break;
            case R.id.rl_qr://我的二维码
                if (AccountUtils.checkLogin()) {//需要登录
                    AccountUtils.login(getActivity());
                    return;
                }
                // The QR code needs a prior successful refresh; without one the tap does nothing.
                if (myDataBean == null) return;
                intent = new Intent(getActivity(), MyQRCodeActivity.class);
                intent.putExtra("qrCode", myDataBean.getQrCode());
                startActivity(intent);
                break;
        }
    }

    //判断是否是小店店主
    private void getMyShop(String shopNext) {
        // Asks the server whether the user owns a distribution shop. A status other than "200"
        // does nothing. Type "0" shows a dialog that includes the server's num (num 3 gives
        // 邀请3名会员). Any other type opens the page chosen by shopNext, and a shopNext other than "0"
        // or "1" opens nothing.
        String url = "https://shop.example/index.php?ctl=Distribution_NewBuyer_Goods&met=checkUserDistributionType&typ=json";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // An error only closes the dialog; no message is shown.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("我的小店判断==", response);
                        dismissLoadingDialog();
                        try {
                            JSONObject obj = new JSONObject(response);
                            String status = obj.optString("status");
                            if (status.equals("200")) {
                                JSONObject data = obj.optJSONObject("data");
                                String type = data.optString("type");
                                String num = data.optString("num");
                                if ("0".equals(type)) {   //   0 非店主
                                    SingleDialog dialog = new SingleDialog(mContext);
                                    dialog.setMessage("你还未成为分销掌柜，没有分销小店哦！\n1.购买升级礼包成为分销掌柜；\n2.邀请" + num + "名会员成为分销掌柜。");
                                    dialog.setYesOnclickListener("确定", new SingleDialog.onYesOnclickListener() {
                                        @Override
                                        public void onYesClick() {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.setCancelable(false);
                                    dialog.show();
                                } else {
                                    if ("0".equals(shopNext)){//我的小店
                                        //跳转到小店界面
                                        Intent intent = new Intent(mContext, DistributeStoreActivity.class);
                                        startActivity(intent);
                                    }else if("1".equals(shopNext)){//开通小店
                                        //跳转到小店二维码界面
                                        Intent intent = new Intent(mContext, MyStoreQRCodeActivity.class);
                                        startActivity(intent);
                                    }

                                }
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only printed; the user sees nothing.
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 未登录时重置头部信息
     */
    private void checkLogin() {
        // For logged-out users this clears the badges, counters, membership panel and distribution
        // badge, shows the default avatar and the 登录 label, and hides the level with INVISIBLE,
        // which keeps its space. For logged-in users it only makes the level visible again and
        // leaves the rest for getData.
        if (AccountUtils.checkLogin()) {
            tv_fen.setVisibility(View.GONE);
            tvMemberLevel.setVisibility(View.INVISIBLE);
            ivUserLogo.setImageResource(R.mipmap.unlogin_head);
            tvUserName.setText("登录");
            numRefund.setVisibility(View.GONE);
            numWaitEvaluate.setVisibility(View.GONE);
            numWaitPayment.setVisibility(View.GONE);
            numWaitSend.setVisibility(View.GONE);
            numWaitReceive.setVisibility(View.GONE);
            tvMyCollection.setText("0");
            tvBrowseRecords.setText("0");
            llPlus.setVisibility(View.GONE);
        } else {
            tvMemberLevel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The page reloads each time it is reported visible to the user; becoming hidden triggers
        // nothing.
        if (getUserVisibleHint()) {
            getData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to UMShareAPI so the share SDK receives what the platform
        // screens opened from the share sheet return.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Share outcome handler: failure and cancel each show a toast, while start and success are
     * ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            showToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            showToast("分享取消");
        }
    };
}
