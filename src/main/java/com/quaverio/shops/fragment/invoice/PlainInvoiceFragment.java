/*
 * Collects a plain invoice choice and returns it to the hosting activity as a result intent. state
 * selects a personal or enterprise title and invoiceContent selects no invoice or an itemised
 * invoice; initView draws both from the fields and onViewClicked changes them on taps. Confirming
 * checks the enterprise inputs, then commit finishes at once for no invoice or posts the invoice
 * with invoice_state 1. CommitCallback finishes the activity after a successful response and shows
 * a toast otherwise. No receiver phone or email is collected on this form.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseFragment;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 普通发票界面
 */
@SuppressLint("ValidFragment")
public class PlainInvoiceFragment extends BaseFragment {

  /**
   * Injected from the layout by id; null before binding, so initView and the click handler run
   * only after it.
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
  @BindView(R.id.tv_without_invoicing)
  TextView tvWithoutInvoicing;
  @BindView(R.id.tv_inventory)
  TextView tvInventory;
  @BindView(R.id.tv_sure)
  TextView tvSure;

  private int state = 0;//0个人，1企业
  /**
   * Stays empty until a successful response stores the returned id; the no-invoice path sends
   * whatever it holds.
   */
  private String invoiceId = "";
  private String con = "";
  private int invoiceContent = 0;//0不开，1明细
  /**
   * Set by the one-argument constructor or, when still null, from getActivity in initView; the
   * click handlers rely on that having happened first.
   */
  private Context context;

  /**
   * Supplies the context before attachment; a fragment rebuilt through the no-argument constructor
   * gets it in initView instead.
   */
  public PlainInvoiceFragment(Context context) {
    this.context = context;
  }

  public PlainInvoiceFragment() {
  }

  @Override
  public int getBaseLayoutId() {
    return R.layout.fragment_invoice_plain;
  }

  @Override
  protected void initView() {
    // A fragment made through the no-argument constructor reaches here with no context, so the
    // activity fills in before the colour lookups below.
    if (context == null) {
      context = getActivity();
    }
    // Resets both selectors first so that only the branch below marks the current choice.
    clean();
    if (state == 0) {
      llEnterprise.setVisibility(View.GONE);
      imgPersonal.setImageResource(R.mipmap.ibutton_i_1);
    } else {
      llEnterprise.setVisibility(View.VISIBLE);
      imgEnterprise.setImageResource(R.mipmap.ibutton_i_1);
    }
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

  @OnClick({R.id.tv_sure, R.id.img_personal, R.id.img_enterprise, R.id.tv_without_invoicing, R.id.tv_inventory})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_sure:
        // Only enterprise inputs are checked; a personal plain invoice needs no typing and goes
        // straight to commit.
        if (state != 0) {
          if (editEnterprise.getText().length() == 0) {
            showToast("发票抬头未填");
            return;
          }
          if (editEnterpriseTax.getText().length() == 0) {
            showToast("纳税人识别号未填写");
            return;
          }
        }
        commit();
        break;
      // Switching title kind changes only the icons and panel visibility; typed company text stays
      // in the fields and is read only if enterprise is chosen at submit.
      case R.id.img_personal:
        clean();
        state = 0;
        llEnterprise.setVisibility(View.GONE);
        imgPersonal.setImageResource(R.mipmap.ibutton_i_1);
        break;
      case R.id.img_enterprise:
        clean();
        state = 1;
        llEnterprise.setVisibility(View.VISIBLE);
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
   * invoiceContent 0 finishes at once with a no-invoice result and no request; 1 posts and lets
   * CommitCallback finish. Both paths fill the same extra keys for the caller.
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
      // Personal posts carry only the fixed title and invoice_state 1; the company fields are not
      // read.
      if (state == 0) {
        OkHttpUtils
                .post()
                .url("https://shop.example/?ctl=Buyer_Invoice&met=addInvoice&typ=json")
                .addParams("k", "" + AccountUtils.getKey())
                .addParams("u", "" + AccountUtils.getUserId())
                .addParams("invoice_title", "个人")
                .addParams("invoice_state", "1")//1普通发票
                .build()
                .execute(new CommitCallback());
      } else {
        // The company name is sent as both invoice_title and invoice_company, with the tax number
        // as invoice_code.
        String strEnterprise = editEnterprise.getText().toString();
        String strEnterpriseTax = editEnterpriseTax.getText().toString();

        OkHttpUtils
                .post()
                .url("https://shop.example/?ctl=Buyer_Invoice&met=addInvoice&typ=json")
                .addParams("k", "" + AccountUtils.getKey())
                .addParams("u", "" + AccountUtils.getUserId())
                .addParams("invoice_title", strEnterprise)
                .addParams("invoice_state", "1")//1普通发票
                .addParams("invoice_company", strEnterprise)
                .addParams("invoice_code", strEnterpriseTax)
                .build()
                .execute(new CommitCallback());
      }
    }

  }

  private void clean() {
    imgPersonal.setImageResource(R.mipmap.ibutton_i_2);
    imgEnterprise.setImageResource(R.mipmap.ibutton_i_2);
  }

  /**
   * A failed request and a response whose status parses as failure both show the same toast and
   * leave the screen open for another try.
   */
  class CommitCallback extends StringCallback {

    @Override
    public void onError(Call call, Exception e, int id) {
      showToast("保存发票信息失败");
    }

    @Override
    public void onResponse(String response, int id) {
      // Returns when the fragment is no longer attached, because setResult and finish below need
      // the activity.
      if (getActivity() == null) {
        return;
      }
      if (ParseJsonUtils.getInstance(response).parseStatus()) {
        if (state == 0) {
          // For example personal gives "普通发票 个人 商品明细 " with a trailing space, and an enterprise
          // titled ABC gives "普通发票 ABC商品明细".
          con = "普通发票 " + "个人 " + "商品明细 ";
        } else {
          con = "普通发票 " + editEnterprise.getText().toString() + "商品明细";
        }

        JSONObject ob = JSON.parseObject(response);
        // fastjson's getLongValue yields 0 when invoice_id is absent, so the stored id is then
        // "0".
        invoiceId = "" + ob.getJSONObject("data").getLongValue("invoice_id");

        Intent intent = new Intent();
        intent.putExtra("invoice_id", invoiceId);
        intent.putExtra("invoice", "普通发票");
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
