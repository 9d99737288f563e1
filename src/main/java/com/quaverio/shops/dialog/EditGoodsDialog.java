/*
 * Bottom dialog for choosing or replacing one goods entry. It fills two text fields from an
 * AddGoodsItemBean, sends the user to SearchGoodsActivity to pick new goods, and on confirm passes
 * the stored position and bean back through SureOnClickListener. The constructor fades the host
 * activity window and dismiss restores it, then clears the activity reference. Search results go
 * to the host activity's onActivityResult under REQUEST_EDIT, not to this dialog.
 */
package com.quaverio.shops.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.activity.find.SearchGoodsActivity;
import com.quaverio.shops.bean.find.AddGoodsItemBean;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.ToastUtils;

/**
 * 添加商品更换弹窗
 */

public class EditGoodsDialog extends Dialog implements View.OnClickListener{
    /**
     * Request code used by both search launches; the host activity receives it in its own result
     * handling.
     */
    private final int REQUEST_EDIT=0X12;
    private LinearLayout linearLayout;
    private WindowManager.LayoutParams mLp;
    private Activity context;
    private TextView tv_sure,tv_cancel,tv_order;
    private EditText edit_query,edit_goods;
    private ImageView img_clear,img_clear2;
    private SureOnClickListener sureOnClickListener;
    /**
     * Index passed back to the listener; the bean constructor leaves it at 0.
     */
    private int position;
    /**
     * A default bean kept by the position constructor; the bean constructor replaces it with the
     * caller's item.
     */
    private AddGoodsItemBean bean=new AddGoodsItemBean();

    /**
     * Used for a list position that has no existing item, so the bean stays the default one.
     */
    public EditGoodsDialog(Activity context,int position, SureOnClickListener sureOnClickListener){
        super(context, R.style.dialog);
        this.context=context;
        this.position=position;
        this.sureOnClickListener=sureOnClickListener;
        setBackGroundToGrey();
    }
    /**
     * Used when editing an existing item; confirm reports position 0 together with this bean.
     */
    public EditGoodsDialog(Activity context,AddGoodsItemBean bean, SureOnClickListener sureOnClickListener){
        super(context, R.style.dialog);
        this.context=context;
        this.bean=bean;
        this.sureOnClickListener=sureOnClickListener;
        setBackGroundToGrey();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popwindow_choose_goods_bottom_style);
        linearLayout=findViewById(R.id.linearLayout);
        tv_sure=findViewById(R.id.tv_sure);
        tv_cancel=findViewById(R.id.tv_cancel);
        tv_order=findViewById(R.id.tv_order);
        img_clear=findViewById(R.id.img_clear);
        img_clear2=findViewById(R.id.img_clear2);
        edit_query=findViewById(R.id.edit_query);
        edit_goods=findViewById(R.id.edit_goods);

        // The fields show the bean's brand and common name; typing in them does not change the
        // bean.
        edit_query.setText(bean.getBrand_name());
        edit_goods.setText(bean.getCommon_name());

        tv_sure.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_order.setOnClickListener(this);
        edit_query.setOnClickListener(this);
        edit_goods.setOnClickListener(this);
        img_clear.setOnClickListener(this);
        img_clear2.setOnClickListener(this);

        adapterScreen();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.edit_query:  //查询商品
                // The search is started from the host activity so the result goes to it; this must
                // happen before dismiss, which sets context to null.
                Intent intent1=new Intent(context, SearchGoodsActivity.class);
                intent1.putExtra("type","1");
                context.startActivityForResult(intent1,REQUEST_EDIT);
                dismiss();
                break;
            case R.id.tv_order:  //查询商品
                Intent intent=new Intent(context, SearchGoodsActivity.class);
                // Same launch as the query field, but with type "3".
                intent.putExtra("type","3");
                context.startActivityForResult(intent,REQUEST_EDIT);
                dismiss();
                break;
            // The clear icons only empty the text fields; the bean keeps its values.
            case R.id.img_clear:
                edit_query.setText("");
                break;
            case R.id.img_clear2:
                edit_goods.setText("");
                break;
            case R.id.tv_sure:
                // Confirm checks the bean's common name, not the edit field, so clearing
                // edit_goods does not block it. An empty name shows a toast and keeps the dialog
                // open.
                if(!TextUtils.isEmpty(bean.getCommon_name())){
                    sureOnClickListener.sureOnclick(position,bean);
                    dismiss();
                }else{
                    ToastUtils.showShort(context,"您还没有选择商品");
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;

        }
    }

    private void adapterScreen(){
        // Full screen width and two fifths of the height, multiplied before dividing in integer
        // math: a 1920 pixel screen gives 3840 / 5 = 768.
        FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(CommonTools.getScreenWidth(context),CommonTools.getScreenHeight(context)*2/5);
        linearLayout.setLayoutParams(lp);
    }

    public interface SureOnClickListener{
        void sureOnclick(int position,AddGoodsItemBean bean);
    }



    public SureOnClickListener getSureOnClickListener() {
        return sureOnClickListener;
    }

    public void setSureOnClickListener(SureOnClickListener sureOnClickListener) {
        this.sureOnClickListener = sureOnClickListener;
    }

    /**
     * Lowers the host window alpha to 0.6 so the activity behind looks faded; this runs from the
     * constructor, before show.
     */
    public void setBackGroundToGrey() {
        mLp = context.getWindow().getAttributes();
        mLp.alpha = 0.6f;
        context.getWindow().setAttributes(mLp);
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void dismiss() {
        // Sets alpha back to 1 and ends with the dim-behind flag cleared, then drops the activity
        // reference, so context is null for the rest of this instance's life.
        super.dismiss();
        mLp.alpha=1f;
        context.getWindow().setAttributes(mLp);
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context=null;
    }

}
