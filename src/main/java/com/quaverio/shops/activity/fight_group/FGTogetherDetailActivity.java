/*
 * Shows one group-buy offer and lets the user join it. initView reads detail_id and mark_id from
 * the intent, initData posts them to the server, and parse fills the goods info, prices,
 * countdown, buyer avatars and a grid of related goods from the reply. The join button is made
 * clickable only when the group still has free places and the current user id is not among the
 * buyers. Pressing it opens order confirmation and sets isToPay, so onResume reloads the data once
 * when the user comes back. Taps on the goods grid open goods details, and the rule area opens the
 * rules page.
 */
package com.quaverio.shops.activity.fight_group;

import android.content.Intent;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.fight_group.FGTogetherBuyerAdapter;
import com.quaverio.shops.adapter.fight_group.FGTogetherGoodsAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.fight_group.BuyerBean;
import com.quaverio.shops.bean.fight_group.FightGroupGoodsBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.ClickEventUtils;
import com.quaverio.shops.utils.DataUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.TimeCountUtils;
import com.quaverio.shops.widget.HorizontalListView;
import com.quaverio.shops.widget.InquiryDialog;
import com.quaverio.shops.widget.MyGridView;
import com.quaverio.shops.widget.StatueLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FGTogetherDetailActivity extends BaseActivity {
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.iv_goods_image)
    ImageView ivGoodsImage;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price_ori)
    TextView tvPriceOri;
    @BindView(R.id.listView)
    HorizontalListView listView;
    @BindView(R.id.grid_view)
    MyGridView gridView;
    @BindView(R.id.tv_hour)
    TextView tvHour;
    @BindView(R.id.tv_minute)
    TextView tvMinute;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.tv_buyer_num)
    TextView tvBuyerNum;
    @BindView(R.id.rl_rule)
    RelativeLayout rlRule;
    @BindView(R.id.tv_fight_group)
    TextView tvFightGroup;
    private String person_num = "";
    private String end_time = "";
    private String buyer_sum = "";
    private String lack = "";
    private String price_ori = "";
    private String price = "";
    private String goods_name = "";
    private String goods_image = "";
    private FGTogetherBuyerAdapter buyerAdapter;
    private FGTogetherGoodsAdapter goodsAdapter;
    /**
     * User ids of the buyers already in the group, filled from the reply's buyer_id array and
     * checked against the current user to block joining twice.
     */
    private ArrayList<String> buyerIds = new ArrayList<>();
    /**
     * 人数头像
     */
    private List<BuyerBean> buyerBeanList = new ArrayList<>();
    /**
     * Goods shown in the grid; the grid adapter holds this same list, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<FightGroupGoodsBean> goodsBeanList = new ArrayList<>();
    private String detail_id;
    private String mark_id;
    private String goodsId;
    private String memberId;
    /**
     * Set just before opening order confirmation, so that onResume knows to reload the group state
     * once.
     */
    private boolean isToPay = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fg_together_detail;
    }

    @Override
    protected void initView() {
        setTitle("一起拼");
        showLoading();
        detail_id = getIntent().getStringExtra("detail_id");
        mark_id = getIntent().getStringExtra("mark_id");
        listView.setFocusable(false);
        gridView.setFocusable(false);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap is skipped when ClickEventUtils reports a fast double click for this
                // view id.
                if (!ClickEventUtils.isFastDoubleClick(view.getId())) {
                    Intent intent = new Intent(FGTogetherDetailActivity.this, FGGoodsDetailsActivity.class);
                    // Both ids come from the tapped bean's detail object, at the same position the
                    // grid shows.
                    intent.putExtra("goods_id", goodsBeanList.get(position).getDetail().getGoods_id());
                    intent.putExtra("detail_id",goodsBeanList.get(position).getDetail().getId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initData() {
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=PinTuan&met=pintuanInfo&typ=json")
                .addParams("detail_id", detail_id)
                .addParams("mark_id", mark_id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure the error state is shown and the loading dialog is closed
                // as well.
                showError();
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // The dialog is dismissed before parsing, so it closes even when parsing
                    // throws. A `JSONException` is printed and shows the error state.
                    dismissLoadingDialog();
                    parse(response);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showError();
                }
            }
        });
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    private void parse(String s) throws JSONException {
        LogUtils.LogMy("s==", s);
        // Only a reply whose status check passes is parsed; its data part must be a JSON object,
        // or the constructor throws a JSONException that onResponse catches.
        if (ParseJsonUtils.getInstance(s).parseStatus()) {
            hideStatueView();
            JSONObject reJson = new JSONObject(ParseJsonUtils.getInstance(s).parseData());
            //拼团人数
            person_num = reJson.optString("person_num");


            //结束时间
            end_time = reJson.optString("end_time");
            //团内人数
            buyer_sum = reJson.optString("buyer_sum");
            //还差几人
            lack = reJson.optString("lack");
            //商家id
            memberId = reJson.optString("user_id");
            //拼团价格
            JSONObject detail = reJson.optJSONObject("detail");
            price_ori = detail.optString("price_ori");
            price = detail.optString("price");
            //商品详情
            JSONObject goods_detail = reJson.optJSONObject("goods_detail");
            goodsId = goods_detail.optString("goods_id");
            goods_name = goods_detail.optString("goods_name");
            goods_image = goods_detail.optString("goods_image");
            //人数头像
            JSONArray buyer = reJson.optJSONArray("buyer");
            // Clearing first drops both the old buyers and the empty placeholder beans added
            // further down on an earlier load.
            buyerBeanList.clear();
            if (buyer != null) {
                for (int i = 0; i < buyer.length(); i++) {
                    BuyerBean buyerBean = JSON.parseObject(buyer.optJSONObject(i).toString(), BuyerBean.class);
                    buyerBeanList.add(buyerBean);
                }
            }
            //是否可以继续拼团
            JSONArray buyer_id = reJson.optJSONArray("buyer_id");
            if (buyer_id != null) {
                for (int i = 0; i < buyer_id.length(); i++) {
                    buyerIds.add(buyer_id.getString(i));
                }
            }
            //商品列表
            JSONArray goods = reJson.optJSONArray("goods");
            // Cleared so that a reload after payment does not add the goods twice.
            goodsBeanList.clear();
            if (goods != null) {
                for (int i = 0; i < goods.length(); i++) {
                    FightGroupGoodsBean bean = JSON.parseObject(goods.optJSONObject(i).toString(), FightGroupGoodsBean.class);
                    goodsBeanList.add(bean);
                }
            }
            //显示商品数据
            ImageLoader.getInstance().displayImage(goods_image, ivGoodsImage);
            // This plain name is replaced by the styled text a few steps later.
            tvGoodsName.setText(goods_name);
            //设置商品字体颜色
            String str = "[" + person_num + "人团]";
            // For person_num "3", str is "[3人团]" with 5 characters, so the red span covers indexes
            // 0 to 5 and the goods name after the space keeps the default color.
            SpannableStringBuilder styleStr = new SpannableStringBuilder(str + " " + goods_name);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.red_button));
            styleStr.setSpan(foregroundColorSpan, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvGoodsName.setText(styleStr);
            //显示已拼件数
            tvBuyerNum.setText("已拼" + buyer_sum + "件");
            //商品价格
            tvPrice.setText("￥" + price);
            //商品原价
            tvPriceOri.setText("原价：" + price_ori);
            //中间画线
            tvPriceOri.getPaint().setFlags(tvPriceOri.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvTips.setText("还差" + lack + "人,一起拼成功");
            //显示倒计时
            new TimeCountUtils(DataUtils.formatStringForLong(end_time) - System.currentTimeMillis(), 1000, tvHour, tvMinute, tvSecond, 2).start();
            //是否可以拼团
            if (Integer.valueOf(person_num) == buyerBeanList.size()) {
                tvFightGroup.setText("该团已拼成功");
                tvFightGroup.setClickable(false);
                tvFightGroup.setBackgroundResource(R.drawable.bg_gray_solid_4_radius);
            } else if (buyerIds.contains(AccountUtils.getUserId())) {
                //已拼团过了不能重复拼团
                tvFightGroup.setText("不可重复参团");
                tvFightGroup.setClickable(false);
                tvFightGroup.setBackgroundResource(R.drawable.bg_gray_solid_4_radius);
            } else {
                // Only in this branch does the button stay clickable, with the red background and
                // the join text.
                tvFightGroup.setBackgroundResource(R.drawable.bg_red_solid_4_radius);
                tvFightGroup.setClickable(true);
                tvFightGroup.setText("立即拼团");
            }
            //商品列表适配器
            if (goodsAdapter != null) {
                goodsAdapter.notifyDataSetChanged();
            } else {
                goodsAdapter = new FGTogetherGoodsAdapter(this, goodsBeanList);
                gridView.setAdapter(goodsAdapter);
            }

            //显示人数头像
            int size = buyerBeanList.size();
            if (Integer.valueOf(person_num) > size) {
                for (int i = 0; i < Integer.valueOf(person_num) - size; i++) {
                    buyerBeanList.add(new BuyerBean());
                }
            }
            if (buyerAdapter != null) {
                buyerAdapter.notifyDataSetChanged();
            } else {
                // The width is worked out only when the adapter is first created; later reloads
                // keep that width.
                buyerAdapter = new FGTogetherBuyerAdapter(this, buyerBeanList);
                //计算listWidth
                int totalWidth = 0;
                for (int i = 0; i < buyerAdapter.getCount(); i++) {
                    // Each item view is built and measured with unspecified size specs, and the
                    // measured widths are summed. The list is then made exactly that wide, so all
                    // avatars fit side by side.
                    View listViewItem = buyerAdapter.getView(i, null, listView);
                    listViewItem.measure(0, 0);
                    totalWidth += listViewItem.getMeasuredWidth();
                }
                //setListView
                ViewGroup.LayoutParams params = listView.getLayoutParams();
                params.width = totalWidth;
                listView.setLayoutParams(params);
                listView.setAdapter(buyerAdapter);
            }
        } else {
            // A reply that fails the status check shows the error state instead of the content.
            showError();
        }
    }


    @OnClick({R.id.tv_fight_group, R.id.rl_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_fight_group:
                if (!ClickEventUtils.isFastDoubleClick(view.getId())) {
                    // When AccountUtils.checkLogin() returns true, the login flow is started and
                    // no order is opened.
                    if (AccountUtils.checkLogin()) {
                        AccountUtils.login(this);
                    } else if (memberId.equals(AccountUtils.getUserId())) {
                        final InquiryDialog inquiryDialog = new InquiryDialog(this);
                        inquiryDialog.setMessage("不能购买自己店铺的商品")
                                .setYesOnclickListener("确定", new InquiryDialog.onYesOnclickListener() {
                                    @Override
                                    public void onYesClick() {
                                        inquiryDialog.dismiss();
                                    }
                                }).show();
                    } else {
                        // Set before startActivity, so the reload in onResume happens when the
                        // user returns from the order page.
                        isToPay = true;
                        Intent intent = new Intent(this, FGOrderSureActivity.class);
                        intent.putExtra("goods_id", goodsId);
                        // The group detail id is sent under the key pt_detail_id, together with
                        // the mark_id and the "pintuan" goods type.
                        intent.putExtra("pt_detail_id", detail_id);
                        intent.putExtra("mark_id", mark_id);
                        intent.putExtra("goods_type", "pintuan");
                        startActivity(intent);
                    }
                }
                break;
            case R.id.rl_rule:
                if (!ClickEventUtils.isFastDoubleClick(view.getId())) {
                    Intent intent = new Intent(this, FGRuleActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset after reloading, so ordinary resumes such as returning from the rules
        // page do not fetch the data again.
        if (isToPay) {
            showLoadingDialog();
            initData();
            isToPay = false;
        }
    }
}
