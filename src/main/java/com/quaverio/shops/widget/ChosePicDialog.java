/*
 * Shows a full-width dialog at the bottom of the screen with a title, two option rows and a bottom
 * button, and reports taps to one Dialogcallback2. The views are found once in the constructor, so
 * the text setters work both before and after the dialog is shown.
 */
package com.quaverio.shops.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quaverio.shops.R;

/**
 * @Bref 底部选择弹窗：标题、两个选项（图库/相机）和取消按钮
 */

public class ChosePicDialog extends Dialog implements View.OnClickListener {
    private TextView titleTv, photoTv, cameraTv, okTv;
    private Dialogcallback2 dialogcallback2;

    public ChosePicDialog(Context context) {
        super(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_chose_pic, null);
        setContentView(view);
        titleTv = view.findViewById(R.id.title);
        photoTv = view.findViewById(R.id.tv_photo);
        cameraTv = view.findViewById(R.id.tv_camera);
        okTv = view.findViewById(R.id.btn_ok);
        photoTv.setOnClickListener(this);
        cameraTv.setOnClickListener(this);
        okTv.setOnClickListener(this);
        // Shown at the bottom, as wide as the screen.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Clearing the decor view's padding lets the MATCH_PARENT width below reach the screen
        // edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public void setDialogCallback2(Dialogcallback2 dialogcallback2) {
        this.dialogcallback2 = dialogcallback2;
    }

    /**
     * A String argument picks this overload over Dialog's setTitle(CharSequence), so the text goes
     * to the layout's title view, not the window title.
     */
    public void setTitle(String title) {
        titleTv.setText(title);
    }

    /**
     * Text of the bottom button, which only calls dialogOk.
     */
    public void setmBtnOk(String text) {
        okTv.setText(text);
    }

    /**
     * photo is the first option's text, carmera the second's.
     */
    public void setText(String photo, String carmera) {
        photoTv.setText(photo);
        cameraTv.setText(carmera);
    }

    @Override
    public void onClick(View v) {
        // Without a callback every tap is ignored, including the option taps, which then do not
        // close the dialog.
        if (dialogcallback2 == null) {
            return;
        }
        // A picked option closes the dialog; the bottom button leaves that to dialogOk.
        switch (v.getId()) {
            case R.id.tv_photo:
                // dismiss runs first, so the dialog is already closing when the callback starts.
                dismiss();
                dialogcallback2.dialogPhoto();
                break;
            case R.id.tv_camera:
                dismiss();
                dialogcallback2.dialogCarmera();
                break;
            case R.id.btn_ok:
                dialogcallback2.dialogOk();
                break;
        }
    }

    public interface Dialogcallback2 {
        void dialogOk();

        void dialogPhoto();

        void dialogCarmera();
    }
}
