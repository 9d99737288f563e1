/*
 * Payment password dialog that shows a message and an amount, takes a password, and calls
 * onPayOnclickListener when the pay button is tapped. A TextWatcher gives the pay button its click
 * handler and red background only while the password field has text. The dialog never reads or
 * checks the password; callers do that through the getters. It also stays open after a pay tap.
 */
package com.quaverio.shops.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.utils.ClickEventUtils;

public class PayPasswordDialog extends Dialog implements View.OnClickListener {
    private ImageView dialog_close;
    private TextView tv_title, tv_message, tv_money;
    private EditText edit_password;
    private Button btn_pay;
    /**
     * Text to display; a null value keeps the layout's own text.
     */
    private String message, money;
    private onPayOnclickListener onPayOnclickListener;


    /**
     * Uses the InquiryDialog style and, unlike the bottom dialogs, leaves the host window alpha
     * alone.
     */
    public PayPasswordDialog(Context context, String message, String money) {
        super(context, R.style.InquiryDialog);
        this.message = message;
        this.money = money;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_dialog_pay_password);
        // Tapping outside closes the dialog, as does the close icon.
        setCanceledOnTouchOutside(true);

        findId();
        initView();


    }

    private void findId() {
        dialog_close = (ImageView) findViewById(R.id.dialog_close);
        dialog_close.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_message = (TextView) findViewById(R.id.tv_message);
        tv_money = (TextView) findViewById(R.id.tv_money);
        edit_password = (EditText) findViewById(R.id.edit_password);
        btn_pay = (Button) findViewById(R.id.btn_pay);
    }

    private void initView() {
        if (message != null) {
            tv_message.setText(message);
        }
        if (money != null) {
            tv_money.setText(money);
        }
        // Covers text already in the field at creation; with an empty field the button starts with
        // no click handler and keeps its layout background.
        if (edit_password.getText().length() > 0) {
            btn_pay.setBackgroundResource(R.drawable.bg_red_solid_4_radius);
            btn_pay.setOnClickListener(this);
        }
        edit_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();
                // Any text enables pay with the red background. Clearing the field turns the
                // button gray and removes its listener, so taps then do nothing.
                if (content != null && content.length() > 0) {
                    btn_pay.setBackgroundResource(R.drawable.bg_red_solid_4_radius);
                    btn_pay.setOnClickListener(PayPasswordDialog.this);
                } else {
                    btn_pay.setBackgroundResource(R.drawable.bg_gray_solid_4_radius);
                    btn_pay.setOnClickListener(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_close://关闭
                this.dismiss();
                break;
            case R.id.btn_pay://支付
                // ClickEventUtils drops rapid repeat taps on this view id before they reach
                // onPayClick; the dialog is not dismissed here.
                if (!ClickEventUtils.isFastDoubleClick(v.getId())) {
                    if (onPayOnclickListener != null) {
                        onPayOnclickListener.onPayClick();
                    }
                }

                break;
        }
    }

    /**
     * Can be set before or after show; if the listener is null, pay taps do nothing.
     */
    public void setPayOnclickListener(onPayOnclickListener onPayOnclickListener) {
        this.onPayOnclickListener = onPayOnclickListener;
    }

    /**
     * These getters return views that stay null until onCreate runs; callers use them to read the
     * password or change the texts.
     */
    public TextView getTv_message() {
        return tv_message;
    }

    public TextView getTv_money() {
        return tv_money;
    }

    public EditText getEdit_password() {
        return edit_password;
    }

    public Button getBtn_pay() {
        return btn_pay;
    }

    public interface onPayOnclickListener {
        void onPayClick();
    }


}
