/*
 * Shows a dialog where the user picks, per group, one rule and sets quantities of that rule's
 * redemption goods, editing the caller's OrderSureJiaJiaGouBean list in place. The constructor
 * dims the host activity window; onCreate wires the two buttons, binds the list to an
 * OrderSureAddPriceAdapter and sizes the layout. The adapter calls back selectGoods,
 * addGoodsNumber and reduceGoodsNumber with group, rule and goods positions, and each mutates the
 * beans and refreshes the adapter. Confirm checks that every selected rule has a nonzero count
 * before calling the registered SureOnClickListener; dismiss restores the window and drops the
 * activity reference.
 */
package com.quaverio.shops.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.adapter.order.OrderSureAddPriceAdapter;
import com.quaverio.shops.bean.order.OrderSureJiaJiaGouBean;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.ToastUtils;

import java.util.List;

public class AddPriceBuyDialog extends Dialog implements View.OnClickListener {

    private TextView tv_sure;
    private TextView tv_cancel;
    private LinearLayout linearLayout;    //popwindow加载的布局
    private Activity context;
    private WindowManager.LayoutParams mLp;
    private ListView lvJiaJiaGou;
    private List<OrderSureJiaJiaGouBean> jiaJiaGouBeen;
    private LinearLayout ll_jiajiagou;
    /**
     * Dimming runs here, before the dialog is shown; the bean list is kept by reference, so the
     * caller sees every change the dialog makes.
     */
    public AddPriceBuyDialog(Activity context, List<OrderSureJiaJiaGouBean> jiaJiaGouBeen) {
        super(context, R.style.dialog);
        this.context = context;
        this.jiaJiaGouBeen=jiaJiaGouBeen;
        setBackGroundToGrey();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popwindow_order_discount_bottom_style);
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_sure.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        // Must follow setContentView, since it looks up ll_jiajiagou and lv_jijiagou in that
        // layout.
        initAddPriceView();
        adapterScreen();
    }

    private void initAddPriceView(){
        ll_jiajiagou = (LinearLayout)findViewById(R.id.ll_jiajiagou);
        lvJiaJiaGou = (ListView)findViewById(R.id.lv_jijiagou);
        ll_jiajiagou.setVisibility(View.VISIBLE);
        OrderSureAddPriceAdapter addPriceAdapter = new OrderSureAddPriceAdapter(context,jiaJiaGouBeen);
        lvJiaJiaGou.setAdapter(addPriceAdapter);
        addPriceAdapter.setDateChangeListener(new OrderSureAddPriceAdapter.DateChangeListener() {
            @Override
            public void selectGoods(int position1, int position2) {
                // Keeps at most one rule per group: every other rule is deselected and, if it had
                // a count, that count and each of its goods numbers are reset to 0, while the
                // tapped rule's flag toggles. E.g. rule A selected with count 2 and rule B:
                // tapping B zeroes A and selects B; tapping B again deselects it.
                OrderSureJiaJiaGouBean bean = jiaJiaGouBeen.get(position1);
                for (int i =0 ;i<bean.getRule().size();i++){
                    if(i!=position2){
                        bean.getRule().get(i).setSelect(false);
                        // 选购数量 要置0
                        if(bean.getRule().get(i).getSelect_number()>0){
                            bean.getRule().get(i).setSelect_number(0);
                            for ( int j=0;j<bean.getRule().get(i).getRedemption_goods().size();j++){
                                bean.getRule().get(i).getRedemption_goods().get(j).setGoods_number(0);//置0
                            }

                        }
                    }else{
                        bean.getRule().get(i).setSelect(!bean.getRule().get(i).isSelect());
                    }

                }

                addPriceAdapter.notifyDataSetChanged();
            }

            @Override
            public void addGoodsNumber(int position1, int position2, int position3) {
                // select_number moves by one with each goods increment or decrement here, so it
                // tracks the total of the rule's goods numbers.
                OrderSureJiaJiaGouBean.RuleBeanX bean = jiaJiaGouBeen.get(position1).getRule().get(position2);
                //加购商品数量
                int goodsNumber = bean.getRedemption_goods().get(position3).getGoods_number();
                // 判断已选数量是否达到每单可购买上限（0 表示不限）
                if((Integer.valueOf(bean.getRule_goods_limit())!=0)&&(bean.getSelect_number()>=Integer.valueOf(bean.getRule_goods_limit()))){
                    // Reached when rule_goods_limit parses to a nonzero value and the count is at
                    // or above it, e.g. limit "3" with select_number 3 blocks a fourth item; the
                    // limit text must parse as an integer or Integer.valueOf throws.
                    ToastUtils.showShort(context,"选购数量已达上限");
                }else {
                    goodsNumber++;
                    bean.getRedemption_goods().get(position3).setGoods_number(goodsNumber);
                    bean.setSelect_number(bean.getSelect_number()+1);
                    //判断此ischeck 如果是没有选择 就刷新 其余的checkid和 select_number 是0
                    if(!bean.isSelect()) {
                        // The first increment on an unselected rule also selects it and clears the
                        // group's other rules as selectGoods does; since isSelect was false, the
                        // toggle in the else branch turns selection on.
                        OrderSureJiaJiaGouBean bean1 = jiaJiaGouBeen.get(position1);
                        for (int i = 0; i < bean1.getRule().size(); i++) {
                            if (i != position2) {
                                bean1.getRule().get(i).setSelect(false);
                                // 选购数量 要置0
                                if (bean1.getRule().get(i).getSelect_number() > 0) {
                                    bean1.getRule().get(i).setSelect_number(0);
                                    for (int j = 0; j < bean1.getRule().get(i).getRedemption_goods().size(); j++) {
                                        bean1.getRule().get(i).getRedemption_goods().get(j).setGoods_number(0);//置0
                                    }
                                }
                            } else {
                                bean1.getRule().get(i).setSelect(!bean1.getRule().get(i).isSelect());
                            }
                        }
                    }
                    addPriceAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void reduceGoodsNumber(int position1, int position2, int position3) {
                OrderSureJiaJiaGouBean.RuleBeanX bean = jiaJiaGouBeen.get(position1).getRule().get(position2);
                //加购商品数量
                int goodsNumber = bean.getRedemption_goods().get(position3).getGoods_number();
                // 已选数量和该商品数量都大于0 才能减少
                if((bean.getSelect_number())>0&&(goodsNumber>0)){
                    // Both checks are needed: a rule count above zero is not enough when this
                    // particular goods item is already at zero, which would otherwise go negative.
                    goodsNumber--;
                    bean.getRedemption_goods().get(position3).setGoods_number(goodsNumber);
                    bean.setSelect_number(bean.getSelect_number()-1);
                    addPriceAdapter.notifyDataSetChanged();
                }else {
                    ToastUtils.showShort(context,"不能再减啦，已经最少了");
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_sure:
                /*
                    判断加价购的数量 ， 选中的规则必须选择了购买数量 一单单比较
                 */
         for(int i=0;i<jiaJiaGouBeen.size();i++){
             // Every rule in every group is checked; the first selected rule with count 0 shows a
             // toast and returns, leaving the dialog open.
             List<OrderSureJiaJiaGouBean.RuleBeanX> rule = jiaJiaGouBeen.get(i).getRule();
             for(OrderSureJiaJiaGouBean.RuleBeanX rule1:rule){
                 if(rule1.isSelect()&&rule1.getSelect_number()==0){
                     ToastUtils.showShort(context,"您所选择的加价购商品没有选择购买数量");
                     return;
                 }
             }
             // The listener fires and the dialog closes only once the last group passes, so an
             // empty list does neither; a listener must be set before confirm is tapped.
             if(i==jiaJiaGouBeen.size()-1){
                 sureOnClickListener.sureOnclick();
                 dismiss();
             }
         }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }


    public void setBackGroundToGrey() {
        // Alters the host activity's window, not this dialog's: alpha 0.6 makes it translucent and
        // FLAG_DIM_BEHIND is added; dismiss undoes both through the same mLp object.
        mLp = context.getWindow().getAttributes();
        mLp.alpha = 0.6f;
        context.getWindow().setAttributes(mLp);
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private void adapterScreen() {
        // Full screen width by two thirds of screen height, e.g. a 1920 px screen gives 1920 / 1.5
        // = 1280 px.
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(CommonTools.getScreenWidth(context), (int) (CommonTools.getScreenHeight(context) / 1.5)));
    }

    private SureOnClickListener sureOnClickListener;

    public SureOnClickListener getSureOnClickListener() {
        return sureOnClickListener;
    }

    public void setSureOnClickListener(SureOnClickListener sureOnClickListener) {
        this.sureOnClickListener = sureOnClickListener;
    }

    /**
     * Carries no data, so the handler reads the selections from the same bean list it passed to
     * the constructor.
     */
    public interface SureOnClickListener {
        void sureOnclick();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mLp.alpha = 1f;
        context.getWindow().setAttributes(mLp);
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context = null;
    }
}
