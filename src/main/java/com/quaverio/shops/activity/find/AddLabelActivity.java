package com.quaverio.shops.activity.find;

import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.SearchAdapter;
import com.quaverio.shops.adapter.find.SearchLabelAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.find.LabelBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.widget.HorizontalListView;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddLabelActivity extends BaseActivity {

    @BindView(R.id.hlv)
    HorizontalListView hlv;
    @BindView(R.id.edit_query)
    EditText editQuery;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.ll_label)
    LinearLayout llLabel;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.title)
    TextView title;
    private SearchAdapter adapter;
    private ArrayList<String> strIdList = new ArrayList<>();
    private ArrayList<String> strList = new ArrayList<>();
    private ArrayList<LabelBean> hotList = new ArrayList<>();
    private SearchLabelAdapter hotAdapter;
    private OptionSearch mOptionSearch;

    private String type = "1";

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_label;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        hideTitle();

        strList = getIntent().getStringArrayListExtra("strList");
        ArrayList<String> ids = getIntent().getStringArrayListExtra("strIdList");
        if (ids != null) strIdList = ids;

        adapter = new SearchAdapter(this, strList, 5);
        hlv.setAdapter(adapter);

        mOptionSearch = new OptionSearch(Looper.myLooper());
        editQuery.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String searchword = s.toString().trim();
                LogUtils.i("searchword======" + searchword);
                mOptionSearch.optionSearch(searchword);
            }

        });
        mOptionSearch.setListener(new OptionSearch.IFinishListener() {

            @Override
            public void getKeyword(final String keyword) {
                LogUtils.i("keyword======" + keyword);
                if (!TextUtils.isEmpty(keyword)) {
                    search(keyword);
                } else initData();

            }

        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.i("hotList.get(position)==" + hotList.get(position).getLable_content());
                if (strList.size() == 0) {
                    strList.add(hotList.get(position).getLable_content());
                    strIdList.add(hotList.get(position).getLable_id());
                } else {
                    // append only when no existing entry matches
                    for (int i = 0; i < strList.size(); i++) {
                        if (!strList.get(i).equals(hotList.get(position).getLable_content())) {
                            if (i == strList.size() - 1) {
                                strList.add(hotList.get(position).getLable_content());
                                strIdList.add(hotList.get(position).getLable_id());
                            }
                        } else break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {
        hotList.clear();
        if (hotAdapter != null) hotAdapter.notifyDataSetChanged();
        llLabel.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Explore_Explore&met=getHotLable&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideStatueView();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideStatueView();
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.optString("status").equals("200")) {
                                JSONArray list = object.optJSONObject("data").optJSONArray("lable_list");
                                LabelBean bean = null;
                                for (int i = 0; i < list.length(); i++) {
                                    bean = JSON.parseObject(list.optString(i), LabelBean.class);
                                    hotList.add(bean);
                                }

                                if (hotList.size() != 0) {
                                    if (hotAdapter == null) {
                                        hotAdapter = new SearchLabelAdapter(AddLabelActivity.this, hotList);
                                        listView.setAdapter(hotAdapter);
                                    } else {
                                        hotAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void search(final String content) {
        hotList.clear();
        if (hotAdapter != null) hotAdapter.notifyDataSetChanged();
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Explore_Explore&met=getExploreLable&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("lable_content", content)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideStatueView();
                        showToast("加载失败，请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideStatueView();
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.optString("status").equals("200")) {
                                JSONObject data = object.optJSONObject("data");
                                if (data.opt("lable") instanceof Boolean) {
                                    llLabel.setVisibility(View.VISIBLE);
                                    title.setText(editQuery.getEditableText().toString());
                                } else if (data.opt("lable") instanceof JSONObject) {
                                    if (data.opt("lable") != null) {
                                        JSONObject lable = data.optJSONObject("lable");
                                        LabelBean bean = JSON.parseObject(lable.toString(), LabelBean.class);
                                        hotList.add(bean);
                                    }
                                }

                                if (data.opt("lable_list") instanceof Boolean) {
                                    llLabel.setVisibility(View.VISIBLE);
                                    title.setText(editQuery.getEditableText().toString());
                                } else if (data.opt("lable_list") instanceof JSONArray) {
                                    JSONArray list = data.optJSONArray("lable_list");
                                    LabelBean bean = null;
                                    for (int i = 0; i < list.length(); i++) {
                                        bean = JSON.parseObject(list.optString(i), LabelBean.class);
                                        hotList.add(bean);
                                    }

                                }

                                if (hotList.size() == 0) {
                                    llLabel.setVisibility(View.VISIBLE);
                                    title.setText(editQuery.getEditableText().toString());
                                } else {
                                    llLabel.setVisibility(View.GONE);
                                    if (hotAdapter == null) {
                                        hotAdapter = new SearchLabelAdapter(AddLabelActivity.this, hotList);
                                        listView.setAdapter(hotAdapter);
                                    } else {
                                        hotAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void addLabel() {
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Explore_Explore&met=addExploreLable&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("lable_content", editQuery.getText().toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideStatueView();
                        showToast("添加标签失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideStatueView();
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.optString("status").equals("200")) {
                                hotList.clear();
                                JSONObject data = object.optJSONObject("data");

                                if (strList.size() == 0) {
                                    strList.add(editQuery.getText().toString());
                                    strIdList.add(data.optString("id"));
                                } else {
                                    for (int i = 0; i < strList.size(); i++) {
                                        if (!strList.get(i).equals(editQuery.getText().toString())) {
                                            if (i == strList.size() - 1) {
                                                strList.add(editQuery.getText().toString());
                                                strIdList.add(data.optString("id"));
                                            }
                                        } else break;
                                    }
                                }

                                search(editQuery.getText().toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick({R.id.back, R.id.tv_sub, R.id.img_clear, R.id.tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_sub:
                Intent intent = new Intent();
                intent.putStringArrayListExtra("strList", strList);
                intent.putStringArrayListExtra("strIdList", strIdList);
                setResult(5, intent);
                finish();
                break;
            case R.id.img_clear:
                editQuery.setText("");
                initData();
                break;
            case R.id.tv:
                addLabel();
                break;
        }
    }

}
