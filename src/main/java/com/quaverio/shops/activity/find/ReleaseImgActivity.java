/*
 * Shows the images passed in the intent as a swipeable banner and lists the goods the shop API
 * links to the image on screen. The banner index is kept in mPosition, which selects both the page
 * and its entry in imageID for every request. Reaching a new page clears addGoodsItemBeanList and
 * fetches that page's goods again. Results from a search or edit screen open a bottom dialog, and
 * its confirm callback posts an add or edit request whose reply updates the shared list and
 * adapter. Replies to fetch and add check the position captured when the request was sent, so a
 * reply for a page that is no longer shown does not fill the list.
 */
package com.quaverio.shops.activity.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.quaverio.shops.R;
import com.quaverio.shops.adapter.find.AddGoodsAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.find.AddGoodsItemBean;
import com.quaverio.shops.dialog.ChooseGoodsDialog;
import com.quaverio.shops.dialog.EditGoodsDialog;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.StringUtils;
import com.quaverio.shops.widget.InitView;
import com.quaverio.shops.widget.MyListView;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The starting intent must carry extras with imgList, position and imageID, and imageID needs an
 * entry for each banner page, since imageID.get(mPosition) is read for any page the user reaches.
 */
public class ReleaseImgActivity extends BaseActivity {

    @BindView(R.id.shop_first_banner)
    BGABanner banner;
    @BindView(R.id.img_title)
    TextView topText;
    @BindView(R.id.listView)
    MyListView listView;
    private ArrayList<String> banList;
    /**
     * One ImageView per banList entry at the same index, so the size here is the page count shown
     * in the title.
     */
    private List<View> bannerViewList = new ArrayList<>();
    private ChooseGoodsDialog detailsBottom;
    /**
     * Request codes checked in onActivityResult: 0x11 is 17 (a searched goods item to add), 0x12
     * is 18 (an edit).
     */
    private final int REQUEST_SEARCH = 0x11;
    private final int REQUEST_EDIT = 0x12;
    /**
     * Goods linked to the current image; the adapter holds this same list, so it is changed in
     * place and followed by notifyDataSetChanged.
     */
    private List<AddGoodsItemBean> addGoodsItemBeanList = new ArrayList<>();
    private AddGoodsAdapter addGoodsAdapter;
    /**
     * Index of the page on screen, shared by banList, bannerViewList and imageID; the extra may be
     * -1.
     */
    private int mPosition;
    private List<Integer> imageID;
    private String brand;
    private String brand_id;
    private String goods;
    private String goods_id;
    /**
     * Reused across calls: addImages copies the last added item into it and the REQUEST_EDIT
     * branch fills it before opening the edit dialog.
     */
    private AddGoodsItemBean bean = new AddGoodsItemBean();

    @Override
    public int getLayoutId() {
        return R.layout.activity_release_img;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        // getExtras returns null when the intent has no extras, so the reads below rely on the
        // caller having set them.
        Bundle bundle = getIntent().getExtras();
        banList = bundle.getStringArrayList("imgList");
        mPosition = bundle.getInt("position");
        imageID = bundle.getIntegerArrayList("imageID");
        hideTitle();
        for (int i = 0; i < banList.size(); i++) {
            ImageView imageView = new ImageView(getApplicationContext());
            // Every page starts with the placeholder; Glide replaces it only for loadable sources.
            imageView.setImageResource(R.mipmap.error_750x420);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setAdjustViewBounds(true);
            bannerViewList.add(imageView);
            if (banList.get(i) != null && (banList.get(i).startsWith("http") || banList.get(i).startsWith("file://"))) {
                Glide.with(this).load(banList.get(i)).into((ImageView) bannerViewList.get(i));
            }
        }
        banner.setFocusableInTouchMode(true);
        banner.setPageChangeDuration(2000);
        banner.setData(bannerViewList);
        // -1 means no start page was requested, so the banner stays on its default page.
        if (mPosition != -1) {
            //如果mPosition不为-1 则将该图片显示出来
            banner.setCurrentItem(mPosition);
        }
        // The title is 1-based: with mPosition 2 and five images it reads "编辑图片(3/5)".
        topText.setText("编辑图片(" + (mPosition + 1) + "/" + bannerViewList.size() + ")");
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // mPosition follows each scroll callback, so it already holds the new page when
                // the scroll state turns idle below.
                mPosition = position;
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

                //滑动结束时，先清空list 再获取图片关联商品数据，修改标题状态
                if (state == 0) {
                    addGoodsItemBeanList.clear();
                    initData();
                    topText.setText("编辑图片(" + (mPosition + 1) + "/" + bannerViewList.size() + ")");
                }
            }
        });
        // The adapter is given the list instance itself, which is why initData and addImages clear
        // and add to it rather than replacing it.
        addGoodsAdapter = new AddGoodsAdapter(ReleaseImgActivity.this, addGoodsItemBeanList);
        listView.setAdapter(addGoodsAdapter);
    }

    @Override
    protected void initData() {
        // The list stays hidden until a reply for this page arrives with an array in data.
        listView.setVisibility(View.GONE);
        LogUtils.i("imageid======" + String.valueOf(imageID.get(mPosition)));
        // Captured so the reply can tell whether the user has swiped to another page in the
        // meantime.
        final int requestPosition = mPosition;
        OkHttpUtils.post()
                .url("https://shop-api.example/index.php?ctl=Explore_Explore&met=getGoodsByImagesId&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("images_id", "" + String.valueOf(imageID.get(mPosition)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("image======" + response);
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            try {
                                JSONObject object = new JSONObject(response);
                                // A reply is used only if the page is unchanged and data is an
                                // array; for example, a request sent on page 1 whose reply comes
                                // after a swipe to page 2 compares 1 with 2 and is dropped.
                                if (requestPosition == mPosition && object.opt("data") instanceof JSONArray) {
                                    // Cleared again because another reply for the same page may
                                    // already have filled the list.
                                    addGoodsItemBeanList.clear();
                                    listView.setVisibility(View.VISIBLE);
                                    JSONArray jsonArray = object.optJSONArray("data");
                                    // An empty array leaves the list empty but visible.
                                    if (jsonArray.length() != 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            // Each element is parsed from its JSON text into an
                                            // AddGoodsItemBean with fastjson.
                                            AddGoodsItemBean addGoodsItemBean = JSON.parseObject(jsonArray.optString(i), AddGoodsItemBean.class);
                                            addGoodsItemBeanList.add(addGoodsItemBean);
                                        }
                                        LogUtils.i("response======" + addGoodsItemBeanList.get(0).getCommon_name());
                                    }
                                    addGoodsAdapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
    }

    /**
     * back and tv_release both just close the screen; ll_add opens a goods picker in a bottom
     * dialog.
     */
    @OnClick({R.id.back, R.id.ll_add, R.id.tv_release})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_add:
                ChooseGoodsDialog detailsBottom = new ChooseGoodsDialog(this, new ChooseGoodsDialog.SureOnClickListener() {
                    @Override
                    public void sureOnclick(AddGoodsItemBean bean) {

                    }
                });
                InitView.initBottomDialog(detailsBottom);
                detailsBottom.show();
                break;
            case R.id.tv_release:
                finish();
                break;
        }
    }

    /**
     * position indexes addGoodsItemBeanList, while the image id comes from mPosition. A network
     * error is only logged; the request is not resent.
     */
    private void editImages(final int position, final AddGoodsItemBean beanX) {
        // Unlike addImages, the image id is read from mPosition when the request is sent, with no
        // captured page to check on reply.
        LogUtils.i("beanX======" + String.valueOf(imageID.get(mPosition)) + "===" + brand_id + brand + goods_id + beanX.getCommon_name());

        OkHttpUtils.post()
                .url("https://shop-api.example/index.php?ctl=Explore_Explore&met=editImagesGoods&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("id", beanX.getId())
                .addParams("images_id", "" + String.valueOf(imageID.get(mPosition)))
                .addParams("brand_id", beanX.getBrand_id())
                .addParams("brand_name", beanX.getBrand_name())
                .addParams("goods_common_id", beanX.getCommon_id())
                .addParams("common_name", beanX.getCommon_name())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("editImages error======" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("response======" + response);
                        // On success the list entry at position is updated field by field rather
                        // than replaced, so the adapter keeps the same object.
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            addGoodsItemBeanList.get(position).setImages_id(beanX.getImages_id());
                            addGoodsItemBeanList.get(position).setBrand_name(beanX.getBrand_name());
                            addGoodsItemBeanList.get(position).setBrand_id(beanX.getBrand_id());
                            addGoodsItemBeanList.get(position).setCommon_name(beanX.getCommon_name());
                            addGoodsItemBeanList.get(position).setCommon_id(beanX.getCommon_id());
                            addGoodsAdapter.notifyDataSetChanged();

                        }

                    }
                });

    }

    /**
     * Links one goods item to the current image. The new link's id comes back in the response
     * data; the item is listed if that image is still on screen.
     */
    private void addImages(final AddGoodsItemBean bean1) {
        LogUtils.i("images_id======" + String.valueOf(imageID.get(mPosition)) + "===" + brand_id + brand + goods_id + goods);
        // Captured so the reply can check whether the same image is still shown.
        final int addPosition = mPosition;
        OkHttpUtils.post()
                .url("https://shop-api.example/index.php?ctl=Explore_Explore&met=addImagesGoods&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("images_id", "" + String.valueOf(imageID.get(mPosition)))
                .addParams("brand_id", bean1.getBrand_id())
                .addParams("brand_name", bean1.getBrand_name())
                .addParams("goods_common_id", bean1.getCommon_id())
                .addParams("common_name", bean1.getCommon_name())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("addImages error======" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("response======" + response);
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            // On success the data part is expected to be a JSON object holding the
                            // new link's id; a missing id gives optInt's 0.
                            String data = ParseJsonUtils.getInstance(response).parseData();
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                int id1 = jsonObject.optInt("id");
                                //新添加的goods数据里增加 id 和 image_id 两个字段
                                bean1.setId("" + id1);
                                // Uses addPosition, not mPosition, so the image id matches the
                                // image the request was sent for even after a swipe.
                                bean1.setImages_id("" + String.valueOf(imageID.get(addPosition)));
                                // The REQUEST_EDIT branch overwrites every field of this bean
                                // except id, so the id set here is the one that branch keeps.
                                bean.setId(bean1.getId());
                                bean.setImages_id(bean1.getImages_id());
                                bean.setBrand_name(bean1.getBrand_name());
                                bean.setBrand_id(bean1.getBrand_id());
                                bean.setCommon_name(bean1.getCommon_name());
                                bean.setCommon_id(bean1.getCommon_id());
                                // After a swipe the item is not listed here; it shows up when
                                // initData fetches that page again.
                                if (addPosition == mPosition) {
                                    addGoodsItemBeanList.add(bean1);
                                    addGoodsAdapter.notifyDataSetChanged();
                                    listView.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results that come back without an Intent are ignored, whatever the request code.
        if (data != null) {
            LogUtils.i("brand======" + data.getStringExtra("brand"));
            switch (requestCode) {
                case REQUEST_SEARCH:
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        brand = data.getStringExtra("brand");
                        brand_id = data.getStringExtra("brand_id");
                        goods = data.getStringExtra("goods");
                        goods_id = data.getStringExtra("goods_id");

                        // A new bean for each add, unlike the shared field used for edits.
                        AddGoodsItemBean bean = new AddGoodsItemBean();


                        //新增商品到图片
                        bean.setImages_id("" + String.valueOf(imageID.get(mPosition)));
                        // When StringUtils.isEmpty reports the brand empty, an empty string is
                        // stored so the request carries a defined value; goods name and id below
                        // are copied as given.
                        if (StringUtils.isEmpty(brand_id)) {
                            bean.setBrand_id("");
                        } else {
                            bean.setBrand_id(brand_id);
                        }
                        if (StringUtils.isEmpty(brand)) {
                            bean.setBrand_name("");
                        } else {
                            bean.setBrand_name(brand);
                        }
                        bean.setCommon_name(goods);
                        bean.setCommon_id(goods_id);
                        // The dialog is given the prefilled bean; its confirm callback passes back
                        // a bean that addImages posts as a new link.
                        ChooseGoodsDialog detailsBottom = new ChooseGoodsDialog(this, bean, new ChooseGoodsDialog.SureOnClickListener() {

                            @Override
                            public void sureOnclick(AddGoodsItemBean bean) {
                                addImages(bean);
                            }
                        });
                        InitView.initBottomDialog(detailsBottom);
                        detailsBottom.show();

                    }
                    break;

                case REQUEST_EDIT:
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        brand = data.getStringExtra("brand");
                        brand_id = data.getStringExtra("brand_id");
                        goods = data.getStringExtra("goods");
                        goods_id = data.getStringExtra("goods_id");

                        //编辑图片关联的商品
                        bean.setImages_id("" + String.valueOf(imageID.get(banner.getCurrentItem())));
                        if (StringUtils.isEmpty(brand_id)) {
                            bean.setBrand_id("");
                        } else {
                            bean.setBrand_id(brand_id);
                        }
                        if (StringUtils.isEmpty(brand)) {
                            bean.setBrand_name("");
                        } else {
                            bean.setBrand_name(brand);
                        }
                        bean.setCommon_name(goods);
                        bean.setCommon_id(goods_id);
                        // The edit dialog returns the list index with the edited bean, and
                        // editImages uses that index to update addGoodsItemBeanList.
                        EditGoodsDialog detailsBottom = new EditGoodsDialog(this, bean, new EditGoodsDialog.SureOnClickListener() {
                            @Override
                            public void sureOnclick(int position, AddGoodsItemBean bean) {
                                editImages(position, bean);

                            }


                        });
                        InitView.initBottomDialog(detailsBottom);
                        detailsBottom.show();

                    }
                    break;
            }
        }
    }
}
