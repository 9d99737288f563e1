/*
 * Lets the user rate an order with a star score and a text, then posts both with the order id. The
 * star listener keeps score and the label text in step, and the confirm tap sends whatever score
 * holds. A successful reply posts a RefreshEvent chosen by the from extra and closes the screen; a
 * failure keeps it open and shows the server's message.
 */
package com.quaverio.shops.activity.order;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.StarBar;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class GoEvaluateQishouActivity extends BaseActivity {

    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    @BindView(R.id.starBar)
    StarBar starBar;
    @BindView(R.id.tv_evaluate_confirm)
    TextView tvEvaluateConfirm;
    @BindView(R.id.et_evaluate_goods_content)
    EditText et_evaluate_goods_content;
    @BindView(R.id.tv_evaluate)
    TextView tv_evaluate;
    private String orderId,orderType;
    /**
     * Used as is when the stars are never touched; it is sent as score+"", so 5 goes out as 5.0.
     */
    private float score = 5;
    @Override
    public int getLayoutId() {
        return R.layout.activity_go_qishou_evaluate;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    @Override
    protected void initView() {
        setTitle("评价");
        orderId = getIntent().getStringExtra("order_id");
        orderType = getIntent().getStringExtra("from");

        // 星星评分
        starBar.setClickable(true);
        starBar.setOnRatingChangeListener(new StarBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                score = ratingCount;
                // Picks one of five labels by band: above 4, above 3 up to 4, above 2 up to 3,
                // above 1 up to 2, and 1 or less. A rating of 3.5 lands in the second band and 4.5
                // in the first.
                if (ratingCount > 4) {
                    tv_evaluate.setText("非常好");
                } else if (ratingCount > 3 && ratingCount <= 4) {
                    tv_evaluate.setText("好");
                } else if (ratingCount > 2 && ratingCount <= 3) {
                    tv_evaluate.setText("一般");
                } else if (ratingCount > 1 && ratingCount <= 2) {
                    tv_evaluate.setText("差");
                } else if (ratingCount <= 1) {
                    tv_evaluate.setText("非常差");
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.tv_evaluate_confirm)
    public void onViewClicked() {
        // Both outcomes of the request below dismiss this dialog.
        showLoadingDialog();
            upDateEvaluate();
    }


    private void upDateEvaluate() {
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=QiShou_Evaluation&met=addEvaluation&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("order_id",orderId)
                .addParams("scores",score+"")
                .addParams("content",et_evaluate_goods_content.getText().toString())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                showToast("提交评价失败！");
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingDialog();
                if (ParseJsonUtils.getInstance(response).parseStatus()) {

                    showToast("评价成功");
                    // Same choice of event as the goods evaluation screen, keyed on the from
                    // extra.
                    if(orderType.equals("ps")) {
                        EventBus.getDefault().post(new RefreshEvent(5,"chain_finish"));
                    }else if(orderType.equals("virtual")){
                        EventBus.getDefault().post(new RefreshEvent(4));
                    }else{
                        EventBus.getDefault().post(new RefreshEvent(3,"finish"));
                    }
                    finish();
                } else {
                    showToast(ParseJsonUtils.getInstance(response).parseMsg());
                }
            }
        });
    }
}
