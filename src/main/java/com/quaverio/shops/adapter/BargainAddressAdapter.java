/*
 * Lists the user's addresses inside a bargain address dialog and starts a bargain for the chosen
 * one. Tapping a row opens a confirmation dialog showing the contact, phone and address.
 * Confirming posts the bargain id and the address id. On a successful status both dialogs close
 * and BargainDetailActivity opens with the returned buy_id.
 */
package com.quaverio.shops.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.activity.bargain.BargainDetailActivity;
import com.quaverio.shops.bean.BeanAddress;
import com.quaverio.shops.dialog.BargainAddressDialog;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.ToastUtils;
import com.quaverio.shops.widget.InquiryDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BargainAddressAdapter extends BaseAdapter {
    private BargainAddressDialog bargainAddressDialog;
    private List<BeanAddress.AddressListBean> list;
    private Activity context;
    /**
     * Identifier of the item being bargained, sent unchanged with every request from this adapter.
     */
    private String bargain_id;

    public BargainAddressAdapter(BargainAddressDialog bargainAddressDialog, List<BeanAddress.AddressListBean> list, Activity context,String bargain_id) {
        this.bargainAddressDialog = bargainAddressDialog;
        this.list = list;
        this.context = context;
        this.bargain_id = bargain_id;

    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bargain_address, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Recycled rows show different positions, so the holder's index is updated on every bind,
        // before any click reads it.
        holder.setPosition(position);

        BeanAddress.AddressListBean bean = list.get(position);

        holder.tvName.setText(bean.getUser_address_contact());
        // Concatenating with an empty string turns the phone value into text for setText.
        holder.tvPhone.setText("" + bean.getUser_address_phone());
        holder.tvAddress.setText(bean.getUser_address_area() + " " + bean.getUser_address_address());
        return convertView;
    }


    /**
     * 砍价地址确认，获取砍价商品 buy_id 后进入砍价详情
     */
    private void bargain(String address_id,InquiryDialog dialog) {
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Bargain_Bargain&met=InitiateBargain&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("user_id", AccountUtils.getUserId())
                .addParams("bargain_id", bargain_id)
                .addParams("address_id", address_id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure the confirmation dialog stays open, so the user can tap
                // confirm again.
                LogUtils.i("bargain error===" + e);
                ToastUtils.showShortCenter(context, "网络异常，请稍后重试");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("bargain==="+response);
                // Only a successful status closes the dialogs. Otherwise the server's message is
                // shown and both dialogs stay open for another try.
                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                    // Both dialogs are dismissed before the data is parsed. If the data is not a
                    // JSON object, the catch below prints the stack trace and no detail screen
                    // opens.
                    dialog.dismiss();
                    bargainAddressDialog.dismiss();
                    try {
                        JSONObject obj = new JSONObject(ParseJsonUtils.getInstance(response).parseData());
                        // optString yields an empty string when buy_id is absent, and that value
                        // is still passed to the detail screen.
                        String buy_id=obj.optString("buy_id");
                        obj.optString("bargain_price");
                        Intent intent=new Intent(context, BargainDetailActivity.class);
                        intent.putExtra("buy_id", buy_id);
                        context.startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    ToastUtils.showShortCenter(context,ParseJsonUtils.getInstance(response).parseMsg());
                }
            }
        });
    }

    private class ViewHolder implements View.OnClickListener {
        private TextView tvName;
        private TextView tvPhone;
        private TextView tvAddress;
        private View alAddress;
        private int position;

        public ViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_user_name);
            tvPhone = (TextView) view.findViewById(R.id.tv_user_phone);
            tvAddress = (TextView) view.findViewById(R.id.tv_address_info);
            alAddress = view.findViewById(R.id.al_address_select);
            alAddress.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.al_address_select:
                    // Values are copied into finals when the row is tapped, so the dialog text and
                    // the later request both use this entry even if the holder is rebound
                    // meanwhile.
                    final String address_id = String.valueOf(list.get(position).getUser_address_id());
                    final  String userName = list.get(position).getUser_address_contact();
                    final  String userPhone = String.valueOf(list.get(position).getUser_address_phone());
                    final  String userAddress = list.get(position).getUser_address_area()+" "+list.get(position).getUser_address_address();

                    final InquiryDialog dialog = new InquiryDialog(context);
                    dialog.setTitle("请确认您的收货地址");
                    dialog.setMessage("收货人："+userName+"\n手机号："+userPhone+"\n地址："+userAddress);
                    dialog.setYesOnclickListener("确认", new InquiryDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            // Confirm sends the request without closing this dialog; only the
                            // success path in bargain closes it.
                            bargain(address_id,dialog);
                        }
                    });
                    dialog.setNoOnclickListener("取消", new InquiryDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            // Cancel closes only the confirmation, and the address list dialog
                            // stays open for another choice.
                            dialog.dismiss();
                        }
                    });
                    dialog.show();


                    break;
            }
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
