/*
 * Bottom dialog that shows either a shop's vouchers or a goods item's promotions; onCreate chooses
 * between them once, using isVoucher. In voucher mode it lists OrderSureVoucherBean entries and
 * claims one through an HTTP POST. It asks for confirmation first when the voucher costs points,
 * shows a SweetAlertDialog while the request runs, and reports the server status in a toast. In
 * promotion mode it fills an add-price-buy list and a gift list from PromotionInfoBean, and
 * tapping goods opens GoodsDetailNewActivity and closes the dialog. The constructor fades the host
 * window, and dismiss restores it and clears the activity reference.
 */
package com.quaverio.shops.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.activity.GoodsDetailNewActivity;
import com.quaverio.shops.adapter.DiscountAddPriceBuyAdapter;
import com.quaverio.shops.adapter.DiscountSendGiftsAdapter;
import com.quaverio.shops.adapter.DiscountVoucherAdapter;
import com.quaverio.shops.bean.goods.PromotionInfoBean;
import com.quaverio.shops.bean.order.OrderSureVoucherBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ToastUtils;
import com.quaverio.shops.widget.InquiryDialog;
import com.quaverio.shops.widget.MyListView;
import com.quaverio.shops.widget.sweetdialog.SweetAlertDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品促销与店铺优惠券弹窗
 */

public class GoodsDiscountDialog extends Dialog implements View.OnClickListener{
    private Activity activity;
    private LinearLayout linearLayout;
    private WindowManager.LayoutParams mLp;
    /**
     * Promotion data; null when the voucher-list constructor is used.
     */
    private PromotionInfoBean bean;
    private LinearLayout ll_jiajiagou,ll_manjisong;
    private RelativeLayout rel_voucher,rel_top;
    private MyListView lvJiaJiaGou,lvManJiSong,lv_voucher;
    /**
     * Vouchers shown in voucher mode, either set by the list constructor or copied from the bean
     * in initVoucherView.
     */
    private List<OrderSureVoucherBean> mVoucherList;
    private View line;
    private ImageView iv_close;
    private TextView tv_title;
    private boolean isVoucher;
    /**
     * Progress dialog shown while a voucher claim request is running.
     */
    private SweetAlertDialog dialog;

    /**
     * isVoucher chooses whether the bean's voucher list or its promotions are shown.
     */
    public GoodsDiscountDialog(Activity activity, PromotionInfoBean bean, boolean isVoucher){
        super(activity, R.style.dialog);
        this.activity=activity;
        this.bean=bean;
        this.isVoucher=isVoucher;
        dialog=new SweetAlertDialog(activity);
        setBackGroundToGrey();
    }
    /**
     * Forces voucher mode and leaves bean null, so only the given list is shown.
     */
    public GoodsDiscountDialog(Activity activity, List<OrderSureVoucherBean> mVoucherList){
        super(activity, R.style.dialog);
        this.activity=activity;
        this.mVoucherList=mVoucherList;
        this.isVoucher=true;
        dialog=new SweetAlertDialog(activity);
        setBackGroundToGrey();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popwindow_goods_discount_bottom_style);
        linearLayout=findViewById(R.id.linearLayout);
        iv_close=findViewById(R.id.iv_close);
        tv_title=findViewById(R.id.tv_title);
        rel_top=findViewById(R.id.rel_top);
        iv_close.setOnClickListener(this);

        // isVoucher alone sets the title and decides which section gets filled.
        if(isVoucher){
            tv_title.setText("店铺优惠券");
            initVoucherView();
        }else{
            tv_title.setText("促销");
            initCuXiaoView();
        }
        adapterScreen();
    }

    private void initVoucherView() {
        rel_voucher=findViewById(R.id.rel_voucher);
        lv_voucher=findViewById(R.id.lv_voucher);
        rel_top.setBackgroundColor(activity.getResources().getColor(R.color.gray_background));

        // A list given to the constructor wins; the bean's list is used only when none was given
        // and the bean's list has at least one entry.
        if(mVoucherList==null&&bean.getVoucher_list()!=null&&bean.getVoucher_list().size()>0){
            mVoucherList=bean.getVoucher_list();
        }

        // Any non-null list, even an empty one, makes the section visible and gets an adapter.
        if(mVoucherList!=null){
            rel_voucher.setVisibility(View.VISIBLE);
            DiscountVoucherAdapter voucherAdapter=new DiscountVoucherAdapter(activity,mVoucherList);
            lv_voucher.setAdapter(voucherAdapter);

            voucherAdapter.setmVoucherListener(new DiscountVoucherAdapter.VoucherListener() {
                @Override
                public void getVoucher(int position) {
                    // The points string is parsed as a long. For example, 100 opens a confirm
                    // dialog that quotes the points and the voucher price, while 0 claims the
                    // voucher at once.
                    if(Long.valueOf(mVoucherList.get(position).getVoucher_t_points())>0){
                        InquiryDialog inquiryDialog=new InquiryDialog(activity);
                        inquiryDialog.setTitle("您确认花费"+mVoucherList.get(position).getVoucher_t_points()+"积分兑换"
                                +mVoucherList.get(position).getVoucher_t_price()+"元代金券？");
                        inquiryDialog.setNoOnclickListener("取消", new InquiryDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                inquiryDialog.dismiss();
                            }
                        });
                        inquiryDialog.setYesOnclickListener("确认", new InquiryDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                // The claim request is sent before the confirm dialog closes; its
                                // result arrives later in VoucherBack.
                                ReceiveVoucher(mVoucherList.get(position).getVoucher_t_id());
                                inquiryDialog.dismiss();
                            }
                        });
                        inquiryDialog.show();
                    }else{
                        ReceiveVoucher(mVoucherList.get(position).getVoucher_t_id());
                    }
                }
            });
        }
    }

    private void initCuXiaoView() {
        ll_manjisong=findViewById(R.id.ll_manjisong);
        ll_jiajiagou=findViewById(R.id.ll_jiajiagou);
        lvJiaJiaGou=findViewById(R.id.lv_jijiagou);
        lvManJiSong=findViewById(R.id.lv_manjisong);
        line=findViewById(R.id.line);
        lvJiaJiaGou.setFocusable(false);
        lvManJiSong.setFocusable(false);
        // Each promotion section is shown only when the bean carries that promotion.
        if(bean.getJia_jia_gou()!=null){
            ll_jiajiagou.setVisibility(View.VISIBLE);
            DiscountAddPriceBuyAdapter jiaJiaGouAdapter=new DiscountAddPriceBuyAdapter(activity,bean.getJia_jia_gou().getRule());
            lvJiaJiaGou.setAdapter(jiaJiaGouAdapter);

            jiaJiaGouAdapter.setOnItemClickListener(new DiscountAddPriceBuyAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, int itemPosition) {
                    Intent intent=new Intent(activity,GoodsDetailNewActivity.class);
                    // position picks the rule and itemPosition picks the redemption goods inside
                    // it, so the goods id is two list lookups deep.
                    intent.putExtra("goods_id",bean.getJia_jia_gou().getRule().get(position).getRedemption_goods().get(itemPosition).getGoods_id());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    // dismiss must come after startActivity because it clears activity.
                    dismiss();
                }
            });

        }
        if(bean.getMan_song()!=null){
            ll_manjisong.setVisibility(View.VISIBLE);
            DiscountSendGiftsAdapter manJiSongAdapter=new DiscountSendGiftsAdapter(activity,bean.getMan_song().getRule());
            lvManJiSong.setAdapter(manJiSongAdapter);

            manJiSongAdapter.setOnItemClickListener(new DiscountSendGiftsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    Intent intent=new Intent(activity,GoodsDetailNewActivity.class);
                    // Gift rules are one level deep: position alone picks the rule whose goods id
                    // is opened.
                    intent.putExtra("goods_id",bean.getMan_song().getRule().get(position).getGoods_id());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    dismiss();
                }
            });

        }

        // The divider appears only when both promotion sections are visible.
        if(ll_jiajiagou.getVisibility()==View.VISIBLE&&ll_manjisong.getVisibility()==View.VISIBLE){
            line.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    private void adapterScreen(){
        // Height is the screen height divided by 1.8 and cast to int, so it is truncated: 1920
        // pixels gives 1066.67, which becomes 1066.
        FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(CommonTools.getScreenWidth(activity),(int)((CommonTools.getScreenHeight(activity))/1.8));
        linearLayout.setLayoutParams(lp);
    }


    /**
     * Shows the progress dialog, then posts the account key, user id and voucher id. The key and
     * user id are joined to an empty string, so a null is sent as the text "null".
     */
    private void ReceiveVoucher(String voucher_id) {
        dialog.show();
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Voucher&met=receiveVoucher&typ=json")
                .addParams("k",""+AccountUtils.getKey())
                .addParams("u",""+AccountUtils.getUserId())
                .addParams("vid",voucher_id)
                .build()
                .execute(new VoucherBack());
    }

    /**
     * Handles the claim response; both outcomes close the progress dialog first.
     */
    private class VoucherBack extends StringCallback{

        @Override
        public void onError(Call call, Exception e, int id) {
            // A network error closes the progress dialog without showing any message.
            dialog.dismiss();
        }

        @Override
        public void onResponse(String response, int id) {
            dialog.dismiss();
            try {
                // Status 200 shows a success toast; any other status shows the server's msg. A
                // body that is not valid JSON, or that lacks status or msg, is only printed.
                JSONObject object=new JSONObject(response);
                int status=object.getInt("status");
                LogUtils.i("领取代金券=="+response);
                if(status==200){
                    // getContext() still works after dismiss has set activity to null.
                    ToastUtils.showShort(getContext(),"领取成功");
                }else{
                    String msg=object.getString("msg");
                    ToastUtils.showShort(getContext(),msg);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Fades the host window to alpha 0.6; called from both constructors, before the dialog is
     * shown.
     */
    public void setBackGroundToGrey() {
        mLp = activity.getWindow().getAttributes();
        mLp.alpha = 0.6f;
        activity.getWindow().setAttributes(mLp);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void dismiss() {
        // Sets alpha back to 1, leaves dim-behind cleared, and drops the activity reference.
        super.dismiss();
        mLp.alpha=1f;
        activity.getWindow().setAttributes(mLp);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity=null;
    }

}
