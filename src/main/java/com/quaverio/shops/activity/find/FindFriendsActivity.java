/*
 * Shows a list of people from the exploreFindFriends endpoint and swaps it for a second list of
 * search results as the user types. initView attaches each adapter to its ArrayList and sends each
 * trimmed text change to mOptionSearch. mOptionSearch's listener hands back a keyword, which
 * search() sends to the same endpoint with an added user_name parameter. initData fills
 * friendList; search() hides that list, clears friendSearchList and shows the search list in its
 * place. mSearchSeq is shared by every search callback, so only the reply to the most recent
 * request is applied.
 */
package com.quaverio.shops.activity.find;

import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.find.FindFriendsAdapter;
import com.quaverio.shops.adapter.find.FindFriendsSearchAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.find.FindFriendsBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.MyListView;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FindFriendsActivity extends BaseActivity {


    @BindView(R.id.listView)
    MyListView listView;
    @BindView(R.id.edit_query)
    EditText editText;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.list_search)
    MyListView listSearch;
    /**
     * Passed to the adapters in initView and only cleared and refilled in place, each change
     * followed by notifyDataSetChanged on the matching adapter.
     */
    private ArrayList<FindFriendsBean.Item> friendList = new ArrayList<>();
    private ArrayList<FindFriendsBean.Item> friendSearchList = new ArrayList<>();
    private OptionSearch mOptionSearch;
    /**
     * Incremented once per search() call; each request's callbacks capture the value current when
     * it was sent and compare it with this field to spot superseded replies.
     */
    private int mSearchSeq;

    private FindFriendsAdapter adapter;
    private FindFriendsSearchAdapter adapterSearch;

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_friends;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;

    }

    @Override
    protected void initView() {
        hideTitle();
        adapter = new FindFriendsAdapter(this, friendList);
        listView.setAdapter(adapter);
        adapterSearch = new FindFriendsSearchAdapter(this, friendSearchList);
        listSearch.setAdapter(adapterSearch);
        // Must be built before the watcher and listener below are attached, since both of them
        // call into it.
        mOptionSearch = new OptionSearch(Looper.myLooper());

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed so surrounding spaces do not change the keyword; an entry of only spaces
                // becomes the empty string.
                String searchword = s.toString().trim();
                LogUtils.i("searchword======" + searchword);
                // Every change, including the empty string left after clearing the field, goes to
                // mOptionSearch; keywords come back through the listener set below.
                mOptionSearch.optionSearch(searchword);
            }
        });
        mOptionSearch.setListener(new OptionSearch.IFinishListener() {
            @Override
            public void getKeyword(String keyword) {
                LogUtils.i("keyword======" + keyword);
                // Empty keywords stop here, so clearing the field starts no request and the search
                // list stays visible with whatever it last showed.
                if (!TextUtils.isEmpty(keyword)) {
                    search(keyword);
                }
            }
        });
    }

    @Override
    protected void initData() {
        showLoadingDialog();
        // Cleared before the request so a repeated initData appends to an empty list instead of
        // duplicating entries.
        friendList.clear();
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Explore_Explore&met=exploreFindFriends&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showToast("加载失败，请检查网络");
                    }


                    @Override
                    public void onResponse(String response, int id) {

                        LogUtils.i("有趣的人==" + response);
                        dismissLoadingDialog();
                        // The raw response is parsed once for status and again for data; items are
                        // added only when status is true and the data holds a non-empty items
                        // list.
                        boolean status = ParseJsonUtils.getInstance(response).parseStatus();
                        if (status) {
                            String data = ParseJsonUtils.getInstance(response).parseData();
                            FindFriendsBean friendsBean = JSON.parseObject(data, FindFriendsBean.class);
                            List<FindFriendsBean.Item> items = friendsBean.getItems();
                            if (items != null && items.size() > 0) {
                                friendList.addAll(items);
                                adapter.notifyDataSetChanged();
                                hideStatueView();
                            } else {
                                if (friendList.size() == 0) {

                                }
                            }
                        } else {
                            showError();
                        }
                    }

                });

    }


    private void search(final String keyword) {
        listSearch.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        // Old results are cleared and redrawn at once, before the request, so the previous
        // keyword's rows disappear while the new ones load.
        friendSearchList.clear();
        adapterSearch.notifyDataSetChanged();
        // Example: typing "a" sends a request with seq 1, then "ab" sends one with seq 2; if the
        // reply for "a" arrives last, its seq 1 no longer equals mSearchSeq 2 and it is dropped.
        final int seq = ++mSearchSeq;
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Explore_Explore&met=exploreFindFriends&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("user_name", keyword)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure for a superseded search is ignored, so it cannot raise a toast
                        // over a newer search.
                        if (seq != mSearchSeq) {
                            return;
                        }
                        hideStatueView();
                        // report a failed search request
                        showToast("加载失败，请检查网络");
                    }


                    @Override
                    public void onResponse(String response, int id) {

                        LogUtils.i("搜索有趣的人==" + response);
                        // Checked before parsing so a slower reply for an older keyword cannot
                        // append to friendSearchList after a newer search has cleared it.
                        if (seq != mSearchSeq) {
                            return;
                        }
                        boolean status = ParseJsonUtils.getInstance(response).parseStatus();
                        if (status) {
                            String data = ParseJsonUtils.getInstance(response).parseData();
                            FindFriendsBean friendsBean = JSON.parseObject(data, FindFriendsBean.class);
                            List<FindFriendsBean.Item> items = friendsBean.getItems();
                            if (items != null && items.size() > 0) {
                                friendSearchList.addAll(items);
                                adapterSearch.notifyDataSetChanged();
                                hideStatueView();
                                // tv is shown once a search returns items; nothing in this class
                                // hides it again.
                                tv.setVisibility(View.VISIBLE);
                            } else {
                                if (friendList.size() == 0) {

                                }
                            }
                        } else {
                            showError();
                        }
                    }

                });

    }


    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
