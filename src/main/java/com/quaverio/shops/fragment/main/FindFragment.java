/*
 * A news list screen that fetches pages of items over HTTP and shows them in a ListView with
 * load-more, filtered by a category picked in a radio group and by a two-way tv1/tv2 switch.
 * initProData starts two requests: getType builds the category buttons, and getData fetches one
 * page from the shared fields status, number and curpage. Any change of category or switch resets
 * curpage to 1, so the next response clears the list before filling it; load-more increments
 * curpage and appends. Radio child 0 is the recommended feed, and child i maps to findTypeBeanList
 * entry i-1, so the two must stay aligned.
 */
package com.quaverio.shops.fragment.main;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.MainActivity;
import com.quaverio.shops.adapter.FindListAdapter;
import com.quaverio.shops.base.BaseFragment;
import com.quaverio.shops.bean.FindBean;
import com.quaverio.shops.bean.FindItemBean;
import com.quaverio.shops.bean.FindTypeBean;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FindFragment extends BaseFragment {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.radiogroup)
    RadioGroup radioGroup;
    @BindView(R.id.ll_no_network)
    LinearLayout ll;
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;

    private FindListAdapter findListAdapter;
    /**
     * This list is handed to the adapter's constructor. It is then only cleared and appended to,
     * never reassigned, and notifyDataSetChanged follows each change.
     */
    private List<FindItemBean> findItemBeanList = new ArrayList<>();

    /**
     * The 1-based page number sent with every request. A response that arrives while it is 1
     * clears the list first, and any other value appends to the list.
     */
    private int curpage = 1;

    private String status = "";//新闻类型，获取推荐资讯则为空，其他类型id值传该参数
    private String number = "";//资讯性质，tv1 选中时为空，tv2 选中时为 "1"


    /**
     * Filled by getType; entry i-1 backs radio child i, because child 0 is the extra recommended
     * button.
     */
    private List<FindTypeBean> findTypeBeanList = new ArrayList<>();


    @Override
    public int getBaseLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    protected void initView() {
        if (getActivity() instanceof MainActivity) {
            //作为首页Fragment时隐藏返回按钮
            back.setVisibility(View.GONE);
        }
        findListAdapter = new FindListAdapter(getContext(), findItemBeanList);

        listView.setAdapter(findListAdapter);

        // With pull-to-refresh disabled, the refresh listener below has no gesture to start it;
        // paging works only through load-more.
        refreshLayout.setEnableRefresh(false);//禁用下拉刷新

        //刷新加载
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                curpage = 1;
                getData(number);
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is advanced before the request goes out, so the response at the bottom
                // of getData sees the new value and appends.
                curpage++;
                getData(number);
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's position in the group picks the filter. For example, if the
                // third button is checked, its index is 2, so status becomes
                // findTypeBeanList.get(1).getId(). Index 0 clears status to ask for the
                // recommended feed.
                if (group.indexOfChild(group.findViewById(checkedId)) == 0) {
                    status = "";
                } else {
                    status = findTypeBeanList.get(group.indexOfChild(group.findViewById(checkedId)) - 1).getId();
                    LogUtils.LogMy("status========", status);
                }

                curpage = 1;
                getData(number);

            }
        });
    }

    @Override
    public void initProData() {
        // The dialog is dismissed by an error callback or 1500 ms after a list response.
        showLoadingDialog();

        getType();

        // Both requests run at once, and getData does not wait for the types. The first page goes
        // out with the empty recommended status.
        getData(number);
    }

    private void getData(String number) {
        // A network value of -1 counts as offline. The no-network view is shown and both spinners
        // are stopped before returning, so no request is sent and curpage keeps whatever value the
        // caller set.
        if (CommonTools.getNetwork(getHoldingActivity()) != -1) {
            ll.setVisibility(View.GONE);
            statueLayout.hide();
        } else {
            ll.setVisibility(View.VISIBLE);

            refreshLayout.finishRefresh();//结束刷新
            refreshLayout.finishLoadmore();//结束加载
            return;
        }
        // status and curpage come from fields, and number from the argument. Every caller passes
        // the number field, so all three reflect the current selection.
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Goods_Informationnewslist&met=index&typ=json")
                .addParams("status", status)
                .addParams("number", number)
                .addParams("curpage", curpage + "")
                .addParams("page", "12")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                dismissLoadingDialog();
                statueLayout.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The retry reads the field, so it uses the switch state at the time of
                        // the click rather than at the time of the failure.
                        getData(FindFragment.this.number);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                });

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.LogMy("发现资讯", response);
                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                    FindBean findBean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), FindBean.class);

                    List<FindItemBean> itemBeanList = findBean.getItems();

                    // On page 1, load-more is re-enabled because a previous query may have
                    // switched it off after reaching its last page.
                    if (curpage == 1) {
                        findItemBeanList.clear();
                        findListAdapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                        refreshLayout.setEnableLoadmore(true);
                    } else {
                        refreshLayout.finishLoadmore();
                    }
                    // An empty page on a list that is still empty means the query has no results.
                    // An empty page after earlier pages marks the end, and load-more stays off
                    // until the next page-1 response.
                    if (itemBeanList == null || itemBeanList.size() == 0) {

                        if (findItemBeanList.size() == 0) {
                            statueLayout.showEmpty("暂无资讯");
                        } else {
                            refreshLayout.setEnableLoadmore(false);
                            showToast("没有更多数据了");
                        }
                    } else {
                        statueLayout.hide();
                        findItemBeanList.addAll(itemBeanList);
                        findListAdapter.notifyDataSetChanged();
                    }
                } else {
                    // The server reported a failure status. Retrying shows the loading state and
                    // refetches with the current filters.
                    statueLayout.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            statueLayout.showLoading();

                            getData(FindFragment.this.number);
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                        }
                    });
                }
                // The dismissal is delayed 1500 ms after every response, whether it succeeded or
                // failed, so the dialog stays up briefly after the list updates.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();

                    }
                }, 1500);


            }
        });
    }


    /**
     * tv1 and tv2 change only number and keep the selected category in status. buttonError reloads
     * the categories as well as page 1.
     */
    @OnClick({R.id.back, R.id.tv1, R.id.tv2, R.id.buttonError})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                getHoldingActivity().finish();
                break;
            case R.id.tv1:
                curpage = 1;
                number = "";
                getData(number);

                // The selected tab is drawn in white on red and the other in black on gray. The
                // two cases mirror each other.
                tv1.setTextColor(getResources().getColor(R.color.white));
                tv1.setBackgroundResource(R.color.red_button);

                tv2.setTextColor(getResources().getColor(R.color.black_content));
                tv2.setBackgroundResource(R.color.gray_button);
                break;
            case R.id.tv2:
                curpage = 1;
                number = "1";
                getData(number);
                tv2.setTextColor(getResources().getColor(R.color.white));
                tv2.setBackgroundResource(R.color.red_button);

                tv1.setTextColor(getResources().getColor(R.color.black_content));
                tv1.setBackgroundResource(R.color.gray_button);
                break;
            case R.id.buttonError:
                curpage = 1;
                getType();
                getData(number);
                break;

        }


    }


    private void getType() {
        // Cleared before the request and again on success, so a failed load leaves no stale types
        // behind.
        findTypeBeanList.clear();
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Goods_Informationnewslist&met=newsclasslist&typ=json")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                    }

                    @SuppressLint("ResourceType")
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("推荐类型", response);
                        // A null activity means the fragment is no longer attached, so no views
                        // are touched and no resources are read.
                        if (getActivity() == null) {
                            return;
                        }
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            findTypeBeanList.clear();
                            radioGroup.removeAllViews();
                            JSONObject jsonObject = JSON.parseObject(response);

                            // data is read as a plain Object first because it may be an object
                            // rather than an array. In that case no buttons are built, and the
                            // group stays empty after removeAllViews.
                            Object object = jsonObject.getObject("data", Object.class);

                            //判断的一个Object是不是JSONObject数据类型
                            if (object instanceof JSONObject) {
                                LogUtils.LogMy("object0", "======");
                            } else if (object instanceof JSONArray) { //判断的一个Object是不是JSONArray数据类型
                                //如果是就转成JSONArray
                                JSONArray jsonArray = jsonObject.getJSONArray("data");

                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                    FindTypeBean findTypeBean = JSON.parseObject(jsonObject1.toString(), FindTypeBean.class);
                                    findTypeBeanList.add(findTypeBean);
                                }

                                // 添加多个RadioButton
                                for (int i = 0; i < findTypeBeanList.size() + 1; i++) {
                                    RadioButton rb = new RadioButton(getContext());

                                    rb.setButtonDrawable(null);  //设置无图片
                                    rb.setBackground(null);//设置无背景色


                                    rb.setTextSize(16);
                                    rb.setPadding(10, 0, 100, 0);
                                    // A color state list is loaded from a drawable resource, which
                                    // is what the ResourceType suppression covers. Text color then
                                    // follows the checked state.
                                    rb.setTextColor(getResources().getColorStateList(R.drawable.select_type));
                                    // The button is added to the group before it is checked, so
                                    // the group tracks it. The setChecked(true) on index 0 then
                                    // reaches the listener set in initView, which clears status
                                    // and requests page 1 again.
                                    radioGroup.addView(rb, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    if (i == 0) {
                                        rb.setText("推荐");
                                        rb.setChecked(true);//第一个默认选中

                                    } else {
                                        rb.setChecked(false);
                                        rb.setText(findTypeBeanList.get(i - 1).getNewsclass_name());


                                    }

                                }


                            }


                        }


                    }
                });
    }


}
