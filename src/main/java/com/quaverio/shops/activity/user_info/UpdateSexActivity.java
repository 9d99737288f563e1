/*
 * Shows a gender picker, marks the current choice from the incoming "sex" extra, and on a tap
 * returns a code to the caller and closes. initView reads the extra in its display form ("男", "女",
 * anything else meaning undisclosed), while onViewClicked replies with numeric codes, so callers
 * send one encoding and receive another.
 */
package com.quaverio.shops.activity.user_info;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.widget.StatueLayout;

public class UpdateSexActivity extends BaseActivity {
    @BindView(R.id.tv_man)
    TextView tvMan;
    @BindView(R.id.tv_woman)
    TextView tvWoman;
    @BindView(R.id.tv_secrecy)
    TextView tvSecrecy;
    @BindView(R.id.iv_man)
    ImageView ivMan;
    @BindView(R.id.iv_woman)
    ImageView ivWoman;
    @BindView(R.id.iv_secrecy)
    ImageView ivSecrecy;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_sex;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        setTitle("修改性别");
        // Only one of the three check icons is made visible here; the other two keep the
        // visibility they already have.
        String sex = getIntent().getStringExtra("sex");
        if (sex.equals("男")){
            ivMan.setVisibility(View.VISIBLE);
        } else if (sex.equals("女")){
            ivWoman.setVisibility(View.VISIBLE);
        } else {
            ivSecrecy.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_man, R.id.tv_woman, R.id.tv_secrecy})
    public void onViewClicked(View view) {
        // The result goes back through setResult to whichever activity started this screen, so the
        // class named in this intent is not opened.
        Intent intent = new Intent(this,PersonalInfoActivity.class);
        switch (view.getId()) {
            // Codes returned are male "1", female "0" and undisclosed "2"; each branch sets
            // RESULT_OK with its code before finish(), so the caller receives the choice.
            case R.id.tv_man:
                intent.putExtra("sex","1");
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.tv_woman:
                intent.putExtra("sex","0");
                setResult(RESULT_OK,intent);
                finish();

                break;
            case R.id.tv_secrecy:
                intent.putExtra("sex","2");
                setResult(RESULT_OK,intent);
                finish();

                break;
        }
    }
}
