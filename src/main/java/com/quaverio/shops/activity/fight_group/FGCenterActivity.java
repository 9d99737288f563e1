/*
 * Group-buy centre screen with a banner carousel, a row of category radio buttons and a goods
 * list, all filled from one POST that carries the selected cat_id. parse rebuilds the banner
 * images and links as two parallel lists and replaces the goods list on every response. It builds
 * the category buttons only once, putting an all entry with an empty cat_id first. Checking a
 * button maps its position in the radio group to the same index in categoryBeanList and reloads
 * with that category's id.
 */
package com.quaverio.shops.activity.fight_group;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.user_info.MyAssetActivity;
import com.quaverio.shops.adapter.fight_group.FGCenterAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.fight_group.CategoryBean;
import com.quaverio.shops.bean.fight_group.FightGroupGoodsBean;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.widget.MyListView;
import com.quaverio.shops.widget.StatueLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FGCenterActivity extends BaseActivity {
    @BindView(R.id.banner)
    BGABanner bgaBanner;
    @BindView(R.id.radiogroup)
    RadioGroup radioGroup;
    @BindView(R.id.lv_group_list)
    MyListView lvGroupList;
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    private FGCenterAdapter adapter;
    /**
     * Banner images and their links are kept index-aligned, so the position from a banner click
     * picks the matching link.
     */
    private List<String> slider_image = new ArrayList<>();
    private List<String> slider_url = new ArrayList<>();
    private List<FightGroupGoodsBean> list = new ArrayList<>();
    /**
     * Empty selects the all category; it is set from the checked radio button.
     */
    private String cat_id = "";

    /**
     * Index i matches the i-th radio button in the group, with the all entry at 0.
     */
    private List<CategoryBean> categoryBeanList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_fg_center;
    }

    @Override
    protected void initView() {
        setTitle("拼团中心");
        showLoading();
        initBanner();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The checked id is turned into a child index. For example, with categories A and
                // B the list is all, A, B, and checking the second button sends A's cat_id.
                cat_id = categoryBeanList.get(group.indexOfChild(group.findViewById(checkedId))).getCat_id();
                LogUtils.LogMy("status========", cat_id);
                initData();
            }
        });
    }

    private void initBanner() {
        bgaBanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                ImageLoader.getInstance().displayImage(model, itemView);
            }
        });

        bgaBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                // Opens MyAssetActivity with the tapped slide's link passed as home_url.
                Intent intent = new Intent(FGCenterActivity.this, MyAssetActivity.class);
                intent.putExtra("home_url", slider_url.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=PinTuan&met=index&typ=json&ua=wap")
                .addParams("cat_id", cat_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideStatueView();
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("拼团", response);
                        hideStatueView();
                        dismissLoadingDialog();
                        parse(response);
                    }
                });
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    @SuppressLint("ResourceType")
    private void parse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.optString("status");
            if (status.equals("200")) {
                JSONObject data = jsonObject.optJSONObject("data");
                slider_image.clear();
                slider_url.clear();
                JSONArray array = data.optJSONArray("banner");
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    String image = object.optString("image");
                    String link = object.optString("link");
                    slider_image.add(image);
                    slider_url.add(link);
                }

                // With no slides the banner is hidden rather than shown empty.
                if (slider_image.size() != 0) {
                    bgaBanner.setVisibility(View.VISIBLE);
                    bgaBanner.setData(slider_image, null);
                } else {
                    bgaBanner.setVisibility(View.GONE);
                }

                // Goods are replaced on every response, so switching categories never mixes
                // results.
                list.clear();
                JSONArray goodsArr = data.optJSONArray("goods");
                if (goodsArr != null) {
                    for (int i = 0; i < goodsArr.length(); i++) {
                        String jsonString = goodsArr.optString(i);
                        FightGroupGoodsBean groupGoodsBean = JSON.parseObject(jsonString, FightGroupGoodsBean.class);
                        list.add(groupGoodsBean);
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter = new FGCenterAdapter(FGCenterActivity.this, list);
                    lvGroupList.setAdapter(adapter);
                }
                // Buttons are created only while the category list is empty, so later category
                // reloads keep the existing buttons and their order.
                if (categoryBeanList == null || categoryBeanList.size() == 0) {
                    //全部
                    CategoryBean catBean = new CategoryBean();
                    catBean.setCat_id("");
                    catBean.setCat_name("全部");
                    categoryBeanList.add(catBean);
                    JSONArray categoryArr = data.optJSONArray("category");
                    if (categoryArr != null) {
                        for (int i = 0; i < categoryArr.length(); i++) {
                            String jsonString = categoryArr.optString(i);
                            CategoryBean bean = JSON.parseObject(jsonString, CategoryBean.class);
                            categoryBeanList.add(bean);
                        }
                        for (int i = 0; i < categoryBeanList.size(); i++) {
                            RadioButton tempButton = new RadioButton(this);
                            tempButton.setButtonDrawable(null);
                            tempButton.setBackground(null);
                            tempButton.setTextSize(16);
                            tempButton.setPadding(10, 0, 100, 0);
                            tempButton.setTextColor(getResources().getColorStateList(R.drawable.select_type));
                            radioGroup.addView(tempButton, RadioGroup.LayoutParams.MATCH_PARENT,
                                    RadioGroup.LayoutParams.WRAP_CONTENT);
                            tempButton.setText(categoryBeanList.get(i).getCat_name());
                            if (i == 0) {
                                // The button is added to the group before it is checked, so
                                // checking the first one fires the change listener, which sets
                                // cat_id to empty and loads again.
                                tempButton.setChecked(true);
                            }
                        }
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

}
