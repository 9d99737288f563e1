/*
 * Renders the user's saved shipping addresses in a list and handles per-row edit, delete, choose
 * and set-default actions. The address string selects the mode: "1" turns rows into a picker that
 * returns the tapped entry to the hosting activity, and any other value shows the default
 * checkbox. Each ViewHolder remembers the row it is bound to. Its clicks start AddAddressActivity,
 * confirm and send a delete, or send a default update. The response callbacks then change the
 * shared list and call notifyDataSetChanged so the rows redraw.
 */
package com.quaverio.shops.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.activity.AddAddressActivity;
import com.quaverio.shops.bean.BeanAddress;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.SPUtils;
import com.quaverio.shops.utils.StringUtils;
import com.quaverio.shops.utils.ToastUtils;
import com.quaverio.shops.widget.InquiryDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.List;

import okhttp3.Call;

public class AddressManagerAdapter extends BaseAdapter {
    private List<BeanAddress.AddressListBean> list;
    private Activity context;
    /**
     * Mode flag compared with "1" both in getView and in the row click handler; any other value
     * means management mode.
     */
    private String address;


    /**
     * Request code passed to startActivityForResult when a row's edit action opens
     * AddAddressActivity, so the host can tell that result apart from others.
     */
    private int UPDATE_ADDRESS_INFO;

    public AddressManagerAdapter(List<BeanAddress.AddressListBean> list, Activity context, String address, int UPDATE_ADDRESS_INFO) {
        this.list = list;
        this.context = context;
        this.address = address;
        this.UPDATE_ADDRESS_INFO = UPDATE_ADDRESS_INFO;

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
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_address_manager_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Recycled rows are reused for other positions, so the index must be refreshed on every
        // bind for the click handlers to act on the row currently shown.
        holder.setPosition(position);

        BeanAddress.AddressListBean bean = list.get(position);

        holder.tvName.setText(bean.getUser_address_contact());
        holder.tvPhone.setText("" + bean.getUser_address_phone());
        holder.tvAddress.setText(bean.getUser_address_area() + " " + bean.getUser_address_address());

        // In picker mode the default controls are hidden with INVISIBLE, so they keep their space,
        // and only the status label shows whether this entry is the default ("0" means it is not).
        if (address.equals("1")) {
            holder.tvDefault.setVisibility(View.INVISIBLE);
            holder.ck.setVisibility(View.INVISIBLE);
            if (bean.getUser_address_default().equals("0")) {
                holder.tvStatus.setVisibility(View.GONE);
            } else {
                holder.tvStatus.setVisibility(View.VISIBLE);
            }
        } else {
            if (bean.getUser_address_default().equals("0")) {
                holder.tvDefault.setText("设为默认");
                holder.ck.setChecked(false);
            } else {
                holder.tvDefault.setText("默认地址");
                holder.ck.setChecked(true);
                // Binding the default row also writes its area text and city id to SPUtils, so
                // these stored values are refreshed whenever that row is drawn in management mode.
                SPUtils.put("send_address",list.get(position).getUser_address_area());
                SPUtils.put("send_address_city_id",list.get(position).getUser_address_city_id()+"");
            }
        }


        // Attribute codes map to labels: "1" is company, "2" home and "3" school; an empty or
        // unrecognised code hides the label.
        if (StringUtils.isEmpty(bean.getUser_address_attribute())) {
            holder.tvType.setVisibility(View.GONE);
        } else {
            holder.tvType.setVisibility(View.VISIBLE);

            if ("1".equals(bean.getUser_address_attribute())) {
                holder.tvType.setText("公司");
            } else if ("2".equals(bean.getUser_address_attribute())) {
                holder.tvType.setText("家");
            } else if ("3".equals(bean.getUser_address_attribute())) {
                holder.tvType.setText("学校");
            }else {
                holder.tvType.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    //删除地址
    private void delAddress(int position) {
        // Posts the key, the user id and the entry's id. DelCallBack handles the reply and
        // captures the entry at the moment of sending.
        OkHttpUtils.post().url("https://shop.example/?ctl=Buyer_User&met=delAddress&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("id", "" + list.get(position).getUser_address_id())
                .build()
                .execute(new DelCallBack(position));
    }


    /**
     * Carries the entry captured when the delete was confirmed, so the success handler removes
     * that entry.
     */
    private class DelCallBack extends StringCallback {
        private int position;
        private BeanAddress.AddressListBean bean;

        public DelCallBack(int position) {
            this.position = position;
            // The entry object is captured at request time and removed by identity in onResponse.
            // If the list shifted meanwhile, the address that was confirmed is removed, not
            // whatever now sits at the stored position.
            this.bean = list.get(position);
        }

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            // Only a successful status removes the entry and shows the toast; any other status
            // leaves the list as it was, with no message.
            if (ParseJsonUtils.getInstance(response).parseStatus()) {
                list.remove(bean);
                notifyDataSetChanged();
                ToastUtils.showShort(context, "删除地址成功");
            }
        }
    }

    private class ViewHolder implements View.OnClickListener {
        private LinearLayout linear;
        private TextView tvName;
        private TextView tvPhone;
        private TextView tvStatus;
        private TextView tvType;
        private TextView tvAddress;
        private TextView tvDefault;
        private TextView tvEdit;
        private TextView tvDel;
        private View alAddress;
        private CheckBox ck;
        /**
         * Index of the row this holder currently shows, updated by setPosition from getView.
         */
        private int position;

        public ViewHolder(View view) {
            tvName = (TextView) view.findViewById(R.id.tv_user_name);
            tvPhone = (TextView) view.findViewById(R.id.tv_user_phone);
            tvStatus = (TextView) view.findViewById(R.id.tv_status);
            tvType = (TextView) view.findViewById(R.id.tv_type);

            tvAddress = (TextView) view.findViewById(R.id.tv_address_info);

            tvDefault = (TextView) view.findViewById(R.id.tv_default_address);
            tvEdit = (TextView) view.findViewById(R.id.tv_edit_address);
            tvDel = (TextView) view.findViewById(R.id.tv_del_address);
            alAddress = view.findViewById(R.id.al_address_select);
            ck = (CheckBox) view.findViewById(R.id.ck_address_select);

            tvEdit.setOnClickListener(this);
            tvDel.setOnClickListener(this);
            alAddress.setOnClickListener(this);
            ck.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_edit_address:
                    Intent intent = new Intent(context, AddAddressActivity.class);
                    // The cast requires AddressListBean to be Serializable at runtime; the row
                    // index is sent alongside the entry.
                    intent.putExtra("address_info", (Serializable) list.get(position));
                    intent.putExtra("position", position);
                    context.startActivityForResult(intent, UPDATE_ADDRESS_INFO);
                    break;
                case R.id.tv_del_address:
                    final InquiryDialog inquiryDialog = new InquiryDialog(context);
                    inquiryDialog.setMessage("是否确认删除该地址?")
                            .setYesOnclickListener("确认", new InquiryDialog.onYesOnclickListener() {
                                @Override
                                public void onYesClick() {
                                    // The delete is sent only after the user confirms, and the
                                    // dialog closes at once without waiting for the response.
                                    delAddress(position);
                                    inquiryDialog.dismiss();
                                }
                            })
                            .setNoOnclickListener("取消", new InquiryDialog.onNoOnclickListener() {
                                @Override
                                public void onNoClick() {
                                    inquiryDialog.dismiss();
                                }
                            })
                            .show();
                    break;
                case R.id.al_address_select:
                    // Row taps act only in picker mode: the chosen entry goes back as RESULT_OK
                    // data and the hosting activity finishes.
                    if (address.equals("1")) {
                        Intent data = new Intent();
                        data.putExtra("address_info", (Serializable) list.get(position));
                        context.setResult(Activity.RESULT_OK, data);
                        context.finish();
                    }
                    break;
                case R.id.ck_address_select:
                    // The checkbox toggles itself on click, before any request. Its bound state is
                    // restored from the data only when notifyDataSetChanged runs after the reply.
                    setDefaultAddress();

                    break;
            }
        }

        public void setPosition(int position) {
            this.position = position;
        }


        /**
         * 默认地址将0改为1
         */
        private void setDefaultAddress() {

            BeanAddress.AddressListBean bean = list.get(position);
            // Sends every field of the entry back as stored, except user_address_default, which is
            // forced to "1".
            OkHttpUtils.post().url("https://shop.example/index.php?ctl=Buyer_User&met=editAddressInfo&typ=json")
                    .addParams("k", AccountUtils.getKey())
                    .addParams("u", AccountUtils.getUserId())
                    .addParams("user_address_id", "" + bean.getUser_address_id())
                    .addParams("user_address_contact", bean.getUser_address_contact())
                    .addParams("address_area", bean.getUser_address_area())
                    .addParams("user_address_address", bean.getUser_address_address())
                    .addParams("user_address_phone", "" + bean.getUser_address_phone())
                    .addParams("user_address_default", "1")
                    .addParams("province_id", "" + bean.getUser_address_province_id())
                    .addParams("city_id", "" + bean.getUser_address_city_id())
                    .addParams("area_id", "" + bean.getUser_address_area_id())
                    .build()
                    .execute(new AddressCallBack(bean));

        }

        private class AddressCallBack extends StringCallback {
            private final BeanAddress.AddressListBean bean;

            AddressCallBack(BeanAddress.AddressListBean bean) {
                this.bean = bean;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Redrawing on failure resets the checkbox the tap toggled, so it again matches
                // the entry's stored default flag.
                notifyDataSetChanged();
            }

            @Override
            public void onResponse(String response, int id) {
                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                    ToastUtils.showShort(context, "设置默认地址成功");

                    // Afterwards exactly one entry is flagged "1", the one that was sent in the
                    // request, and all others are reset to "0".
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setUser_address_default(list.get(i) == bean ? "1" : "0");
                    }
                    // In management mode, redrawing the new default row also makes getView store
                    // its area and city id in SPUtils.
                    notifyDataSetChanged();
                }
            }
        }
    }
}
