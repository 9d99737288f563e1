/*
 * Shows a points-priced item from a PointsBean and lets the user choose a quantity within an
 * optional purchase limit. On confirm it asks the server for an order preview and then opens
 * PointOrderSureActivity. The constructor dims the host activity window, onCreate binds views and
 * fills them from the bean, and dismiss restores the window. The quantity is held in number and
 * changes through the +/- buttons or a separate edit dialog; each change recomputes the total as
 * points per item times number. The order request sends the quantity as it appears in tvNumber, so
 * that text has to stay in step with number.
 */
package com.quaverio.shops.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.point.PointOrderSureActivity;
import com.quaverio.shops.bean.point.PointOrderSureBean;
import com.quaverio.shops.bean.point.PointsBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.ToastUtils;
import com.quaverio.shops.widget.InquiryDialog;
import com.quaverio.shops.widget.sweetdialog.SweetAlertDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;

import okhttp3.Call;

public class PointSpecDialog extends Dialog {
    @BindView(R.id.iv_goods_pic)
    ImageView ivGoodsPic;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_goods_stock)
    TextView tvGoodsStock;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.layout_rel)
    RelativeLayout layout_rel;
    @BindView(R.id.rel_sure)
    RelativeLayout rel_sure;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.textView3)
    TextView textView3;

    private WindowManager.LayoutParams mLp;
    private Activity context;

    /**
     * Chosen quantity, starting at 1; the reduce button never takes it below 1.
     */
    private int number = 1;
    // 库存
    private String mStock = "";
    /**
     * Stays empty until initView copies the bean's id; confirm will not go on while it is null or
     * empty.
     */
    private String mGoodsId = "";
    /**
     * Points cost of one item, parsed from the bean in initView and multiplied by number for every
     * total shown.
     */
    private int oneMoney = 0;
    /**
     * 0 means no limit; it stays 0 when the bean's limit is null or "0".
     */
    private int maxNumber = 0; // 最大限购商品可购买数量
    /**
     * Created in onCreate and shown while the order request is in flight.
     */
    private SweetAlertDialog progress;

    private PointsBean goodsInfoBean;

    public PointSpecDialog(Activity context, PointsBean goodsInfoBean) {
        super(context, R.style.dialog);
        this.context = context;
        this.goodsInfoBean = goodsInfoBean;
        setBackGroundToGrey();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popwindow_point_choose_goods);
        ButterKnife.bind(this);
        initView();
        adapterScreen();
        progress = new SweetAlertDialog(context);
    }

    private void initView() {
        // Stock is copied here only for display; the confirm check reads the bean's storage again.
        mStock = goodsInfoBean.getPoints_goods_storage();
        mGoodsId = goodsInfoBean.getId();
        Glide.with(context).load(goodsInfoBean.getPoints_goods_image()).into(ivGoodsPic);
        tvGoodsName.setText(goodsInfoBean.getPoints_goods_name());
        tvGoodsStock.setText("库存：" + mStock);
        tvGoodsPrice.setText(goodsInfoBean.getPoints_goods_points() + "积分");

        // Example: an item priced "200" starts with a total of "200积分" (200 × 1).
        oneMoney = Integer.valueOf(goodsInfoBean.getPoints_goods_points());
        tvTotalPrice.setText(String.valueOf(oneMoney * number) + "积分");

        // 被限制了限购商品的数量
        if (goodsInfoBean.getPoints_goods_limitnum() != null && !goodsInfoBean.getPoints_goods_limitnum().equals("0")) {
            // A limit of "3" sets maxNumber to 3, which both the add button and the edit dialog
            // enforce.
            maxNumber = Integer.valueOf(goodsInfoBean.getPoints_goods_limitnum());
        }
    }


    @OnClick({R.id.tv_number_reduce, R.id.tv_number, R.id.tv_number_add, R.id.iv_close, R.id.rel_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_number_reduce:
                try {
                    // At 1 the quantity stays unchanged and the text is simply set back to 1.
                    if (number > 1) {
                        number = number - 1;
                        tvNumber.setText(String.valueOf(number));
                        tvNumber.invalidate();
                    } else {
                        tvNumber.setText(String.valueOf(1));
                    }
                    // The total is recomputed after every press; at 200 points and number 3 it
                    // shows "600积分".
                    tvTotalPrice.setText(String.valueOf(oneMoney * number) + "积分");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_number:
                changeNumber();
                break;
            case R.id.tv_number_add:
                try {
                    // With a limit of 2 and number already at 2, a press only shows the limit
                    // toast and number stays 2.
                    if (maxNumber != 0) {
                        if (maxNumber <= number) {
                            ToastUtils.showShort(context, "此商品最多可购买" + maxNumber + "件");
                        } else {
                            number = number + 1;
                            tvNumber.setText(String.valueOf(number));
                            tvNumber.invalidate();
                        }
                    } else {
                        number = number + 1;
                        tvNumber.setText(String.valueOf(number));
                        tvNumber.invalidate();
                    }
                    tvTotalPrice.setText(String.valueOf(oneMoney * number) + "积分");

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.rel_sure:
                // When checkLogin returns true, the login flow starts and no order is requested.
                if (AccountUtils.checkLogin()) {
                    AccountUtils.login(context);
                } else {
                    if (mGoodsId != null && !mGoodsId.equals("")) {
                        // The chosen quantity is checked against the bean's stock; for example,
                        // number 5 against storage "4" shows the out-of-stock toast.
                        int originStock = Integer.parseInt(goodsInfoBean.getPoints_goods_storage());
                        if (number <= originStock) {
                            getOrderDetail();
                        } else {
                            ToastUtils.showShort(context, "库存不足");
                        }
                    } else {
                        ToastUtils.showShort(context, "请选择商品规格");
                    }
                }
                break;
        }
    }

    /**
     * 更改购买数量
     */
    private void changeNumber() {

        // Its own +/- buttons only change the text field; number changes only when the confirm
        // button accepts the value.
        final InquiryDialog builder = new InquiryDialog(context);
        builder.setTitle("修改购买数量");

        View testEdit = LayoutInflater.from(context).inflate(R.layout.view_number_edit, null);
        builder.setCustomView(testEdit);

        final EditText etNumber = (EditText) testEdit.findViewById(R.id.et_number);
        testEdit.findViewById(R.id.tv_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field counts as 1 before the decrement, so the result stays 1.
                if (etNumber.getText().toString() == null || etNumber.getText().toString().equals("")) {
                    etNumber.setText("1");
                }
                long num = Long.valueOf(etNumber.getText().toString());
                if (num > 1) {
                    num = num - 1;
                    etNumber.setText(String.valueOf(num));
                }
            }
        });
        testEdit.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An empty field counts as 0, so one press gives 1; the limit check uses the same
                // maxNumber as the main add button.
                if (etNumber.getText().toString() == null || etNumber.getText().toString().equals("")) {
                    etNumber.setText("0");
                }
                long num = Long.valueOf(etNumber.getText().toString());
                if (maxNumber != 0) {
                    if (maxNumber <= num) {
                        ToastUtils.showShort(context, "此商品最多可购买" + String.valueOf(maxNumber) + "件");
                    } else {
                        num = num + 1;
                        etNumber.setText(String.valueOf(num));
                    }
                } else {
                    num = num + 1;
                    etNumber.setText(String.valueOf(num));
                }
            }
        });


        builder.setYesDrawable(R.drawable.selector_dialog_inquiry_right_red);
        builder.setYesOnclickListener("确定", new InquiryDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                try {
                    // Checks run in order: empty text, then values below 1 (reset to 1), then
                    // values above a non-zero limit (clamped to the limit); only a value that
                    // passes all three is committed and closes the edit dialog.
                    if (etNumber.getText().toString() == null || "".equals(etNumber.getText().toString().trim())) {
                        ToastUtils.showShort(context, "请输入商品数量");
                    } else if (Integer.valueOf(etNumber.getText().toString().trim()) < 1) {
                        ToastUtils.showShort(context, "商品数量不可为0");
                        etNumber.setText("1");
                    } else {
                        if (maxNumber != 0 && maxNumber < Integer.valueOf(etNumber.getText().toString().trim())) {
                            ToastUtils.showShort(context, "此商品最多可购买" + String.valueOf(maxNumber) + "件");
                            etNumber.setText(String.valueOf(maxNumber));
                        } else {
                            number = Integer.valueOf(etNumber.getText().toString().trim());
                            tvNumber.setText(String.valueOf(number));
                            // This path formats the total the same way as the +/- buttons.
                            tvTotalPrice.setText(String.valueOf(oneMoney * number) + "积分");
                            builder.dismiss();
                        }

                    }
                } catch (Exception e) {
                    // Text that is not a number, or is outside int range, ends up here, and the
                    // field is reset to the current quantity.
                    ToastUtils.showShort(context, "出错了，请重试！");
                    etNumber.setText(String.valueOf(number));
                }
            }
        });
        builder.setNoOnclickListener("取消", new InquiryDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                builder.dismiss();
            }
        });
        // The field is prefilled with the current quantity before the dialog is shown.
        etNumber.setText(String.valueOf(number));
        builder.show();
    }


    /**
     * 屏幕适配
     */
    private void adapterScreen() {
        layout_rel.setLayoutParams(new FrameLayout.LayoutParams(CommonTools.getScreenWidth(context), (int) (CommonTools.getScreenHeight(context) / 2.5)));
    }

    //设置窗口显示
    public void setBackGroundToGrey() {
        // Called from the constructor, so the host activity window is set to 60% opacity and
        // dimmed as soon as the dialog is built.
        mLp = context.getWindow().getAttributes();
        mLp.alpha = 0.6f;
        context.getWindow().setAttributes(mLp);
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (context == null) {
            return;
        }
        // Undoes setBackGroundToGrey: full opacity, with FLAG_DIM_BEHIND cleared at the end.
        mLp.alpha = 1f;
        context.getWindow().setAttributes(mLp);
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // context is null after this, so later calls to dismiss() only close the dialog.
        context = null;
    }


    /**
     * Posts the account key, user id, unit points, quantity text and goods id; the progress dialog
     * is shown first and hidden in both callbacks.
     */
    private void getOrderDetail() {
        progress.show();
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Points&met=appConfirm&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("points_goods_points", goodsInfoBean.getPoints_goods_points())
                .addParams("points_goods_choosenum", tvNumber.getText().toString())
                .addParams("points_goods_id", mGoodsId)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request hides the progress dialog and shows a message.
                        progress.dismiss();
                        ToastUtils.showShort(getContext(), "出错了，请重试！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("积分兑换-确认订单详情==", response);
                        progress.dismiss();
                        // On a success status the data part becomes a PointOrderSureBean, which is
                        // passed to PointOrderSureActivity together with the id, quantity and unit
                        // points, and this dialog then closes; otherwise the server's message is
                        // shown and the dialog stays open.
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            PointOrderSureBean bean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), PointOrderSureBean.class);
                            Intent intent = new Intent(getContext(), PointOrderSureActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("pointOrderSureBean", bean);
                            intent.putExtras(bundle);
                            intent.putExtra("points_goods_id", mGoodsId);
                            intent.putExtra("points_goods_choosenum", tvNumber.getText().toString());
                            intent.putExtra("points_goods_points", goodsInfoBean.getPoints_goods_points());

                            getContext().startActivity(intent);
                            dismiss();
                        } else {
                            ToastUtils.showShort(context, ParseJsonUtils.getInstance(response).parseMsg());
                        }
                    }
                });
    }
}
