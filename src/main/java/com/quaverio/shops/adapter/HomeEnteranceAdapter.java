/*
 * Feeds a grid or list of home-page entrance tiles from a list of item beans, showing each tile's
 * name and icon and turning taps into screen launches. getView inflates or reuses a row, refreshes
 * the holder's stored position, and loads the icon only when it differs from the one already
 * tagged on the ImageView. Each holder is its row's click listener. It routes by the item's type
 * string, or by substrings of its nav name when the type is empty, to a fixed activity, a login
 * prompt, a web page screen, or the plus lookup in getData. getData posts the account key and user
 * id, then chooses a plus screen from the response.
 */
package com.quaverio.shops.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.GoodsDiscountActivity;
import com.quaverio.shops.activity.InformationCenterActivity;
import com.quaverio.shops.activity.ShoppingCartActivity;
import com.quaverio.shops.activity.SpecialActivity;
import com.quaverio.shops.activity.VoucherCenterActivity;
import com.quaverio.shops.activity.bargain.BargainActivity;
import com.quaverio.shops.activity.fight_group.FGCenterActivity;
import com.quaverio.shops.activity.order.OrderActivity;
import com.quaverio.shops.activity.panic_buying.PBCenterActivity;
import com.quaverio.shops.activity.plus.PlusActivity;
import com.quaverio.shops.activity.plus.PlusIndexActivity;
import com.quaverio.shops.activity.point.PointsMallActivity;
import com.quaverio.shops.activity.store.StoreListActivity;
import com.quaverio.shops.activity.user_info.MyAssetActivity;
import com.quaverio.shops.activity.user_info.MyCollectionActivity;
import com.quaverio.shops.bean.HomeBean;
import com.quaverio.shops.bean.PlusBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.ToastUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class HomeEnteranceAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list is held by reference and read again at click time, so it must still contain the
     * clicked position when a tap arrives.
     */
    private List<HomeBean.ModuleDataBean.EnteranceBean.ItemBean> xList;


    public HomeEnteranceAdapter(Context context, List<HomeBean.ModuleDataBean.EnteranceBean.ItemBean> xList) {
        this.context = context;
        this.xList = xList;
    }

    @Override
    public int getCount() {
        return xList.size();
    }

    @Override
    public Object getItem(int position) {
        return xList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id does not follow an item if the list is reordered.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Home1Holder vh;
        // A new row view is inflated only when there is none to recycle; the holder is stored as
        // the view's tag so reused views skip the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_enterance, parent, false);
            vh = new Home1Holder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (Home1Holder) convertView.getTag();
        }
        // A recycled holder still carries the position of the row it last showed, and resetting it
        // here makes the click listener act on the item now displayed.
        vh.setPosition(position);
        HomeBean.ModuleDataBean.EnteranceBean.ItemBean bean = xList.get(position);
        vh.goodsName.setText(bean.getNavName());
        // The ImageView tag holds the icon string last requested for it. When it matches, the
        // empty branch skips a new Glide request, so a reused view showing the same icon is not
        // reloaded.
        Object tag = vh.goodsPic.getTag();
        if (tag != null && tag.equals(bean.getIcons())) {
        } else {
            // Strings containing "http" or "base64" go to Glide unchanged. Anything else is
            // treated as a path and appended directly to the mall host with no slash added, so the
            // path must supply its own leading slash.
            if (bean.getIcons().contains("http") || bean.getIcons().contains("base64"))
                Glide.with(context).load(bean.getIcons()).into(vh.goodsPic);
            else
                Glide.with(context).load("https://mall.example" + bean.getIcons()).into(vh.goodsPic);

            // Recording the icon after requesting it is what lets the tag check above match on the
            // next bind.
            vh.goodsPic.setTag(bean.getIcons());
        }

        return convertView;


    }

    /**
     * Caches the tile's two views and serves as the click listener for the whole row, so a tap's
     * outcome depends only on the position last set by getView.
     */
    private class Home1Holder implements View.OnClickListener {
        ImageView goodsPic;
        TextView goodsName;
        private int position;//保存当前的position


        public Home1Holder(View view) {
            goodsPic = (ImageView) view.findViewById(R.id.iv);
            goodsName = (TextView) view.findViewById(R.id.tv);
            view.setOnClickListener(this);
        }

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // A non-empty type always takes precedence. The nav-name matching in the else branch
            // is reached only when StringUtils.isEmpty reports the type empty.
            if (!StringUtils.isEmpty(xList.get(position).getType())) {
                if (xList.get(position).getType().equals("jifen")) {
                    context.startActivity(new Intent(context, PointsMallActivity.class));
                } else if (xList.get(position).getType().equals("tuangou")) {
                    context.startActivity(new Intent(context, PBCenterActivity.class));
                } else if (xList.get(position).getType().equals("store")) {
                    context.startActivity(new Intent(context, StoreListActivity.class));
                } else if (xList.get(position).getType().equals("pintuan")) {
                    context.startActivity(new Intent(context, FGCenterActivity.class));
                } else if (xList.get(position).getType().equals("redpackets")) {
                    // The red-packet and voucher entries open the same voucher screen and differ
                    // only in the currentItem extra, 1 here and 0 below.
                    Intent intent = new Intent(context, VoucherCenterActivity.class);
                    intent.putExtra("currentItem", 1);
                    context.startActivity(intent);
                } else if (xList.get(position).getType().equals("voucher")) {
                    Intent intent = new Intent(context, VoucherCenterActivity.class);
                    intent.putExtra("currentItem", 0);
                    context.startActivity(intent);
                } else if (xList.get(position).getType().equals("time")) {
                    Intent intent = new Intent(context, GoodsDiscountActivity.class);
                    // An empty discount_goods_id is sent rather than leaving the extra out.
                    intent.putExtra("discount_goods_id", "");
                    context.startActivity(intent);
                } else if (xList.get(position).getType().equals("save")) {
                    // In the save, orders, plus, bargain and special branches, a true checkLogin()
                    // result calls AccountUtils.login instead of opening the target. Those calls
                    // cast context to Activity, so the adapter must be built with an Activity
                    // context when these tiles can be tapped.
                    if (AccountUtils.checkLogin())
                        AccountUtils.login(((Activity) context));
                    else
                        context.startActivity(new Intent(context, MyCollectionActivity.class));
                } else if (xList.get(position).getType().equals("orders")) {
                    if (AccountUtils.checkLogin())
                        AccountUtils.login(((Activity) context));
                    else
                        context.startActivity(new Intent(context, OrderActivity.class));
                } else if (xList.get(position).getType().equals("cart")) {
                    context.startActivity(new Intent(context, ShoppingCartActivity.class));
                } else if (xList.get(position).getType().equals("zixun")) {
                    context.startActivity(new Intent(context, InformationCenterActivity.class));
                } else if (xList.get(position).getType().equals("plus")) {
                    if (AccountUtils.checkLogin())
                        AccountUtils.login((Activity) context);
                    else{
                          // Nothing opens on this tap until the asynchronous request in getData
                          // answers and selects a plus screen.
                          getData();
                    }
                } else if (xList.get(position).getType().equals("bargain")) {
                    if (AccountUtils.checkLogin())
                        AccountUtils.login((Activity) context);
                    else
                        context.startActivity(new Intent(context, BargainActivity.class));
                } else if (xList.get(position).getType().equals("special")) {
                    if (AccountUtils.checkLogin())
                        AccountUtils.login((Activity) context);
                    else
                        context.startActivity(new Intent(context, SpecialActivity.class));
                } else {
                    // Any other type opens MyAssetActivity with the nav name as its title and the
                    // item's url as home_url.
                    Intent intent = new Intent(context, MyAssetActivity.class);
                    intent.putExtra("title", xList.get(position).getNavName());
                    // A url containing "http" is passed unchanged. Otherwise it is joined to the
                    // mall host with a slash, so a url of "shop/1" becomes the host followed by
                    // "/shop/1".
                    if (xList.get(position).getUrl().contains("http"))
                        intent.putExtra("home_url", xList.get(position).getUrl());
                    else
                        intent.putExtra("home_url", "https://mall.example/" + xList.get(position).getUrl());
                    context.startActivity(intent);
                }

            } else {
                // Name matching follows the same order as the type branches and uses contains.
                // When a name holds several keywords, the first matching branch wins.
                if (xList.get(position).getNavName().contains("积分")) {
                    context.startActivity(new Intent(context, PointsMallActivity.class));
                } else if (xList.get(position).getNavName().contains("团购")) {
                    context.startActivity(new Intent(context, PBCenterActivity.class));
                } else if (xList.get(position).getNavName().contains("店铺")) {
                    context.startActivity(new Intent(context, StoreListActivity.class));
                } else if (xList.get(position).getNavName().contains("拼团")) {
                    context.startActivity(new Intent(context, FGCenterActivity.class));
                } else if (xList.get(position).getNavName().contains("红包")) {
                    Intent intent = new Intent(context, VoucherCenterActivity.class);
                    intent.putExtra("currentItem", 1);
                    context.startActivity(intent);
                } else if (xList.get(position).getNavName().contains("代金券")) {
                    Intent intent = new Intent(context, VoucherCenterActivity.class);
                    intent.putExtra("currentItem", 0);
                    context.startActivity(intent);
                } else if (xList.get(position).getNavName().contains("折扣")) {
                    Intent intent = new Intent(context, GoodsDiscountActivity.class);
                    intent.putExtra("discount_goods_id", "");
                    context.startActivity(intent);
                } else if (xList.get(position).getNavName().contains("收藏")) {
                    if (AccountUtils.checkLogin())
                        AccountUtils.login(((Activity) context));
                    else
                        context.startActivity(new Intent(context, MyCollectionActivity.class));
                } else if (xList.get(position).getNavName().contains("订单")) {
                    if (AccountUtils.checkLogin())
                        AccountUtils.login(((Activity) context));
                    else
                        context.startActivity(new Intent(context, OrderActivity.class));
                } else if (xList.get(position).getNavName().contains("购物车")) {
                    context.startActivity(new Intent(context, ShoppingCartActivity.class));
                } else if (xList.get(position).getNavName().contains("资讯")) {
                    context.startActivity(new Intent(context, InformationCenterActivity.class));
                } else if (xList.get(position).getNavName().contains("plus") || xList.get(position).getNavName().contains("会员")) {
                    if (AccountUtils.checkLogin())
                        AccountUtils.login((Activity) context);
                    else{
                         getData();
                    }
                } else if (xList.get(position).getNavName().contains("砍价")) {
                    if (AccountUtils.checkLogin())
                        AccountUtils.login((Activity) context);
                    else
                        context.startActivity(new Intent(context, BargainActivity.class));
                } else if (xList.get(position).getNavName().contains("专题")) {
                    if (AccountUtils.checkLogin())
                        AccountUtils.login((Activity) context);
                    else
                        context.startActivity(new Intent(context, SpecialActivity.class));
                } else {
                    // Names that match nothing fall through to the same web screen as unknown
                    // types. getUrl() is read here as well, so such items need a url.
                    Intent intent = new Intent(context, MyAssetActivity.class);
                    intent.putExtra("title", xList.get(position).getNavName());
                    if (xList.get(position).getUrl().contains("http"))
                        intent.putExtra("home_url", xList.get(position).getUrl());
                    else
                        intent.putExtra("home_url", "https://mall.example/" + xList.get(position).getUrl());
                    context.startActivity(intent);
                }
            }

        }

    }

    /**
     * Looks up the user's plus membership state and opens the screen that matches it. It is called
     * only from the plus branches after the login check.
     */
    private void getData() {
        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Plus_User&met=index&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("curpage", "1")
                .addParams("page", "10")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a failed request the error is logged and a short toast is shown. No
                        // screen is opened.
                        LogUtils.LogMy("plus==", String.valueOf(e));
                        ToastUtils.showShort(context, "网络请求失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("plus==", response);
                        // The data part is parsed into a PlusBean only when parseStatus reports
                        // success. Any other response is logged and then dropped.
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            PlusBean bean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), PlusBean.class);
                            // A plusTyp of "0" opens PlusIndexActivity, and "1" or "2" opens
                            // PlusActivity, each carrying the bean as the plusBean extra. Any
                            // other value opens nothing.
                            if ("0".equals(bean.getPlusTyp())) {
                                context.startActivity(new Intent(context, PlusIndexActivity.class).putExtra("plusBean", bean));
                            } else if ("1".equals(bean.getPlusTyp())) {
                                context.startActivity(new Intent(context, PlusActivity.class).putExtra("plusBean", bean));
                            } else if ("2".equals(bean.getPlusTyp())) {
                                context.startActivity(new Intent(context, PlusActivity.class).putExtra("plusBean", bean));
                            }
                        }
                    }
                });
    }
}
