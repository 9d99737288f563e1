/*
 * Collects a company's VAT invoice details and hands the chosen invoice back to the hosting
 * activity as its result. The two option buttons only set invoiceContent and recolour themselves.
 * When invoiceContent is 1, tv_sure validates the fields first. commit then either finishes at
 * once with a no-invoice result or posts the fields to addInvoice. CommitCallback turns a
 * successful reply into the result intent with the new invoice id and finishes the activity, while
 * failures leave the screen open with a toast. invoiceContent, invoiceId and con are the state
 * shared by these steps.
 */
package com.quaverio.shops.fragment.invoice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseFragment;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 增值税发票界面. A VAT invoice is always for a company: company title, tax number, registered
 * address and phone, bank and account, and who receives the paper invoice where. The result goes
 * back to the caller with the same extras as the plain and electronic pages.
 */
@SuppressLint("ValidFragment")
public class VatInvoiceFragment extends BaseFragment {

    @BindView(R.id.edit_enterprise)
    EditText editEnterprise;
    @BindView(R.id.edit_enterprise_tax)
    EditText editEnterpriseTax;
    @BindView(R.id.edit_register_address)
    EditText editRegisterAddress;
    @BindView(R.id.edit_register_phone)
    EditText editRegisterPhone;
    @BindView(R.id.edit_bank)
    EditText editBank;
    @BindView(R.id.edit_bank_account)
    EditText editBankAccount;
    @BindView(R.id.edit_ticket_name)
    EditText editTicketName;
    @BindView(R.id.edit_ticket_phone)
    EditText editTicketPhone;
    @BindView(R.id.edit_ticket_address)
    EditText editTicketAddress;
    @BindView(R.id.tv_without_invoicing)
    TextView tvWithoutInvoicing;
    @BindView(R.id.tv_inventory)
    TextView tvInventory;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    /**
     * Holds the id returned by addInvoice; it stays "" on the no-invoice path.
     */
    private String invoiceId = "";
    /**
     * Holds the summary text returned as the con extra. It is set only from a successful
     * addInvoice reply, so the no-invoice result carries "不开发票" followed by its current value.
     */
    private String con = "";
    /**
     * Starts at 0, so the page opens with 不开发票 selected and tv_sure skips all field checks.
     */
    private int invoiceContent = 0;//0不开，1明细
    /**
     * May be null when the no-argument constructor is used; initView then takes the activity
     * instead.
     */
    private Context context;

    /**
     * The context is kept for colour lookups in initView and the click handlers, like the plain
     * and electronic pages.
     */
    public VatInvoiceFragment(Context context) {
        this.context = context;
    }

    /**
     * Leaves context null until initView replaces it with the activity.
     */
    public VatInvoiceFragment() {
    }

    @Override
    public int getBaseLayoutId() {
        return R.layout.fragment_invoice_vat;
    }

    @Override
    protected void initView() {
        // Needed for the no-argument constructor, since every colour lookup below and in
        // onViewClicked goes through context.
        if (context == null) {
            context = getActivity();
        }
        // Paints the option that matches invoiceContent red and the other grey, using the same
        // pairs the click handlers set.
        if (invoiceContent == 0) {
            tvWithoutInvoicing.setTextColor(context.getResources().getColor(R.color.red_button));
            tvWithoutInvoicing.setBackgroundResource(R.drawable.bg_red_hollow_5_radius);
            tvInventory.setTextColor(context.getResources().getColor(R.color.black_title));
            tvInventory.setBackgroundResource(R.drawable.bg_gray_hollow_5_radius);
        } else {
            tvInventory.setTextColor(context.getResources().getColor(R.color.red_button));
            tvInventory.setBackgroundResource(R.drawable.bg_red_hollow_5_radius);
            tvWithoutInvoicing.setTextColor(context.getResources().getColor(R.color.black_title));
            tvWithoutInvoicing.setBackgroundResource(R.drawable.bg_gray_hollow_5_radius);
        }
    }

    @Override
    protected void initProData() {

    }

    @OnClick({R.id.tv_sure, R.id.tv_without_invoicing, R.id.tv_inventory})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // "不开发票" needs no fields. Otherwise every field is required, checked in screen
            // order; the first gap shows a toast and nothing is sent.
            case R.id.tv_sure:
                // With content 1, nine fields are checked plus the phone format. For example, an
                // empty tax number stops at 纳税人识别号未填写 even when later fields are also empty.
                if (invoiceContent != 0) {
                    if (editEnterprise.getText().length() == 0) {
                        showToast("单位名称未填");
                        return;
                    }
                    if (editEnterpriseTax.getText().length() == 0) {
                        showToast("纳税人识别号未填写");
                        return;
                    }
                    if (editRegisterAddress.getText().length() == 0) {
                        showToast("注册地址未填");
                        return;
                    }
                    if (editRegisterPhone.getText().length() == 0) {
                        showToast("注册电话未填");
                        return;
                    }
                    if (editBank.getText().length() == 0) {
                        showToast("开户银行未填");
                        return;
                    }
                    if (editBankAccount.getText().length() == 0) {
                        showToast("银行账户未填");
                        return;
                    }
                    if (editTicketName.getText().length() == 0) {
                        showToast("收票人姓名未填");
                        return;
                    }
                    if (editTicketPhone.getText().length() == 0) {
                        showToast("收票人手机未填");
                        return;
                    }
                    // Runs only after the empty check, so an empty phone shows 收票人手机未填 rather than
                    // the format error; "13812345678" passes, "12345678901" fails.
                    if (!CommonTools.isMobile(editTicketPhone.getText().toString())) {
                        showToast("手机号格式错误");
                        return;
                    }
                    if (editTicketAddress.getText().length() == 0) {
                        showToast("收票地址未填");
                        return;
                    }
                }
                // Reached only with content 0, or when every check has passed.
                commit();
                break;
            case R.id.tv_without_invoicing:
                // Only records the choice; nothing is sent until tv_sure.
                invoiceContent = 0;
                tvWithoutInvoicing.setTextColor(context.getResources().getColor(R.color.red_button));
                tvWithoutInvoicing.setBackgroundResource(R.drawable.bg_red_hollow_5_radius);
                tvInventory.setTextColor(context.getResources().getColor(R.color.black_title));
                tvInventory.setBackgroundResource(R.drawable.bg_gray_hollow_5_radius);
                break;
            case R.id.tv_inventory:
                // Selecting 明细 makes tv_sure validate the company fields and send them to the
                // server.
                invoiceContent = 1;
                tvInventory.setTextColor(context.getResources().getColor(R.color.red_button));
                tvInventory.setBackgroundResource(R.drawable.bg_red_hollow_5_radius);
                tvWithoutInvoicing.setTextColor(context.getResources().getColor(R.color.black_title));
                tvWithoutInvoicing.setBackgroundResource(R.drawable.bg_gray_hollow_5_radius);
                break;
            default:
                break;
        }
    }

    /**
     * Either finishes the host right away or starts the addInvoice request; in the second case
     * CommitCallback finishes the host later.
     */
    private void commit() {
        // Same as the other pages: content 0 returns "不开发票" at once, with no request.
        if (invoiceContent == 0) {
            Intent intent = new Intent();
            intent.putExtra("invoice_id", invoiceId);
            intent.putExtra("con", "不开发票" + con);
            intent.putExtra("invoice_title", "");
            intent.putExtra("invoice_content", "");
            intent.putExtra("invoice", "不开发票");
            // The host must be attached here. setResult comes before finish so that the caller
            // receives the extras.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            // The company name goes out both as invoice_title and as invoice_company, the tax
            // number as invoice_code, as on the other pages.
            String strEnterprise = editEnterprise.getText().toString();
            // Sends the user's key and id from AccountUtils along with every field, with the text
            // read as it stands at tap time; the reply goes to CommitCallback.
            OkHttpUtils
                    .post()
                    .url("https://shop.example/?ctl=Buyer_Invoice&met=addInvoice&typ=json")
                    .addParams("k", "" + AccountUtils.getKey())
                    .addParams("u", "" + AccountUtils.getUserId())
                    .addParams("invoice_title", strEnterprise)
                    .addParams("invoice_state", "3")//3增值税发票
                    .addParams("invoice_company", strEnterprise)
                    .addParams("invoice_code", editEnterpriseTax.getText().toString())
                    .addParams("invoice_reg_addr", editRegisterAddress.getText().toString())
                    .addParams("invoice_reg_phone", editRegisterPhone.getText().toString())
                    .addParams("invoice_reg_bname", editBank.getText().toString())
                    .addParams("invoice_reg_baccount", editBankAccount.getText().toString())
                    .addParams("invoice_rec_name", editTicketName.getText().toString())
                    .addParams("invoice_rec_phone", editTicketPhone.getText().toString())
                    .addParams("invoice_goto_addr", editTicketAddress.getText().toString())
                    .build()
                    .execute(new CommitCallback());
        }
    }

    /**
     * An inner class, so its handlers can read this fragment's edit texts and write its invoiceId
     * and con.
     */
    class CommitCallback extends StringCallback {

        /**
         * A transport failure leaves the screen open, with no result.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            showToast("保存发票信息失败");
        }

        @Override
        public void onResponse(String response, int id) {
            LogUtils.i("增值税发票==" + response);
            // The reply can arrive after the fragment has left its activity, and in that case
            // nothing is done.
            if (getActivity() == null) {
                return;
            }
            // A reply whose status check fails keeps the screen open with a toast, the same as a
            // transport error.
            if (ParseJsonUtils.getInstance(response).parseStatus()) {
                // A company name of ABC gives the summary "增值税发票 ABC商品明细", read from the field as
                // it stands when the reply arrives.
                con = "增值税发票 " + editEnterprise.getText().toString() + "商品明细";

                JSONObject ob = JSON.parseObject(response);
                // getLongValue gives 0 when data has no invoice_id, so the id would then be "0".
                invoiceId = "" + ob.getJSONObject("data").getLongValue("invoice_id");

                // Uses the same extras as the no-invoice result, with invoice set to 增值税发票,
                // invoice_title set to the company name and invoice_content left empty.
                Intent intent = new Intent();
                intent.putExtra("invoice_id", invoiceId);
                intent.putExtra("invoice", "增值税发票");
                intent.putExtra("invoice_title", editEnterprise.getText().toString());
                intent.putExtra("invoice_content", "");
                intent.putExtra("con", con + "");
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            } else {
                showToast("保存发票信息失败");
            }
        }
    }
}
