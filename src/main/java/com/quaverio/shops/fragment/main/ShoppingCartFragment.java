/*
 * Shows the signed-in user's cart as goods rows grouped by store and keeps the selected total and
 * piece count in the pay bar. It also sends the server calls that change a quantity, delete lines,
 * collect a goods item, fetch store vouchers and confirm checkout. Loading starts in initProData
 * and goes to getData, which checks the network and the login key; a MainActivity host first runs
 * getCartNum, and then getCartInfo refills the shared list. The adapter callbacks index into that
 * list and share the count, maxNumber, minNumber and cartIds fields with the request methods. A
 * quantity change runs through numberChange, then addOrReduce or the input dialog, then
 * editGoodsNumber.
 */
package com.quaverio.shops.fragment.main;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.Constants;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.GoodsDetailNewActivity;
import com.quaverio.shops.activity.MainActivity;
import com.quaverio.shops.activity.ShoppingCartActivity;
import com.quaverio.shops.activity.order.RealOrderSureActivity;
import com.quaverio.shops.activity.store.StoreDetailsActivity;
import com.quaverio.shops.adapter.ShoppingCartStoreAdapter;
import com.quaverio.shops.base.BaseFragment;
import com.quaverio.shops.bean.GoodsBaseBean;
import com.quaverio.shops.bean.ShoppingCartBean;
import com.quaverio.shops.bean.VoucherBean;
import com.quaverio.shops.bean.order.OrderSureVoucherBean;
import com.quaverio.shops.dialog.GoodsDiscountDialog;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.InitView;
import com.quaverio.shops.widget.InquiryDialog;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Holds state across asynchronous callbacks. numberChange loads count, maxNumber and minNumber,
 * and addOrReduce, changeNumber and editGoodsNumber read or change them afterwards. cartIds is
 * filled by the delete callback, the batch-delete button or toPay, and is read again only when the
 * user confirms or a response arrives. The static Constants.isEdit flag follows the edit/finish
 * toggle and is cleared by getData and onDestroy.
 */
public class ShoppingCartFragment extends BaseFragment {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.recyclerView)
    RecyclerView listView;
    @BindView(R.id.tv_money)
    TextView tvMoney;//总金额
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.ll_no_network)
    LinearLayout llNonetwork;//无网络
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;//空购物车
    @BindView(R.id.tv_pay)
    TextView tvPay;//去结算
    /**
     * Keeps the last parsed cart response; only its cart list is copied into list.
     */
    private ShoppingCartBean shoppingCartBean;
    @BindView(R.id.status_bar)
    View statusBar;
    /**
     * This one instance is handed to the adapter in initView. getCartInfo refills it in place with
     * clear and addAll, and each callback looks up rows here by position and childPosition.
     */
    private List<ShoppingCartBean.CartListBean> list = new ArrayList<>();
    /**
     * Sum of now_price times goods_num over selected goods, held as a double. Each recompute
     * starts it from zero rather than adjusting it.
     */
    private double totalPrice = 0.00;//总价
    /**
     * Counts pieces, not lines: two selected lines holding 2 and 3 pieces give 5, which shows as
     * 去结算(5).
     */
    private int selectNumber = 0;//已选中数量
    /**
     * Either a comma-joined list such as "7,9" or a single cart_id from the row delete callback.
     * deleteGoods reads it when the user confirms, and toPay reads it again when its response
     * arrives.
     */
    private String cartIds = "";
    private ShoppingCartStoreAdapter mAdapter;
    /**
     * The long-press action panel of the one row currently tracked, or null. At most one panel is
     * kept visible, because longGoodsClick hides the previous one first.
     */
    private LinearLayout ll_edit;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.rl_pay)
    RelativeLayout rlPay;
    @BindView(R.id.rl_delete)
    RelativeLayout rlDelete;
    /**
     * Comma-joined goods_num values built in toPay in the same order as cartIds, so the n-th
     * quantity belongs to the n-th cart id.
     */
    private String num = "";
    /**
     * Working quantity of the row being edited. It is loaded from goods_num in numberChange and
     * changed by addOrReduce or the dialog. editGoodsNumber sends it and writes it back to the row
     * only on success.
     */
    private int count;
    /**
     * Zero means no ceiling is enforced. numberChange sets it only when the current count already
     * equals upper_limit, or has reached a nonzero buy_limit.
     */
    private int maxNumber = 0;
    /**
     * Zero means no floor is enforced. It is set only when the current count equals lower_limit
     * exactly.
     */
    private int minNumber = 0;

    @Override
    public int getBaseLayoutId() {
        return R.layout.fragment_shopping_cart;
    }

    /**
     * When the host is MainActivity the back button is hidden; in any other host it finishes the
     * activity through onViewClicked. The adapter must exist before onItemClickListener runs,
     * because that method registers on mAdapter.
     */
    @Override
    protected void initView() {
        if (getActivity() instanceof MainActivity) {
            back.setVisibility(View.GONE);
        }
        listView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(mLayoutManager);
        mAdapter = new ShoppingCartStoreAdapter(getContext(), list);
        listView.setAdapter(mAdapter);
        onItemClickListener();
    }

    /**
     * Registers one listener on the adapter. Every callback that takes positions reads its row
     * from list, so those positions must match the list as last refilled.
     */
    private void onItemClickListener() {
        mAdapter.setOnItemClickListener(new ShoppingCartStoreAdapter.OnItemClickListener() {
            @Override
            public void select() {
                totalPrice = 0.00;
                selectNumber = 0;
                int totalNumber = 0;
                for (ShoppingCartBean.CartListBean bean : list) {
                    for (ShoppingCartBean.CartListBean.GoodsBean goodsBean : bean.getGoods()) {
                        totalNumber += Integer.valueOf(goodsBean.getGoods_num());
                        if (goodsBean.isSelect()) {
                            totalPrice = totalPrice + (Double.valueOf(goodsBean.getNow_price()) * Double.valueOf(goodsBean.getGoods_num()));
                            selectNumber += Integer.valueOf(goodsBean.getGoods_num());
                        }
                    }
                }
                if (selectNumber == 0 || selectNumber != totalNumber) {
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(true);
                }
                tvPay.setText(selectNumber == 0 ? "去结算" : "去结算(" + selectNumber + ")");
                tvMoney.setText(CommonTools.keep2AfterPoint(new BigDecimal(totalPrice)));
            }

            @Override
            public void numberChange(int position, int childPosition, int type) {

                GoodsBaseBean bean = list.get(position).getGoods().get(childPosition).getGoods_base();
                // count is reset from the row's stored goods_num on each call, so dialog edits
                // that were never confirmed do not carry over.
                count = Integer.valueOf(list.get(position).getGoods().get(childPosition).getGoods_num());
                maxNumber = 0;
                // upper_limit becomes the ceiling only when count already equals it as a string.
                // With upper_limit "5" and count 5, maxNumber is 5 and add is refused; with count
                // 4, maxNumber stays 0 and add goes to 5. For buy_limit, "0" means no limit, so
                // "3" with count 3 gives maxNumber 3.
                if (bean.getUpper_limit() != null && bean.getUpper_limit().equals(String.valueOf(count))) {
                    maxNumber = Integer.valueOf(bean.getUpper_limit());
                } else if (list.get(position).getGoods().get(childPosition).getBuy_limit() != null && !list.get(position).getGoods().get(childPosition).getBuy_limit().equals("0") &&
                        Integer.valueOf(list.get(position).getGoods().get(childPosition).getBuy_limit()) <= count) {
                    maxNumber = Integer.valueOf(list.get(position).getGoods().get(childPosition).getBuy_limit());
                }
                minNumber = 0;
                // The same rule applies to the floor: lower_limit "2" with count 2 gives minNumber
                // 2, which blocks reduce.
                if (bean.getLower_limit() != null && bean.getLower_limit().equals(String.valueOf(count))) {
                    minNumber = Integer.valueOf(bean.getLower_limit());
                }
                // The dialog path calls editGoodsNumber itself after confirm. The button path
                // sends the request only when addOrReduce accepted the step, so a refused step
                // makes no server call.
                if (type > 2) {//输入框输入数量
                    changeNumber(position, childPosition);
                } else if (addOrReduce(type)) {
                    editGoodsNumber(position, childPosition);
                }
            }

            @Override
            public void collect(int position, int childPosition) {
                showLoadingDialog();
                OkHttpUtils
                        .post()
                        .url("https://shop.example/index.php?ctl=Goods_Goods&met=collectGoods&typ=json")
                        .addParams("goods_id", list.get(position).getGoods().get(childPosition).getGoods_id())
                        .addParams("k", AccountUtils.getKey())
                        .addParams("u", AccountUtils.getUserId())
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                dismissLoadingDialog();
                                showToast("添加收藏失败");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.i("收藏==" + response);
                                dismissLoadingDialog();
                                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                                    showToast("收藏成功");
                                    ll_edit.setVisibility(View.GONE);
                                } else if (ParseJsonUtils.getInstance(response).parseData().contains("已收藏")) {
                                    ll_edit.setVisibility(View.GONE);
                                    showToast("您已收藏过该商品！");
                                } else {
                                    showToast("添加收藏失败");
                                }
                            }
                        });
            }

            @Override
            public void delete(int position, int childPosition) {
                cartIds = list.get(position).getGoods().get(childPosition).getCart_id();
                deleteGoods(ll_edit);
            }

            @Override
            public void goodsClick(View view, int position, int childPosition) {
                if (ll_edit != null && ll_edit.getVisibility() == View.VISIBLE) {
                    ll_edit.setVisibility(View.GONE);
                    // Compares view references: the row's ll_edit looked up from the tapped view
                    // is checked against the tracked panel.
                    if (ll_edit == view.findViewById(R.id.ll_edit)) {
                        return;
                    } else {
                        ll_edit = null;
                    }
                }
                Intent intent = new Intent(getActivity(), GoodsDetailNewActivity.class);
                intent.putExtra("goods_id", String.valueOf(list.get(position).getGoods().get(childPosition).getGoods_id()));
                startActivity(intent);
            }

            @Override
            public void longGoodsClick(View view) {
                if (ll_edit != null) {
                    ll_edit.setVisibility(View.GONE);
                }
                ll_edit = (LinearLayout) view.findViewById(R.id.ll_edit);
                if (ll_edit.getVisibility() != View.VISIBLE) {
                    ll_edit.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void storeClick(int position) {
                if (ll_edit != null && ll_edit.getVisibility() == View.VISIBLE) {
                    ll_edit.setVisibility(View.GONE);
                    ll_edit = null;
                }
                Intent intent = new Intent(getActivity(), StoreDetailsActivity.class);
                intent.putExtra("shop_id", String.valueOf(list.get(position).getShop_id()));
                startActivity(intent);
            }

            @Override
            public void getVoucher(int position) {
                if (ll_edit != null && ll_edit.getVisibility() == View.VISIBLE) {
                    ll_edit.setVisibility(View.GONE);
                    ll_edit = null;
                }
                showLoadingDialog();
                OkHttpUtils.post()
                        .url("https://shop.example/index.php?ctl=Shop&met=getShopVoucher&typ=json")
                        .addParams("shop_id", list.get(position).getShop_id())
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // On a network error the loading dialog is closed and no message
                                // is shown.
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.i("店铺代金券==" + response);
                                dismissLoadingDialog();
                                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                                    VoucherBean voucherBean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), VoucherBean.class);
                                    List<OrderSureVoucherBean> vouchers = voucherBean.getItems();
                                    if (vouchers == null || vouchers.size() <= 0) {
                                        showToast("暂无店铺代金券");
                                    } else {
                                        GoodsDiscountDialog discountDialog = new GoodsDiscountDialog(getHoldingActivity(), voucherBean.getItems());
                                        InitView.initBottomDialog(discountDialog);
                                        discountDialog.show();
                                    }
                                } else {
                                    showToast("哎呀，出错了");
                                }
                            }
                        });
            }
        });

    }

    @Override
    public void initProData() {
        showLoadingDialog();
        getData();
    }

    /**
     * 获取数据
     */
    public void getData() {
        totalPrice = 0.00;
        selectNumber = 0;
        Constants.isEdit = false;
        tvMoney.setText(CommonTools.keep2AfterPoint(new BigDecimal(totalPrice)));
        tvPay.setText(selectNumber == 0 ? "去结算" : "去结算(" + selectNumber + ")");
        statueLayout.hide();
        // Only a MainActivity host gets the tab badge update through setCartNumber and the
        // getCartNum step first. Other hosts go straight to getCartInfo. A network value of -1 is
        // treated as offline, and an empty account key shows the empty cart without any request.
        if (getContext() instanceof MainActivity) {
            if (CommonTools.getNetwork(getHoldingActivity()) == -1) { //无网络
                llNonetwork.setVisibility(View.VISIBLE);
                dismissLoadingDialog();
                ((MainActivity) getActivity()).setCartNumber(false, "0");
                tvEdit.setVisibility(View.GONE);
            } else if ("".equals(AccountUtils.getKey())) {
                llNonetwork.setVisibility(View.GONE);
                dismissLoadingDialog();
                statueLayout.showEmpty(R.mipmap.no_things_shop_cart, "您还没有商品加入购物车");
                ((MainActivity) getActivity()).setCartNumber(false, "0");
                tvEdit.setVisibility(View.GONE);
            } else {
                llNonetwork.setVisibility(View.GONE);
                getCartNum();
            }
        } else {
            if (CommonTools.getNetwork(getHoldingActivity()) == -1) { //无网络
                dismissLoadingDialog();
                llNonetwork.setVisibility(View.VISIBLE);
                tvEdit.setVisibility(View.GONE);
            } else if ("".equals(AccountUtils.getKey())) {
                llNonetwork.setVisibility(View.GONE);
                dismissLoadingDialog();
                statueLayout.showEmpty(R.mipmap.no_things_shop_cart, "您还没有商品加入购物车");
                tvEdit.setVisibility(View.GONE);
            } else {
                llNonetwork.setVisibility(View.GONE);
                getCartInfo();
            }
        }
    }

    @OnClick({R.id.back, R.id.checkBox, R.id.tv_edit, R.id.tv_pay, R.id.tv_delete, R.id.buttonError})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back://返回
                getHoldingActivity().finish();
                break;
            // By the time the click arrives, the checkbox has already toggled, so isChecked gives
            // the new state. That state is copied to each store's selectAll and each line, and the
            // totals are rebuilt. Unticking therefore leaves 0 and 去结算.
            case R.id.checkBox://全选
                totalPrice = 0.00;
                selectNumber = 0;
                for (ShoppingCartBean.CartListBean bean : list) {
                    bean.setSelectAll(checkBox.isChecked());
                    for (ShoppingCartBean.CartListBean.GoodsBean cartBean : bean.getGoods()) {
                        cartBean.setSelect(checkBox.isChecked());
                        if (cartBean.isSelect()) {
                            totalPrice = totalPrice + (Double.valueOf(cartBean.getNow_price()) * Double.valueOf(cartBean.getGoods_num()));
                            selectNumber += Integer.valueOf(cartBean.getGoods_num());
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                tvMoney.setText(CommonTools.keep2AfterPoint(new BigDecimal(totalPrice)));
                tvPay.setText(selectNumber == 0 ? "去结算" : "去结算(" + selectNumber + ")");
                break;
            // Joins the selected cart_ids with commas, for example 7 and 9 become "7,9". The call
            // passes null because no single row panel needs hiding.
            case R.id.tv_delete://删除选中商品
                //获取所有选中的商品的cart_id
                cartIds = "";
                for (ShoppingCartBean.CartListBean bean : list) {
                    for (ShoppingCartBean.CartListBean.GoodsBean cartBean : bean.getGoods()) {
                        if (cartBean.isSelect()) {
                            if ("".equals(cartIds)) {
                                cartIds = cartBean.getCart_id();
                            } else {
                                cartIds = cartIds + "," + cartBean.getCart_id();
                            }
                        }
                    }
                }
                if (cartIds.equals("")) {
                    showToast("您还没选择商品噢");
                } else {
                    deleteGoods(null);
                }
                break;
            case R.id.tv_pay://去支付
                toPay();
                break;
            // Uses the pay bar's visibility to tell which mode is active. Constants.isEdit is set
            // before notifyDataSetChanged, so any row binding that reads it during the refresh
            // gets the new value.
            case R.id.tv_edit://编辑
                tvMoney.setText(CommonTools.keep2AfterPoint(new BigDecimal(totalPrice)));
                tvPay.setText(selectNumber == 0 ? "去结算" : "去结算(" + selectNumber + ")");
                if (llPay.getVisibility() == View.VISIBLE) {
                    tvEdit.setText("完成");
                    llPay.setVisibility(View.GONE);
                    rlDelete.setVisibility(View.VISIBLE);
                    Constants.isEdit = true;
                    mAdapter.notifyDataSetChanged();
                    listView.setLongClickable(false);
                } else {
                    tvEdit.setText("编辑");
                    llPay.setVisibility(View.VISIBLE);
                    rlDelete.setVisibility(View.GONE);
                    Constants.isEdit = false;
                    mAdapter.notifyDataSetChanged();
                    listView.setLongClickable(true);
                }
                break;
            // The error view's button reruns the full load.
            case R.id.buttonError:
                getData();
                break;
        }
    }

    /**
     * 去结算
     */
    private void toPay() {
        cartIds = "";
        num = "";
        for (ShoppingCartBean.CartListBean bean : list) {
            for (ShoppingCartBean.CartListBean.GoodsBean cartBean : bean.getGoods()) {
                if (cartBean.isSelect()) {
                    // Both strings are empty only for the first selected line, so that line is
                    // written without a leading comma.
                    if ("".equals(cartIds) && "".equals(num)) {
                        cartIds = cartBean.getCart_id();
                        num = cartBean.getGoods_num();
                    } else {
                        cartIds = cartIds + "," + cartBean.getCart_id();
                        num = num + "," + cartBean.getGoods_num();
                    }
                }
            }
        }
        if (cartIds.equals("") && num.equals("")) {
            showToast("您还没选择商品噢");
        } else {
            LogUtils.LogMy("nums===", num);
            showLoadingDialog();
            OkHttpUtils
                    .post()
                    .url("https://shop.example/index.php?ctl=Buyer_Cart&met=newconfirm&typ=json")
                    .addParams("k", AccountUtils.getKey())
                    .addParams("u", AccountUtils.getUserId())
                    .addParams("product_id", cartIds)
                    .addParams("nums", num)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissLoadingDialog();
                            showToast("系统异常，稍后重试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.LogMy("response===", response);
                            dismissLoadingDialog();
                            if (ParseJsonUtils.getInstance(response).parseStatus()) {
                                Intent intent = new Intent(getActivity(), RealOrderSureActivity.class);
                                intent.putExtra("cart_id", cartIds);
                                startActivity(intent);
                            } else {
                                showToast(ParseJsonUtils.getInstance(response).parseMsg());
                            }
                        }
                    });
        }
    }

    /**
     * 获取购物车数量
     */
    private void getCartNum() {
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Buyer_Cart&met=getCartGoodsNum&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        ((MainActivity) getActivity()).setCartNumber(false, "0");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            int cartNum = new JSONObject(response.toString()).getJSONObject("data").getInt("cart_count");
                            if (cartNum == 0) {
                                rlPay.setVisibility(View.GONE);
                                ((MainActivity) getActivity()).setCartNumber(false, "0");
                                // Puts the screen back into a plain empty state: select-all is
                                // unticked, and if the label still reads 完成 the pay bar returns
                                // and the delete bar is hidden. Constants.isEdit was already
                                // cleared by getData.
                                statueLayout.showEmpty(R.mipmap.no_things_shop_cart, "购物车空空如也");
                                tvEdit.setVisibility(View.GONE);
                                if (checkBox.isChecked()) {
                                    checkBox.setChecked(false);
                                }
                                if (tvEdit.getText().toString().equals("完成")) {
                                    tvEdit.setText("编辑");
                                    llPay.setVisibility(View.VISIBLE);
                                    rlDelete.setVisibility(View.GONE);
                                }
                                dismissLoadingDialog();
                            } else {
                                ((MainActivity) getActivity()).setCartNumber(true, String.valueOf(cartNum));
                                getCartInfo();
                                tvEdit.setVisibility(View.VISIBLE);
                                rlPay.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            dismissLoadingDialog();
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取购物车信息
     */
    public void getCartInfo() {
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Buyer_Cart&met=cart&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        tvEdit.setVisibility(View.GONE);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("购物车==" + response);
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            shoppingCartBean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), ShoppingCartBean.class);
                            if (shoppingCartBean.getCount() > 0) {//商品数量大于0
                                statueLayout.hide();
                                // Replaced in place, since the adapter was built with this same
                                // list instance.
                                list.clear();
                                list.addAll(shoppingCartBean.getCart_list());
                                mAdapter.notifyDataSetChanged();
                                tvEdit.setVisibility(View.VISIBLE);
                                rlPay.setVisibility(View.VISIBLE);
                            } else {//商品数量为0
                                rlPay.setVisibility(View.GONE);
                                tvEdit.setVisibility(View.GONE);
                                statueLayout.showEmpty(R.mipmap.no_things_shop_cart, "您还没有商品加入购物车");
                            }
                        } else {
                            tvEdit.setVisibility(View.GONE);
                            rlPay.setVisibility(View.GONE);
                        }
                        dismissLoadingDialog();
                    }

                });
    }

    /**
     * 删除商品
     */
    private void deleteGoods(final LinearLayout ll_edit) {
        final InquiryDialog dialog = new InquiryDialog(getActivity());
        dialog.setTitle("是否删除此商品？")
                .setYesOnclickListener("删除", new InquiryDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        if (ll_edit != null) {
                            ll_edit.setVisibility(View.GONE);
                        }
                        dialog.dismiss();
                        showLoadingDialog();
                        OkHttpUtils
                                .post()
                                .url("https://shop.example/index.php?ctl=Buyer_Cart&met=delCartByCid&typ=json")
                                .addParams("k", AccountUtils.getKey())
                                .addParams("u", AccountUtils.getUserId())
                                .addParams("id", cartIds)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        dismissLoadingDialog();
                                        showToast("删除失败");
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                                            showToast("删除成功");
                                            cartIds = "";
                                            totalPrice = 0.00;
                                            selectNumber = 0;
                                            //刷新
                                            EventBus.getDefault().post(new RefreshEvent(1));
                                        } else {
                                            dismissLoadingDialog();
                                            showToast("删除失败");
                                        }
                                    }
                                });
                    }
                })
                .setNoOnclickListener("取消", new InquiryDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 修改商品数量
     */
    private void editGoodsNumber(final int position, final int childPosition) {
        showLoadingDialog();
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Buyer_Cart&met=editCartNum&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("cart_id", list.get(position).getGoods().get(childPosition).getCart_id())
                .addParams("num", String.valueOf(count))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showToast("修改商品数量失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissLoadingDialog();
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            list.get(position).getGoods().get(childPosition).setGoods_num(String.valueOf(count));
                            mAdapter.notifyDataSetChanged();
                            totalPrice = 0.00;
                            selectNumber = 0;
                            int cartNum = 0;
                            for (ShoppingCartBean.CartListBean bean : list) {
                                for (ShoppingCartBean.CartListBean.GoodsBean cartBean : bean.getGoods()) {
                                    if (cartBean.isSelect()) {
                                        totalPrice = totalPrice + (Double.valueOf(cartBean.getNow_price()) * Double.valueOf(cartBean.getGoods_num()));
                                        selectNumber += Integer.valueOf(cartBean.getGoods_num());
                                    }
                                    cartNum += Integer.valueOf(cartBean.getGoods_num());
                                }
                            }
                            tvPay.setText(selectNumber == 0 ? "去结算" : "去结算(" + selectNumber + ")");
                            tvMoney.setText(CommonTools.keep2AfterPoint(new BigDecimal(totalPrice)));
                            // The badge is updated in any host except ShoppingCartActivity, and
                            // the host is then cast to MainActivity.
                            if (!(getContext() instanceof ShoppingCartActivity)) {
                                ((MainActivity) getActivity()).setCartNumber(true, String.valueOf(cartNum));
                            }
                        } else if (ParseJsonUtils.getInstance(response).parseMsg().equals("库存不足")) {
                            showToast("库存不足");
                        } else {
                            showToast("修改商品数量失败");
                        }
                    }
                });
    }

    /**
     * 增减数量
     */
    private boolean addOrReduce(int type) {
        if (type == 1) {//加
            if (maxNumber != 0 && maxNumber == count) {
                showToast("此商品最多可购买" + String.valueOf(maxNumber) + "件");
                return false;
            } else {
                count++;
            }
        } else {//减
            // The floor check comes before the count-of-1 check, so a lower limit of 1 shows the
            // limit message rather than the generic one.
            if (minNumber != 0 && minNumber == count) {
                showToast("此商品最少需买" + String.valueOf(minNumber) + "件");
                return false;
            } else if (count == 1) {
                showToast("不能再少了!");
                return false;
            } else {
                count--;
            }
        }
        return true;
    }

    /**
     * 改变数量
     */
    private void changeNumber(final int position, final int childPosition) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_number_edit, null);
        final EditText etNumber = (EditText) view.findViewById(R.id.et_number);
        etNumber.setText(String.valueOf(count));
        view.findViewById(R.id.tv_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (addOrReduce(2)) {
                    etNumber.setText(String.valueOf(count));
                }
            }
        });
        view.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (addOrReduce(1)) {
                    etNumber.setText(String.valueOf(count));
                }
            }
        });
        final InquiryDialog builder = new InquiryDialog(getActivity());
        builder.setTitle("修改购买数量")
                .setCustomView(view)
                .setYesDrawable(R.drawable.selector_dialog_inquiry_right_red)
                .setYesOnclickListener("确定", new InquiryDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        try {
                            if (etNumber.getText().toString() == null || "".equals(etNumber.getText().toString().trim())) {
                                showToast("请输入商品数量");
                            } else if (Integer.valueOf(etNumber.getText().toString().trim()) < 1) {
                                showToast("商品数量不可为0");
                                etNumber.setText("1");
                            } else if (maxNumber != 0 && maxNumber < Integer.valueOf(etNumber.getText().toString().trim())) {
                                showToast("此商品最多可购买" + String.valueOf(maxNumber) + "件");
                                etNumber.setText(String.valueOf(maxNumber));
                            } else if (list.get(position).getGoods().get(childPosition).getBuy_limit() != null &&
                                    !list.get(position).getGoods().get(childPosition).getBuy_limit().equals("0") &&
                                    Integer.valueOf(list.get(position).getGoods().get(childPosition).getBuy_limit()) < Integer.valueOf(etNumber.getText().toString().trim())) {
                                showToast("此商品最多可购买" + list.get(position).getGoods().get(childPosition).getBuy_limit() + "件");
                                etNumber.setText(list.get(position).getGoods().get(childPosition).getBuy_limit());
                            } else if (minNumber != 0 && minNumber > Integer.valueOf(etNumber.getText().toString().trim())) {
                                showToast("此商品最少需买" + String.valueOf(minNumber) + "件");
                                etNumber.setText(String.valueOf(minNumber));
                            } else {
                                // count takes the typed value only after every check has passed,
                                // right before the request is sent and the dialog is closed.
                                count = Integer.valueOf(etNumber.getText().toString().trim());
                                editGoodsNumber(position, childPosition);
                                builder.dismiss();
                            }
                        } catch (Exception e) {
                            showToast("出错了，请重试！");
                            etNumber.setText(String.valueOf(count));
                        }
                    }
                })
                .setNoOnclickListener("取消", new InquiryDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        builder.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Constants.isEdit = false;
    }

}
