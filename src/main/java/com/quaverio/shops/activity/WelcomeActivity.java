/*
 * Chooses the launch path from the "FIRST_OPEN" flag stored through SPUtils, which defaults to
 * true. On later launches it waits one second and opens MainActivity with tag "start". On the
 * first launch it shows the service agreement and privacy dialog instead. Agreeing stores false
 * and opens MainActivity the same way; refusing only finishes, so the dialog appears again on the
 * next start.
 */
package com.quaverio.shops.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.dialog.PrivateDialog;
import com.quaverio.shops.utils.SPUtils;
import com.quaverio.shops.utils.StatusBarUtil;
import com.quaverio.shops.widget.StatueLayout;

/**
 * 欢迎页
 */

public class WelcomeActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        hideTitle();
        //状态栏的处理方式
        StatusBarUtil.setStatusBarMode(this, false);

    }

    @Override
    protected void initData() {
        // Returns true when nothing is stored, so a fresh install takes the dialog branch.
        boolean isFirstOpen = (boolean) SPUtils.get("FIRST_OPEN", true);

        if (!isFirstOpen) {
            // The Handler is created on the main thread, so run executes there after 1000 ms.
            // finish keeps the welcome screen off the back stack.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    intent.putExtra("tag", "start");
                    startActivity(intent);
                    finish();
                }
            }, 1000);
        } else {
            // The custom view holds two tabs, each a label with an underline, above two scroll
            // views. Tapping a tab turns its label and line red and shows only its own scroll
            // view.
            View viewPrivate = LayoutInflater.from(this).inflate(R.layout.view_private, null);
            LinearLayout llPrivate = (LinearLayout) viewPrivate.findViewById(R.id.ll_private);
            LinearLayout llSeave = (LinearLayout) viewPrivate.findViewById(R.id.ll_seave);
            TextView tv1 = (TextView) viewPrivate.findViewById(R.id.tv1);
            View line1 = viewPrivate.findViewById(R.id.line1);
            TextView tv2 = (TextView) viewPrivate.findViewById(R.id.tv2);
            View line2 = viewPrivate.findViewById(R.id.line2);

            ScrollView scrollView1 = (ScrollView) viewPrivate.findViewById(R.id.scrollview1);
            ScrollView scrollView2 = (ScrollView) viewPrivate.findViewById(R.id.scrollview2);
            llPrivate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selected tab is marked red; the other is reset to the content colour
                    // with a transparent line.
                    tv1.setTextColor(getResources().getColor(R.color.red));
                    line1.setBackgroundResource(R.color.red);
                    tv2.setTextColor(getResources().getColor(R.color.black_content));
                    line2.setBackgroundResource(R.color.transparent);

                    scrollView1.setVisibility(View.VISIBLE);
                    scrollView2.setVisibility(View.GONE);
                }
            });

            llSeave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirror of the first tab's handler, with the roles of the two tabs and scroll
                    // views swapped.
                    tv1.setTextColor(getResources().getColor(R.color.black_content));
                    line1.setBackgroundResource(R.color.transparent);
                    tv2.setTextColor(getResources().getColor(R.color.red));
                    line2.setBackgroundResource(R.color.red);

                    scrollView1.setVisibility(View.GONE);
                    scrollView2.setVisibility(View.VISIBLE);
                }
            });
            // builder is final so the yes listener can dismiss it before leaving.
            final PrivateDialog builder = new PrivateDialog(this);
            builder.setTitle("服务协议与隐私政策")
                    .setCustomView(viewPrivate)
                    .setDialogHeight(false)
                    .setYesOnclickListener("同意并继续", new PrivateDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            builder.dismiss();
                            //记录第一次进入   已经同意隐私政策  下次进入不再弹出
                            SPUtils.put("FIRST_OPEN", false);
                            Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                            intent.putExtra("tag", "start");
                            startActivity(intent);
                            finish();
                        }
                    }).setNoOnclickListener("不同意", new PrivateDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    // Declining only finishes this activity and stores nothing.
                    finish();
                }
            }).show();
        }
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }
}
