/*
 * Collects written feedback and an optional URL and posts them to addFeed with the account key and
 * user id. A watcher on the content field keeps an "n/200" counter up to date and enables the red
 * submit button only while the content holds a non-whitespace character. A success status shows a
 * toast and closes the screen; an error or failure status only shows a toast.
 */
package com.quaverio.shops.activity.user_info;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class FeedbackActivity extends BaseActivity {


    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.edit_url)
    EditText editUrl;
    @BindView(R.id.text_count)
    TextView textCount;
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        setTitle("意见反馈");
        editContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace-only content counts as empty, showing 0/200 and a grey disabled
                // button; otherwise the untrimmed length is shown, e.g. "  hi" gives 4/200.
                if (editable == null || editable.toString().trim().equals("")) {
                    textCount.setText("0/200");
                    tvCommit.setBackgroundResource(R.drawable.bg_gray_solid_4_radius);
                    tvCommit.setEnabled(false);
                } else {
                    textCount.setText(editable.toString().length() + "/200");
                    tvCommit.setBackgroundResource(R.drawable.bg_red_solid_4_radius);
                    tvCommit.setEnabled(true);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Reachable only while the watcher has enabled the button; it sends both fields as typed,
     * without trimming, and the URL may be empty.
     */
    @OnClick(R.id.tv_commit)
    public void onViewClicked() {
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Feed&met=addFeed&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("feed_desc", editContent.getText().toString())
                .addParams("feed_url", editUrl.getText().toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToast("反馈失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            showToast("反馈成功");
                            finish();
                        } else {
                            showToast("反馈失败");
                        }
                    }
                });
    }
}
