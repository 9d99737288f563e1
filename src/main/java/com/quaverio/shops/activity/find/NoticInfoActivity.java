/*
 * Shows the outcome of a complaint the user filed, identified by the report_id extra of the
 * starting Intent. initData opens a loading dialog and calls getReport, which posts that id with
 * the account key and user id. The response callback closes the dialog, sets the reported account
 * name after passing it through StringUtils.changeStr, and picks the title and the two texts from
 * report_status.
 */
package com.quaverio.shops.activity.find;

import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.find.MessageNoticInfoBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.StringUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class NoticInfoActivity extends BaseActivity {


    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.tv_reson)
    TextView tv_reson;
    @BindView(R.id.tv_name)
    TextView tv_name;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_notice_info;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        showLoadingDialog();
        getReport();
    }


    private void getReport() {
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Explore_Explore&met=getReportInfo&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("report_id", getIntent().getStringExtra("report_id"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only the dialog is closed; the text views keep whatever the
                        // layout gives them.
                        dismissLoadingDialog();
                    }


                    @Override
                    public void onResponse(String response, int id) {

                        LogUtils.LogMy("详情==", response);
                        dismissLoadingDialog();
                        boolean status = ParseJsonUtils.getInstance(response).parseStatus();
                        if (status) {
                            String data = ParseJsonUtils.getInstance(response).parseData();
                            MessageNoticInfoBean bean = JSON.parseObject(data, MessageNoticInfoBean.class);

                            tv_name.setText(StringUtils.changeStr(bean.getTo_user_account()));
                            // report_status is compared as a string: "1" selects the
                            // upheld-complaint texts, "2" the rejected ones, and any other value,
                            // null included, leaves title and texts untouched while the name is
                            // still set.
                            if ("1".equals(bean.getReport_status())) {
                                setTitle("投诉成功通知");
                                tv_result.setText("确认投诉对象有违规行为");
                                tv_reson.setText("已对投诉对象发表的文章进行下架处理，您的反馈能帮助我们净化社区的网络环境，改善每位用户的体验，感谢您的支持！");
                            } else if ("2".equals(bean.getReport_status())) {
                                setTitle("投诉不通过通知");
                                tv_result.setText("根据您投诉的信息，我们暂时无法认定投诉对象存在违规行为");
                                tv_reson.setText("投诉不通过，可能是投诉对象未违规，也可能是因为信息有点我们暂时无法做出判断，感谢您的支持和理解！");
                            }
                        }
                    }

                });

    }

}
