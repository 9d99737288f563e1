/*
 * Lets the user page through a set of images and view or change the goods tagged on each one. The
 * screen reads image URLs, parallel image ids and a starting page from its intent extras. Each
 * time paging settles, it fetches the goods tagged on the current page's image id and fills the
 * list under the banner. Search and edit results arriving in onActivityResult open a bottom
 * dialog, and confirming that dialog posts an add or edit request. mPosition is the shared
 * current-page index, and the load and add requests capture it when sent so that a reply arriving
 * after the user has moved to another page does not change that page's list.
 */
package com.quaverio.shops.activity.find;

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

public class ReleaseVideoActivity extends BaseActivity {
    @BindView(R.id.img_title)
    TextView topText;
    @BindView(R.id.listView)
    MyListView listView;
    @BindView(R.id.shop_first_banner)
    BGABanner banner;
    /**
     * Holds one ImageView per entry of banList, in the same order, so page index i points at the
     * same image in banList, imageID and bannerViewList.
     */
    private List<View> bannerViewList = new ArrayList<>();
    /**
     * Request codes matched in onActivityResult: 17 leads to adding a goods item, 18 to editing
     * one.
     */
    private final int REQUEST_SEARCH = 17, REQUEST_EDIT = 18;
    private ArrayList<String> banList;
    /**
     * Index of the page on screen. It starts from the intent's position, follows the banner while
     * it scrolls, and indexes imageID for every request.
     */
    private int mPosition;
    /**
     * Backing list handed to addGoodsAdapter. It is cleared and refilled in place rather than
     * replaced, so the adapter keeps the same list and only needs notifyDataSetChanged.
     */
    private List<AddGoodsItemBean> addGoodsItemBeanList = new ArrayList<>();
    private ChooseGoodsDialog detailsBottom;
    /**
     * Extras from the last search or edit result, kept between results.
     */
    private String brand, brand_id, goods, goods_id;
    private AddGoodsAdapter addGoodsAdapter;
    /**
     * Within this class only addImages sets its id, by copying the last added item, and the edit
     * path reuses this bean as the preset for EditGoodsDialog.
     */
    private AddGoodsItemBean bean = new AddGoodsItemBean();//点击商品名称编辑

    /**
     * Server image ids, one per banner page, sent as images_id.
     */
    private List<Integer> imageID;

    @Override
    public int getLayoutId() {
        return R.layout.activity_release_video;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        // Expects the extras imgList, position and imageID, and reads the two lists as parallel,
        // indexed by page.
        Bundle bundle = getIntent().getExtras();
        banList = bundle.getStringArrayList("imgList");
        mPosition = bundle.getInt("position");
        imageID = bundle.getIntegerArrayList("imageID");
        hideTitle();
        //控件添加图片信息
        for (int i = 0; i < banList.size(); i++) {
            ImageView imageView = new ImageView(getApplicationContext());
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
        // A position of -1 leaves the banner's page unchanged, and the counter below then reads
        // (0/N).
        if (mPosition != -1) {
            banner.setCurrentItem(mPosition);
        }
        // The counter is 1-based: page index 2 of 5 images shows (3/5).
        topText.setText("编辑图片" + "(" + (mPosition + 1) + "/" + bannerViewList.size() + ")");
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // This runs on every scroll step, so mPosition follows the page the pager is over
                // while it moves, not only the final selection.
                mPosition = position;
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is ViewPager's idle state. Once paging settles, the old page's goods are
                // cleared, the new page's goods are loaded and the counter is refreshed, so one
                // load runs per settled scroll rather than one per frame.
                if (state == 0) {
                    addGoodsItemBeanList.clear();
                    initData();
                    topText.setText("编辑图片" + "(" + (mPosition + 1) + "/" + bannerViewList.size() + ")");
                }
            }
        });
        addGoodsAdapter = new AddGoodsAdapter(this, addGoodsItemBeanList);
        listView.setAdapter(addGoodsAdapter);
    }

    /**
     * 请求网络的数据
     */
    @Override
    protected void initData() {
        // The list stays hidden until a reply with a data array arrives for this same page. After
        // an error or a failed status it remains hidden.
        listView.setVisibility(View.GONE);
        LogUtils.i("imageid======" + String.valueOf(imageID.get(mPosition)));
        // Records the page this request is for. The reply compares it with mPosition and drops a
        // late answer for a page the user has left.
        final int requestPosition = mPosition;
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Explore_Explore&met=getGoodsByImagesId&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("images_id", "" + String.valueOf(imageID.get(mPosition)))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("image======" + response);
                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // Only an array under data is shown. An empty array still makes the list
                        // visible, with no rows.
                        if (requestPosition == mPosition && object.opt("data") instanceof JSONArray) {
                            addGoodsItemBeanList.clear();
                            listView.setVisibility(View.VISIBLE);
                            JSONArray jsonArray = object.optJSONArray("data");
                            if (jsonArray.length() != 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each element is parsed by fastjson from its string form into
                                    // an AddGoodsItemBean.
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

    @OnClick({R.id.back, R.id.ll_add, R.id.tv_release})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back and release both only close the screen. Add opens the goods chooser with no
            // preset item, unlike the chooser built after a search result.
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
     * 编辑商品
     *
     * @param position
     * @param goodsBean
     */
    private void editImages(int position, AddGoodsItemBean goodsBean) {
        // Sends the edited item's id and its brand and common fields, with images_id taken from
        // the page shown when the request is sent. On success the row at position is updated from
        // goodsBean, so position must still index addGoodsItemBeanList when the reply comes in.
        LogUtils.i("beanX======" + String.valueOf(imageID.get(mPosition)) + "===" + brand_id + brand + goods_id + goodsBean.getCommon_name());
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Explore_Explore&met=editImagesGoods&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("id", goodsBean.getId())
                .addParams("images_id", "" + String.valueOf(imageID.get(mPosition)))
                .addParams("brand_id", goodsBean.getBrand_id())
                .addParams("brand_name", goodsBean.getBrand_name())
                .addParams("goods_common_id", goodsBean.getCommon_id())
                .addParams("common_name", goodsBean.getCommon_name())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("response======" + response);
                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                    // Copies the fields into the existing row rather than replacing the row, so
                    // the row keeps its own id.
                    addGoodsItemBeanList.get(position).setImages_id(goodsBean.getImages_id());
                    addGoodsItemBeanList.get(position).setBrand_name(goodsBean.getBrand_name());
                    addGoodsItemBeanList.get(position).setBrand_id(goodsBean.getBrand_id());
                    addGoodsItemBeanList.get(position).setCommon_name(goodsBean.getCommon_name());
                    addGoodsItemBeanList.get(position).setCommon_id(goodsBean.getCommon_id());
                    addGoodsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Adds a goods item to the image on the current page. On success the item is appended to the
     * list if that image is still on screen, and the list is made visible even if it was empty before.
     */
    private void addImages(AddGoodsItemBean goodsBean) {
        // addPosition fixes which image id the new item is stamped with and which page's list it
        // may join, even if mPosition moves before the reply.
        LogUtils.i("images_id======" + String.valueOf(imageID.get(mPosition)) + "===" + brand_id + brand + goods_id + goods);
        final int addPosition = mPosition;
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Explore_Explore&met=addImagesGoods&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u", AccountUtils.getUserId())
                .addParams("images_id", "" + String.valueOf(imageID.get(mPosition)))
                .addParams("brand_id", goodsBean.getBrand_id())
                .addParams("brand_name", goodsBean.getBrand_name())
                .addParams("goods_common_id", goodsBean.getCommon_id())
                .addParams("common_name", goodsBean.getCommon_name())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("response======" + response);
                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                    String data = ParseJsonUtils.getInstance(response).parseData();
                    try {
                        // The new row's id comes from the reply's data object, and optInt yields 0
                        // when id is absent.
                        int newId = new JSONObject(data).optInt("id");
                        goodsBean.setId("" + newId);
                        goodsBean.setImages_id("" + String.valueOf(imageID.get(addPosition)));
                        // The added item is also copied into the shared bean, so the next edit
                        // result starts from it.
                        bean.setId(goodsBean.getId());
                        bean.setImages_id(goodsBean.getImages_id());
                        bean.setBrand_name(goodsBean.getBrand_name());
                        bean.setBrand_id(goodsBean.getBrand_id());
                        bean.setCommon_name(goodsBean.getCommon_name());
                        bean.setCommon_id(goodsBean.getCommon_id());
                        if (addPosition == mPosition) {
                            addGoodsItemBeanList.add(goodsBean);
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
        // A null intent skips every case, whatever the request or result code.
        if (data != null) {
            LogUtils.i("brand======" + data.getStringExtra("brand"));
            switch (requestCode) {
                case REQUEST_SEARCH:
                    if (resultCode == RESULT_OK) {
                        if (data != null) {
                            brand = data.getStringExtra("brand");
                            brand_id = data.getStringExtra("brand_id");
                            goods = data.getStringExtra("goods");
                            goods_id = data.getStringExtra("goods_id");
                            AddGoodsItemBean bean = new AddGoodsItemBean();
                            // A search result becomes a new item stamped with the current page's
                            // image id and shown in ChooseGoodsDialog; confirming the dialog calls
                            // addImages with the confirmed bean.
                            bean.setImages_id("" + String.valueOf(imageID.get(mPosition)));
                            bean.setBrand_name(brand);
                            bean.setBrand_id(brand_id);
                            bean.setCommon_name(goods);
                            bean.setCommon_id(goods_id);
                            ChooseGoodsDialog detailsBottom = new ChooseGoodsDialog(this, bean, new ChooseGoodsDialog.SureOnClickListener() {
                                @Override
                                public void sureOnclick(AddGoodsItemBean bean) {
                                    addImages(bean);
                                }
                            });
                            InitView.initBottomDialog(detailsBottom);
                            detailsBottom.show();
                        }
                    }
                    break;
                case REQUEST_EDIT:
                    if (resultCode == RESULT_OK) {
                        if (data != null) {
                            brand = data.getStringExtra("brand");
                            brand_id = data.getStringExtra("brand_id");
                            goods = data.getStringExtra("goods");
                            goods_id = data.getStringExtra("goods_id");
                            // An edit result overwrites the shared bean's brand and common fields
                            // and takes images_id from the banner's current item, leaving the id
                            // set by the last addImages. Confirming EditGoodsDialog passes a row
                            // position and bean to editImages.
                            bean.setImages_id("" + String.valueOf(imageID.get(banner.getCurrentItem())));
                            bean.setBrand_name(brand);
                            bean.setBrand_id(brand_id);
                            bean.setCommon_name(goods);
                            bean.setCommon_id(goods_id);
                            EditGoodsDialog detailsBottom = new EditGoodsDialog(this, bean, new EditGoodsDialog.SureOnClickListener() {
                                @Override
                                public void sureOnclick(int position, AddGoodsItemBean bean) {
                                    editImages(position, bean);
                                }
                            });
                            InitView.initBottomDialog(detailsBottom);
                            detailsBottom.show();
                        }
                    }
                    break;
            }
        }
    }
}
