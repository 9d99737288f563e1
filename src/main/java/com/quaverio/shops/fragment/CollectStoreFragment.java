/*
 * Lists the user's favourite shops in pages of ten and opens a shop's details on tap, paging by
 * row offset as the goods list does. Each request keeps the offset it was sent with. A reply for a
 * later page that firstRow has since left is dropped, while a first-page reply is always applied.
 * Error handling is keyed on that saved offset rather than the live one. A type-7 RefreshEvent
 * reloads from offset 0.
 */
package com.quaverio.shops.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.store.StoreDetailsActivity;
import com.quaverio.shops.adapter.CollectStoreAdapter;
import com.quaverio.shops.base.BaseStatueFragment;
import com.quaverio.shops.bean.CollectionStoreBean;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectStoreFragment extends BaseStatueFragment{
    @BindView(R.id.listView)
    ListView listView;
    private CollectStoreAdapter adapter;
    /**
     * Shared with the adapter, which redraws after notifyDataSetChanged.
     */
    private List<CollectionStoreBean.ItemsBean> mItems = new ArrayList<>();
    private int listRows = 10;
    private int firstRow = 0;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_listview;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        showLoading();
        listView.setDividerHeight(0);
        adapter = new CollectStoreAdapter(getContext(),mItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), StoreDetailsActivity.class);
                // The id comes from the nested shop object of the tapped item.
                intent.putExtra("shop_id",mItems.get(position).getShop().getShop_id());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // Saved offset; 0 marks the first page in both callbacks and in loadFailed.
        final int requestRow = firstRow;
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Buyer_Favorites&met=favoritesShop&typ=json")
                .addParams("listRows",String.valueOf(listRows))
                .addParams("firstRow",String.valueOf(firstRow))
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                // For example, a load-more sent at 10 is followed by another to 20; the reply for
                // 10 then only ends the spinner.
                if (requestRow != 0 && requestRow != firstRow){
                    finishLoadMore();
                    return;
                }
                loadFailed(requestRow, "加载失败");
            }

            @Override
            public void onResponse(String response, int id) {
                // The return comes before dismissLoadingDialog, so a dropped reply leaves the
                // loading dialog to the request still running.
                if (requestRow != 0 && requestRow != firstRow){
                    finishLoadMore();
                    return;
                }
                dismissLoadingDialog();
                hideStatueView();
                if (ParseJsonUtils.getInstance(response).parseStatus()){
                    String data = ParseJsonUtils.getInstance(response).parseData();
                    CollectionStoreBean collectionStoreBean = JSON.parseObject(data, CollectionStoreBean.class);
                    List<CollectionStoreBean.ItemsBean> items = collectionStoreBean.getItems();

                    // Keyed on the saved offset, so a first-page reply clears the list even if
                    // firstRow has moved on by then.
                    if (requestRow == 0){
                        mItems.clear();
                        finishRefresh();
                        isOpenLoadMore(true);
                    }else {
                        finishLoadMore();
                    }
                    if (items != null && items.size() > 0){
                        mItems.addAll(items);
                        adapter.notifyDataSetChanged();
                    }else {
                        // An empty first page with no items shows the empty view; any other empty
                        // page closes load-more.
                        if (mItems.size() == 0 && requestRow == 0){
                            showEmpty("还没有您的收藏");
                        }else {
                            isOpenLoadMore(false);
                            showToast("没有更多数据");
                        }
                    }

                }else {
                    loadFailed(requestRow, ParseJsonUtils.getInstance(response).parseMsg());
                }
            }
        });
    }

    /**
     * A failed first page shows the error view, whose retry asks for it again. A failed later page
     * keeps the list and steps the offset back, so the next load-more asks for that page again.
     */
    private void loadFailed(int requestRow, String msg) {
        // The branch follows the failed request's offset, while the live firstRow steps back one
        // page, for example from 10 to 0, so the next load-more asks for 10 again.
        if (requestRow > 0){
            firstRow -= listRows;
            finishLoadMore();
        }else {
            showError();
        }
        showToast(msg);
    }

    @Override
    protected void refreshData() {
        firstRow = 0;
        initData();
    }

    @Override
    protected void loadMoreData() {
        firstRow += listRows;
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event){
        if (event.getType() == 7){
            showLoadingDialog();
            // Offset 0 makes the reply replace the whole list.
            firstRow = 0;
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
