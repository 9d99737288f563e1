/*
 * Shows the user's red packets for one state as a list that loads page by page, fetched by POST
 * from the shop server and turned into RedPacketBean rows. initView reads context and state back
 * from the arguments and attaches the adapter. initData then sends the key, user id, state, page
 * size and the firstRow offset. Its callback either replaces the rows, when the offset is 10, or
 * appends to them. refreshData and loadMoreData set the offset before calling initData, so the
 * offset must be changed before each fetch. For state 3 a clear button appears once rows exist,
 * and tapping it posts a request to delete them all.
 */
package com.quaverio.shops.fragment.coupon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.RedPacketChildAdapter;
import com.quaverio.shops.base.BaseStatueFragment;
import com.quaverio.shops.bean.RedPacketBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor takes arguments, so the lint check for fragments with such a constructor is
 * suppressed. The state is kept in the arguments too, so a fragment that the system restores
 * through the empty constructor gets it back, with the activity as its context.
 */
@SuppressLint("ValidFragment")
public class RedPacketChildFragment extends BaseStatueFragment {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.rl_clear)
    RelativeLayout rlClear;
    /**
     * Rows given to the adapter; a first-page response clears them, later pages add to them, and
     * each addition is followed by notifyDataSetChanged.
     */
    private List<RedPacketBean> list = new ArrayList<>();
    private RedPacketChildAdapter adapter;
    private Context context;
    /**
     * Row offset sent as firstRow: 10 on the first page and after a refresh, plus 10 on each
     * load-more, so two load-more calls ask for offset 30.
     */
    private int firstRow = 10;
    /**
     * Red packet state sent to the server; RedPacketFragment creates children with 0, 1 and 3, and
     * only 3 makes the clear button appear.
     */
    private int state;

    /**
     * Stores state both in the field and in the arguments bundle so initView can read it again
     * after the system restores the fragment.
     */
    public RedPacketChildFragment(Context context, int state) {
        this.context = context;
        this.state = state;
        Bundle args = new Bundle();
        args.putInt("state", state);
        setArguments(args);
    }

    public RedPacketChildFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coupon_listview;
    }

    @Override
    protected void initView() {
        // Arguments exist whenever the two-argument constructor ran or the fragment was restored,
        // so context comes from the activity and state from the bundle.
        if (getArguments() != null) {
            context = getActivity();
            state = getArguments().getInt("state");
        }
        // The empty header and footer are added before setAdapter, the order that older platform
        // versions require for list headers.
        listView.addFooterView(new ViewStub(getActivity()));
        listView.addHeaderView(new ViewStub(getActivity()));
        adapter = new RedPacketChildAdapter(context, list);
        listView.setAdapter(adapter);
    }


    @Override
    protected void initData() {
        // The loading dialog is dismissed first in both callbacks, whatever the outcome.
        showLoadingDialog();
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Buyer_RedPacket&met=redPacket&typ=json")
                .addParams("k", AccountUtils.getKey() + "")
                .addParams("u", AccountUtils.getUserId() + "")
                .addParams("state", state + "")
                .addParams("pagesize", "20")
                .addParams("firstRow", firstRow + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        // On failure the offset is replaced by what pageFailed returns for it, and
                        // the next request uses that value.
                        firstRow = pageFailed(firstRow, 10, 10);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissLoadingDialog();
                        hideStatueView();
                        try {
                            JSONObject object = new JSONObject(response);
                            // Only a status of "200" counts as success; any other status, or a
                            // response that is not valid JSON, ends in showError.
                            if (object.optString("status").equals("200")) {
                                JSONObject objectData = object.optJSONObject("data");
                                JSONArray arrayItems = objectData.optJSONArray("items");
                                List<RedPacketBean> listNetwork = new ArrayList<>();
                                for (int i = 0; i < arrayItems.length(); i++) {
                                    // Each array element is read as a JSON string and mapped by
                                    // fastjson onto RedPacketBean.
                                    String items = arrayItems.optString(i);
                                    RedPacketBean myRedPacketBean = JSON.parseObject(items, RedPacketBean.class);
                                    listNetwork.add(myRedPacketBean);
                                }
                                // firstRow 10 marks the first page
                                if (firstRow == 10) {
                                    list.clear();
                                    finishRefresh();
                                    isOpenLoadMore(true);
                                } else {
                                    finishLoadMore();
                                }
                                // An empty page keeps the rows already shown: with rows present it
                                // closes load-more and shows a no-more-data toast, with none it
                                // closes load-more and shows the empty view.
                                if (listNetwork != null && listNetwork.size() > 0) {
                                    list.addAll(listNetwork);
                                    adapter.notifyDataSetChanged();
                                    hideStatueView();
                                } else {
                                    if (list.size() > 0) {
                                        isOpenLoadMore(false);
                                        showToast("没有更多数据了...");
                                    } else {
                                        isOpenLoadMore(false);
                                        showEmpty("您还没有红包哦");
                                    }
                                }
                                if (state == 3 && list.size() > 0) {
                                    rlClear.setVisibility(View.VISIBLE);
                                }
                            } else {
                                showError();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showError();
                        }
                    }
                });
    }

    @Override
    protected void refreshData() {
        // Resetting to 10 sends the next response down the first-page branch, which clears the
        // list before adding rows.
        this.firstRow = 10;
        initData();
    }

    @Override
    protected void loadMoreData() {
        // Moves the offset forward by 10 before fetching, for example from 10 to 20.
        firstRow = firstRow + 10;
        initData();
    }

    @OnClick(R.id.rl_clear)
    public void onViewClicked() {
        showLoadingDialog();
        delAllRedPacket();
    }

    /**
     * Posts only the key and user id, so the request covers all of this user's red packets rather
     * than one row; success shows a toast and the empty view, and an error or a failed status
     * shows a failure toast.
     */
    private void delAllRedPacket() {
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Buyer_RedPacket&met=delRedpacket&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showToast("删除失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("删除所有代金券==" + response);
                        dismissLoadingDialog();
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            showToast("删除成功");
                            if (state == 3 && list.size() > 0) {
                                rlClear.setVisibility(View.VISIBLE);
                            }
                            showEmpty("您还没有红包哦");
                        } else {
                            showToast("删除失败");
                        }
                    }
                });
    }
}
