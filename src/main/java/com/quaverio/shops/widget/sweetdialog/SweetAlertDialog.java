package com.quaverio.shops.widget.sweetdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quaverio.shops.R;

/**
 * @Bref 加载等待框：转圈进度和可选的文字
 */

public class SweetAlertDialog extends Dialog {
    private TextView titleTextView;
    private String titleText;

    public SweetAlertDialog(Context context) {
        super(context, R.style.InquiryDialog);
        // Back still closes it, but a stray tap beside it does not.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog_sweet_alert);
        titleTextView = findViewById(R.id.title_text);
        setTitleText(titleText);
    }

    /**
     * Null or empty hides the text and leaves only the spinner. Works before and after show().
     */
    public SweetAlertDialog setTitleText(String text) {
        titleText = text;
        if (titleTextView != null) {
            if (text == null || text.length() == 0) {
                titleTextView.setVisibility(View.GONE);
            } else {
                titleTextView.setVisibility(View.VISIBLE);
                titleTextView.setText(text);
            }
        }
        return this;
    }
}
