/*
 * Lets the user pick one shop voucher or one platform red packet for an order, or choose none, and
 * reports the choice through EventBus before closing. The discounts_type extra, true by default,
 * selects the mode, which sets the title, the label of the none row, which list extra is read and
 * the event code: 1 for vouchers, 2 for red packets. Tapping a row posts its position; the none
 * row posts -1. select_id is passed to the adapter along with the list.
 */
package com.quaverio.shops.activity.order;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaverio.shops.R;
import com.quaverio.shops.adapter.order.OrderSureVoucherAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.RedPacketBean;
import com.quaverio.shops.bean.order.OrderSureVoucherBean;
import com.quaverio.shops.event.OrderSureDiscountEvent;
import com.quaverio.shops.widget.StatueLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VoucherAndRedPacketActivity extends BaseActivity {


    @BindView(R.id.tv_select_no)
    TextView tvSelectNo;
    @BindView(R.id.iv_select_no)
    ImageView ivSelectNo;
    @BindView(R.id.lv_list)
    ListView lvList;
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    private OrderSureVoucherAdapter mAdapter;
    private boolean isVoucher;
    private String select_id;
    private List<OrderSureVoucherBean> voucherBean;
    private List<RedPacketBean> rptList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_voucher_and_redpacket;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    @Override
    protected void initView() {
        isVoucher = getIntent().getBooleanExtra("discounts_type", true);
        select_id = getIntent().getStringExtra("select_id");
        setTitle(isVoucher ? "选择店铺代金券" : "选择平台红包");
        tvSelectNo.setText(isVoucher ? "不使用店铺代金券" : "不使用平台红包");
        if (isVoucher) {
            voucherBean = (List<OrderSureVoucherBean>) getIntent().getSerializableExtra("voucher");
            // A null or empty list shows the empty state and leaves mAdapter null.
            if (voucherBean != null && voucherBean.size() > 0) {
                mAdapter = new OrderSureVoucherAdapter(getApplicationContext(), voucherBean, select_id);
            } else {
                showEmpty("暂无可用店铺代金券");
            }
        } else {
            rptList = (List<RedPacketBean>) getIntent().getSerializableExtra("red_packet");
            if (rptList != null && rptList.size() > 0) {
                mAdapter = new OrderSureVoucherAdapter(getApplicationContext(), rptList, select_id, false);
            } else {
                showEmpty("暂无可用平台红包");
            }
        }
        // ListView accepts a null adapter and then stays blank; the row listener is attached only
        // when an adapter exists.
        lvList.setAdapter(mAdapter);
        if (mAdapter != null) {
            mAdapter.setOnChildrenClickListener(new OrderSureVoucherAdapter.OnChildrenClickListener() {
                // Posts the tapped position with the mode's code, e.g. a tap on position 0 in
                // voucher mode sends code 1 and position 0, then closes the screen.
                @Override
                public void onClick(int position) {
                    //代金券 --》1  红包 --》 2
                    EventBus.getDefault().post(new OrderSureDiscountEvent(isVoucher ? 1 : 2, position));
                    finish();
                }
            });
        }
    }

    @Override
    protected void initData() {
    }


    @OnClick({R.id.rel_select_no})
    public void onViewClicked() {
        // -1 means no discount is chosen; a row tap sends its position instead.
        EventBus.getDefault().post(new OrderSureDiscountEvent(isVoucher ? 1 : 2, -1));
        finish();
    }

}
