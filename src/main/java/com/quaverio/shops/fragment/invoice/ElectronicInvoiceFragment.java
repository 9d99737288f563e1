/*
 * Collects the buyer's electronic invoice choices and hands them back to the hosting activity as a
 * result intent. Two int fields drive the screen: state picks a personal or enterprise title, and
 * invoiceContent picks no invoice or an itemised invoice. initView redraws the selector images and
 * the two content buttons from those fields, and onViewClicked updates them on taps. Confirming
 * validates the inputs, then commit either finishes at once with a no-invoice result or posts the
 * invoice to the server, in which case CommitCallback finishes the activity only after a
 * successful response. Views must be bound before initView or any click runs, since those methods
 * use them directly.
 */
package com.quaverio.shops.fragment.invoice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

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
 * 电子发票界面
 */
@SuppressLint("ValidFragment")
public class ElectronicInvoiceFragment extends BaseFragment {

    /**
     * Injected from the layout by id through the binding class; null before binding and after
     * unbind, which CommitCallback checks through editEnterprise.
     */
    @BindView(R.id.img_personal)
    ImageView imgPersonal;
    @BindView(R.id.img_enterprise)
    ImageView imgEnterprise;
    @BindView(R.id.ll_enterprise)
    LinearLayout llEnterprise;
    @BindView(R.id.edit_enterprise)
    EditText editEnterprise;
    @BindView(R.id.edit_enterprise_tax)
    EditText editEnterpriseTax;
    @BindView(R.id.edit_ticket_phone)
    EditText editTicketPhone;
    @BindView(R.id.ll_ticket_phone)
    LinearLayout llTicketPhone;
    @BindView(R.id.edit_ticket_emile)
    EditText editTicketEmile;
    @BindView(R.id.ll_ticket_emile)
    LinearLayout llTicketEmile;
    @BindView(R.id.tv_without_invoicing)
    TextView tvWithoutInvoicing;
    @BindView(R.id.tv_inventory)
    TextView tvInventory;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    Unbinder unbinder;
    private View view;
    private boolean isPrepared;
    private int state = 0;//0个人，1企业
    /**
     * Stays empty until a successful response stores the returned id; the no-invoice path in
     * commit sends whatever it holds.
     */
    private String invoiceId = "";
    /**
     * Summary text built in CommitCallback on success and appended to the no-invoice label in
     * commit; empty until then.
     */
    private String con = "";
    private int invoiceContent = 0;//0不开，1明细

    /**
     * Used for the colour lookups when highlighting the content buttons; overwritten in onAttach,
     * so a fragment made through the no-argument constructor still has one once attached.
     */
    private Context context;

    /**
     * Supplies the context before attachment; Android recreates fragments through the no-argument
     * constructor, which is why onAttach also assigns it.
     */
    public ElectronicInvoiceFragment(Context context) {
        this.context = context;
    }

    public ElectronicInvoiceFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public int getBaseLayoutId() {
        return R.layout.fragment_invoice_electronic;
    }

    @Override
    protected void initView() {
        // clean first resets both selectors to the unselected icon, so exactly one ends up marked
        // whatever the layout shows by default.
        clean();
        // Re-applies the stored choices, so state and invoiceContent carry over when the view is
        // rebuilt while this instance lives.
        if (state == 0) {
            llEnterprise.setVisibility(View.GONE);
            imgPersonal.setImageResource(R.mipmap.ibutton_i_1);
        } else {
            llEnterprise.setVisibility(View.VISIBLE);
            imgEnterprise.setImageResource(R.mipmap.ibutton_i_1);
        }
        // Red text with a red outline marks the chosen content option, black text with a grey
        // outline the other; the click cases below set the same pairs.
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

    /**
     * Handles all five clickable views by id; only tv_sure can leave the screen, the others just
     * change a field and the highlighted option.
     */
    @OnClick({R.id.tv_sure, R.id.img_personal, R.id.img_enterprise, R.id.tv_without_invoicing, R.id.tv_inventory})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                // Title and tax number are required only for enterprise; with state 1 and an empty
                // title a toast appears and nothing is sent.
                if (state != 0) {
                    if (editEnterprise.getText().length() == 0) {
                        showToast("企业发票抬头未填");
                        return;
                    }
                    if (editEnterpriseTax.getText().length() == 0) {
                        showToast("企业税号未填");
                        return;
                    }
                }
                // The receiver phone is required for both title kinds and must pass
                // CommonTools.isMobile.
                if (editTicketPhone.getText().length() == 0) {
                    showToast("收票人手机未填");
                    return;
                }
                if (!CommonTools.isMobile(editTicketPhone.getText().toString())) {
                    showToast("手机号格式错误");
                    return;
                }
                // Email is optional: an empty one is accepted and sent as an empty parameter, a
                // typed one must pass CommonTools.checkEmail.
                if (editTicketEmile.getText().length() != 0) {
                    if (!CommonTools.checkEmail(editTicketEmile.getText().toString())) {
                        showToast("邮箱格式错误");
                        return;
                    }
                }
                commit();
                break;
            case R.id.img_personal:
                // clean, then state, then the icon, so only the chosen selector is marked; the
                // company title field is disabled while personal is chosen and enabled again for
                // enterprise.
                clean();
                state = 0;
                llEnterprise.setVisibility(View.GONE);
                editEnterprise.setEnabled(false);
                imgPersonal.setImageResource(R.mipmap.ibutton_i_1);
                break;
            case R.id.img_enterprise:
                clean();
                state = 1;
                llEnterprise.setVisibility(View.VISIBLE);
                editEnterprise.setEnabled(true);
                imgEnterprise.setImageResource(R.mipmap.ibutton_i_1);
                break;
            case R.id.tv_without_invoicing:
                invoiceContent = 0;
                tvWithoutInvoicing.setTextColor(context.getResources().getColor(R.color.red_button));
                tvWithoutInvoicing.setBackgroundResource(R.drawable.bg_red_hollow_5_radius);
                tvInventory.setTextColor(context.getResources().getColor(R.color.black_title));
                tvInventory.setBackgroundResource(R.drawable.bg_gray_hollow_5_radius);
                break;
            case R.id.tv_inventory:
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
     * Splits on invoiceContent: 0 returns a no-invoice result without any request, 1 posts the
     * invoice and leaves finishing to CommitCallback. Both paths use the same extra keys, so the
     * caller can read invoice_id, con, invoice_title, invoice_content and invoice either way.
     */
    private void commit() {
        if (invoiceContent == 0) {
            Intent intent = new Intent();
            intent.putExtra("invoice_id", invoiceId);
            intent.putExtra("con", "不开发票" + con);
            intent.putExtra("invoice_title", "");
            intent.putExtra("invoice_content", "");
            intent.putExtra("invoice", "不开发票");
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        } else {
            // Field texts are read here, before the asynchronous request, so edits made while it
            // runs do not change what is sent.
            String strEnterprise = editEnterprise.getText().toString();
            String strEnterpriseTax = editEnterpriseTax.getText().toString();
            String strTicketPhone = editTicketPhone.getText().toString();
            String strTicketEmile = editTicketEmile.getText().toString();

            // The empty-string prefix turns key and user id into text, and a null becomes the text
            // null. Personal requests send a fixed title and no company or tax code; invoice_state
            // 2 here against 1 in PlainInvoiceFragment tells the server which kind this is.
            if (state == 0) {
                OkHttpUtils
                        .post()
                        .url("https://shop.example/?ctl=Buyer_Invoice&met=addInvoice&typ=json")
                        .addParams("k", "" + AccountUtils.getKey())
                        .addParams("u", "" + AccountUtils.getUserId())
                        .addParams("invoice_title", "个人")
                        .addParams("invoice_state", "2")//2电子发票
                        .addParams("invoice_rec_phone", strTicketPhone)
                        .addParams("invoice_rec_email", strTicketEmile)
                        .build()
                        .execute(new CommitCallback());
            } else {
                // The typed company name is sent as both invoice_title and invoice_company, with
                // the tax number as invoice_code.
                OkHttpUtils
                        .post()
                        .url("https://shop.example/?ctl=Buyer_Invoice&met=addInvoice&typ=json")
                        .addParams("k", "" + AccountUtils.getKey())
                        .addParams("u", "" + AccountUtils.getUserId())
                        .addParams("invoice_title", strEnterprise)
                        .addParams("invoice_state", "2")//2电子发票
                        .addParams("invoice_company", strEnterprise)
                        .addParams("invoice_code", strEnterpriseTax)
                        .addParams("invoice_rec_phone", strTicketPhone)
                        .addParams("invoice_rec_email", strTicketEmile)
                        .build()
                        .execute(new CommitCallback());
            }
        }

    }

    /**
     * Sets both selectors to the unselected icon; each caller then marks the chosen one.
     */
    private void clean() {
        imgPersonal.setImageResource(R.mipmap.ibutton_i_2);
        imgEnterprise.setImageResource(R.mipmap.ibutton_i_2);
    }

    /**
     * Reads state and editEnterprise when the response arrives, not as they were at submission, so
     * changes made while the request runs show up in the result.
     */
    class CommitCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            LogUtils.i("电子发票==" + response);
            // Stops when the fragment is detached or its views were unbound, because the steps
            // below need both the activity and editEnterprise.
            if (getActivity() == null || editEnterprise == null) {
                return;
            }
            // On success con becomes a readable summary; for example an enterprise titled ABC
            // gives "电子发票 ABC商品明细 ", with no space between the title and the detail label.
            if (ParseJsonUtils.getInstance(response).parseStatus()) {
                if (state == 0) {
                    con = "电子发票 " + "个人 " + "商品明细";
                } else {
                    con = "电子发票 " + editEnterprise.getText().toString() + "商品明细 ";
                }

                JSONObject ob = JSON.parseObject(response);
                // fastjson's getLongValue returns 0 when invoice_id is absent, and the prefix
                // turns the long into text, so an id of 42 becomes "42".
                invoiceId = "" + ob.getJSONObject("data").getLongValue("invoice_id");

                Intent intent = new Intent();
                intent.putExtra("invoice_id", invoiceId);
                intent.putExtra("invoice", "电子发票");
                // Mirrors the request: the fixed personal label or the typed company name.
                intent.putExtra("invoice_title", state == 0 ? "个人" : editEnterprise.getText().toString());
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
