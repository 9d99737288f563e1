/*
 * Builds the question dialog in three steps once onCreate runs: initView looks up the views in the
 * inflated layout, initData copies the values stored by the fluent setters into those views and
 * hides whatever was left unset, and initEvent wires the two buttons to the stored listeners. The
 * setters only store fields, so their values reach the screen through initData alone, which runs
 * when onCreate runs. A click that ClickEventUtils.isFastDoubleClick reports for the button's id
 * calls no listener.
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
 * Question dialog: a title, then a message or a custom view, and the no / yes buttons with their
 * listeners (a button without a label is hidden). The setters are read when the dialog is first
 * shown, so call them before show(). Only the buttons close it (the listeners call dismiss).
 * PrivateDialog is the same dialog with a protocol box in front of yes.
 */
public class InquiryDialog extends Dialog {

    private Button yes;
    private Button no;
    private TextView titleTv;
    private TextView messageTv;
    private String messageStr;
    private String titleStr;
    private String yesStr, noStr;
    private onNoOnclickListener noOnclickListener;
    private onYesOnclickListener yesOnclickListener;
    private View line;
    private View customView;
    private RelativeLayout rel_layout;
    /**
     * True keeps the custom view's own layout params; false makes initData replace them with
     * screen-sized ones.
     */
    private boolean isDialogHeight = true;
    /**
     * -1 means unset, so the yes button keeps the background and text colour from the layout.
     */
    private int yesDrawable = -1;

    public InquiryDialog(Context context) {
        super(context, R.style.InquiryDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lookups in initView need this layout in place, and initData needs the views that
        // initView found, so the order of these steps matters.
        setContentView(R.layout.view_dialog_inquiry);
        setCancelable(false);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.title);
        messageTv = (TextView) findViewById(R.id.message);
        yes = (Button) findViewById(R.id.yes);
        no = (Button) findViewById(R.id.no);
        line = findViewById(R.id.line);
        rel_layout = (RelativeLayout) findViewById(R.id.rel_layout);
    }

    private void initData() {
        if (titleStr != null) {
            titleTv.setText(titleStr);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        if (customView != null) {
            // setDialogHeight(false): the custom view gets the full screen width and half its
            // height
            if (!isDialogHeight) {
                // Example: on a 1080 x 1920 screen the custom view is laid out 1080 px wide and
                // 960 px tall.
                customView.setLayoutParams(new RelativeLayout.LayoutParams(getScreenWidth(), getScreenHeight() / 2));
            }
            // The custom view wins: when it is set, messageStr is never shown, even if setMessage
            // was called.
            rel_layout.addView(customView);
            rel_layout.setVisibility(View.VISIBLE);
            messageTv.setVisibility(View.GONE);
        } else if (messageStr != null) {
            messageTv.setText(messageStr);
        } else {
            messageTv.setVisibility(View.GONE);
        }
        if (yesStr != null) {
            yes.setText(yesStr);
        } else {
            yes.setVisibility(View.GONE);
            // Hiding either button also hides the divider, so the line stays only when both labels
            // were given.
            line.setVisibility(View.GONE);
        }
        if (noStr != null) {
            no.setText(noStr);
        } else {
            no.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        if (yesDrawable != -1) {
            // A custom background also turns the yes text white.
            yes.setBackgroundResource(yesDrawable);
            yes.setTextColor(getContext().getResources().getColor(R.color.white));
        }
    }

    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickEventUtils.isFastDoubleClick(v.getId())) {
                    if (yesOnclickListener != null) {
                        yesOnclickListener.onYesClick();
                    }
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickEventUtils.isFastDoubleClick(v.getId())) {
                    if (noOnclickListener != null) {
                        noOnclickListener.onNoClick();
                    }
                }
            }
        });
    }

    public InquiryDialog setYesDrawable(int yesDrawable) {
        this.yesDrawable = yesDrawable;
        return InquiryDialog.this;
    }

    public InquiryDialog setCustomView(View view) {
        this.customView = view;
        return InquiryDialog.this;
    }

    public InquiryDialog setMessage(String message) {
        this.messageStr = message;
        return InquiryDialog.this;
    }

    public InquiryDialog setTitle(String title) {
        this.titleStr = title;
        return InquiryDialog.this;
    }

    /**
     * A null label leaves any earlier label in place, so passing null cannot hide a button that
     * already has text; the listener is replaced either way, null included.
     */
    public InquiryDialog setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
        return InquiryDialog.this;
    }

    /**
     * As with the no button, null keeps the previous label while the listener is always replaced.
     */
    public InquiryDialog setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
        return InquiryDialog.this;
    }

    /**
     * Read only in initData, and only when a custom view is set.
     */
    public InquiryDialog setDialogHeight(boolean dialogHeight) {
        this.isDialogHeight = dialogHeight;
        return InquiryDialog.this;
    }

    public interface onYesOnclickListener {
        public void onYesClick();
    }

    public interface onNoOnclickListener {
        public void onNoClick();
    }

    /**
     * Both sizes are in pixels, taken from the resources' display metrics.
     */
    private int getScreenHeight() {
        return getContext().getResources().getDisplayMetrics().heightPixels;
    }

    private int getScreenWidth() {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }
}
