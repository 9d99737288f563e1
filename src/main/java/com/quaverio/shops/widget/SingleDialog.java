/*
 * Single-button dialog configured through chained setters that only store values. onCreate, which
 * runs when the dialog is first shown, inflates the layout and copies those values into the views,
 * so setters must be called before show. A custom view takes the message's place, missing labels
 * hide their buttons, and the yes button reports taps to its listener after a double-click check.
 */
package com.quaverio.shops.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.utils.ClickEventUtils;

/**
 * @Bref 选项弹窗
 */

public class SingleDialog extends Dialog {
    private Button yes, no;
    private RelativeLayout rel_layout;
    private View line, customView;

    private TextView messageTv, titleTv;

    private String titleStr, messageStr, yesStr, noStr;

    private onYesOnclickListener yesOnclickListener;
    private boolean isDialogHeight = true;

    /**
     * -1 means no custom background; any other value is used as a drawable resource id.
     */
    private int yesDrawable = -1;

    public SingleDialog(Context context) {
        super(context, R.style.InquiryDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog_single);
        setCanceledOnTouchOutside(true);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        titleTv = findViewById(R.id.title);
        messageTv = findViewById(R.id.message);
        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);
        line = findViewById(R.id.line);
        rel_layout = findViewById(R.id.rel_layout);
    }

    private void initData() {
        if (titleStr != null) {
            titleTv.setText(titleStr);
        }
        if (customView != null) {
            // When height is not left to the layout, the custom view fills the screen width and
            // two thirds of its height: 1920 px tall gives 1920/1.5 = 1280 px.
            if (!isDialogHeight) {
                customView.setLayoutParams(new RelativeLayout.LayoutParams(getScreenWidth(), (int) (getScreenHeight() / 1.5)));
            }
            rel_layout.addView(customView);
            rel_layout.setVisibility(View.VISIBLE);
            messageTv.setVisibility(View.GONE);
        } else if (messageStr != null) {
            messageTv.setText(messageStr);
        } else {
            messageTv.setVisibility(View.GONE);
        }
        // A null label hides its button and the divider; if either label is missing the divider is
        // hidden.
        if (yesStr != null) {
            yes.setText(yesStr);
        } else {
            yes.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        if (noStr != null) {
            no.setText(noStr);
        } else {
            no.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        if (yesDrawable != -1) {
            yes.setBackgroundResource(yesDrawable);
            yes.setTextColor(getContext().getResources().getColor(R.color.white));
        }
    }

    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps too close together on the same view id are ignored before the listener is
                // called; the dialog is not dismissed here.
                if (!ClickEventUtils.isFastDoubleClick(v.getId())) {
                    if (yesOnclickListener != null) {
                        yesOnclickListener.onYesClick();
                    }
                }
            }
        });
    }

    public SingleDialog setYesDrawable(int resId) {
        this.yesDrawable = resId;
        return this;
    }


    public SingleDialog setCustomView(View view) {
        this.customView = view;
        return this;
    }

    public SingleDialog setMessage(String str) {
        this.messageStr = str;
        return this;
    }

    public SingleDialog setTitle(String str) {
        this.titleStr = str;
        return this;
    }

    /**
     * A null label keeps any label set earlier, but the listener is always replaced, including by
     * null.
     */
    public SingleDialog setYesOnclickListener(String str, onYesOnclickListener rightClickListener) {
        if (str != null)
            this.yesStr = str;
        this.yesOnclickListener = rightClickListener;

        return this;
    }

    public SingleDialog setDialogHeight(boolean height) {
        isDialogHeight = height;
        return this;
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }

    private int getScreenHeight() {
        return getContext().getResources().getDisplayMetrics().heightPixels;
    }

    private int getScreenWidth() {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(false);
    }
}
