/*
 * Shows a dialog where the shopper picks one label in each spec group, sets a quantity and
 * confirms, and the choice then goes back to the caller or on to a cart or order request. Each
 * label tap from ChooseGoodsAdapter runs setStock, which matches the full combination against
 * goodsInfoBean's spec maps to get the variant's id, stock, price and image; getDataInfo then
 * reloads goodsInfoBean for that variant. The static GoodsDetailNewActivity.GOODS_CHOOSE_TYPE sets
 * the confirm button's text and what confirming does, and dismissDialog puts it back to 1. The
 * host activity's window is dimmed from construction until dismiss.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.GoodsDetailNewActivity;
import com.quaverio.shops.activity.fight_group.FGOrderSureActivity;
import com.quaverio.shops.activity.order.RealOrderSureActivity;
import com.quaverio.shops.activity.order.VirtualOrderSureActivity;
import com.quaverio.shops.adapter.ChooseGoodsAdapter;
import com.quaverio.shops.bean.ShopCartBean;
import com.quaverio.shops.bean.goods.CommodityDetailsBean;
import com.quaverio.shops.bean.goods.GoodSpecBean;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.ClickEventUtils;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.SPUtils;
import com.quaverio.shops.utils.ToastUtils;
import com.quaverio.shops.widget.InquiryDialog;
import com.quaverio.shops.widget.sweetdialog.SweetAlertDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a single pass through selection and purchase: dismiss sets context to null, so once closed
 * an instance cannot do any more window or network work and a new dialog is needed.
 */
public class GoodsSpecDialog extends Dialog {
    /**
     * Shared by setBackGroundToGrey and dismiss, so the alpha that dismiss restores is set on the
     * same attributes object that was dimmed.
     */
    private WindowManager.LayoutParams mLp;
    private EditText etNumber;

    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.iv_goods_pic)
    RoundedImageView ivGoodsPic;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_stock)
    TextView tvGoodsStock;
    @BindView(R.id.lv_spec)
    ListView lvSpec;
    @BindView(R.id.layout_rel)
    RelativeLayout layout_rel;
    @BindView(R.id.rel_sure)
    RelativeLayout rel_sure;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.tv_number2)
    TextView tvNumber2;
    @BindView(R.id.ll_num)
    LinearLayout llNum;
    @BindView(R.id.tv)
    TextView tv;
    /**
     * Set to null by dismiss; getDataInfo's response and dismiss itself check for null so that
     * work arriving after closing is dropped.
     */
    private Activity context;
    /**
     * Replaced by the variant's details in getDataInfo, so limit, promotion, shop and virtual
     * checks made after a spec is picked read the variant and not the product first shown.
     */
    private CommodityDetailsBean.DataBean.GoodsInfoBean goodsInfoBean;
    /**
     * Spec groups shown in lvSpec, each carrying its label ids and the picked label id; setStock
     * and the confirm handler read this list.
     */
    private List<GoodSpecBean> list = new ArrayList<>();
    /**
     * Quantity to buy, 1 by default or the xianshi lower limit; only the stepper buttons and a
     * confirmed entry in changeNumber change it.
     */
    private int number = 1;
    private DialogCallBack dialogCallBack;
    /**
     * Picked label ids joined with "|" in list order, for example "12|34"; empty whenever any
     * group has no pick.
     */
    private String mSelectId = "";
    /**
     * Stock as text; the empty string means unknown and is read as 0 by the quantity checks and by
     * changeButton, which then disables confirming.
     */
    private String mStock = "";
    /**
     * Id of the matched variant, or empty after a partial selection; confirming is refused with a
     * toast while it is empty.
     */
    private String mGoodsId = "";
    /**
     * Goods id at opening, kept unchanged so confirming can tell whether the user moved to another
     * variant and ask the caller to refresh.
     */
    private String shownGoodsId = "";
    /**
     * Unit price for the current choice; setStock sets it to 0 when the selection is partial, and
     * the order callbacks refuse to go on when oneMoney times number is 0.
     */
    private Double oneMoney = 0d;
    private String memberId;
    /**
     * Purchase upper limit while a promotion is running; 0 means no such limit, and then common
     * limit is checked instead.
     */
    private int maxNumber = 0;
    private SweetAlertDialog progress;
    /**
     * Least quantity for a started xianshi promotion; 0 means the ordinary floor of 1 applies.
     */
    private int minNumber = 0;


    /**
     * Spec groups passed in by the caller; when it is null or empty, initView uses the groups from
     * goodsInfoBean instead.
     */
    private List<GoodSpecBean> goodSpecBeans;

    public GoodsSpecDialog(Activity context, CommodityDetailsBean.DataBean.GoodsInfoBean goodsInfoBean, String memberId, DialogCallBack dialogCallBack, List<GoodSpecBean> goodSpecBeans) {
        super(context, R.style.dialog);
        this.context = context;
        this.goodsInfoBean = goodsInfoBean;
        this.memberId = memberId;
        this.dialogCallBack = dialogCallBack;
        this.goodSpecBeans = goodSpecBeans;
        // Created here but never shown by this code; the callbacks only dismiss it.
        progress = new SweetAlertDialog(context);
        // The dimming starts at construction, before show, so a dialog built but never shown
        // leaves the activity dimmed until dismiss is called.
        setBackGroundToGrey();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must come before initView
        // and adapterScreen, because both use the bound views.
        setContentView(R.layout.popwindow_choose_goods);
        ButterKnife.bind(this);
        initView();
        adapterScreen();
    }

    private void initView() {
        if (goodsInfoBean.getPromotion_type() != null && goodsInfoBean.getPromotion_type().equals("presale")) {
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
        // Either a cat_id of "9002" or a presale promotion swaps the +/- stepper for the plain
        // tvNumber2 text, so the quantity cannot be changed here.
        if ("9002".equals(goodsInfoBean.getCat_id()) || (goodsInfoBean.getPromotion_type() != null && goodsInfoBean.getPromotion_type().equals("presale"))) {
            tvNumber2.setVisibility(View.VISIBLE);
            llNum.setVisibility(View.GONE);
        } else {
            tvNumber2.setVisibility(View.GONE);
            llNum.setVisibility(View.VISIBLE);
        }
        // Both ids start as the product's own id, so confirming with no spec change needs no
        // refresh.
        mGoodsId = goodsInfoBean.getGoods_id();
        shownGoodsId = goodsInfoBean.getGoods_id();

        // A started xianshi promotion sets the lower limit as the least quantity; Integer.valueOf
        // throws on a missing or non-numeric limit.
        if (goodsInfoBean.getGoods_id().equals(mGoodsId) && goodsInfoBean.getPromotion_is_start() != null &&
                !goodsInfoBean.getPromotion_is_start().equals("0") && goodsInfoBean.getPromotion_type().equals("xianshi")) {
            minNumber = Integer.valueOf(goodsInfoBean.getXianshi_lower_limit());
        }

        // The upper limit is used only while the promotion has started and the limit is above 0,
        // so "0" keeps maxNumber at 0 (no limit).
        if (goodsInfoBean.getGoods_id().equals(mGoodsId) && goodsInfoBean.getPromotion_is_start() != null &&
                !goodsInfoBean.getPromotion_is_start().equals("0") && goodsInfoBean.getUpper_limit() != null &&
                Integer.valueOf(goodsInfoBean.getUpper_limit()) > 0) {
            maxNumber = Integer.valueOf(goodsInfoBean.getUpper_limit());
        }

        mStock = goodsInfoBean.getGoods_stock();
        mGoodsId = goodsInfoBean.getGoods_id();
        // The list is filled once here; the adapter and setStock then share it, and label picks
        // write into its items.
        if (goodSpecBeans == null || goodSpecBeans.size() == 0) {
            list.addAll(goodsInfoBean.getGoodSpecBeanList());
        } else {
            list.addAll(goodSpecBeans);
        }
        final ChooseGoodsAdapter chooseGoodsAdapter = new ChooseGoodsAdapter(context, list);
        lvSpec.setAdapter(chooseGoodsAdapter);
        tvGoodsName.setText(goodsInfoBean.getCommon_name());
        tvGoodsStock.setText("库存：" + mStock);
        // Sets the starting quantity to the xianshi lower limit so the reduce button starts at the
        // floor that minNumber sets.
        if (goodsInfoBean.getPromotion_is_start() != null && !goodsInfoBean.getPromotion_is_start().equals("0")
                && goodsInfoBean.getPromotion_type().equals("xianshi")) {
            tvNumber.setText(goodsInfoBean.getXianshi_lower_limit());
            number = Integer.valueOf(goodsInfoBean.getXianshi_lower_limit());
        }
        // Run before any pick, so the confirm button's state follows the product's own stock: "0"
        // or empty disables it.
        changeButton();
        setBasePrice();
        Glide.with(context).load(goodsInfoBean.getCommon_image()).into(ivGoodsPic);
        // Each tap stores the tapped label's id in its group, or clears it on deselect, and then
        // runs setStock to match the whole selection again.
        chooseGoodsAdapter.setChooseSpecListener(new ChooseGoodsAdapter.ChooseSpecListener() {
            @Override
            public void chooseSpec(int position, boolean isSelect, int positionLabel) {
                if (isSelect) {
                    list.get(position).setSelect_label_id(list.get(position).getLabel_id().get(positionLabel));
                } else {
                    list.get(position).setSelect_label_id("");
                }
                setStock();
            }
        });
    }

    /**
     * 设置商品的基准价格，即没有选中规格时，商品需要在什么地方展示的价格
     */
    private void setBasePrice() {
        // Precedence: a started groupbuy, xianshi or presale promotion uses the promotion price;
        // otherwise a plus user with plus status 1 gets the plus price; otherwise the normal goods
        // price.
        if (goodsInfoBean.getPromotion_type() != null &&
                (goodsInfoBean.getPromotion_type().equals("groupbuy") || goodsInfoBean.getPromotion_type().equals("xianshi")
                        || goodsInfoBean.getPromotion_type().equals("presale")) && goodsInfoBean.getPromotion_is_start().equals("1")) {
            oneMoney = Double.valueOf(goodsInfoBean.getPromotion_price());
        } else if (goodsInfoBean.getPlus_user() == 1 && goodsInfoBean.getPlus_status() == 1) {
            oneMoney = Double.valueOf(goodsInfoBean.getPlus_price());
        } else {
            oneMoney = Double.valueOf(goodsInfoBean.getGoods_price());
        }
        // The presale check does not look at promotion_is_start, so a presale product always shows
        // its deposit, even before the sale has started.
        if (goodsInfoBean.getPromotion_type() != null && goodsInfoBean.getPromotion_type().equals("presale")) {//判断商品是否参与预售，如果是预售，则定金为预售价
            oneMoney = Double.valueOf(goodsInfoBean.getPresale_deposit());
        }
        tvGoodsPrice.setText("¥" + CommonTools.keep2AfterPoint(new BigDecimal(oneMoney)));
    }

    /**
     * 根据用户选择的规格匹配商品id、库存、价格和图片
     */

    private void setStock() {
        // The three fields are cleared first, so a partial or unmatched selection leaves no stale
        // variant id or stock for confirming to use.
        mSelectId = "";
        mStock = "";
        mGoodsId = "";

        List<String> select_id_list = new ArrayList<>();

        // Builds mSelectId and select_id_list at the same time; the first group with no pick
        // empties both and stops, so only a full selection goes on to matching.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSelect_label_id() == null || list.get(i).getSelect_label_id().equals("")) {
                mSelectId = "";
                select_id_list.clear();
                break;
            }
            if (i == 0) {
                mSelectId += list.get(i).getSelect_label_id();
            } else {
                mSelectId += "|" + list.get(i).getSelect_label_id();
            }
            select_id_list.add(list.get(i).getSelect_label_id());
        }
        // With a partial selection the stock shows 0, the price shows 0.00, oneMoney becomes 0 and
        // the confirm button is greyed out and made unclickable.
        if (mSelectId == null || mSelectId.equals("")) {
            tvGoodsStock.setText("库存：0");
            tvGoodsPrice.setText("¥0.00");
            oneMoney = 0d;
            rel_sure.setBackgroundColor(context.getResources().getColor(R.color.gray_button));
            tv_sure.setTextColor(context.getResources().getColor(R.color.gray_content));
            rel_sure.setClickable(false);
        } else {
            // A key of the spec-to-goods map is a "|"-joined label combination; a key matches when
            // its parts and the picks are the same up to order.
            Set<String> keyList = goodsInfoBean.getSpecToGoodsIdMap().keySet();
            for (String key : keyList) {
                String[] str = key.split("\\|");
                // Worked example: picks ["12","34"] and key "34|12" split into ["34","12"];
                // removing "34" and then "12" from the copy leaves it empty, so that key's variant
                // is taken.
                if (str.length == select_id_list.size()) {
                    List<String> copyList = new ArrayList<>();
                    copyList.addAll(select_id_list);
                    for (String aStr : str) {
                        // Walks the copy backwards so that removing at j does not move any entry
                        // still to be checked in this pass.
                        for (int j = copyList.size() - 1; j > -1; j--) {
                            if (aStr.equals(copyList.get(j))) {
                                copyList.remove(j);
                                if (copyList.size() == 0) {
                                    mGoodsId = goodsInfoBean.getSpecToGoodsIdMap().get(key);
                                    // If reading the stock map throws, the product's overall stock
                                    // is shown instead.
                                    try {
                                        mStock = goodsInfoBean.getSpecToStockMap().get(key);
                                    } catch (Exception e) {
                                        mStock = goodsInfoBean.getGoods_stock();
                                    }
                                    // If the price map has no parsable price for the key,
                                    // setBasePrice shows the product's base price instead.
                                    try {
                                        oneMoney = Double.valueOf(goodsInfoBean.getSpecToPriceMap().get(key));
                                        tvGoodsPrice.setText("¥" + CommonTools.keep2AfterPoint(new BigDecimal(oneMoney)));
                                    } catch (Exception e) {
                                        setBasePrice();
                                    }
                                    try {
                                        for (String iKey : goodsInfoBean.getSpecToImageMap().keySet()) {
                                            // Image keys are matched by whole label ID against the
                                            // parts of the combination key.
                                            if (key.equals(iKey) || Arrays.asList(str).contains(iKey)) {
                                                // The image text is split on "!" and the first part
                                                // is loaded only if there are at least two parts;
                                                // the first matching image key stops the search
                                                // either way.
                                                String[] image = goodsInfoBean.getSpecToImageMap().get(iKey).split("!");
                                                if (image.length > 1) {
                                                    Glide.with(context).load(image[0]).into(ivGoodsPic);
                                                }
                                                break;
                                            }
                                        }
                                    } catch (Exception e) {
                                        Glide.with(context).load(goodsInfoBean.getCommon_image()).into(ivGoodsPic);
                                    }
                                    tvGoodsStock.setText("库存：" + mStock);
                                    // Runs after the view and button updates; the return ends the
                                    // method at the first matching key, so later keys are never
                                    // looked at.
                                    getDataInfo();
                                    changeButton();
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取商品数据
     */
    private void getDataInfo() {
        // Location text comes from saved preferences, with defaults when nothing was saved, and is
        // sent along with the goods id.
        String lbs_geo = "province:" + SPUtils.get("province", "上海市") +
                ",city:" + SPUtils.get("city", "上海市") +
                ",district:" + SPUtils.get("district", "松江区") +
                ",street:" + SPUtils.get("street", "") +
                ",streetnumber:" + SPUtils.get("streetnumber", "");
        LogUtils.LogMy("lbs_geo=====", lbs_geo);
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Goods_Goods&met=goods&typ=json")
                .addParams("goods_id", mGoodsId)
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("lbs_geo", lbs_geo)
                .build()
                .execute(new StringCallback() {
                    // A failed request changes nothing, so the dialog keeps the spec map data
                    // shown by setStock.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("---------详情：", response);
                        // Dismiss sets context to null, so a reply that comes after the dialog
                        // closed is dropped here.
                        if (context == null) {
                            return;
                        }
                        CommodityDetailsBean beanCommodityDetails = ParseJsonUtils.parseGoodsDetails(response);
                        if (beanCommodityDetails != null) {
                            // From here on goodsInfoBean describes the matched variant. Later
                            // checks on purchase limit and promotion read this data.
                            // setBasePrice then overwrites the spec price shown above.
                            goodsInfoBean = beanCommodityDetails.getData().getGoods_info();
                            if (goodsInfoBean.getPromotion_type() != null && goodsInfoBean.getPromotion_type().equals("presale")) {
                                tv.setVisibility(View.VISIBLE);
                            } else {
                                tv.setVisibility(View.GONE);
                            }
                            // Loads the first entry of the ";"-separated image list, replacing any
                            // image setStock chose from the spec image map.
                            String[] strPic = beanCommodityDetails.getData().getGoods_image().split(";");
                            Glide.with(context).load(strPic[0]).into(ivGoodsPic);
                            setBasePrice();
                        }

                    }
                });
    }

    /**
     * 处理数量加减、关闭和确认按钮
     */
    @OnClick({R.id.tv_number_reduce, R.id.tv_number, R.id.tv_number_add, R.id.iv_close, R.id.rel_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_number_reduce:
                try {
                    // With a minimum set, reducing stops at minNumber with a toast; otherwise the
                    // floor is 1 and the text is just reset to 1.
                    if (minNumber != 0) {
                        if (number > minNumber) {
                            number--;
                            tvNumber.setText(String.valueOf(number));
                            tvNumber.invalidate();
                        } else {
                            ToastUtils.showShort(context, "此商品最少需购买" + minNumber + "件");
                        }
                    } else {
                        if (number > 1) {
                            number--;
                            tvNumber.setText(String.valueOf(number));
                            tvNumber.invalidate();
                        } else {
                            tvNumber.setText(String.valueOf(1));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_number:
                changeNumber();
                break;
            case R.id.tv_number_add:
                try {
                    // The stock check reads the quantity from tvNumber's text, while the limit
                    // checks below use the number field; an empty mStock counts as 0, so every
                    // increase is refused.
                    long num = Long.parseLong(tvNumber.getText().toString());
                    if (num >= Long.valueOf(mStock.equals("") ? "0" : mStock)) {
                        ToastUtils.showShort(context, "库存不足");
                    } else {
                        // maxNumber takes priority; common limit applies only when no promotion
                        // upper limit is set, and "0" or null there means no limit.
                        if (maxNumber != 0) {
                            if (Integer.valueOf(maxNumber) <= number) {
                                ToastUtils.showShort(context, "此商品最多可购买" + maxNumber + "件");
                            } else {
                                number++;
                                tvNumber.setText(String.valueOf(number));
                                tvNumber.invalidate();
                            }
                        } else {
                            if (goodsInfoBean.getCommon_limit() != null && !goodsInfoBean.getCommon_limit().equals("0")) {
                                if (Integer.valueOf(goodsInfoBean.getCommon_limit()) <= number) {
                                    ToastUtils.showShort(context, "此商品最多可购买" + goodsInfoBean.getCommon_limit() + "件");
                                } else {
                                    number++;
                                    tvNumber.setText(String.valueOf(number));
                                    tvNumber.invalidate();
                                }
                            } else {
                                number++;
                                tvNumber.setText(String.valueOf(number));
                                tvNumber.invalidate();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_close:
                dismissDialog();
                break;
            case R.id.rel_sure:
                // Repeated taps that ClickEventUtils counts as fast are ignored, so one confirm is
                // not sent twice.
                if (ClickEventUtils.isFastDoubleClick(view.getId())) {
                    return;
                }
                // When checkLogin returns true, the login screen is opened and the purchase stops.
                if (AccountUtils.checkLogin()) {
                    AccountUtils.login(context);
                    return;
                }
                // A buyer whose id equals the shop's memberId gets a notice, and this dialog
                // closes without buying.
                if (memberId.equals(AccountUtils.getUserId())) {
                    final InquiryDialog inquiryDialog = new InquiryDialog(context);
                    inquiryDialog.setMessage("不能购买自己店铺的商品")
                            .setYesOnclickListener("确定", new InquiryDialog.onYesOnclickListener() {
                                @Override
                                public void onYesClick() {
                                    inquiryDialog.dismiss();
                                }
                            })
                            .show();
                    dismissDialog();
                    return;
                }
                if (mGoodsId == null || mGoodsId.equals("")) {
                    ToastUtils.showShort(context, "请选择商品规格");
                } else {
                    // The stock used here is the matched variant's stock from the spec map.
                    int originStock = Integer.parseInt(mStock);
                    // Integer.parseInt throws on empty or non-numeric stock; mStock is numeric
                    // only after a successful match.
                    if (number > originStock) {
                        ToastUtils.showShort(context, "库存不足");
                    } else {
                        if (dialogCallBack != null) {
                            String spec = "";
                            // Builds the spec text by writing each group's title and picked label,
                            // for example "Color:Red Size:L", and records each picked index in
                            // select_position for the caller.
                            for (int i = 0; i < list.size(); i++) {
                                for (int j = 0; j < list.get(i).getLabel_id().size(); j++) {
                                    if (list.get(i).getLabel_id().get(j).equals(list.get(i).getSelect_label_id())) {
                                        if (i == 0) {
                                            spec = list.get(i).getTitle() + ":" + list.get(i).getLabel().get(j);
                                        } else {
                                            spec = spec + " " + list.get(i).getTitle() + ":" + list.get(i).getLabel().get(j);
                                        }
                                        list.get(i).setSelect_position(j);
                                        break;
                                    }
                                }
                            }
                            dialogCallBack.update(spec, String.valueOf(number), mGoodsId, list);
                        }
                        // Type 1 only hands the choice back and closes; types 2 and 3 go on to the
                        // cart or order request in join2Cart without closing here.
                        if (GoodsDetailNewActivity.GOODS_CHOOSE_TYPE > 1) {//如果不是点的底部选择按钮，那么直接传递数据加入到购物车，或者立即购买
                            join2Cart();
                        } else {
                            // The caller is asked to refresh only when a different variant from
                            // the one first shown was confirmed.
                            if (list.size() > 0 && !shownGoodsId.equals(mGoodsId)) {
                                dialogCallBack.refresh();
                            }
                            dismissDialog();
                        }
                    }
                }
                break;
        }
    }

    /**
     * 修改购买数量
     */
    private void changeNumber() {
        // Opens a second dialog with an editable quantity; number changes only when the entry
        // passes every check and Yes is pressed.
        final InquiryDialog builder = new InquiryDialog(context);
        builder.setTitle("修改购买数量");
        View editView = LayoutInflater.from(context).inflate(R.layout.view_number_edit, null);
        builder.setCustomView(editView);
        editView.findViewById(R.id.tv_reduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The -/+ buttons fill an empty field with "1" or "0" first, so the later
                // Long.valueOf has a number to parse.
                if (etNumber.getText().toString() == null || etNumber.getText().toString().equals("")) {
                    etNumber.setText("1");
                }
                long num = Long.valueOf(etNumber.getText().toString());
                // Reducing is refused at or below minNumber and never goes below 1; the field text
                // changes, but number does not until Yes.
                if (minNumber != 0 && minNumber >= num) {
                    ToastUtils.showShort(context, "此商品最少需买" + String.valueOf(minNumber) + "件");
                } else {
                    if (num > 1) {
                        num--;
                        etNumber.setText(String.valueOf(num));
                    }
                }
            }
        });
        editView.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etNumber.getText().toString() == null || etNumber.getText().toString().equals("")) {
                    etNumber.setText("0");
                }
                long num = Long.valueOf(etNumber.getText().toString());
                // Increasing stops at the stock, at maxNumber and at the common limit, in that
                // order, each with its own toast.
                if (num >= Long.valueOf(mStock.equals("") ? "0" : mStock)) {
                    ToastUtils.showShort(context, "库存不足");
                } else {
                    if (maxNumber != 0 && maxNumber <= num) {
                        ToastUtils.showShort(context, "此商品最多可购买" + String.valueOf(maxNumber) + "件");
                    } else {
                        if (goodsInfoBean.getCommon_limit() != null && !goodsInfoBean.getCommon_limit().equals("0") &&
                                Integer.valueOf(goodsInfoBean.getCommon_limit()) <= num) {
                            ToastUtils.showShort(context, "此商品最多可购买" + goodsInfoBean.getCommon_limit() + "件");
                        } else {
                            num++;
                            etNumber.setText(String.valueOf(num));
                        }
                    }
                }
            }
        });
        // Found after the listeners are set up but before any click; the listeners read the field
        // only when clicked, and setText below needs it set here.
        etNumber = (EditText) editView.findViewById(R.id.et_number);
        builder.setYesDrawable(R.drawable.selector_dialog_inquiry_right_red);
        builder.setYesOnclickListener("确定", new InquiryDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                try {
                    // The checks run in this order: empty, below 1, stock, common limit, upper
                    // limit, minimum. Each rejection corrects the text and keeps the dialog open.
                    // A value equal to the stock, the common limit or maxNumber is accepted.
                    if (etNumber.getText().toString() == null || "".equals(etNumber.getText().toString().trim())) {
                        ToastUtils.showShort(context, "请输入商品数量");
                    } else {
                        if (Integer.valueOf(etNumber.getText().toString().trim()) < 1) {
                            ToastUtils.showShort(context, "商品数量不可为0");
                            etNumber.setText("1");
                        } else if (Long.valueOf(etNumber.getText().toString().trim())
                                > Long.valueOf(mStock.equals("") ? "0" : mStock)) {
                            ToastUtils.showShort(context, "库存不足");
                            etNumber.setText(mStock);
                        } else if (goodsInfoBean.getCommon_limit() != null && !goodsInfoBean.getCommon_limit().equals("0") &&
                                Integer.valueOf(goodsInfoBean.getCommon_limit())
                                        < Integer.valueOf(etNumber.getText().toString().trim())) {
                            etNumber.setText(goodsInfoBean.getCommon_limit());
                            ToastUtils.showShort(context, "此商品最多可购买" + goodsInfoBean.getCommon_limit() + "件");
                        } else if (maxNumber != 0 && maxNumber < Integer.valueOf(etNumber.getText().toString().trim())) {
                            ToastUtils.showShort(context, "此商品最多可购买" + String.valueOf(maxNumber) + "件");
                            etNumber.setText(String.valueOf(maxNumber));
                        } else if (minNumber != 0 && minNumber > Integer.valueOf(etNumber.getText().toString().trim())) {
                            ToastUtils.showShort(context, "此商品最少需买" + String.valueOf(minNumber) + "件");
                            etNumber.setText(String.valueOf(minNumber));
                        } else {
                            number = Integer.valueOf(etNumber.getText().toString().trim());
                            tvNumber.setText(String.valueOf(number));
                            builder.dismiss();
                        }
                    }
                } catch (Exception e) {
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
        etNumber.setText(String.valueOf(number));
        builder.show();
    }

    /**
     * 设置弹出dialog的按钮样式
     */
    private void changeButton() {
        // With "0" or empty stock the button is greyed out and unclickable; otherwise its colour
        // and text follow GOODS_CHOOSE_TYPE, and it is made clickable again.
        if (mStock.equals("0") || mStock.equals("")) {
            rel_sure.setBackgroundColor(context.getResources().getColor(R.color.gray_button));
            tv_sure.setTextColor(context.getResources().getColor(R.color.gray_content));
            rel_sure.setClickable(false);
        } else {
            // A type outside 1–3 keeps the current colour and text but still enables the button.
            switch (GoodsDetailNewActivity.GOODS_CHOOSE_TYPE) {
                case 1:
                    rel_sure.setBackgroundColor(context.getResources().getColor(R.color.red_button));
                    tv_sure.setText("确定");
                    break;
                case 2:
                    rel_sure.setBackgroundColor(context.getResources().getColor(R.color.yellow_add_cart));
                    tv_sure.setText("加入购物车");
                    break;
                case 3:
                    rel_sure.setBackgroundColor(context.getResources().getColor(R.color.red_button));
                    tv_sure.setText("立即购买");
                    break;
            }
            tv_sure.setTextColor(context.getResources().getColor(R.color.white));
            rel_sure.setClickable(true);
        }
    }

    /**
     * 加入购物车或立即购买，虚拟商品直接下单
     */
    private void join2Cart() {
        // Virtual goods always go to the virtual purchase request; the others go by type: type 3
        // with isCart adds with buy_now=1, type 3 without it opens FGOrderSureActivity, and other
        // types add to the cart.
        if (goodsInfoBean.getCommon_is_virtual() != null && goodsInfoBean.getCommon_is_virtual().equals("1")) {
            OkHttpUtils
                    .post()
                    .url("https://shop.example/index.php?ctl=Buyer_Cart&met=buyVirtual&typ=json")
                    .addParams("k", AccountUtils.getKey() + "")
                    .addParams("u", AccountUtils.getUserId() + "")
                    .addParams("goods_id", mGoodsId)
                    .addParams("goods_num", tvNumber.getText().toString())
                    .build()
                    .execute(new BuyVirtualCallBack());
        } else {
            if (GoodsDetailNewActivity.GOODS_CHOOSE_TYPE == 3) {
                if (goodsInfoBean.isCart()) {
                    OkHttpUtils.post()
                            .url("https://shop.example/index.php?ctl=Buyer_Cart&met=addCart&typ=json")
                            .addParams("k", AccountUtils.getKey() + "")
                            .addParams("u", AccountUtils.getUserId() + "")
                            .addParams("buy_now", "1")
                            .addParams("goods_id", mGoodsId)
                            .addParams("goods_num", tvNumber.getText().toString())
                            .build().execute(new Join2CartCallBack());
                } else {
                    // Opens the order screen at once with "0" for pt_detail_id, goods_type and
                    // mark_id, skipping the cart request.
                    Intent intent = new Intent(getContext(), FGOrderSureActivity.class);
                    intent.putExtra("goods_id", mGoodsId);
                    intent.putExtra("pt_detail_id", "0");
                    intent.putExtra("goods_type", "0");
                    intent.putExtra("mark_id", "0");
                    getContext().startActivity(intent);
                }
            } else {
                OkHttpUtils.post()
                        .url("https://shop.example/index.php?ctl=Buyer_Cart&met=addCart&typ=json")
                        .addParams("k", AccountUtils.getKey() + "")
                        .addParams("u", AccountUtils.getUserId() + "")
                        .addParams("goods_id", mGoodsId)
                        .addParams("goods_num", tvNumber.getText().toString())
                        .build().execute(new Join2CartCallBack());
            }
        }
    }

    /**
     * 虚拟商品立即购买回调
     */
    private class BuyVirtualCallBack extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            progress.dismiss();
        }

        @Override
        public void onResponse(String response, int id) {
            progress.dismiss();
            // On success, the goods id and count sent to VirtualOrderSureActivity are taken from
            // the reply's data.goods_base, not from the dialog's own fields.
            if (ParseJsonUtils.getInstance(response).parseStatus()) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject data = object.getJSONObject("data");
                    JSONObject goods_base = data.getJSONObject("goods_base");
                    String cart_num = goods_base.getString("cart_num");
                    String goods_id = goods_base.getString("goods_id");
                    // A zero unit price or quantity stops here with a toast, and the order screen
                    // is not opened.
                    if ((oneMoney * number) == 0) {
                        ToastUtils.showShort(getContext(), "请选择商品");
                    } else {
                        Intent intent = new Intent(getContext(), VirtualOrderSureActivity.class);
                        intent.putExtra("goods_id", goods_id);
                        intent.putExtra("nums", cart_num);
                        getContext().startActivity(intent);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showShort(getContext(), "加入订单失败");
            }
        }
    }

    private class Join2CartCallBack extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            ToastUtils.showShort(getContext(), "加入购物车失败");
            progress.dismiss();
            dismissDialog();
        }

        @Override
        public void onResponse(String response, int id) {
            LogUtils.i("加入购物车===" + response);
            try {
                JSONObject object = new JSONObject(response);
                // Status "200" counts as success; buy-now goes on to getCartInfo, which closes the
                // dialog itself, and plain adding closes it here after updating the caller.
                if (object.getString("status").equals("200")) {
                    if (GoodsDetailNewActivity.GOODS_CHOOSE_TYPE == 3) {
                        getCartInfo();
                    } else {
                        progress.dismiss();
                        ToastUtils.showShort(getContext(), "加入购物车成功");
                        // Compares with goodsInfoBean, which getDataInfo may already have replaced
                        // with the chosen variant, not with shownGoodsId.
                        if (list.size() > 0 && !goodsInfoBean.getGoods_id().equals(mGoodsId)) {
                            dialogCallBack.refresh();
                        }
                        dialogCallBack.updateCartNum();
                        dismissDialog();
                    }
                    // Posted on every success, including the buy-now path, before getCartInfo
                    // replies.
                    EventBus.getDefault().post(new RefreshEvent(1));
                    return;
                }
                progress.dismiss();
                // For any other status: if checkLogin returns true, the login screen opens;
                // otherwise the server's msg is shown, and the dialog then closes.
                if (AccountUtils.checkLogin()) {
                    if (context != null) {
                        AccountUtils.login(context);
                    }
                } else {
                    String msg = object.getString("msg");
                    ToastUtils.showShort(getContext(), msg);
                }
                dismissDialog();
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShort(getContext(), "加入购物车失败");
                progress.dismiss();
                dismissDialog();
            }
        }
    }

    /**
     * 立即购买，获取本宝贝在购物车中是那条记录
     */
    private void getCartInfo() {
        // Fetches the whole cart to find the cart_id of the just-added variant, because
        // RealOrderSureActivity is opened with a cart id and not a goods id.
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Buyer_Cart&met=cart&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progress.dismiss();
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progress.dismiss();
                        try {
                            String shopId = goodsInfoBean.getShop_id();
                            ShopCartBean shopCartBean = JSON.parseObject(response, ShopCartBean.class);
                            List<ShopCartBean.DataBean.CartListBean> cart_list = shopCartBean.getData().getCart_list();
                            // Scans cart groups for this product's shop and then for goods with
                            // mGoodsId; every match starts RealOrderSureActivity, and cat_id goes
                            // along as "package".
                            for (int i = 0; i < cart_list.size(); i++) {
                                ShopCartBean.DataBean.CartListBean cartListBean = cart_list.get(i);
                                String cart_shop_id = cartListBean.getShop_id();
                                if (shopId.equals(cart_shop_id)) {
                                    List<ShopCartBean.DataBean.CartListBean.GoodsBean> goods = cartListBean.getGoods();
                                    for (int j = 0; j < goods.size(); j++) {
                                        String cart_goods_id = goods.get(j).getGoods_id();
                                        if (cart_goods_id.equals(mGoodsId)) {
                                            if ((oneMoney * number) == 0) {
                                                ToastUtils.showShort(getContext(), "请选择商品");
                                                // This early return skips dismissDialog, so the
                                                // dialog stays open after the zero-price toast.
                                                return;
                                            } else {
                                                Intent intent = new Intent(getContext(), RealOrderSureActivity.class);
                                                intent.putExtra("cart_id", goods.get(j).getCart_id());
                                                intent.putExtra("package", goodsInfoBean.getCat_id());
                                                getContext().startActivity(intent);
                                            }
                                        }

                                    }
                                }
                            }
                        } catch (Exception e) {
                            ToastUtils.showShort(getContext(), "出错了，请稍后重试...");
                        }
                        // Runs both after a normal scan and after a parse error, so the dialog
                        // closes even when no cart entry was found.
                        dismissDialog();
                    }
                });
    }

    /**
     * 重置选择类型并关闭dialog
     */
    private void dismissDialog() {
        // GOODS_CHOOSE_TYPE is static and shared with the detail screen, so it must be reset to 1
        // every time the dialog closes.
        GoodsDetailNewActivity.GOODS_CHOOSE_TYPE = 1;
        dismiss();
    }

    /**
     * 设置dialog的布局比例
     */
    private void adapterScreen() {
        // Full screen width and two thirds of the screen height; for example, a 1920-pixel-high
        // screen gives 1280.
        layout_rel.setLayoutParams(new FrameLayout.LayoutParams(CommonTools.getScreenWidth(context),
                (int) (CommonTools.getScreenHeight(context) / 1.5)));
    }

    /**
     * 给窗体加上一层灰色背景
     */
    public void setBackGroundToGrey() {
        // Lowers the host activity's window alpha to 0.6; dismiss sets it back to 1 on the same
        // mLp.
        mLp = context.getWindow().getAttributes();
        mLp.alpha = 0.6f;
        context.getWindow().setAttributes(mLp);
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void dismiss() {
        // The second and later calls find context null and return, so the window is restored only
        // once.
        if (context == null) {
            return;
        }
        super.dismiss();
        mLp.alpha = 1f;
        context.getWindow().setAttributes(mLp);
        // The flag is added and then cleared at once, so the window ends with no dim-behind flag.
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Clearing context is what later callbacks and repeat dismiss calls check to know the
        // dialog is gone.
        context = null;
    }

    /**
     * Implemented by the opener: update gets the spec text, quantity, variant id and spec list on
     * confirm; refresh is called when the variant differs from the one shown; updateCartNum is
     * called after a successful add to cart.
     */
    public interface DialogCallBack {
        void update(String spec, String num, String goodsId, List<GoodSpecBean> specList);

        void refresh();

        void updateCartNum();
    }
}
