/*
 * Shows a text input dialog with an optional title and two buttons, and hands the trimmed input to
 * a yes listener. The constructor stores the starting text, and the chained setters only store the
 * title, button texts and listeners. onCreate copies all of these into the views on first show.
 */
package com.quaverio.shops.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quaverio.shops.R;

/**
 * @Bref 输入弹窗
 */

public class EditDialog extends Dialog {
    private Button yes, no;
    private TextView titleTv;
    private EditText editText;

    /**
     * textStr is the text the input starts with.
     */
    private String titleStr, textStr, yesStr, noStr;

    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    /**
     * text may be null; the input then starts empty.
     */
    public EditDialog(Context context, String text) {
        super(context, R.style.InquiryDialog);
        this.textStr = text;
    }

    /**
     * initData reads the fields once here, so every setter must be called before the dialog is
     * first shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog_edit);
        // Touching outside does not close the dialog; the back key still can, as the dialog stays
        // cancelable.
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        titleTv = findViewById(R.id.title);
        editText = findViewById(R.id.edit);
        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);
    }

    private void initData() {
        if (titleStr != null) {
            titleTv.setText(titleStr);
        } else {
            // With no title the title view is removed from the layout, not left as an empty line.
            titleTv.setVisibility(View.GONE);
        }
        if (textStr != null) {
            editText.setText(textStr);
            // Puts the cursor after the starting text instead of at its start.
            editText.setSelection(textStr.length());
        }
        // An empty button text keeps the layout's own text.
        if (!TextUtils.isEmpty(yesStr)) {
            yes.setText(yesStr);
        }
        if (!TextUtils.isEmpty(noStr)) {
            no.setText(noStr);
        }
    }

    private void initEvent() {
        // Neither button dismisses the dialog: the listeners decide, e.g. to keep it open on an
        // empty input.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    // The text is read at tap time, so it holds whatever was typed by then.
                    yesOnclickListener.onYesClick(editText.getText().toString().trim());
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    /**
     * Returns this for chaining; a String argument picks this overload over Dialog's
     * setTitle(CharSequence), so it only stores the text for initData.
     */
    public EditDialog setTitle(String str) {
        this.titleStr = str;
        return this;
    }

    /**
     * A null or empty str keeps the button's layout text; a null listener leaves the button doing
     * nothing.
     */
    public EditDialog setYesOnclickListener(String str, onYesOnclickListener yesOnclickListener) {
        this.yesStr = str;
        this.yesOnclickListener = yesOnclickListener;
        return this;
    }

    public EditDialog setNoOnclickListener(String str, onNoOnclickListener noOnclickListener) {
        this.noStr = str;
        this.noOnclickListener = noOnclickListener;
        return this;
    }

    public interface onYesOnclickListener {
        /**
         * str is the input, trimmed.
         */
        void onYesClick(String str);
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
