/*
 * Lists the user's favourite goods in pages of ten, fetched from the server by row offset, and
 * lets the user open an item or remove it from favourites with a long press. initData posts the
 * current firstRow. refreshData resets it to 0 and loadMoreData advances it by listRows, and each
 * then calls initData. The offset in force when a request was sent is kept, so a reply that no
 * longer matches firstRow is set aside. A type-2 RefreshEvent reloads from the start; the fragment
 * registers with EventBus in initView and unregisters in onDestroy.
 */
package com.quaverio.shops.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.GoodsDetailNewActivity;
import com.quaverio.shops.adapter.CollectGoodsAdapter;
import com.quaverio.shops.base.BaseStatueFragment;
import com.quaverio.shops.bean.CollectionGoodsBean;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.InquiryDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectGoodsFragment extends BaseStatueFragment {
    @BindView(R.id.listView)
    ListView listView;
    private CollectGoodsAdapter adapter;
    /**
     * The adapter is built on this same list, so changes here appear after notifyDataSetChanged.
     */
    private List<CollectionGoodsBean.ItemsBean> mItems = new ArrayList<>();
    private int listRows = 10;
    /**
     * Row offset of the next request (0, 10, 20 and so on); loadFailed moves it back after a
     * failed later page.
     */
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
        adapter = new CollectGoodsAdapter(getContext(),mItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(),GoodsDetailNewActivity.class);
                intent.putExtra("goods_id",mItems.get(position).getGoods_id());
                startActivity(intent);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                final InquiryDialog dialog = new InquiryDialog(getActivity());
                dialog.setTitle("是否取消收藏？")
                        .setYesOnclickListener("确定", new InquiryDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                dialog.dismiss();
                                showLoadingDialog();
                                // position is the index at long-press time. delCollect reads the
                                // goods id at that index when building the request and removes
                                // that item when the server confirms.
                                delCollect(position);
                            }
                        }).setNoOnclickListener("取消", new InquiryDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                }).show();
                // Returning true consumes the long press, so the item click does not also open the
                // detail page.
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        // Snapshot of the offset sent. Both callbacks use it to tell whether firstRow has moved
        // since, through a refresh, a load-more or a RefreshEvent.
        final int requestRow = firstRow;
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Buyer_Favorites&met=favoritesGoods&typ=json")
                .addParams("listRows",String.valueOf(listRows))
                .addParams("firstRow",String.valueOf(firstRow))
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                // Only a reply for the current offset may step the offset back or show the error
                // view; an outdated one just ends the load-more spinner.
                if (requestRow == firstRow) {
                    loadFailed("加载失败");
                } else {
                    finishLoadMore();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingDialog();
                hideStatueView();
                // An outdated reply is dropped so its rows are not added under the newer offset.
                if (requestRow != firstRow) {
                    finishLoadMore();
                    return;
                }
                if (ParseJsonUtils.getInstance(response).parseStatus()){
                    String data = ParseJsonUtils.getInstance(response).parseData();
                    CollectionGoodsBean collectionGoodsBean = JSON.parseObject(data, CollectionGoodsBean.class);
                    List<CollectionGoodsBean.ItemsBean> items = collectionGoodsBean.getItems();

                    // Offset 0 replaces the list and reopens load-more, which an earlier empty
                    // page may have closed.
                    if (firstRow == 0){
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
                        // An empty first page with nothing loaded shows the empty view; an empty
                        // later page closes load-more.
                        if (mItems.size() == 0 && firstRow == 0){
                            showEmpty("还没有您的收藏");
                        }else {
                            isOpenLoadMore(false);
                            showToast("没有更多数据");
                        }
                    }

                }else {
                    loadFailed(ParseJsonUtils.getInstance(response).parseMsg());
                }
            }
        });
    }

    /**
     * A failed first page shows the error view, whose retry asks for it again. A failed later page
     * keeps the list and steps the offset back, so the next load-more asks for that page again.
     */
    private void loadFailed(String msg) {
        if (firstRow > 0) {
            // With listRows 10, a failed page at offset 20 sets firstRow to 10; the next
            // loadMoreData adds 10 and asks for 20 again.
            firstRow -= listRows;
            finishLoadMore();
        } else {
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

    private void delCollect(final int position){
        // The item is captured now and removed by object rather than by index, so the removal
        // targets the goods that were sent even if the list has shifted before the reply.
        final CollectionGoodsBean.ItemsBean item = mItems.get(position);
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Buyer_Favorites&met=delFavoritesGoods&typ=json")
                .addParams("id",mItems.get(position).getGoods_id())
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoadingDialog();
                showToast("取消收藏失败");
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoadingDialog();
                if (ParseJsonUtils.getInstance(response).parseStatus()){
                    showToast("已取消收藏");
                    mItems.remove(item);
                    // Removing the last item switches to the empty view instead of redrawing an
                    // empty list.
                    if (mItems.size() == 0){
                        showEmpty("还没有您的收藏");
                    }else {
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    showToast("取消收藏失败");
                }
            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event){
        if (event.getType() == 2){
            showLoadingDialog();
            // Resetting the offset makes the reply take the first-page path and replace the whole
            // list.
            firstRow = 0;
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus stops delivering to this destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
