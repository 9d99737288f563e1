/*
 * A dialog that cannot be cancelled and whose confirm button works only after the user ticks an
 * agreement toggle. Callers set the title, message or custom view, button texts, listeners and an
 * optional confirm background through chained setters, which only store values. onCreate then
 * binds views, applies those values once in initData and wires click handling in initEvent.
 * Setters called after the dialog has first been created don't change what is shown.
 */
package com.quaverio.shops.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.utils.ClickEventUtils;
import com.quaverio.shops.utils.ToastUtils;

public class PrivateDialog extends Dialog {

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
     * Agreement toggle state, flipped by each tap on iv_select_protocol; confirm stays blocked
     * while it is false.
     */
    private boolean isSelect = false;
    /**
     * True by default; only when it is set to false is a custom view forced to full screen width
     * and half screen height.
     */
    private boolean isDialogHeight = true;
    private ImageView iv_select_protocol;


    public PrivateDialog(Context context) {
        super(context, R.style.InquiryDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog_private);
        // Back presses and outside taps are ignored, so closing is left to the code in the button
        // listeners.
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

        iv_select_protocol = (ImageView) findViewById(R.id.iv_select_protocol);
        iv_select_protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSelect = !isSelect;
                // The confirm text turns red when ticked and grey when unticked, which also
                // overrides the white text set for yesDrawable.
                if (isSelect) {
                    yes.setTextColor(getContext().getResources().getColor(R.color.red_button));
                    iv_select_protocol.setImageResource(R.mipmap.icon_register_select);

                } else {
                    yes.setTextColor(getContext().getResources().getColor(R.color.gray_content));
                    iv_select_protocol.setImageResource(R.mipmap.icon_register_select_no);

                }
            }
        });
    }

    private void initData() {
        if (titleStr != null) {
            titleTv.setText(titleStr);
        }
        //显示调整
        if (customView != null) {
            if (!isDialogHeight) {
                customView.setLayoutParams(new RelativeLayout.LayoutParams(getScreenWidth(), getScreenHeight() / 2));
            }
            rel_layout.addView(customView);
            rel_layout.setVisibility(View.VISIBLE);
            messageTv.setVisibility(View.GONE);
        } else if (messageStr != null) {
            messageTv.setText(messageStr);
        } else {
            messageTv.setVisibility(View.GONE);
        }
        //确定调整
        if (yesStr != null) {
            yes.setText(yesStr);
        } else {
            yes.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        //取消调整
        if (noStr != null) {
            no.setText(noStr);
        } else {
            no.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        // -1 marks "not set"; any other value becomes the confirm button's background resource,
        // with white text.
        if (yesDrawable != -1) {
            yes.setBackgroundResource(yesDrawable);
            yes.setTextColor(getContext().getResources().getColor(R.color.white));
        }
    }

    private int yesDrawable = -1;

    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are filtered per view id by isFastDoubleClick. With no yes listener the
                // button does nothing, and without the tick the user only sees the agreement
                // toast.
                if (!ClickEventUtils.isFastDoubleClick(v.getId())) {
                    if (yesOnclickListener != null) {
                        if (!isSelect) {
                            ToastUtils.showShort(getContext(), "请先勾选同意《服务协议》与《隐私政策》");
                        } else {
                            yesOnclickListener.onYesClick();
                        }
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

    public PrivateDialog setYesDrawable(int yesDrawable) {
        this.yesDrawable = yesDrawable;
        return PrivateDialog.this;
    }

    public PrivateDialog setCustomView(View view) {
        this.customView = view;
        return PrivateDialog.this;
    }

    public PrivateDialog setMessage(String message) {
        this.messageStr = message;
        return PrivateDialog.this;
    }

    public PrivateDialog setTitle(String title) {
        this.titleStr = title;
        return PrivateDialog.this;
    }

    /**
     * A null text leaves any earlier text in place but still replaces the listener.
     */
    public PrivateDialog setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
        return PrivateDialog.this;
    }

    public PrivateDialog setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
        return PrivateDialog.this;
    }

    public PrivateDialog setDialogHeight(boolean dialogHeight) {
        this.isDialogHeight = dialogHeight;
        return PrivateDialog.this;
    }

    public interface onYesOnclickListener {
        public void onYesClick();
    }

    public interface onNoOnclickListener {
        public void onNoClick();
    }

    /**
     * Screen size in pixels from the dialog context's display metrics, used only to size the
     * custom view.
     */
    private int getScreenHeight() {
        return getContext().getResources().getDisplayMetrics().heightPixels;
    }

    private int getScreenWidth() {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

}
