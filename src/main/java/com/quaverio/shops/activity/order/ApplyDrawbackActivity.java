/*
 * Shows one ordered item and lets the user request a refund (type "0") or a return (any other
 * type) for a chosen quantity of it, then submits that request. getLayoutId reads the intent
 * extras, and type then picks the layout, the title and every refund/return message. initData
 * fetches the goods, the reason list, the maximum quantity and the unit amount from the first
 * endpoint. The quantity buttons, the reason popup and the confirm button in onViewClicked all
 * read that fetched state. After a successful submit, a RefreshEvent chosen by from is posted and
 * the screen closes.
 */
package com.quaverio.shops.activity.order;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.GoodsDetailNewActivity;
import com.quaverio.shops.adapter.order.ApplyDrawbackAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.order.ReturnOrderBean;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.BackgroundDarkPopupWindow;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请退款页面
 */
public class ApplyDrawbackActivity extends BaseActivity {

    /**
     * Handed to the base class through setStatueLayout.
     */
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    @BindView(R.id.iv_real_all_order_list_goods_pic)  //商品图片
            ImageView ivGoodsPic;
    @BindView(R.id.iv_real_all_order_list_goods_name)    // 商品名称
            TextView tvGoodsName;
    @BindView(R.id.tv_order_spce)     //商品 规格
            TextView tvOrderSpce;
    @BindView(R.id.iv_real_all_order_list_goods_price)   //商品原价
            TextView tvGoodsPrice;
    @BindView(R.id.iv_real_all_order_list_goods_num)    //购买数量
            TextView tvGoodsNumber;
    /**
     * Holds "￥" plus the amount for the current quantity and is rewritten on every quantity
     * change.
     */
    @BindView(R.id.tv_money)    // 商品 总退款金额
            TextView tvReturnMoney;
    /**
     * The requested quantity is kept only as this view's text; reduce, add and confirm parse it
     * back with Integer.valueOf, so it must stay a plain integer string.
     */
    @BindView(R.id.tv_number)   //  商品 数量
            TextView tvReturnNumber;
    /**
     * Confirm compares this text with the placeholder wording to detect that no reason was picked
     * yet; picking an item in the popup replaces it.
     */
    @BindView(R.id.tv_drawback_reason)   //申请原因 ，待选择
            TextView tvDrawbackReason;

    @BindView(R.id.tv_drawback_explain)    // 申请说明
            EditText tvDrawbackExplain;

    @BindView(R.id.ll_drawback_reason)   //退款理由
            LinearLayout llDrawbackReason;

    @BindView(R.id.text_count)   //已输入字符数
            TextView textCount;

    private String type;//获取传过来的参数 ：判断是退款还是退货 "0"是退款，否则是退货

    private String orderId;
    private String gid;
    private ReturnOrderBean beanReturnOrder;
    /**
     * Picks which RefreshEvent is posted after a successful submit: "ps", "real" or any other
     * value.
     */
    private String from;
    /**
     * popupWindow
     */
    private PopupWindow popupWindow;
    /**
     * Replaced by the list from the first response; the popup's adapter and its item click both
     * index into this same list.
     */
    List<ReturnOrderBean.ReasonBean> beanDrawbackGoodsReason = new ArrayList<>();
    ApplyDrawbackAdapter adapterDrawbackGoodsReason;
    ListView listView;


    /**
     * Multiplied by the quantity whenever the quantity is below the maximum, e.g. 2 × 12.5 = 25.0
     * before rounding.
     */
    private Double unitPriceWithoutFee; //商品退款单价（没有运费）
    /**
     * Upper bound for the add button, and the quantity at which server totals are used instead of
     * a computed product.
     */
    private int returnNumberMax;     // 订单中该商品的总数,最大退款也就是这个数量

    /**
     * The extras are read here so that type is already set when the layout is chosen.
     */
    @Override
    public int getLayoutId() {
        orderId = getIntent().getStringExtra("order_id");
        gid = getIntent().getStringExtra("gid");
        type = getIntent().getStringExtra("type");
        from = getIntent().getStringExtra("from");
        return "0".equals(type) ? R.layout.activity_apply_drawback : R.layout.activity_apply_drawback_2;
    }

    /**
     * Set only when the first response succeeds; the add button at maximum, confirm and the
     * goods-detail click read them.
     */
    ReturnOrderBean.GoodsBean goodsBean;//商品类
    ReturnOrderBean.OrderBean orderBean;//订单实体类


    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    @Override
    protected void initView() {
        setTitle("0".equals(type) ? "申请退款" : "申请退货");



        // The loading state stays until the first request answers.
        showLoading();


        tvDrawbackExplain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Shows the explanation's length over 200; for example, 37 characters show as
            // "37/200".
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    textCount.setText(s.toString().length() + "/200");
                } else {
                    textCount.setText("0/200");
                }

            }
        });
    }

    /**
     * Posts the account key, the user id, the order id and the goods id; a network failure shows
     * the error state.
     */
    @Override
    protected void initData() {
        //请求后台接口：退款申请第一个接口
        LogUtils.LogMy("orderId", gid + ": " + orderId);
        /**
         参数说明
         oid 订单编号
         gid 商品id
         */
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Buyer_Service_Return&met=index&act=add&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("oid", orderId)
                .addParams("gid", gid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showError();//第一次进页面请求数据错误
            }

            @Override
            public void onResponse(String response, int id) {
                // Skips all view updates if the activity was destroyed while the request was in
                // flight.
                if (isDestroyed()) {
                    return;
                }
                // Cleared before parsing, so both branches start from the plain page; the failure
                // branch shows the error state again.
                hideStatueView();
                LogUtils.LogMy("订单退款", "onResponse: " + response);
                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                    //成功

                    beanReturnOrder = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), ReturnOrderBean.class);

                    beanDrawbackGoodsReason = beanReturnOrder.getReason();//退款原因list型
                    goodsBean = beanReturnOrder.getGoods();    // 商品实体類
                    orderBean = beanReturnOrder.getOrder();    // 订单实体类
                    // Sets both the starting quantity and the upper bound for the add button.
                    returnNumberMax = beanReturnOrder.getReturn_goods_nums();//该商品数量

                    Glide.with(ApplyDrawbackActivity.this)
                            .load(goodsBean.getGoods_image())  //商品图片
                            .into(ivGoodsPic);

                    tvGoodsName.setText(goodsBean.getGoods_name()); //商品名

                    tvGoodsPrice.setText("￥" + goodsBean.getGoods_price()); //商品原价


                    tvGoodsNumber.setText("x" + String.valueOf(returnNumberMax));  //从订单中得到的商品数量


                    //商品的规格,要把list<>中的多个元素,编辑正接到一条String
                    List<String> spce = goodsBean.getOrder_spec_info();
                    // Joins the spec entries with a trailing space, e.g. ["Red","XL"] becomes "Red
                    // XL "; a null or empty list hides the view.
                    if (spce != null && spce.size() > 0) {
                        String str = "";
                        for (String s : spce) {
                            str = str + s + " ";
                        }
                        tvOrderSpce.setVisibility(View.VISIBLE);
                        tvOrderSpce.setText(str);
                    } else {
                        tvOrderSpce.setVisibility(View.GONE);
                    }

                    //退款 商品的单价
                    unitPriceWithoutFee = Double.valueOf(goodsBean.getOrder_goods_payment_amount());

                    //获取该商品总金额
                    tvReturnMoney.setText("￥" + goodsBean.getOrder_goods_amount());
                    //用户申请 退款的数量 ，初始是该商品的总数
                    tvReturnNumber.setText(String.valueOf(returnNumberMax)); //商品的初始数量

                } else {
                    showError();
                    //  失败
                    showToast("请求失败，请稍后重试！");
                }
            }
        });


    }

    /**
     * 只要传给 后台一个退款理由的id 就可以了
     */
    private String drawbackGoodsReasonID;

    /**
     * Reached through the debounced listeners set up in the view binding.
     */
    @OnClick({R.id.tv_number_reduce, R.id.tv_number_add, R.id.ll_drawback_reason,
            R.id.tv_drawback_confirm, R.id.ll_order_detail})
    public void onViewClicked(View view) {


        switch (view.getId()) {

            case R.id.tv_number_reduce:                   // 数量减
                // Stops at 1. For example, with quantity 3 and a unit amount of 12.5, a tap gives
                // quantity 2 and passes 25.0 to keep2AfterPoint for the amount text.
                int numberReduce = Integer.valueOf(tvReturnNumber.getText().toString());
                if (numberReduce > 1) {
                    numberReduce--;
                    tvReturnMoney.setText("￥" + CommonTools.keep2AfterPoint
                            (new BigDecimal(numberReduce * unitPriceWithoutFee)));
                    tvReturnNumber.setText(String.valueOf(numberReduce));
                } else {
                    showToast("0".equals(type) ? "退款数量不能为0" : "退货数量不能为0");
                }
                break;
            case R.id.tv_number_add:                    //数量 加
                int numberAdd = Integer.valueOf(tvReturnNumber.getText().toString());
                // Increments only below the maximum. On reaching it, the server's goods total is
                // shown instead of unit × count, e.g. max 3 and current 2 shows the total at 3.
                if (numberAdd < returnNumberMax) {
                    numberAdd++;
                    if (numberAdd == returnNumberMax) {
                        tvReturnMoney.setText("￥" +goodsBean.getOrder_goods_amount());
                    } else {
                        tvReturnMoney.setText("￥" + CommonTools.keep2AfterPoint
                                (new BigDecimal(numberAdd * unitPriceWithoutFee)));
                    }

                    tvReturnNumber.setText(String.valueOf(numberAdd));
                } else {
                    showToast("0".equals(type) ? "已是最大退款数量" : "已是最大退货数量");
                }
                break;

            case R.id.ll_drawback_reason:                //  退款理由
                showPopupWindow();
                break;

            case R.id.tv_drawback_confirm:            //确认提交按钮

                // Both placeholder wordings are checked because the refund and return layouts use
                // different ones.
                if (tvDrawbackReason.getText().toString().equals("请选择退款原因") || tvDrawbackReason.getText().toString().equals("请选择退货原因")) {
                    showToast("请选择申请原因");
                    return;
                }
                String return_explain = tvDrawbackExplain.getText().toString();
                // Only an empty string is rejected; text of spaces passes.
                if (return_explain.equals("")) {
                    showToast("请输入申请原因");
                    return;
                }
                // The callback dismisses this dialog on both error and response.
                showLoadingDialog();  //显示进度框

                //确定退款申请 第二接口 ： 退款申请提交接口
                OkHttpUtils.post().url("https://shop.example/index.php?ctl=Buyer_Service_Return&met=addReturn&typ=json")
                        .addParams("k", AccountUtils.getKey())
                        .addParams("u", AccountUtils.getUserId())
                        .addParams("return_cash", Integer.valueOf(tvReturnNumber.getText().toString()) < returnNumberMax
                                ? String.valueOf(CommonTools.keep2AfterPoint(new BigDecimal(Integer.valueOf(tvReturnNumber.getText().toString()) * unitPriceWithoutFee)))
                                : ("0".equals(type) ? orderBean.getOrder_payment_amount() : goodsBean.getOrder_goods_amount()))
                        .addParams("return_message", return_explain)
                        .addParams("return_reason_id", drawbackGoodsReasonID)
                        .addParams("goods_id", gid)
                        .addParams("order_id", orderId)   //oid 订单中的order_id
                        .addParams("nums", tvReturnNumber.getText().toString())   //退款中的商品个数
                        .build().execute(new ReturnOrderConfirmCallBack());

                break;
            case R.id.ll_order_detail:                 //点击商品 跳到商品详情
                // Opens the goods page using the id from the first response.
                Intent intent = new Intent(this, GoodsDetailNewActivity.class);
                intent.putExtra("goods_id", goodsBean.getGoods_id());

                startActivity(intent);
                break;
        }
    }

    /**
     * 退款 理由
     */
    private void showPopupWindow() {


        //设置contentView
        View contentView = LayoutInflater.from(this)
                .inflate(R.layout.item_drawback_reason_pop, null);

        // Builds a new popup, list and adapter on every call, over the current reason list.
        listView = contentView.findViewById(R.id.rv_drawback_goods_reason);
        ImageView iv_close = contentView.findViewById(R.id.iv_close);


        adapterDrawbackGoodsReason = new ApplyDrawbackAdapter(getApplication(),
                beanDrawbackGoodsReason);

        listView.setAdapter(adapterDrawbackGoodsReason);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Text and id come from the same position, so the shown reason and the submitted
                // id match. Dismissing also fires the dismiss listener that restores the window's
                // brightness.
                tvDrawbackReason.setText(beanDrawbackGoodsReason.get(position).getOrder_return_reason_content());
                //选择退款理由后得到 退款原因Id
                drawbackGoodsReasonID = beanDrawbackGoodsReason.get(position).getOrder_return_reason_id();
                popupWindow.dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Full-width, content-height popup anchored at the bottom.
        popupWindow = new BackgroundDarkPopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, this);

        //背景变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window to 0.4 alpha while the popup is open; the dismiss listener sets
        // it back to 1.0.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // Focusable, outside-touchable and given a background, so taps outside it or the back key
        // close the popup.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置popupwindow进出动画
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //添加pop窗口关闭事件，恢复背景
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal path: item pick, close icon, outside tap or back.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
    }


    /**
     * 申请退款第二接口 回调
     */
    private class ReturnOrderConfirmCallBack extends StringCallback {


        /**
         * Shows a failure toast, drops the loading dialog and logs the exception message; the
         * screen stays open.
         */
        @Override
        public void onError(Call call, Exception e, int id) {

            showToast("申请失败");   //申请失败
            dismissLoadingDialog();
            LogUtils.i("退款申请=e=" + e.getMessage());

        }

        @Override
        public void onResponse(String response, int id) {
            // Dismissed first so both branches leave no dialog.
            dismissLoadingDialog();
            LogUtils.i("退款申请==" + response);
            // On success the event depends on from: "ps" gives 5 with order_chain or chain_finish
            // by type, "real" gives 3 with order_payed or finish, and anything else gives 4 with
            // wait_confirm_goods for either type.
            if (ParseJsonUtils.getInstance(response).parseStatus()) {
                showToast("0".equals(type) ? "退款申请成功" : "退货申请成功");   //申请成功

                //发送一个eventBus 通知对应的订单列表刷新
                if (from.equals("ps")) {
                    EventBus.getDefault().post(new RefreshEvent(5, "0".equals(type) ? "order_chain" : "chain_finish"));
                } else if (from.equals("real")) {
                    EventBus.getDefault().post(new RefreshEvent(3, "0".equals(type) ? "order_payed" : "finish"));
                } else {
                    EventBus.getDefault().post(new RefreshEvent(4, "wait_confirm_goods"));
                }

                // Closes only after the refresh event is posted.
                finish();
            } else {    //申请失败
                // Shows the server's message and keeps the form so the user can retry.
                showToast(ParseJsonUtils.getInstance(response).parseMsg());
            }
        }
    }
}
