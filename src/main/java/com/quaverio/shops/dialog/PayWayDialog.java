/*
 * Lets the user pick between online payment and a second option, then reports the choice as a text
 * label through DialogCallBack. The constructor turns the incoming label into the numeric type and
 * dims the host activity's window. onCreate binds views, relabels the second option when
 * isPayStore is false and checks the current choice. Clicks toggle type and the confirm button's
 * colour, and dismiss restores the host window.
 */
package com.quaverio.shops.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quaverio.shops.R;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.ToastUtils;

public class PayWayDialog extends Dialog{

    /**
     * Host activity whose window is dimmed while the dialog is open; dismiss sets it to null.
     */
    private Activity context;
    private DialogCallBack dialogCallBack;
    @BindView(R.id.iv_pay_line)
    ImageView ivPayLine;
    @BindView(R.id.layout_rel)
    RelativeLayout layoutRel;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_pay_store)
    ImageView ivPayStore;
    @BindView(R.id.tv_pay_way)
    TextView tv_pay_way;
    @BindView(R.id.tv_sure)
    TextView tv_sure;

    /**
     * 1 means online payment, 2 the second option (store or cash on delivery), and 0 nothing
     * selected; only a click can produce 0.
     */
    private int type=1;
    private boolean isPayStore=false;
    private WindowManager.LayoutParams mLp;

    public PayWayDialog(Activity context, boolean isPayStore, String payWay, DialogCallBack dialogCallBack) {
        super(context, R.style.dialog);
        this.context = context;
        this.dialogCallBack = dialogCallBack;
        this.isPayStore=isPayStore;
        // Any label other than exactly "在线支付", including the store and delivery labels, selects
        // option 2.
        type=payWay.equals("在线支付") ? 1 : 2;
        setBackGroundToGrey();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popwindow_choose_payway);
        ButterKnife.bind(this);
        // The layout's own text is kept when paying at a store; otherwise the second option reads
        // as cash on delivery.
        if(!isPayStore){
            tv_pay_way.setText("货到付款");
        }
        if(type==1){
            ivPayLine.setImageResource(R.mipmap.pay_way_check);
            ivPayStore.setImageResource(R.mipmap.pay_way_uncheck);
        }else{
            ivPayLine.setImageResource(R.mipmap.pay_way_uncheck);
            ivPayStore.setImageResource(R.mipmap.pay_way_check);
        }
        adapterScreen();
    }



    @OnClick({R.id.tv_sure, R.id.ll_pay_line , R.id.ll_pay_store})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                // Confirm is refused while both options are deselected; otherwise type is mapped
                // back to a label, and for option 2 the label depends on isPayStore.
                if(type==0){
                    ToastUtils.showShort(context,"请选择支付方式");
                }else{
                    dialogCallBack.payWay(type==1 ? "在线支付" : (isPayStore ? "门店付款" : "货到付款") );
                    dismiss();
                }
                break;
            case R.id.ll_pay_line:
                // Tapping the option that is already selected deselects it and greys the confirm
                // button; tapping the other option selects it, unchecks the opposite one and turns
                // the button red.
                if(type==1){
                    type=0;
                    ivPayLine.setImageResource(R.mipmap.pay_way_uncheck);
                    tv_sure.setBackgroundColor(context.getResources().getColor(R.color.gray_button));
                }else{
                    type=1;
                    ivPayLine.setImageResource(R.mipmap.pay_way_check);
                    ivPayStore.setImageResource(R.mipmap.pay_way_uncheck);
                    tv_sure.setBackgroundColor(context.getResources().getColor(R.color.red_button));
                }
                break;
            case R.id.ll_pay_store:
                if(type==2){
                    type=0;
                    ivPayStore.setImageResource(R.mipmap.pay_way_uncheck);
                    tv_sure.setBackgroundColor(context.getResources().getColor(R.color.gray_button));
                }else{
                    type=2;
                    ivPayStore.setImageResource(R.mipmap.pay_way_check);
                    ivPayLine.setImageResource(R.mipmap.pay_way_uncheck);
                    tv_sure.setBackgroundColor(context.getResources().getColor(R.color.red_button));
                }
                break;
        }
    }


    public interface DialogCallBack{
        void payWay(String type);
    }

    private void adapterScreen(){
        // Sizes scale with the screen: on a 1080x1920 display the panel is 1080x768 (1920/2.5),
        // the confirm button is 1080x147 and pinned to the bottom (1920/13, truncated), and the
        // title gets a 36 px top margin (1080/30).
        layoutRel.setLayoutParams(new FrameLayout.LayoutParams(CommonTools.getScreenWidth(context), (int) (CommonTools.getScreenHeight(context)/2.5)));
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(CommonTools.getScreenWidth(context), CommonTools.getScreenHeight(context)/13);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tv_sure.setLayoutParams(params);
        RelativeLayout.LayoutParams params2=new RelativeLayout.LayoutParams(CommonTools.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.setMargins(0, CommonTools.getScreenWidth(context)/30, 0, 0);
        title.setLayoutParams(params2);
    }


    //设置窗口显示
    public void setBackGroundToGrey(){
        // Runs from the constructor, so the host window drops to 60% opacity as soon as the dialog
        // is built, before show().
        mLp = context.getWindow().getAttributes();
        mLp.alpha = 0.6f;
        context.getWindow().setAttributes(mLp);
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Restores full opacity and leaves FLAG_DIM_BEHIND cleared on the host window, undoing
        // setBackGroundToGrey.
        mLp.alpha = 1f;
        context.getWindow().setAttributes(mLp);
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        context=null;
    }
}
