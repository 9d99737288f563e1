/*
 * Shows a list of red packets that can still be claimed, binding each RedPacketBean's title,
 * price, minimum spend, validity range, claim count and image (loaded through Universal Image
 * Loader) into a recycled row. Each row's button first asks AccountUtils.checkLogin, and when that
 * returns false it posts a claim request for that packet's id. The server's msg, or a fixed
 * failure text, comes back only as a toast. The adapter reads the list it was handed, so changes
 * to that list show only after the owner notifies the adapter.
 */
package com.quaverio.shops.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.bean.RedPacketBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class ReceiveRedPacketAdapter extends BaseAdapter {
    /**
     * The caller's list is kept by reference; getCount and getView read it on every call.
     */
    private List<RedPacketBean> list;
    /**
     * Used to inflate rows and also as the host for toasts and the login screen, including from
     * network callbacks that arrive after a click.
     */
    private Activity activity;

    public ReceiveRedPacketAdapter(Activity activity, List<RedPacketBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A row is inflated and its child views looked up only once; recycled rows get their
        // ViewHolder back from the tag and only have data rebound.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_red_packet, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.iv_red_packet = (ImageView) convertView.findViewById(R.id.iv_red_packet);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
            holder.tv_Effective_date = (TextView) convertView.findViewById(R.id.tv_Effective_date);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.tv_convert = (TextView) convertView.findViewById(R.id.tv_convert);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RedPacketBean bean = list.get(position);
        // Every field is rebound on each call because a recycled row still holds the previous
        // packet's text.
        holder.tv_title.setText(bean.getRedpacket_t_title());
        holder.tv_price.setText(bean.getRedpacket_t_price());
        // An order limit of 100 gives the text 购物满￥100可用.
        holder.tv_remark.setText("购物满￥" + bean.getRedpacket_t_orderlimit() + "可用");
        holder.tv_Effective_date.setText("有效日期: " + bean.getRedpacket_t_start_date() + "至" + bean.getRedpacket_t_end_date());
        holder.tv_state.setText(bean.getRedpacket_t_giveout() + "人兑换");
        holder.tv_convert.setText("立即兑换");

        ImageLoader.getInstance().displayImage(bean.getRedpacket_t_img(), holder.iv_red_packet);

        // A new listener is set on each bind and captures this position's bean, so a recycled
        // row's button claims the packet it now shows.
        holder.tv_convert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When checkLogin returns true, only the login screen is opened and no request is
                // sent; the claim goes out only on a false result.
                if (AccountUtils.checkLogin()) {
                    AccountUtils.login(activity);
                } else {
                    ToastUtils.showShort(activity, "领取中...");
                    receive(bean.getRedpacket_t_id());
                }
            }
        });

        return convertView;
    }

    /**
     * Posts the account key, user id and packet id as form parameters k, u and red_packet_t_id.
     * The outcome is only shown as a toast; the list is neither changed nor refreshed.
     */
    private void receive(String redPacketId) {
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=RedPacket&met=receiveRedPacket&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("red_packet_t_id", redPacketId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Called when the request fails; the exception is not shown, only the
                        // fixed failure text.
                        ToastUtils.showShort(activity, "领取失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // A body that is not JSON is caught below, logged and shown as a failure
                            // toast. optString returns an empty string when "msg" is
                            // absent.
                            JSONObject object = new JSONObject(response);
                            String msg = object.optString("msg");
                            // The server's message is shown as is for any JSON reply, success or
                            // refusal alike.
                            ToastUtils.showShort(activity, msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShort(activity, "领取失败");
                        }
                    }
                });
    }

    /**
     * Caches the row's child views so getView skips findViewById on recycled rows.
     */
    class ViewHolder {
        TextView tv_title;//标题
        ImageView iv_red_packet;//红包图片
        TextView tv_price;//价格
        TextView tv_remark;//使用规范
        TextView tv_Effective_date;//有效日期
        TextView tv_state;//兑换人数
        TextView tv_convert;//兑换立即兑换
    }
}
