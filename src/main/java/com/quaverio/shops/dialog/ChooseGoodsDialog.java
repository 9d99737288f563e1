/*
 * Shows a bottom sheet where the user picks a brand and a goods item held in an AddGoodsItemBean,
 * then passes that bean to a SureOnClickListener when confirmed. Tapping either text field or
 * tv_order does not collect input here: it starts SearchGoodsActivity for a result from the host
 * activity and closes the dialog, so the chosen values come back through that activity, not
 * through this dialog. Both constructors dim the host window straight away, and dismiss restores
 * it and drops the activity reference, so each instance is shown and dismissed once.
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

import com.alibaba.fastjson.JSONObject;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.find.SearchGoodsActivity;
import com.quaverio.shops.bean.find.AddGoodsItemBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 选择商品
 */
public class ChooseGoodsDialog extends Dialog implements View.OnClickListener{
    /**
     * Request code shared by all three search launches; the host's onActivityResult has to match
     * this value, and only the "type" extra tells the launches apart.
     */
    private final int REQUEST_SEARCH=0x0011;
    /**
     * Host activity whose window is dimmed and restored and which launches the search screen;
     * dismiss sets it to null, so nothing may reach it after dismissal.
     */
    private Activity context;
    /**
     * Stays a freshly built bean when the two-argument constructor is used; its brand and common
     * names pre-fill the fields and its common name decides whether confirm is allowed.
     */
    private AddGoodsItemBean bean = new AddGoodsItemBean();
    private SureOnClickListener sureOnClickListener;
    private TextView tv_cancle,tv_sure,tv_order;
    private EditText edit_query,edit_goods;
    private ImageView img_clear,img_clear2;
    private LinearLayout linearLayout;
        public ChooseGoodsDialog(Activity context, AddGoodsItemBean bean, SureOnClickListener sureOnClickListener) {
            super(context, R.style.dialog);
            this.context = context;
            this.bean = bean;
            this.sureOnClickListener = sureOnClickListener;
            // The host is dimmed as soon as the dialog is constructed, not when it is shown.
            setBackGroundToGrey();
        }

    public ChooseGoodsDialog(Activity context, SureOnClickListener sureOnClickListener){
        super(context, R.style.dialog);
        this.context = context;
        this.sureOnClickListener = sureOnClickListener;
        setBackGroundToGrey();
    }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.popwindow_choose_goods_bottom_style);
            linearLayout = findViewById(R.id.linearLayout);
            tv_sure = (TextView) findViewById(R.id.tv_sure);
            tv_cancle = (TextView) findViewById(R.id.tv_cancel);
            tv_order = (TextView) findViewById(R.id.tv_order);
            img_clear=findViewById(R.id.img_clear);
            img_clear2=findViewById(R.id.img_clear2);
            edit_query=findViewById(R.id.edit_query);
            edit_goods=findViewById(R.id.edit_goods);
            // Fields are filled from the bean; clicks on them open the search screen (see
            // onClick).
            edit_query.setText(bean.getBrand_name());
            edit_goods.setText(bean.getCommon_name());
            tv_sure.setOnClickListener(this);
            tv_cancle.setOnClickListener(this);
            tv_order.setOnClickListener(this);
            edit_query.setOnClickListener(this);
            edit_goods.setOnClickListener(this);
            img_clear.setOnClickListener(this);
            img_clear2.setOnClickListener(this);
            // Runs after setContentView because it needs linearLayout to have been found.
            adapterScreen();
        }

    @Override
    public void onClick(View v) {
        // Each search case sends type "1" from edit_query, "2" from edit_goods or "3" from
        // tv_order, then dismisses so the search screen is not covered.
        switch (v.getId()){
            case R.id.edit_query:
                Intent intent1=new Intent(context, SearchGoodsActivity.class);
                intent1.putExtra("type","1");
                context.startActivityForResult(intent1,REQUEST_SEARCH);
                dismiss();
                break;
            case R.id.img_clear:
                // Only the visible text is cleared; the bean keeps its names, so confirm still
                // sends the earlier values.
                edit_query.setText("");
                break;
            case R.id.tv_sure:
                // The check reads the bean, not edit_goods, so confirm works only once the bean
                // carries a non-empty common name.
                if (!TextUtils.isEmpty(bean.getCommon_name())){
                    sureOnClickListener.sureOnclick(bean);
                    dismiss();
                }else{
                    ToastUtils.showShort(context,"您还没有选择商品");
                }
                break;
            case R.id.tv_order:
                Intent intent=new Intent(context, SearchGoodsActivity.class);
                intent.putExtra("type","3");
                context.startActivityForResult(intent,REQUEST_SEARCH);
                dismiss();
                break;
            case R.id.edit_goods:
                Intent intent2=new Intent(context, SearchGoodsActivity.class);
                intent2.putExtra("type","2");
                context.startActivityForResult(intent2,REQUEST_SEARCH);
                dismiss();
                break;
            case R.id.img_clear2:
                edit_goods.setText("");
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    private void adapterScreen(){
        //动态调整宽高
        FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(CommonTools.getScreenWidth(context),CommonTools.getScreenHeight(context)*2/5);
        linearLayout.setLayoutParams(layoutParams);
    }
    //点击确定按钮的回调接口
    public interface SureOnClickListener {
        void sureOnclick(AddGoodsItemBean bean);
    }

    public SureOnClickListener getSureOnClickListener() {
        return sureOnClickListener;
    }

    public void setSureOnClickListener(SureOnClickListener sureOnClickListener) {
        this.sureOnClickListener = sureOnClickListener;
    }

    private WindowManager.LayoutParams mLp;

    /**
     * Keeps the host window's attribute object in mLp so dismiss can write it back; alpha 0.6
     * makes the whole activity window partly transparent behind the dialog.
     */
    public void setBackGroundToGrey() {
        mLp = context.getWindow().getAttributes();
        mLp.alpha = 0.6f;
        context.getWindow().setAttributes(mLp);
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mLp.alpha = 1f;
        context.getWindow().setAttributes(mLp);
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context=null;
    }

    /**
     * Posts the bean's image, brand and goods fields with the account key and user id; on a
     * successful status it stores the returned id on the bean before notifying the listener and
     * closing.
     */
    private void addImages(final AddGoodsItemBean bean) {
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Explore_Explore&met=addImagesGoods&typ=json").addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("images_id", bean.getImages_id())
                .addParams("brand_id", bean.getBrand_id())
                .addParams("brand_name", bean.getBrand_name())
                .addParams("goods_common_id", bean.getCommon_id())
                .addParams("common_name", bean.getCommon_name()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failure re-sends the same request at once with the same bean, with no count or
                // delay, so it repeats until some response arrives.
                addImages(bean);
            }

            @Override
            public void onResponse(String response, int id) {
                // A response whose status check fails is dropped without a message, callback or
                // dismissal.
                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                    String data = ParseJsonUtils.getInstance(response).parseData();
                    int id1 = JSONObject.parseObject(data).getInteger("id");
                    // The integer id is kept as a string on the bean, e.g. 42 becomes "42".
                    bean.setId(id1 + "");
                    sureOnClickListener.sureOnclick(bean);
                    dismiss();
                }
            }
        });
    }
}
