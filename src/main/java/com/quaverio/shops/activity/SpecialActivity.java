/*
 * Shows a topic page from a single POST request whose JSON status must be "200"; parse then fills
 * three sections from its data. The special_column_image array feeds the banner through the
 * parallel lists slider_image and slider_url. goods_common becomes GoodsBaseBean entries in the
 * grid, and each entry of the set_image object becomes an inflated ad block appended to llData,
 * with one image for type "1" or up to four for type "2". Banner and ad taps open MyAssetActivity
 * with the tapped link in the "home_url" extra.
 */
package com.quaverio.shops.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.user_info.MyAssetActivity;
import com.quaverio.shops.adapter.SpecialGoodsAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.GoodsBaseBean;
import com.quaverio.shops.bean.ImageBean;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.StringUtils;
import com.quaverio.shops.widget.MyGridView;
import com.quaverio.shops.widget.StatueLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专题
 */

public class SpecialActivity extends BaseActivity {

    //轮播图
    @BindView(R.id.banner)
    BGABanner bgaBanner;

    /**
     * Banner image addresses. Index i here pairs with index i of slider_url, so parse clears and
     * fills both lists together.
     */
    private List<String> slider_image = new ArrayList<>();
    /**
     * Link for each banner item. The banner delegate looks it up by the clicked position.
     */
    private List<String> slider_url = new ArrayList<>();

    /**
     * Container that gets one inflated view per set_image entry, appended in the order the JSON
     * keys are iterated.
     */
    @BindView(R.id.ll_data)
    LinearLayout llData;

    @BindView(R.id.goods_grid)
    MyGridView myGridView;

    /**
     * Created on the first parse that finds goods_common. Later parses reuse it and only notify
     * it, because it was built around the same list instance.
     */
    private SpecialGoodsAdapter adapter;

    /**
     * Backing list shared with adapter. It is cleared and refilled in place, not replaced, so the
     * adapter sees the new items.
     */
    private List<GoodsBaseBean> list =new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_special;
    }

    @Override
    protected void initView() {
        setTitle("专题");

        // The dialog stays up until the request in initData reports success or error; both
        // callbacks dismiss it.
        showLoadingDialog();
        initBanner();
    }

    /**
     * 初始化轮播控件
     */
    private void initBanner() {

        // Each banner page is an ImageView whose model is an image address string from
        // slider_image, loaded by Universal Image Loader.
        bgaBanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                ImageLoader.getInstance().displayImage(model, itemView);

            }
        });

        // 触发点击事件
        bgaBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                // position indexes slider_url, which holds the link for the same banner position
                // as slider_image.
                Intent intent = new Intent(SpecialActivity.this, MyAssetActivity.class);
                intent.putExtra("home_url",slider_url.get(position));
                startActivity(intent);
            }

        });
    }

    @Override
    protected void initData() {
        // Removes ad blocks from a previous load, so parse appends a fresh set instead of
        // duplicating them.
        llData.removeAllViews();

        // Posts with no form parameters. Every UI update happens from the success callback through
        // parse.
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Special_Column&met=index&typ=json&ua=wap").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the dialog is closed and the exception logged; the banner and grid
                // keep their previous contents.
                dismissLoadingDialog();
                LogUtils.LogMy("e===",e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.LogMy("专题===",response);
                dismissLoadingDialog();
                // The dialog is dismissed before parse, so a JSON failure, which parse catches and
                // only prints, cannot leave it open.
                parse(response);
            }
        });
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    /**
     * Does nothing unless status equals "200". A missing banner or goods array skips only that
     * section. A malformed nested object in set_image throws JSONException, which stops the
     * remaining ad entries but keeps the sections already built.
     */
    @SuppressLint("ResourceType")
    private void parse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String status = object.optString("status");
            if(status.equals("200")){
                JSONObject data = object.optJSONObject("data");

                //轮播图
                slider_image.clear();
                slider_url.clear();
                JSONArray special_column_image = data.optJSONArray("special_column_image");
                // Banner visibility changes only when the array exists; when special_column_image
                // is absent the banner is left as it was.
                if(special_column_image!=null){
                    for(int i=0; i<special_column_image.length(); i++){
                        JSONObject jsonObject = special_column_image.optJSONObject(i);
                        // Both fields are read from the same element and added together, which
                        // keeps the two lists aligned by position. optString gives "" for a
                        // missing field.
                        String image = jsonObject.optString("img_path");
                        String link = jsonObject.optString("img_url");
                        slider_image.add(image);
                        slider_url.add(link);
                    }

                    if (slider_image.size()!=0){
                        bgaBanner.setVisibility(View.VISIBLE);
                        // Passing the image list as the banner models means fillBannerItem
                        // receives each address as its model.
                        bgaBanner.setData(slider_image, null);
                    }else {
                        bgaBanner.setVisibility(View.GONE);
                    }
                }

                //中间商品数据
                list.clear();
                JSONArray goods_common = data.optJSONArray("goods_common");
                if(goods_common != null){
                    for(int i=0; i<goods_common.length(); i++){
                        // Each element is taken as JSON text and mapped by fastjson onto
                        // GoodsBaseBean by field name.
                        String s = goods_common.optString(i);
                        GoodsBaseBean bean = JSON.parseObject(s, GoodsBaseBean.class);
                        list.add(bean);
                    }
                    // Because list is the adapter's backing list, a notify is enough on reload;
                    // the grid gets its adapter only once.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }else {
                        adapter = new SpecialGoodsAdapter(SpecialActivity.this,list);
                        myGridView.setAdapter(adapter);
                    }
                }

                //广告图和商品数据
                String set_image = data.optString("set_image");
                LogUtils.LogMy("set_image---",set_image);
                // An empty set_image skips the ad section. A non-empty one must be a JSON object
                // whose values are themselves objects.
                if(!StringUtils.isEmpty(set_image)){
                    JSONObject jsonObject = new JSONObject(set_image);
                    Iterator<String> iter = jsonObject.keys();
                    while (iter.hasNext()) {//遍历json的key
                        String key = iter.next();// 获取json的key
                        // getString returns the nested object as JSON text, which is parsed again
                        // to read column_set_type and column_set_image.
                        String value = jsonObject.getString(key);// 获取json的值
                        JSONObject jsonObject2 = new JSONObject(value);
                        String column_set_type = jsonObject2.optString("column_set_type");
                        JSONArray column_set_image = jsonObject2.optJSONArray("column_set_image");
                        List<ImageBean> imageBeans = new ArrayList<>();
                        // The null check is in the loop condition, so a missing column_set_image
                        // gives an empty list and the block is still added with no images.
                        for (int i = 0; column_set_image != null && i < column_set_image.length(); i++) {
                            ImageBean imageBean = JSON.parseObject(((JSONObject) column_set_image.get(i)).toString(), ImageBean.class);
                            imageBeans.add(imageBean);
                        }

                        // A type other than "1" or "2" adds nothing for that key.
                        if ("1".equals(column_set_type)) {

                            addType1(imageBeans);

                        } else if ("2".equals(column_set_type)) {

                            addType2(imageBeans);

                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 广告图布局1（一张图）
     */
    private void addType1(final List<ImageBean> imageBeans ) {

        // Only the first ImageBean is used. For an empty list the view is still added with no
        // image set and no click handler.
        View view =  View.inflate(this, R.layout.view_special_type1, null);

        ImageView iv_home_home1 = (ImageView) view.findViewById(R.id.iv_type1);

        // Addresses starting with "http" load through Glide. Paths containing "base64" are treated
        // as data URIs: the jpeg, jpg or png prefix is stripped and stringToBitmap decodes the
        // rest. Any other path hides the image.
        if(imageBeans != null && imageBeans.size() != 0){
            //判断是否是网络图片
            if (imageBeans.get(0).getSet_path().startsWith("http")) {
                Glide.with(this).load(imageBeans.get(0).getSet_path()).into(iv_home_home1);
            } else if (imageBeans.get(0).getSet_path().contains("base64")){
                //判断是否是base64
                iv_home_home1.setImageBitmap(stringToBitmap(imageBeans.get(0).getSet_path().replace("data:image/jpeg;base64,", "").replace("data:image/jpg;base64,", "").replace("data:image/png;base64,", "")));
            } else{//隐藏这个图片
                iv_home_home1.setVisibility(View.GONE);
            }
            // The link is captured when the view is built, so a tap always uses the set_url read
            // at that time.
            final String url = imageBeans.get(0).getSet_url();
            iv_home_home1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes an empty title, so MyAssetActivity receives "" in the "title" extra.
                    doIntent("url",url,"");
                }
            });
        }

        llData.addView(view);
    }


    /**
     * 广告图布局2（四张图）
     */
    private void addType2(final List<ImageBean> imageBeans) {

        // Fills up to four slots from the first four beans in order; beans after the fourth are
        // ignored. The first slot follows the same three-way path rule as addType1, including
        // hiding on an unrecognised path.
        View view = View.inflate(this, R.layout.view_special_type2, null);

        ImageView iv1 = (ImageView) view.findViewById(R.id.iv1);
        ImageView iv2 = (ImageView) view.findViewById(R.id.iv2);
        ImageView iv3 = (ImageView) view.findViewById(R.id.iv3);
        ImageView iv4 = (ImageView) view.findViewById(R.id.iv4);

        if(imageBeans != null && imageBeans.size() !=0){
            //判断是否是网络图片
            if (imageBeans.get(0).getSet_path().startsWith("http")) {
                Glide.with(this).load(imageBeans.get(0).getSet_path()).into(iv1);
            } else if (imageBeans.get(0).getSet_path().contains("base64")){
                //判断是否是base64
                iv1.setImageBitmap(stringToBitmap(imageBeans.get(0).getSet_path().replace("data:image/jpeg;base64,", "").replace("data:image/jpg;base64,", "").replace("data:image/png;base64,", "")));
            } else{//隐藏这个图片
                iv1.setVisibility(View.GONE);
            }
            // Slots 2 to 4 are hidden only when the list is too short. A path that is neither http
            // nor base64 leaves its slot visible with its layout content. Example: three beans
            // show iv1 to iv3 and hide iv4.
            if(imageBeans.size() > 1){
                if (imageBeans.get(1).getSet_path().startsWith("http")) {
                    Glide.with(this).load(imageBeans.get(1).getSet_path()).into(iv2);
                } else if (imageBeans.get(1).getSet_path().contains("base64")){
                    iv2.setImageBitmap(stringToBitmap(imageBeans.get(1).getSet_path().replace("data:image/jpeg;base64,", "").replace("data:image/jpg;base64,", "").replace("data:image/png;base64,", "")));
                }
            }else{
                iv2.setVisibility(View.GONE);
            }
            if(imageBeans.size() > 2){
                if (imageBeans.get(2).getSet_path().startsWith("http")) {
                    Glide.with(this).load(imageBeans.get(2).getSet_path()).into(iv3);
                } else if (imageBeans.get(2).getSet_path().contains("base64")){
                    iv3.setImageBitmap(stringToBitmap(imageBeans.get(2).getSet_path().replace("data:image/jpeg;base64,", "").replace("data:image/jpg;base64,", "").replace("data:image/png;base64,", "")));
                }
            }else{
                iv3.setVisibility(View.GONE);
            }
            if(imageBeans.size() > 3){
                if (imageBeans.get(3).getSet_path().startsWith("http")) {
                    Glide.with(this).load(imageBeans.get(3).getSet_path()).into(iv4);
                } else if (imageBeans.get(3).getSet_path().contains("base64")){
                    iv4.setImageBitmap(stringToBitmap(imageBeans.get(3).getSet_path().replace("data:image/jpeg;base64,", "").replace("data:image/jpg;base64,", "").replace("data:image/png;base64,", "")));
                }
            }else{
                iv4.setVisibility(View.GONE);
            }
        }


        // Listeners are attached even for an empty list. Each one checks the size at tap time, so
        // a slot without a bean does nothing.
        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (imageBeans != null && imageBeans.size() > 0) {
                    doIntent("url",imageBeans.get(0).getSet_url(),"");
                }
            }
        });
        iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (imageBeans != null && imageBeans.size() > 1) {
                    doIntent("url",imageBeans.get(1).getSet_url(),"");
                }
            }
        });
        iv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (imageBeans != null && imageBeans.size() > 2) {
                    doIntent("url",imageBeans.get(2).getSet_url(),"");
                }
            }
        });
        iv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (imageBeans != null && imageBeans.size() > 3) {
                    doIntent("url",imageBeans.get(3).getSet_url(),"");
                }
            }
        });

        llData.addView(view);
    }


    /**
     *跳转
     * @param data
     */
    private void doIntent(String type, String data, String title) {
        // This class only passes "url". "goods" opens goods detail with the id, "keyword" opens
        // the classify screen with a search value, and any other type does nothing.
        switch (type) {
            case "url":
                Intent intent3 = new Intent(this, MyAssetActivity.class);
                intent3.putExtra("home_url", data);
                intent3.putExtra("title", title);
                startActivity(intent3);
                break;
            case "goods":
                Intent intent2 = new Intent(this, GoodsDetailNewActivity.class);
                intent2.putExtra("goods_id", data);
                startActivity(intent2);

                break;
            case "keyword":
                Intent intent4 = new Intent(this, GoodsClassifyActivity.class);
                intent4.putExtra("search_value", data);
                startActivity(intent4);
                break;
        }
    }



    /**
     * 字符串转bitmap
     */
    public static Bitmap stringToBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            // The caller must already have removed any data-URI prefix, because only the bare
            // Base64 text is decoded here.
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            // Returns null on failure: Base64.decode throws IllegalArgumentException on bad input,
            // which is caught below, and decodeByteArray returns null for bytes that are not an
            // image.
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

}
