/*
 * Builds the shop home screen from a list of modules fetched from the index endpoint. getData
 * hands the response to addData, which clears llData and walks module_data. For each module it
 * calls one add* builder, picked by the first non-null part in a fixed order, and each builder
 * inflates one block into llData; a favourites grid comes last. getList fills the category strip,
 * and doIntent routes taps by type. Countdowns started by activity blocks are kept in timeCounts
 * and cancelled before each rebuild and on destroy. Location permission leads to a GPS check, a
 * location fix and a district lookup.
 */
package com.quaverio.shops.fragment.main;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.GoodsClassifyActivity;
import com.quaverio.shops.activity.GoodsDetailNewActivity;
import com.quaverio.shops.activity.GoodsDiscountActivity;
import com.quaverio.shops.activity.MessageActivity;
import com.quaverio.shops.activity.SearchActivity;
import com.quaverio.shops.activity.VoucherCenterActivity;
import com.quaverio.shops.activity.fight_group.FGCenterActivity;
import com.quaverio.shops.activity.fight_group.FGGoodsDetailsActivity;
import com.quaverio.shops.activity.panic_buying.PBCenterActivity;
import com.quaverio.shops.activity.user_info.MyAssetActivity;
import com.quaverio.shops.adapter.HomeEnteranceAdapter;
import com.quaverio.shops.adapter.HomeFavouriteAdapter;
import com.quaverio.shops.adapter.HomeGoodsAdapter;
import com.quaverio.shops.adapter.HomeGoodsbAdapter;
import com.quaverio.shops.adapter.HomeGoodscAdapter;
import com.quaverio.shops.adapter.HomeTableAdapter;
import com.quaverio.shops.adapter.HomeType3Adapter;
import com.quaverio.shops.base.BaseFragment;
import com.quaverio.shops.bean.ActivityAPresaleBean;
import com.quaverio.shops.bean.ActivityBDiscountBean;
import com.quaverio.shops.bean.ActivityBGroupbuyBean;
import com.quaverio.shops.bean.ActivityBPinTuanBean;
import com.quaverio.shops.bean.ClassifyTableBean;
import com.quaverio.shops.bean.HomeBean;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.ClickEventUtils;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.DataUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ObjectUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.SPUtils;
import com.quaverio.shops.utils.ScreenUtils;
import com.quaverio.shops.utils.StringUtils;
import com.quaverio.shops.utils.TimeCountUtils;
import com.quaverio.shops.widget.BackgroundDarkPopupWindow;
import com.quaverio.shops.widget.GradientTextView;
import com.quaverio.shops.widget.HorizontalListView;
import com.quaverio.shops.widget.InquiryDialog;
import com.quaverio.shops.widget.MyGridView;
import com.quaverio.shops.widget.MyScrollView;
import com.quaverio.shops.widget.StatueLayout;
import com.quaverio.shops.widget.sidebar.EasySideBarBuilder;
import com.luck.picture.lib.permissions.Permission;
import com.luck.picture.lib.permissions.RxPermissions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.status_bar)
    View statusBar;
    /**
     * No-network layout. initProData shows it when CommonTools.getNetwork returns -1 and hides it
     * before any request is sent.
     */
    @BindView(R.id.ll_no_network)
    LinearLayout ll;//断网布局
    @BindView(R.id.ll_search)
    LinearLayout ll_search;

    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.iv_location_white)
    ImageView ivLocationWhite;
    @BindView(R.id.tv_location_address)
    TextView tv_location_address;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.iv_message_white)
    ImageView ivMessageWhite;


    @BindView(R.id.scrollView)
    MyScrollView scrollView;

    /**
     * Image URLs for the top carousel. addBanner rebuilds them from banList and clears the list
     * first, so a second slider module replaces the first one's images instead of adding to them.
     */
    private List<String> imageList = new ArrayList<>();
    /**
     * Favourite goods parsed from data.favourite_goods. addData clears the list at the start of
     * each successful parse and refills it, and addFavourite hands this same list object to
     * HomeFavouriteAdapter. It is created once here and never reassigned, so it is never null.
     */
    private List<HomeBean.FavouriteBean> mFavourite = new ArrayList<>();

    //全局
    private final String GOODS_ID = "goods_id";
    /**
     * Intent extra keys used by doIntent. searchValue carries a keyword to GoodsClassifyActivity
     * and HOME_URL carries the link data to MyAssetActivity. GOODS_ID, declared just above,
     * carries goods ids to the detail screens.
     */
    private final String searchValue = "search_value";
    private final String HOME_URL = "home_url";
    private int TYPE_STATE = 0;
    private final int TYPE_ERROR = -1;
    private final int TYPE_BANNER = 1;
    private final int TYPE_HOME1 = 2;
    private final int TYPE_HOME2 = 3;
    private final int TYPE_HOME3 = 4;
    private final int TYPE_HOME4 = 5;
    private final int TYPE_GOODS = 6;
    private final int TYPE_GOODSB = 7;
    private final int TYPE_ACTIVITYA = 8;
    private final int TYPE_ACTIVITYB = 9;
    private final int TYPE_ADVA = 10;
    private final int TYPE_ADVB = 11;
    private final int TYPE_FAVOURITE = 12;
    private final int TYPE_GOODSC = 14;
    private final int TYPE_ICON = 13;

    /**
     * Module list from the latest successful response. Builders receive an index into this list
     * rather than the module itself and read it again through get(i). The list must therefore not
     * be replaced while addData's loop runs.
     */
    private List<HomeBean.ModuleDataBean> mModule_data;
    /**
     * Scratch fields overwritten for every non-null module in addData's loop. Only the first
     * non-null one in the if chain decides which builder runs. After the loop they still hold the
     * parts of the last non-null module, so they are not a record of what is on screen.
     */
    private HomeBean.ModuleDataBean mModuleDataBean;
    private HomeBean.ModuleDataBean.SliderListBean mSlider_list;
    private HomeBean.ModuleDataBean.Home1Bean mHome1;
    private HomeBean.ModuleDataBean.Home2Bean mHome2;
    private HomeBean.ModuleDataBean.Home3Bean mHome3;
    private HomeBean.ModuleDataBean.Home4Bean mHome4;
    private HomeBean.ModuleDataBean.GoodsBean mGoods;
    private HomeBean.ModuleDataBean.GoodsBean mGoodsB;
    private HomeBean.ModuleDataBean.GoodsBean mGoodsC;
    private HomeBean.ModuleDataBean.EnteranceBean enteranceBean;//图标
    private HomeBean.ModuleDataBean.ActivityA activityA;
    private HomeBean.ModuleDataBean.ActivityB activityB;
    private HomeBean.ModuleDataBean.AdvA advA;
    private HomeBean.ModuleDataBean.AdvB advB;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    /**
     * Slot views built by addActivityB for its first and second item. view1 is reset to null
     * before slot 1 is built, so an item type outside the handled set leaves view1 null and slot 1
     * is hidden.
     */
    private View view1, view2;

    //顶部轮播图
    private List<HomeBean.ModuleDataBean.SliderListBean.ItemBean> banList;
    /**
     * Top carousel bound from the layout, outside llData. addBanner fills it, so a slider module
     * shows at this fixed place at the top whatever its index in module_data.
     */
    @BindView(R.id.home_banner)
    BGABanner banner;
    //顶部分类
    private HomeTableAdapter tableAdapter;
    /**
     * Horizontal category strip backed by tableAdapter and tableList. getList fills it and its
     * item clicks are handled in initView.
     */
    @BindView(R.id.lv_table)
    HorizontalListView lvTable;

    //点击缺省页--重新加载
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    /**
     * Scroll distance in pixels over which titleColorChange ramps the title scale from 0 to 1.
     * titleColorChange sets it to 200 before installing the scroll listener.
     */
    private int height;

    //红包
    private BackgroundDarkPopupWindow popupWindow;

    /**
     * Shared scratch values written by click listeners just before they call doIntent. Every
     * handler sets both type and url before the call, so values left over from an earlier tap do
     * not reach doIntent.
     */
    private String type;
    private String url;
    /**
     * Counter of titled blocks. typeTitle picks one of three colour sets by titlePosition % 3 and
     * then increments it. addData never resets it, so after a refresh the first title continues
     * the cycle instead of starting again at set 0.
     */
    private int titlePosition = 0;

    //限时折扣ActivityBDiscountBean
    private List<ActivityBDiscountBean> discountBBeanList = new ArrayList<ActivityBDiscountBean>();
    //团购ActivityBGroupbuyBean
    private List<ActivityBGroupbuyBean> groupbuyBBeanList = new ArrayList<ActivityBGroupbuyBean>();
    //拼团ActivityBPinTuanBean
    private List<ActivityBPinTuanBean> pinTuanBBeanList = new ArrayList<ActivityBPinTuanBean>();
    /**
     * Category strip data. Index 0 is a local "首页" item that getList adds in front of the server
     * items, so strip position n maps to server item n - 1.
     */
    private List<ClassifyTableBean.ItemsBean> tableList = new ArrayList<ClassifyTableBean.ItemsBean>();

    /**
     * Holds the most recently created countdown. Every started countdown is also kept in
     * timeCounts, so a rebuild or onDestroy cancels all of them.
     */
    private TimeCountUtils timeCount;
    /**
     * Only countdowns that were started are added here. A countdown whose end time has already
     * passed gets onFinish called directly and is never put in this list.
     */
    private List<TimeCountUtils> timeCounts = new ArrayList<>();
    /**
     * Current sub-site label and id. "全部" with id "0" is the default, and it is also the first
     * entry initCity puts into the picker lists. getData sends subsite_id as sub_site_id, so
     * changing it changes which home page the server returns.
     */
    private String subsite_name = "全部";
    private String subsite_id = "0";
    /**
     * Parallel lists filled by initCity: the name at index i belongs with the id at index i.
     * onActivityResult finds an id by searching the names for the picked label.
     */
    private ArrayList<String> subsiteNameList = new ArrayList<>();
    private ArrayList<String> subsiteIdList = new ArrayList<>();
    /**
     * Static location client, shared by every instance of this fragment. location() stops any
     * previous client before creating a new one, and onDestroy stops it, so only one listener
     * delivers fixes at a time.
     */
    public static LocationClient mLocationClient = null;
    @BindView(R.id.re_home_search)
    RelativeLayout re_home_search;
    /**
     * Fallback area name. It is set only when the user declines to enable GPS in openGPS, and is
     * read from SPUtils key area_name with "定位失败" as the default.
     */
    private String city;

    @Override
    public int getBaseLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Requests five permissions, then sets up the banner, the scroll-driven title, the refresh
     * listener and the category strip. The permission subscription runs asynchronously, so the
     * rest of the setup does not wait for the user's answers.
     */
    @Override
    protected void initView() {
        RxPermissions rxPermission = new RxPermissions(getActivity());
        // requestEach emits one Permission per requested name, so accept runs once for each of the
        // five, granted or not. The denial toasts can therefore appear up to five times in one
        // pass.
        rxPermission.requestEach(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {

                        // Of the granted permissions, only ACCESS_FINE_LOCATION starts anything. A
                        // grant of coarse location alone does not start location.
                        if (permission.granted) {
                            // 用户已经同意该权限
                            if (permission.name.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                // On API 26 and above, openGPS first checks that the GPS provider
                                // is enabled and may ask the user to turn it on. Below that,
                                // location starts directly.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    openGPS();
                                } else {
                                    location();
                                }
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            showToast("用户拒绝了该权限");
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            showToast("权限被拒绝，请在设置里面开启相应权限，若无相应权限会影响使用");
                        }
                    }
                });
        banner.setVisibility(View.VISIBLE);
        banner.setFocusableInTouchMode(true);
        titleColorChange();
        // Load-more is switched off, so only pull-to-refresh is active. A refresh reloads both the
        // module page and the category strip, and each request stops the refresh spinner on its
        // own.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
                getList();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getData();
            }
        });
        tableAdapter = new HomeTableAdapter(getContext(), tableList);
        lvTable.setAdapter(tableAdapter);
        lvTable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "首页" placeholder added by getList, so tapping it reloads the
                // home modules with a loading dialog instead of opening a category. For example,
                // position 3 opens GoodsClassifyActivity with the cat_id of tableList.get(3), the
                // third server category.
                if (position == 0) {
                    showLoadingDialog();
                    getData();
                } else {
                    Intent intent = new Intent(getActivity(), GoodsClassifyActivity.class);
                    intent.putExtra("cat_id", tableList.get(position).getCat_id());
                    intent.putExtra("state", 1);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initProData() {
        if (CommonTools.getNetwork(getHoldingActivity()) == (-1)) {
            setTitleColor(1f);
            ll.setVisibility(View.VISIBLE);
            dismissLoadingDialog();
        } else {
            ll.setVisibility(View.GONE);

            showLoadingDialog();
            getList();
            getData();
        }
    }

    /**
     * GET to the index endpoint with sub_site_id set to the current subsite_id. For example, after
     * the user picks a sub-site whose id in subsiteIdList is "12", every reload carries
     * sub_site_id=12 until another one is picked.
     */
    private void getData() {
        OkHttpUtils
                .get()
                .url("https://api.example/index.php?ctl=Index&met=index&typ=json&ua=wap")
                .addParams("sub_site_id", subsite_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only the spinner and the loader are stopped. Blocks already
                        // in llData stay on screen.
                        refreshLayout.finishRefresh();
                        dismissLoadingDialog();
                        setTitleColor(1f);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("首页===", response);
                        // The error page is hidden as soon as any response arrives, before it is
                        // parsed. addData then rebuilds the blocks, and showRed checks for the
                        // red-packet popup afterwards, so the popup appears over the rebuilt page.
                        statueLayout.hide();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        addData(response);
                        showRed();
                    }
                });
    }

    private void getList() {
        // The list is cleared before the network check, so when offline it stays empty in memory.
        // The adapter is notified only in the success branch.
        tableList.clear();
        if (CommonTools.getNetwork(getHoldingActivity()) == -1) {

        } else {
            OkHttpUtils
                    .post()
                    .url("https://api.example/index.php?ctl=Goods_Cat&met=cat&typ=json")
                    .addParams("cat_parent_id", "0")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // On success the strip gets a locally built "首页" item first, then
                            // every server category in server order. A response whose status fails
                            // hides the strip. A request error leaves the strip as it was.
                            if (ParseJsonUtils.getInstance(response).parseStatus()) {
                                ClassifyTableBean bean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), ClassifyTableBean.class);
                                ClassifyTableBean.ItemsBean itemsBean = new ClassifyTableBean.ItemsBean();
                                itemsBean.setName("首页");
                                tableList.add(itemsBean);
                                tableList.addAll(bean.getItems());
                                tableAdapter.notifyDataSetChanged();
                                statueLayout.hide();
                            } else {
                                lvTable.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    /**
     * Rebuilds the whole module area from one response. Only a passing status clears anything, so
     * a failed status keeps the old blocks. Any exception thrown while parsing or building,
     * including a JSONException from the activity builders, jumps to the catch: blocks added so
     * far stay and later modules are not built. The loading dialog is dismissed on every path.
     */
    private void addData(String response) {
        try {
            if (ParseJsonUtils.getInstance(response).parseStatus()) {
                mFavourite.clear();
                // Countdowns are cancelled before their views are removed. Otherwise the old
                // timers would keep ticking into TextViews that are no longer on screen, and each
                // refresh would add another set.
                cancelTimeCounts();
                llData.removeAllViews();
                setTitleColor(0);
                // The modules are mapped with fastjson into HomeBean. favourite_goods is read
                // separately with org.json because it is an object keyed by arbitrary ids, which
                // do not map onto a fixed bean field.
                HomeBean bean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), HomeBean.class);
                mModule_data = bean.getModule_data();
                JSONObject jsonObject = new JSONObject(response);
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                // getString throws when favourite_goods is missing. That exception reaches the
                // outer catch before the module loop, so no module blocks are built in that round.
                String favouriteGoods = jsonObject1.getString("favourite_goods");
                // An empty value, "[]" or "{}" means there are no favourites and skips the parse.
                // The cleared mFavourite then stays empty.
                if (!StringUtils.isEmpty(favouriteGoods) && !"[]".equals(favouriteGoods) && !"{}".equals(favouriteGoods)) {
                    JSONObject jsonObject2 = new JSONObject(favouriteGoods);
                    Iterator<String> iter = jsonObject2.keys();
                    // Each value of the object is mapped to a FavouriteBean on its own. A key
                    // whose value cannot be read as a string is logged and skipped, and the rest
                    // are still added. The grid order follows the key order returned by keys().
                    while (iter.hasNext()) {
                        String key = iter.next();
                        try {
                            String value = jsonObject2.getString(key);
                            HomeBean.FavouriteBean favouriteBean = JSON.parseObject(value, HomeBean.FavouriteBean.class);
                            mFavourite.add(favouriteBean);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The loop passes the index i rather than the module, and each builder reads
                // mModule_data.get(i) again. Blocks are appended to llData in module order, except
                // slider modules, which fill the fixed banner.
                for (int i = 0; i < mModule_data.size(); i++) {
                    if (mModule_data == null || mModule_data.get(i) == null) {

                    } else {
                        mModuleDataBean = mModule_data.get(i);
                        mSlider_list = mModuleDataBean.getSlider_list();//轮播图
                        enteranceBean = mModuleDataBean.getEnterance();//图标
                        mHome1 = mModuleDataBean.getHome1();
                        mHome2 = mModuleDataBean.getHome2();
                        mHome3 = mModuleDataBean.getHome3();
                        mHome4 = mModuleDataBean.getHome4();
                        mGoods = mModuleDataBean.getGoods();
                        mGoodsB = mModuleDataBean.getGoodsB();
                        mGoodsC = mModuleDataBean.getGoodsC();
                        activityA = mModuleDataBean.getActivityA();
                        activityB = mModuleDataBean.getActivityB();
                        advA = mModuleDataBean.getAdvA();
                        advB = mModuleDataBean.getAdvB();
                        // Priority order: slider, icon, home1 to home4, goods, goodsB, activityA,
                        // activityB, advA, advB, goodsC. For example, a module that has both goods
                        // and advA set is built only as a goods grid.
                        if (mSlider_list != null) {//轮播图
                            addBanner(i);
                        } else if (enteranceBean != null) {//图标
                            addIcon(i);
                        } else if (mHome1 != null) {
                            addHome1(i);
                        } else if (mHome2 != null) {
                            addHome2(i);
                        } else if (mHome3 != null) {
                            addHome3(i);
                        } else if (mHome4 != null) {
                            addHome4(i);
                        } else if (mGoods != null) {
                            addGoods(i);
                        } else if (mGoodsB != null) {
                            addGoodsB(i);
                        } else if (activityA != null) {//A类活动
                            addActivityA(i);
                        } else if (activityB != null) {//B类活动
                            addActivityB(i);
                        } else if (advA != null) {
                            addAdvA(i);
                        } else if (advB != null) {
                            addAdvB(i);
                        } else if (mGoodsC != null) {
                            addGoodsC(i);
                        } else {
                            // A module with none of the known parts is skipped. Later modules
                            // and the favourite block are still added.
                            continue;
                        }
                        LogUtils.LogMy("首页===", "------------------");
                    }
                }
                //猜你喜欢
                if (mFavourite != null) {
                    addFavourite();
                }
                LogUtils.LogMy("首页===", "-------===--------==---");
            }
        } catch (Exception e) {
            setTitleColor(1f);
        }
        dismissLoadingDialog();
    }

    @OnClick({R.id.ll_location, R.id.re_home_search, R.id.rel_message, R.id.iv_more, R.id.buttonError})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_location:
                initCity();
                break;
            case R.id.re_home_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.rel_message:
                if (AccountUtils.checkLogin()) {
                    AccountUtils.login(getActivity());
                } else {//消息
                    Intent intent = new Intent(getActivity(), MessageActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_more:
                EventBus.getDefault().post(new RefreshEvent(99));
                break;
            case R.id.buttonError:
                initProData();
                break;
        }
    }

    /**
     * Maps the scroll offset to a title scale. y of 5 or less gives 0, y from 6 to 200 gives y /
     * 200, and anything larger gives 1. For example, y = 150 gives 150 / 200 = 0.75.
     */
    private void titleColorChange() {
        height = 200;
        scrollView.setScrollListener(new MyScrollView.ScrollListener() {
            @Override
            public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldX, int oldY) {
                if (y <= 5) {
                    setTitleColor(0);
                } else if (y > 5 && y <= height) {
                    float scale = (float) y / height;
                    setTitleColor(scale);
                } else {
                    setTitleColor(1);
                }
            }
        });
    }

    /**
     * Turns the scale into an alpha value on a 0 to 255 range, for example 0.75 → 191.25. Errors
     * and the offline path pass 1f, and a successful parse passes 0.
     */
    private void setTitleColor(float scale) {
        float alpha = 255 * scale;
    }

    /**
     * Single full-width image block. An empty image string shows the 498x280 placeholder, and a
     * tap routes by the module's type and data with an empty title.
     */
    private void addHome1(int i) {
        View view = View.inflate(getActivity(), R.layout.view_home_type1, null);
        ImageView iv_home_home1 = (ImageView) view.findViewById(R.id.iv_home_home1);
        if (!StringUtils.isEmpty(mModule_data.get(i).getHome1().getImage())) {
            Glide.with(mContext)
                    .load(mModule_data.get(i).getHome1().getImage())
                    .into(iv_home_home1);
        } else {
            iv_home_home1.setImageResource(R.mipmap.error_498x280);
        }
        // Type and data are copied into final locals when the block is built, so the tap uses this
        // module's values even after the scratch fields move on to later modules.
        final String url = mModule_data.get(i).getHome1().getData();
        final String type = mModule_data.get(i).getHome1().getType();
        iv_home_home1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doIntent(type, url, "");
            }
        });
        llData.addView(view);
    }

    /**
     * Block with one square image and two rectangles, plus an optional title. An empty title hides
     * the title row. Any other title is spaced and coloured by typeTitle, which uses up one colour
     * slot. The title must be non-null because equals is called on it.
     */
    private void addHome2(int i) {
        View view = View.inflate(getActivity(), R.layout.view_home_type2, null);
        LinearLayout ll_title = (LinearLayout) view.findViewById(R.id.ll_title);
        ImageView iv_home_home2_left = (ImageView) view.findViewById(R.id.iv_home_home2_left);
        ImageView iv_home_home2_above = (ImageView) view.findViewById(R.id.iv_home_home2_above);
        ImageView iv_home_home2_below = (ImageView) view.findViewById(R.id.iv_home_home2_below);
        final HomeBean.ModuleDataBean.Home2Bean home2 = mModule_data.get(i).getHome2();
        final String title = home2.getTitle();
        if (title.equals("")) {
            ll_title.setVisibility(View.GONE);
        } else {
            GradientTextView tv_home_home2 = (GradientTextView) view.findViewById(R.id.tv_home_home2);
            ImageView iv_left = (ImageView) view.findViewById(R.id.iv_left);
            ImageView iv_right = (ImageView) view.findViewById(R.id.iv_right);
            ll_title.setVisibility(View.VISIBLE);
            typeTitle(iv_left, iv_right, tv_home_home2, title);
        }

        // Only a null image string falls back to the placeholder. Any other string, including an
        // empty one, is handed to Glide.
        if (home2.getSquare_image() != null) {
            Glide.with(mContext)
                    .load(home2.getSquare_image())
                    .into(iv_home_home2_left);
        } else {
            iv_home_home2_left.setImageResource(R.mipmap.error_498x280);
        }
        if (home2.getRectangle1_image() != null) {
            Glide.with(mContext)
                    .load(home2.getRectangle1_image())
                    .into(iv_home_home2_above);
        } else {
            iv_home_home2_above.setImageResource(R.mipmap.error_498x280);
        }
        if (home2.getRectangle2_image() != null) {
            Glide.with(mContext)
                    .load(home2.getRectangle2_image())
                    .into(iv_home_home2_below);
        } else {
            iv_home_home2_below.setImageResource(R.mipmap.error_498x280);
        }

        // Each tile sends its own type and data together with the block title. doIntent uses the
        // title only for "url" links, as the page title.
        iv_home_home2_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = home2.getSquare_type();
                url = home2.getSquare_data();
                doIntent(type, url, title);
            }
        });

        iv_home_home2_above.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = home2.getRectangle1_type();
                url = home2.getRectangle1_data();
                doIntent(type, url, title);
            }
        });

        iv_home_home2_below.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = home2.getRectangle2_type();
                url = home2.getRectangle2_data();
                doIntent(type, url, title);
            }
        });

        llData.addView(view);
    }

    private void addHome3(int i) {
        // Grid block whose cells come from home3.getItem() through HomeType3Adapter. It has the
        // same optional title row as the other blocks.
        View view = View.inflate(getActivity(), R.layout.view_home_type3, null);
        MyGridView home_home3_grid = (MyGridView) view.findViewById(R.id.home_home3_grid);
        LinearLayout ll_title = (LinearLayout) view.findViewById(R.id.ll_title);
        final HomeBean.ModuleDataBean.Home3Bean home3 = mModule_data.get(i).getHome3();
        final String title = home3.getTitle();
        if (title.equals("")) {
            ll_title.setVisibility(View.GONE);
        } else {
            GradientTextView tv_home3_title = (GradientTextView) view.findViewById(R.id.tv_home3_title);
            ImageView iv_left = (ImageView) view.findViewById(R.id.iv_left);
            ImageView iv_right = (ImageView) view.findViewById(R.id.iv_right);
            ll_title.setVisibility(View.VISIBLE);
            typeTitle(iv_left, iv_right, tv_home3_title, home3.getTitle());
        }
        final List<HomeBean.ModuleDataBean.Home3Bean.ItemBeanX> item = home3.getItem();
        HomeType3Adapter adapterHomeHome3 = new HomeType3Adapter(getActivity(), item);
        home_home3_grid.setAdapter(adapterHomeHome3);
        home_home3_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes the same item list the adapter was given, so cell n
                // routes with item n's data and type.
                HomeBean.ModuleDataBean.Home3Bean.ItemBeanX itemBeanX = item.get(position);
                url = itemBeanX.getData();
                type = itemBeanX.getType();
                doIntent(type, url, title);
            }
        });
        llData.addView(view);
    }

    /**
     * Mirror of addHome2 with the square image on the right. Without a title a divider line is
     * shown in place of the title row; with a title the line is hidden.
     */
    private void addHome4(int i) {
        View view = View.inflate(getActivity(), R.layout.view_home_type4, null);
        ImageView iv_home_home4_right = (ImageView) view.findViewById(R.id.iv_home_home4_right);
        ImageView iv_home_home4_above = (ImageView) view.findViewById(R.id.iv_home_home4_above);
        ImageView iv_home_home4_below = (ImageView) view.findViewById(R.id.iv_home_home4_below);
        LinearLayout ll_title = (LinearLayout) view.findViewById(R.id.ll_title);
        View line = view.findViewById(R.id.line);
        final HomeBean.ModuleDataBean.Home4Bean home4 = mModule_data.get(i).getHome4();
        final String title = home4.getTitle();
        if (title.equals("")) {
            ll_title.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
        } else {
            GradientTextView tv_home_home4 = (GradientTextView) view.findViewById(R.id.tv_home_home4);
            ImageView iv_left = (ImageView) view.findViewById(R.id.iv_left);
            ImageView iv_right = (ImageView) view.findViewById(R.id.iv_right);
            ll_title.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
            typeTitle(iv_left, iv_right, tv_home_home4, title);
        }

        if (home4.getSquare_image() != null) {
            Glide.with(mContext)
                    .load(home4.getSquare_image())
                    .into(iv_home_home4_right);
        } else {
            iv_home_home4_right.setImageResource(R.mipmap.error_498x280);
        }
        if (home4.getRectangle1_image() != null) {
            Glide.with(mContext)
                    .load(home4.getRectangle1_image())
                    .into(iv_home_home4_above);
        } else {
            iv_home_home4_above.setImageResource(R.mipmap.error_498x280);
        }
        if (home4.getRectangle2_image() != null) {
            Glide.with(mContext)
                    .load(home4.getRectangle2_image())
                    .into(iv_home_home4_below);
        } else {
            iv_home_home4_below.setImageResource(R.mipmap.error_498x280);
        }

        iv_home_home4_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = home4.getSquare_type();
                url = home4.getSquare_data();
                doIntent(type, url, title);
            }
        });

        iv_home_home4_above.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = home4.getRectangle1_type();
                url = home4.getRectangle1_data();
                doIntent(type, url, title);
            }
        });

        iv_home_home4_below.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = home4.getRectangle2_type();
                url = home4.getRectangle2_data();
                doIntent(type, url, title);
            }
        });
        llData.addView(view);
    }

    /**
     * Goods grid driven by HomeGoodsAdapter over the module's item list. Concatenating "" keeps
     * equals from failing on a null title, and only an empty string hides the title row.
     */
    private void addGoods(int i) {
        View view = View.inflate(getActivity(), R.layout.view_home_goods, null);
        MyGridView home_goods_grid = (MyGridView) view.findViewById(R.id.home_goods_grid);
        LinearLayout ll_title = (LinearLayout) view.findViewById(R.id.ll_title);
        String title = mModule_data.get(i).getGoods().getTitle() + "";
        if (title.equals("")) {
            ll_title.setVisibility(View.GONE);
        } else {
            GradientTextView tv_home_goods = (GradientTextView) view.findViewById(R.id.tv_home_goods);
            ImageView iv_left = (ImageView) view.findViewById(R.id.iv_left);
            ImageView iv_right = (ImageView) view.findViewById(R.id.iv_right);
            ll_title.setVisibility(View.VISIBLE);
            typeTitle(iv_left, iv_right, tv_home_goods, title);
        }

        List<HomeBean.ModuleDataBean.GoodsBean.ItemBeanXX> item = mModule_data.get(i).getGoods().getItem();
        HomeGoodsAdapter adapterHomeGoods = new HomeGoodsAdapter(getActivity(), item);
        home_goods_grid.setAdapter(adapterHomeGoods);
        llData.addView(view);
    }

    /**
     * Same structure as addGoods but with the goodsb layout and HomeGoodsbAdapter. addFavourite
     * reuses this same layout.
     */
    private void addGoodsB(int i) {
        View view = View.inflate(getActivity(), R.layout.view_home_goodsb, null);
        MyGridView home_goods_grid = (MyGridView) view.findViewById(R.id.home_goods_grid);
        LinearLayout ll_title = (LinearLayout) view.findViewById(R.id.ll_title);
        String title = mModule_data.get(i).getGoodsB().getTitle() + "";
        if (title.equals("")) {
            ll_title.setVisibility(View.GONE);
        } else {
            GradientTextView tv_home_goods = (GradientTextView) view.findViewById(R.id.tv_home_goods);
            ImageView iv_left = (ImageView) view.findViewById(R.id.iv_left);
            ImageView iv_right = (ImageView) view.findViewById(R.id.iv_right);
            ll_title.setVisibility(View.VISIBLE);
            typeTitle(iv_left, iv_right, tv_home_goods, title);
        }

        List<HomeBean.ModuleDataBean.GoodsBean.ItemBeanXX> item = mModule_data.get(i).getGoodsB().getItem();
        HomeGoodsbAdapter adapterHomeGoods = new HomeGoodsbAdapter(getActivity(), item);
        home_goods_grid.setAdapter(adapterHomeGoods);
        llData.addView(view);
    }

    /**
     * Same structure as addGoods but with the goodsc layout and HomeGoodscAdapter.
     */
    private void addGoodsC(int i) {
        View view = View.inflate(getActivity(), R.layout.view_home_goodsc, null);
        MyGridView home_goods_grid = (MyGridView) view.findViewById(R.id.home_goods_grid);
        LinearLayout ll_title = (LinearLayout) view.findViewById(R.id.ll_title);
        String title = mModule_data.get(i).getGoodsC().getTitle() + "";
        if (title.equals("")) {
            ll_title.setVisibility(View.GONE);
        } else {
            GradientTextView tv_home_goods = (GradientTextView) view.findViewById(R.id.tv_home_goods);
            ImageView iv_left = (ImageView) view.findViewById(R.id.iv_left);
            ImageView iv_right = (ImageView) view.findViewById(R.id.iv_right);
            ll_title.setVisibility(View.VISIBLE);
            typeTitle(iv_left, iv_right, tv_home_goods, title);
        }

        List<HomeBean.ModuleDataBean.GoodsBean.ItemBeanXX> item = mModule_data.get(i).getGoodsC().getItem();
        HomeGoodscAdapter adapterHomeGoods = new HomeGoodscAdapter(getActivity(), item);
        home_goods_grid.setAdapter(adapterHomeGoods);
        llData.addView(view);
    }

    /**
     * content_info holds a JSON array as text. The item type selects the pintuan, discount,
     * groupbuy or presale carousel, and any other type adds nothing. Every branch ends by
     * appending exactly one block to llData. A JSONException from parsing propagates to addData's
     * catch.
     */
    private void addActivityA(final int position) throws JSONException {
        if (ObjectUtils.isEmpty(mModule_data.get(position).getActivityA().getItem().getContent_info())) {

        } else {
            final Object object = mModule_data.get(position).getActivityA().getItem().getContent_info();
            // The content Object is turned back into text with toString and reparsed as an
            // org.json array. Each element is then mapped with fastjson into the bean for the
            // active type.
            final JSONArray jsonArray = new JSONArray(object.toString());
            if (mModule_data.get(position).getActivityA().getItem().getType().equals("pintuan")) {//活动--拼团
                List<View> pintuanViewList = new ArrayList<>();
                final List<ActivityBPinTuanBean> pinTuanABeanList = new ArrayList<ActivityBPinTuanBean>();
                View view = View.inflate(getActivity(), R.layout.view_home_pintuan, null);
                LinearLayout llMore = (LinearLayout) view.findViewById(R.id.ll_more);
                BGABanner bannerTuan = (BGABanner) view.findViewById(R.id.banner);
                llMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), FGCenterActivity.class));
                    }
                });
                // With fewer than three entries the last one is put first and the first one is
                // added last, so the looping banner gets at least three pages. For example [a, b]
                // becomes [b, a, b, a] and [a] becomes [a, a, a].
                if (jsonArray.length() < 3) {
                    ActivityBPinTuanBean activityBPinTuanBean0 = JSON.parseObject(jsonArray.getJSONObject(jsonArray.length() - 1).toString(), ActivityBPinTuanBean.class);
                    pinTuanABeanList.add(activityBPinTuanBean0);
                }
                for (int j = 0; j < jsonArray.length(); j++) {
                    ActivityBPinTuanBean activityBPinTuanBean = JSON.parseObject(jsonArray.getJSONObject(j).toString(), ActivityBPinTuanBean.class);
                    pinTuanABeanList.add(activityBPinTuanBean);
                    LogUtils.LogMy("activityAPinTuanBean----------------------", activityBPinTuanBean.getGoods_name());
                }
                if (jsonArray.length() < 3) {
                    ActivityBPinTuanBean activityBPinTuanBean = JSON.parseObject(jsonArray.getJSONObject(0).toString(), ActivityBPinTuanBean.class);
                    pinTuanABeanList.add(activityBPinTuanBean);
                }
                // One page per padded entry. Each page shows the name, group size, group price,
                // single price and sold count. Its "go" text opens the group-buy detail screen
                // with the goods id and the detail id.
                for (int i = 0; i < pinTuanABeanList.size(); i++) {
                    View viewPinTuan = View.inflate(getActivity(), R.layout.item_viewpage_pintuan, null);//获取对应的布局，存到view数组里面
                    TextView tvName = (TextView) viewPinTuan.findViewById(R.id.tv_goods_name);
                    TextView tvNum = (TextView) viewPinTuan.findViewById(R.id.tv_goods_num);
                    TextView tvDis = (TextView) viewPinTuan.findViewById(R.id.tv_goods_discount);
                    TextView tvPrice = (TextView) viewPinTuan.findViewById(R.id.tv_goods_price);
                    TextView tvTuanNum = (TextView) viewPinTuan.findViewById(R.id.tv_tuan_num);
                    TextView tvGo = (TextView) viewPinTuan.findViewById(R.id.tv_goods_go);
                    ImageView imageView = (ImageView) viewPinTuan.findViewById(R.id.iv_pic);

                    pintuanViewList.add(viewPinTuan);
                    tvName.setText(pinTuanABeanList.get(i).getGoods_name());
                    tvNum.setText(pinTuanABeanList.get(i).getPerson_num() + "人团");
                    tvDis.setText("￥" + pinTuanABeanList.get(i).getPrice());
                    tvPrice.setText("单买价：" + pinTuanABeanList.get(i).getPrice_one());
                    tvTuanNum.setText("已拼" + pinTuanABeanList.get(i).getBuyer_count() + "件");
                    if (pinTuanABeanList.get(i).getGoods_image() != null) {
                        Glide.with(mContext)
                                .load(pinTuanABeanList.get(i).getGoods_image())
                                .into(imageView);
                    }
                    final int finalI = i;
                    tvGo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // isFastDoubleClick is keyed by view id, and a tap it flags does
                            // nothing, so rapid repeated taps start only one detail screen.
                            if (ClickEventUtils.isFastDoubleClick(v.getId())) {//防止快速点击
                            } else {
                                Intent intent = new Intent(getContext(), FGGoodsDetailsActivity.class);
                                intent.putExtra(GOODS_ID, pinTuanABeanList.get(finalI).getGoods_id());
                                intent.putExtra("detail_id", pinTuanABeanList.get(finalI).getDetail_id());
                                startActivity(intent);
                            }
                        }
                    });
                }
                // Pages advance every 3000 ms. Every carousel in this method uses the same
                // interval.
                bannerTuan.setAutoPlayInterval(3000);//ms
                bannerTuan.setData(pintuanViewList);
                llData.addView(view);
            } else if (mModule_data.get(position).getActivityA().getItem().getType().equals("discount")) {//活动--限时折扣
                List<View> discountViewList = new ArrayList<>();
                final List<ActivityBDiscountBean> discountABeanList = new ArrayList<ActivityBDiscountBean>();
                View view = View.inflate(getActivity(), R.layout.view_home_discount, null);
                LinearLayout llMore = (LinearLayout) view.findViewById(R.id.ll_more);
                BGABanner bannerDiscount = (BGABanner) view.findViewById(R.id.banner);
                llMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getContext(), GoodsDiscountActivity.class));
                    }
                });
                for (int j = 0; j < jsonArray.length(); j++) {
                    ActivityBDiscountBean activityBDiscountBean = JSON.parseObject(jsonArray.getJSONObject(j).toString(), ActivityBDiscountBean.class);
                    discountABeanList.add(activityBDiscountBean);
                    LogUtils.LogMy("activityADiscountBean----------------------", activityBDiscountBean.getDiscount_name());
                }
                // Items are grouped three per page: only indexes 0, 3, 6 and so on start a page,
                // and their three slots read i, i + 1 and i + 2. For example, 7 items give pages
                // at 0, 3 and 6. The last page shows item 6 and hides slots two and three with
                // INVISIBLE, so the first slot keeps its width.
                for (int i = 0; i < discountABeanList.size(); i++) {
                    if (i % 3 == 0) {
                        //获取对应的布局
                        View viewDiscount = View.inflate(getActivity(), R.layout.item_viewpage_discount, null);
                        TextView time1 = (TextView) viewDiscount.findViewById(R.id.tv_time1);
                        TextView time2 = (TextView) viewDiscount.findViewById(R.id.tv_time2);
                        TextView time3 = (TextView) viewDiscount.findViewById(R.id.tv_time3);
                        TextView name1 = (TextView) viewDiscount.findViewById(R.id.tv_name1);
                        TextView name2 = (TextView) viewDiscount.findViewById(R.id.tv_name2);
                        TextView name3 = (TextView) viewDiscount.findViewById(R.id.tv_name3);
                        LinearLayout ll1 = (LinearLayout) viewDiscount.findViewById(R.id.ll1);
                        LinearLayout ll2 = (LinearLayout) viewDiscount.findViewById(R.id.ll2);
                        LinearLayout ll3 = (LinearLayout) viewDiscount.findViewById(R.id.ll3);
                        ImageView img1 = (ImageView) viewDiscount.findViewById(R.id.img1);
                        ImageView img2 = (ImageView) viewDiscount.findViewById(R.id.img2);
                        ImageView img3 = (ImageView) viewDiscount.findViewById(R.id.img3);
                        TextView price11 = (TextView) viewDiscount.findViewById(R.id.tv_price11);//折扣价
                        TextView price12 = (TextView) viewDiscount.findViewById(R.id.tv_price12);//商品价
                        TextView price21 = (TextView) viewDiscount.findViewById(R.id.tv_price21);//折扣价
                        TextView price22 = (TextView) viewDiscount.findViewById(R.id.tv_price22);//商品价
                        TextView price31 = (TextView) viewDiscount.findViewById(R.id.tv_price31);//折扣价
                        TextView price32 = (TextView) viewDiscount.findViewById(R.id.tv_price32);//商品价
                        price12.getPaint().setFlags(price12.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
                        price22.getPaint().setFlags(price22.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
                        price32.getPaint().setFlags(price32.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线

                        discountViewList.add(viewDiscount);
                        if (i < discountABeanList.size()) {
                            // The remaining time is the end time minus System.currentTimeMillis().
                            // A positive value starts a 1000 ms countdown in mode 4 and records it
                            // in timeCounts. Otherwise onFinish is called at once and the object
                            // is neither started nor tracked. For example, an end 90 s ahead gives
                            // a 90000 ms countdown.
                            long endTime1 = DataUtils.formatStringForLong(discountABeanList.get(i).getGoods_end_time());
                            if ((endTime1 - System.currentTimeMillis()) > 0) {
                                timeCount = new TimeCountUtils(endTime1 - System.currentTimeMillis(), 1000, time1, 4);// 参数依次为总时长,倒计时的间隔,和用来显示倒计时的TextView
                                timeCount.start();
                                timeCounts.add(timeCount);
                            } else {
                                timeCount = new TimeCountUtils(endTime1 - System.currentTimeMillis(), 1000, time1, 0);// 参数依次为总时长,倒计时的间隔,和用来显示倒计时的TextView
                                timeCount.onFinish();
                            }
                            name1.setText(discountABeanList.get(i).getGoods_name());
                            price11.setText("￥" + discountABeanList.get(i).getDiscount_price());
                            price12.setText("￥" + discountABeanList.get(i).getGoods_price());
                            Glide.with(mContext)
                                    .load(discountABeanList.get(i).getGoods_image())
                                    .into(img1);
                            // The listener reads the final local list when tapped and routes as
                            // goods with that item's id. The ll2 and ll3 listeners add 1 and 2 to
                            // the same page start index.
                            final int finalI = i;
                            ll1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    type = "goods";
                                    url = discountABeanList.get(finalI).getGoods_id();
                                    doIntent(type, url, "");
                                }
                            });
                        } else {
                            ll1.setVisibility(View.INVISIBLE);
                        }
                        if (i + 1 < discountABeanList.size()) {
                            long endTime2 = DataUtils.formatStringForLong(discountABeanList.get(i + 1).getGoods_end_time());
                            if ((endTime2 - System.currentTimeMillis()) > 0) {
                                timeCount = new TimeCountUtils(endTime2 - System.currentTimeMillis(), 1000, time2, 4);// 参数依次为总时长,倒计时的间隔,和用来显示倒计时的TextView
                                timeCount.start();
                                timeCounts.add(timeCount);
                            } else {
                                timeCount = new TimeCountUtils(endTime2 - System.currentTimeMillis(), 1000, time2, 0);// 参数依次为总时长,倒计时的间隔,和用来显示倒计时的TextView
                                timeCount.onFinish();
                            }
                            name2.setText(discountABeanList.get(i + 1).getGoods_name());
                            price21.setText("￥" + discountABeanList.get(i + 1).getDiscount_price());
                            price22.setText("￥" + discountABeanList.get(i + 1).getGoods_price());
                            Glide.with(mContext)
                                    .load(discountABeanList.get(i + 1).getGoods_image())
                                    .into(img2);
                            final int finalI = i;
                            ll2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    type = "goods";
                                    url = discountABeanList.get(finalI + 1).getGoods_id();
                                    doIntent(type, url, "");
                                }
                            });
                        } else {
                            ll2.setVisibility(View.INVISIBLE);
                        }
                        if (i + 2 < discountABeanList.size()) {
                            long endTime3 = DataUtils.formatStringForLong(discountABeanList.get(i + 2).getGoods_end_time());
                            if ((endTime3 - System.currentTimeMillis()) > 0) {
                                timeCount = new TimeCountUtils(endTime3 - System.currentTimeMillis(), 1000, time3, 4);// 参数依次为总时长,倒计时的间隔,和用来显示倒计时的TextView
                                timeCount.start();
                                timeCounts.add(timeCount);
                            } else {
                                timeCount = new TimeCountUtils(endTime3 - System.currentTimeMillis(), 1000, time3, 0);// 参数依次为总时长,倒计时的间隔,和用来显示倒计时的TextView
                                timeCount.onFinish();
                            }
                            name3.setText(discountABeanList.get(i + 2).getGoods_name());
                            price31.setText("￥" + discountABeanList.get(i + 2).getDiscount_price());
                            price32.setText("￥" + discountABeanList.get(i + 2).getGoods_price());
                            Glide.with(mContext)
                                    .load(discountABeanList.get(i + 2).getGoods_image())
                                    .into(img3);
                            final int finalI = i;
                            ll3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    type = "goods";
                                    url = discountABeanList.get(finalI + 2).getGoods_id();
                                    doIntent(type, url, "");
                                }
                            });
                        } else {
                            ll3.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                List<View> viewList = new ArrayList<>();
                // With fewer than three pages the page list is doubled: 1 page gives 2 entries and
                // 2 pages give 4. The same View objects are added again, not copies.
                if (discountViewList.size() < 3) {//在页面比较少的情况下填充一部分
                    for (int j = 0; j < discountViewList.size(); j++) {
                        viewList.add(discountViewList.get(j));
                    }
                }
                discountViewList.addAll(viewList);
                bannerDiscount.setAutoPlayInterval(3000);//ms
                bannerDiscount.setData(discountViewList);
                llData.addView(view);
            } else if (mModule_data.get(position).getActivityA().getItem().getType().equals("groupbuy")) {//活动--团购
                List<View> groupbuyViewList = new ArrayList<>();
                final List<ActivityBGroupbuyBean> groupbuyABeanList = new ArrayList<ActivityBGroupbuyBean>();
                View view = View.inflate(getActivity(), R.layout.view_home_groupbuy, null);
                BGABanner bannerGroup = (BGABanner) view.findViewById(R.id.banner);
                // Same padding as the pintuan branch: fewer than three entries puts the last one
                // first and the first one last, so [a] becomes [a, a, a].
                if (jsonArray.length() < 3) {
                    ActivityBGroupbuyBean activityBGroupbuyBean0 = JSON.parseObject(jsonArray.getJSONObject(jsonArray.length() - 1).toString(), ActivityBGroupbuyBean.class);
                    groupbuyABeanList.add(activityBGroupbuyBean0);
                }
                for (int j = 0; j < jsonArray.length(); j++) {
                    ActivityBGroupbuyBean activityBGroupbuyBean = JSON.parseObject(jsonArray.getJSONObject(j).toString(), ActivityBGroupbuyBean.class);
                    groupbuyABeanList.add(activityBGroupbuyBean);
                    LogUtils.LogMy("groupbuyABeanList----------------------", activityBGroupbuyBean.getGroupbuy_name());
                }
                if (jsonArray.length() < 3) {
                    ActivityBGroupbuyBean activityBGroupbuyBean = JSON.parseObject(jsonArray.getJSONObject(0).toString(), ActivityBGroupbuyBean.class);
                    groupbuyABeanList.add(activityBGroupbuyBean);
                }

                for (int i = 0; i < groupbuyABeanList.size(); i++) {
                    //获取对应的布局
                    View viewGroupbuy = View.inflate(getActivity(), R.layout.item_viewpage_groupbuy, null);
                    LinearLayout llMore = (LinearLayout) viewGroupbuy.findViewById(R.id.ll_more);
                    TextView tvTitle = (TextView) viewGroupbuy.findViewById(R.id.tv_title);
                    TextView tvTime1 = (TextView) viewGroupbuy.findViewById(R.id.tv_time1);
                    TextView tvTime2 = (TextView) viewGroupbuy.findViewById(R.id.tv_time2);
                    TextView tvTime3 = (TextView) viewGroupbuy.findViewById(R.id.tv_time3);
                    TextView tvTime4 = (TextView) viewGroupbuy.findViewById(R.id.tv_time4);
                    TextView tvName = (TextView) viewGroupbuy.findViewById(R.id.tv_goods_name);
                    TextView tvDis = (TextView) viewGroupbuy.findViewById(R.id.tv_goods_discount);
                    TextView tvPrice = (TextView) viewGroupbuy.findViewById(R.id.tv_goods_price);
                    TextView tvTuanNum = (TextView) viewGroupbuy.findViewById(R.id.tv_tuan_num);
                    TextView tvGo = (TextView) viewGroupbuy.findViewById(R.id.tv_goods_go);
                    ImageView imageView = (ImageView) viewGroupbuy.findViewById(R.id.iv_pic);
                    tvPrice.getPaint().setFlags(tvPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
                    groupbuyViewList.add(viewGroupbuy);
                    // Every page shows the same item title. Only the goods fields change from page
                    // to page.
                    tvTitle.setText(mModule_data.get(position).getActivityA().getItem().getTitle());
                    tvName.setText(groupbuyABeanList.get(i).getGoods_name());
                    tvDis.setText("￥" + groupbuyABeanList.get(i).getGroupbuy_price());
                    tvPrice.setText("￥" + groupbuyABeanList.get(i).getGoods_price());
                    tvTuanNum.setText("已团" + groupbuyABeanList.get(i).getGroupbuy_buyer_count() + "件");

                    long endTime = DataUtils.formatStringForLong(groupbuyABeanList.get(i).getGroupbuy_endtime());
                    long startTime = DataUtils.formatStringForLong(groupbuyABeanList.get(i).getGroupbuy_starttime());
                    // A group buy that has not started counts down to its start, a running one
                    // counts down to its end, and an ended one is finished at once. For example, a
                    // start 60 s ahead gives a 60000 ms countdown even if the end is hours away.
                    if ((startTime - System.currentTimeMillis()) > 0) {
                        timeCount = new TimeCountUtils(startTime - System.currentTimeMillis(), 1000, tvTime1, tvTime2, tvTime3, tvTime4, 3);// 参数依次为总时长,倒计时的间隔,和用来显示倒计时的TextView
                        timeCount.start();
                        timeCounts.add(timeCount);
                    } else if ((endTime - System.currentTimeMillis()) > 0) {
                        timeCount = new TimeCountUtils(endTime - System.currentTimeMillis(), 1000, tvTime1, tvTime2, tvTime3, tvTime4, 3);// 参数依次为总时长,倒计时的间隔,和用来显示倒计时的TextView
                        timeCount.start();
                        timeCounts.add(timeCount);
                    } else {
                        timeCount = new TimeCountUtils(endTime - System.currentTimeMillis(), 1000, tvTime1, tvTime2, tvTime3, tvTime4, 3);// 参数依次为总时长,倒计时的间隔,和用来显示倒计时的TextView
                        timeCount.onFinish();
                    }

                    if (groupbuyABeanList.get(i).getGroupbuy_image() != null) {
                        Glide.with(mContext)
                                .load(groupbuyABeanList.get(i).getGroupbuy_image())
                                .into(imageView);
                    }
                    final int finalI = i;
                    tvGo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickEventUtils.isFastDoubleClick(v.getId())) {//防止快速点击
                            } else {
                                Intent intent = new Intent(getContext(), GoodsDetailNewActivity.class);
                                intent.putExtra(GOODS_ID, groupbuyABeanList.get(finalI).getGoods_id());
                                startActivity(intent);
                            }
                        }
                    });
                    // Each page carries its own "more" row, and every one of them opens
                    // PBCenterActivity.
                    llMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), PBCenterActivity.class));
                        }
                    });
                }

                bannerGroup.setAutoPlayInterval(3000);//ms
                bannerGroup.setData(groupbuyViewList);
                llData.addView(view);
            } else if (mModule_data.get(position).getActivityA().getItem().getType().equals("presale")) {//活动--预售
                // Same three-per-page layout as the discount branch, showing the presale and
                // original prices. It has no countdowns and no page padding.
                List<View> discountViewList = new ArrayList<>();
                final List<ActivityAPresaleBean> presaleBeanList = new ArrayList<ActivityAPresaleBean>();
                View view = View.inflate(getActivity(), R.layout.view_home_presale, null);
                LinearLayout llMore = (LinearLayout) view.findViewById(R.id.ll_more);
                BGABanner bannerDiscount = (BGABanner) view.findViewById(R.id.banner);
                llMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                for (int j = 0; j < jsonArray.length(); j++) {
                    ActivityAPresaleBean activityAPresaleBean = JSON.parseObject(jsonArray.getJSONObject(j).toString(), ActivityAPresaleBean.class);
                    presaleBeanList.add(activityAPresaleBean);
                    LogUtils.LogMy("activityAPresaleBean----------------------", activityAPresaleBean.getPresale_deposit());
                }
                for (int i = 0; i < presaleBeanList.size(); i++) {
                    if (i % 3 == 0) {
                        //获取对应的布局
                        View viewDiscount = View.inflate(getActivity(), R.layout.item_viewpage_pesale, null);
                        TextView name1 = (TextView) viewDiscount.findViewById(R.id.tv_name1);
                        TextView name2 = (TextView) viewDiscount.findViewById(R.id.tv_name2);
                        TextView name3 = (TextView) viewDiscount.findViewById(R.id.tv_name3);
                        LinearLayout ll1 = (LinearLayout) viewDiscount.findViewById(R.id.ll1);
                        LinearLayout ll2 = (LinearLayout) viewDiscount.findViewById(R.id.ll2);
                        LinearLayout ll3 = (LinearLayout) viewDiscount.findViewById(R.id.ll3);
                        ImageView img1 = (ImageView) viewDiscount.findViewById(R.id.img1);
                        ImageView img2 = (ImageView) viewDiscount.findViewById(R.id.img2);
                        ImageView img3 = (ImageView) viewDiscount.findViewById(R.id.img3);
                        TextView price11 = (TextView) viewDiscount.findViewById(R.id.tv_price11);//预售价
                        TextView price12 = (TextView) viewDiscount.findViewById(R.id.tv_price12);//原价
                        TextView price21 = (TextView) viewDiscount.findViewById(R.id.tv_price21);//预售价
                        TextView price22 = (TextView) viewDiscount.findViewById(R.id.tv_price22);//原价
                        TextView price31 = (TextView) viewDiscount.findViewById(R.id.tv_price31);//预售价
                        TextView price32 = (TextView) viewDiscount.findViewById(R.id.tv_price32);//原价
                        price12.getPaint().setFlags(price12.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
                        price22.getPaint().setFlags(price22.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
                        price32.getPaint().setFlags(price32.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
                        discountViewList.add(viewDiscount);
                        if (i < presaleBeanList.size()) {
                            name1.setText(presaleBeanList.get(i).getGoods_name());
                            price11.setText("预售价：￥" + presaleBeanList.get(i).getPresale_price());
                            price12.setText("原价：￥" + presaleBeanList.get(i).getGoods_price());
                            Glide.with(mContext)
                                    .load(presaleBeanList.get(i).getGoods_image())
                                    .into(img1);
                            final int finalI = i;
                            ll1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    type = "goods";
                                    url = presaleBeanList.get(finalI).getGoods_id();
                                    doIntent(type, url, "");
                                }
                            });
                        } else {
                            ll1.setVisibility(View.INVISIBLE);
                        }
                        if (i + 1 < presaleBeanList.size()) {
                            name2.setText(presaleBeanList.get(i + 1).getGoods_name());
                            price21.setText("预售价：￥" + presaleBeanList.get(i + 1).getPresale_price());
                            price22.setText("原价：￥" + presaleBeanList.get(i + 1).getGoods_price());
                            Glide.with(mContext)
                                    .load(presaleBeanList.get(i + 1).getGoods_image())
                                    .into(img2);
                            final int finalI = i;
                            ll2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    type = "goods";
                                    url = presaleBeanList.get(finalI + 1).getGoods_id();
                                    doIntent(type, url, "");
                                }
                            });
                        } else {
                            ll2.setVisibility(View.INVISIBLE);
                        }
                        if (i + 2 < presaleBeanList.size()) {
                            name3.setText(presaleBeanList.get(i + 2).getGoods_name());
                            price31.setText("预售价：￥" + presaleBeanList.get(i + 2).getPresale_price());
                            price32.setText("原价：￥" + presaleBeanList.get(i + 2).getGoods_price());
                            Glide.with(mContext)
                                    .load(presaleBeanList.get(i + 2).getGoods_image())
                                    .into(img3);
                            final int finalI = i;
                            ll3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    type = "goods";
                                    url = presaleBeanList.get(finalI + 2).getGoods_id();
                                    doIntent(type, url, "");
                                }
                            });
                        } else {
                            ll3.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                bannerDiscount.setAutoPlayInterval(3000);//ms
                bannerDiscount.setData(discountViewList);
                llData.addView(view);
            }
        }
    }

    /**
     * Builds the two-slot B-type activity row. Slot 1 reads item 0 and slot 2 reads item 1 when
     * there is one. The row is added only if at least one slot ends up
     * visible.
     */
    private void addActivityB(final int i) throws JSONException {
        // A null or empty item list adds nothing. Otherwise item 0 is tried for slot 1 and item 1
        // for slot 2.
        if (mModule_data.get(i).getActivityB().getItem() == null || mModule_data.get(i).getActivityB().getItem().size() == 0) {
        } else {
            LogUtils.LogMy("addActivityB----------------------", "addActivityB");
            View view = View.inflate(getActivity(), R.layout.view_home_activityb, null);
            LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.ll1);
            LinearLayout ll2 = (LinearLayout) view.findViewById(R.id.ll2);
            // An empty content_info hides slot 1 with INVISIBLE. That state later lets item 1 move
            // into slot 1.
            if (ObjectUtils.isEmpty(mModule_data.get(i).getActivityB().getItem().get(0).getContent_info())) {
                ll1.setVisibility(View.INVISIBLE);
                LogUtils.LogMy("getContent_info1----------------------", "getContent_info");
            } else {
                // The bean lists are fields shared by both slots and by earlier modules, so they
                // are cleared before this slot parses its own entries.
                groupbuyBBeanList.clear();
                pinTuanBBeanList.clear();
                discountBBeanList.clear();
                view1 = null;
                // For voucher and red-packet items, content_info is an image data URI. The png and
                // jpeg prefixes are removed and the rest is base64-decoded. If decoding fails,
                // stringToBitmap returns null and the image stays empty. A tap opens the voucher
                // centre.
                if (mModule_data.get(i).getActivityB().getItem().get(0).getType().equals("voucher") || mModule_data.get(i).getActivityB().getItem().get(0).getType().equals("redpacket")) {//优惠券和红包
                    view1 = View.inflate(getActivity(), R.layout.view_home_activityb1, null);
                    TextView tv1 = (TextView) view1.findViewById(R.id.tv1);
                    final ImageView iv1 = (ImageView) view1.findViewById(R.id.iv1);

                    Object s1 = mModule_data.get(i).getActivityB().getItem().get(0).getContent_info();
                    String content_info = s1.toString();
                    LogUtils.LogMy("Object1----------------------", content_info);
                    tv1.setText(" " + mModule_data.get(i).getActivityB().getItem().get(0).getTitle());
                    content_info = content_info.replace("data:image/png;base64,", "");
                    content_info = content_info.replace("data:image/jpeg;base64,", "");
                    iv1.setImageBitmap(stringToBitmap(content_info));
                    iv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), VoucherCenterActivity.class));
                        }
                    });
                } else if (mModule_data.get(i).getActivityB().getItem().get(0).getType().equals("groupbuy")) {//活动--团购
                    view1 = View.inflate(getActivity(), R.layout.view_home_activityb2, null);
                    TextView tv1 = (TextView) view1.findViewById(R.id.tv1);
                    ImageView iv1 = (ImageView) view1.findViewById(R.id.iv1);
                    ImageView iv2 = (ImageView) view1.findViewById(R.id.iv2);
                    final Object s1 = mModule_data.get(i).getActivityB().getItem().get(0).getContent_info();
                    // The group-buy array drives up to two thumbnails. One entry hides the second
                    // image, two or more show the first two, and zero hides both. Both thumbnails
                    // open PBCenterActivity.
                    JSONArray jsonArray3 = new JSONArray(s1.toString());
                    for (int k = 0; k < jsonArray3.length(); k++) {
                        ActivityBGroupbuyBean activityBGroupbuyBean = JSON.parseObject(jsonArray3.getJSONObject(k).toString(), ActivityBGroupbuyBean.class);
                        groupbuyBBeanList.add(activityBGroupbuyBean);
                        LogUtils.LogMy("activityBGroupbuyBean1----------------------", activityBGroupbuyBean.getGroupbuy_name());
                    }
                    tv1.setText(mModule_data.get(i).getActivityB().getItem().get(0).getTitle());
                    if (groupbuyBBeanList.size() == 1) {
                        Glide.with(mContext)
                                .load(groupbuyBBeanList.get(0).getGroupbuy_image())
                                .into(iv1);
                        iv2.setVisibility(View.GONE);
                    } else if (groupbuyBBeanList.size() > 1) {
                        Glide.with(mContext)
                                .load(groupbuyBBeanList.get(0).getGroupbuy_image())
                                .into(iv1);
                        Glide.with(mContext)
                                .load(groupbuyBBeanList.get(1).getGroupbuy_image())
                                .into(iv2);
                    } else {
                        iv1.setVisibility(View.GONE);
                        iv2.setVisibility(View.GONE);
                    }

                    iv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), PBCenterActivity.class));
                        }
                    });
                    iv2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), PBCenterActivity.class));
                        }
                    });
                } else if (mModule_data.get(i).getActivityB().getItem().get(0).getType().equals("pintuan")) {//活动--拼团
                    // Same layout and thumbnail rules as the group-buy case, but with goods
                    // images, and both thumbnails open FGCenterActivity.
                    view1 = View.inflate(getActivity(), R.layout.view_home_activityb2, null);
                    TextView tv1 = (TextView) view1.findViewById(R.id.tv1);
                    ImageView iv1 = (ImageView) view1.findViewById(R.id.iv1);
                    ImageView iv2 = (ImageView) view1.findViewById(R.id.iv2);
                    final Object s1 = mModule_data.get(i).getActivityB().getItem().get(0).getContent_info();
                    JSONArray jsonArray3 = new JSONArray(s1.toString());
                    for (int k = 0; k < jsonArray3.length(); k++) {
                        ActivityBPinTuanBean activityBPinTuanBean = JSON.parseObject(jsonArray3.getJSONObject(k).toString(), ActivityBPinTuanBean.class);
                        pinTuanBBeanList.add(activityBPinTuanBean);
                        LogUtils.LogMy("activityBPinTuanBean1----------------------", activityBPinTuanBean.getGoods_name());
                    }
                    tv1.setText(mModule_data.get(i).getActivityB().getItem().get(0).getTitle());
                    if (pinTuanBBeanList.size() == 1) {
                        Glide.with(mContext)
                                .load(pinTuanBBeanList.get(0).getGoods_image())
                                .into(iv1);
                        iv2.setVisibility(View.GONE);
                    } else if (pinTuanBBeanList.size() > 1) {
                        Glide.with(mContext)
                                .load(pinTuanBBeanList.get(0).getGoods_image())
                                .into(iv1);
                        Glide.with(mContext)
                                .load(pinTuanBBeanList.get(1).getGoods_image())
                                .into(iv2);
                    } else {
                        iv1.setVisibility(View.GONE);
                        iv2.setVisibility(View.GONE);
                    }

                    iv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), FGCenterActivity.class));
                        }
                    });
                    iv2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), FGCenterActivity.class));
                        }
                    });
                } else if (mModule_data.get(i).getActivityB().getItem().get(0).getType().equals("discount")) {//活动--限时折扣
                    // Discount slot with up to three products, each showing the discount price and
                    // the struck-through goods price. Only list sizes of exactly 1, 2 or 3 fill
                    // the views; any other size leaves them as the layout inflates them.
                    view1 = View.inflate(getActivity(), R.layout.view_home_activityb3, null);
                    LinearLayout linearLayout = (LinearLayout) view1.findViewById(R.id.ll_discount);
                    TextView tv2 = (TextView) view1.findViewById(R.id.tv2);
                    ImageView img1 = (ImageView) view1.findViewById(R.id.img1);
                    TextView tvPrice11 = (TextView) view1.findViewById(R.id.tv_price11);
                    TextView tvPrice12 = (TextView) view1.findViewById(R.id.tv_price12);
                    ImageView img2 = (ImageView) view1.findViewById(R.id.img2);
                    TextView tvPrice21 = (TextView) view1.findViewById(R.id.tv_price21);
                    TextView tvPrice22 = (TextView) view1.findViewById(R.id.tv_price22);
                    ImageView img3 = (ImageView) view1.findViewById(R.id.img3);
                    TextView tvPrice31 = (TextView) view1.findViewById(R.id.tv_price31);
                    TextView tvPrice32 = (TextView) view1.findViewById(R.id.tv_price32);
                    tvPrice12.getPaint().setFlags(tvPrice12.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
                    tvPrice22.getPaint().setFlags(tvPrice22.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
                    tvPrice32.getPaint().setFlags(tvPrice32.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
                    final Object s2 = mModule_data.get(i).getActivityB().getItem().get(0).getContent_info();
                    JSONArray jsonArray = new JSONArray(s2.toString());
                    for (int j = 0; j < jsonArray.length(); j++) {
                        ActivityBDiscountBean activityBDiscountBean = JSON.parseObject(jsonArray.getJSONObject(j).toString(), ActivityBDiscountBean.class);
                        discountBBeanList.add(activityBDiscountBean);
                        LogUtils.LogMy("activityBDiscountBean1----------------------", activityBDiscountBean.getDiscount_name());
                    }
                    tv2.setText(" " + mModule_data.get(i).getActivityB().getItem().get(0).getTitle());
                    if (discountBBeanList.size() == 1) {
                        tvPrice11.setText("￥" + discountBBeanList.get(0).getDiscount_price());
                        tvPrice12.setText("￥" + discountBBeanList.get(0).getGoods_price());
                        Glide.with(mContext)
                                .load(discountBBeanList.get(0).getGoods_image())
                                .into(img1);
                    } else if (discountBBeanList.size() == 2) {
                        tvPrice11.setText("￥" + discountBBeanList.get(0).getDiscount_price());
                        tvPrice12.setText("￥" + discountBBeanList.get(0).getGoods_price());
                        tvPrice21.setText("￥" + discountBBeanList.get(1).getDiscount_price());
                        tvPrice22.setText("￥" + discountBBeanList.get(1).getGoods_price());
                        Glide.with(mContext)
                                .load(discountBBeanList.get(0).getGoods_image())
                                .into(img1);
                        Glide.with(mContext)
                                .load(discountBBeanList.get(1).getGoods_image())
                                .into(img2);
                    } else if (discountBBeanList.size() == 3) {
                        tvPrice11.setText("￥" + discountBBeanList.get(0).getDiscount_price());
                        tvPrice12.setText("￥" + discountBBeanList.get(0).getGoods_price());
                        tvPrice21.setText("￥" + discountBBeanList.get(1).getDiscount_price());
                        tvPrice22.setText("￥" + discountBBeanList.get(1).getGoods_price());
                        tvPrice31.setText("￥" + discountBBeanList.get(2).getDiscount_price());
                        tvPrice32.setText("￥" + discountBBeanList.get(2).getGoods_price());
                        Glide.with(mContext)
                                .load(discountBBeanList.get(0).getGoods_image())
                                .into(img1);
                        Glide.with(mContext)
                                .load(discountBBeanList.get(1).getGoods_image())
                                .into(img2);
                        Glide.with(mContext)
                                .load(discountBBeanList.get(2).getGoods_image())
                                .into(img3);
                    }

                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, GoodsDiscountActivity.class);
                            // The tap passes the item's content as discount_goods_id to the
                            // discount screen, reading the module list at the time of the tap.
                            intent.putExtra("discount_goods_id", mModule_data.get(i).getActivityB().getItem().get(0).getContent());
                            startActivity(intent);
                        }
                    });
                }
                // A null view1 means the type matched none of the branches above, so slot 1 is
                // hidden.
                if (view1 != null) {
                    ll1.addView(view1);
                } else {
                    ll1.setVisibility(View.INVISIBLE);
                }
            }//第一个结束

            // A one-item list leaves the second slot empty.
            if (mModule_data.get(i).getActivityB().getItem().size() < 2 || ObjectUtils.isEmpty(mModule_data.get(i).getActivityB().getItem().get(1).getContent_info())) {
                ll2.setVisibility(View.INVISIBLE);
                LogUtils.LogMy("getContent_info2----------------------", "getContent_info");
            } else {
                // Cleared again so that slot 2 does not show beans parsed for slot 1.
                groupbuyBBeanList.clear();
                pinTuanBBeanList.clear();
                discountBBeanList.clear();
                if (mModule_data.get(i).getActivityB().getItem().get(1).getType().equals("voucher") || mModule_data.get(i).getActivityB().getItem().get(1).getType().equals("redpacket")) {//优惠券和红包
                    view2 = View.inflate(getActivity(), R.layout.view_home_activityb1, null);
                    TextView tv1 = (TextView) view2.findViewById(R.id.tv1);
                    final ImageView iv1 = (ImageView) view2.findViewById(R.id.iv1);
                    final Object s1 = mModule_data.get(i).getActivityB().getItem().get(1).getContent_info();
                    String content_info = s1.toString();
                    LogUtils.LogMy("Object2----------------------", content_info);
                    tv1.setText(" " + mModule_data.get(i).getActivityB().getItem().get(1).getTitle());
                    content_info = content_info.replace("data:image/png;base64,", "");
                    content_info = content_info.replace("data:image/jpeg;base64,", "");
                    iv1.setImageBitmap(stringToBitmap(content_info));
                    iv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), VoucherCenterActivity.class));
                        }
                    });
                } else if (mModule_data.get(i).getActivityB().getItem().get(1).getType().equals("groupbuy")) {//活动--团购
                    view2 = View.inflate(getActivity(), R.layout.view_home_activityb2, null);
                    TextView tv1 = (TextView) view2.findViewById(R.id.tv1);
                    ImageView iv1 = (ImageView) view2.findViewById(R.id.iv1);
                    ImageView iv2 = (ImageView) view2.findViewById(R.id.iv2);
                    final Object s1 = mModule_data.get(i).getActivityB().getItem().get(1).getContent_info();
                    JSONArray jsonArray3 = new JSONArray(s1.toString());
                    for (int k = 0; k < jsonArray3.length(); k++) {
                        ActivityBGroupbuyBean activityBGroupbuyBean = JSON.parseObject(jsonArray3.getJSONObject(k).toString(), ActivityBGroupbuyBean.class);
                        groupbuyBBeanList.add(activityBGroupbuyBean);
                        LogUtils.LogMy("activityBGroupbuyBean2----------------------", activityBGroupbuyBean.getGroupbuy_name());
                    }
                    tv1.setText(mModule_data.get(i).getActivityB().getItem().get(1).getTitle());
                    if (groupbuyBBeanList.size() == 1) {
                        Glide.with(mContext)
                                .load(groupbuyBBeanList.get(0).getGroupbuy_image())
                                .into(iv1);
                        iv2.setVisibility(View.GONE);
                    } else if (groupbuyBBeanList.size() > 1) {
                        Glide.with(mContext)
                                .load(groupbuyBBeanList.get(0).getGroupbuy_image())
                                .into(iv1);
                        Glide.with(mContext)
                                .load(groupbuyBBeanList.get(1).getGroupbuy_image())
                                .into(iv2);
                    } else {
                        iv1.setVisibility(View.GONE);
                        iv2.setVisibility(View.GONE);
                    }

                    iv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), PBCenterActivity.class));
                        }
                    });
                    iv2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), PBCenterActivity.class));
                        }
                    });
                } else if (mModule_data.get(i).getActivityB().getItem().get(1).getType().equals("pintuan")) {//活动--拼团
                    view2 = View.inflate(getActivity(), R.layout.view_home_activityb2, null);
                    TextView tv1 = (TextView) view2.findViewById(R.id.tv1);
                    ImageView iv1 = (ImageView) view2.findViewById(R.id.iv1);
                    ImageView iv2 = (ImageView) view2.findViewById(R.id.iv2);
                    final Object s1 = mModule_data.get(i).getActivityB().getItem().get(1).getContent_info();
                    JSONArray jsonArray3 = new JSONArray(s1.toString());
                    for (int k = 0; k < jsonArray3.length(); k++) {
                        ActivityBPinTuanBean activityBPinTuanBean = JSON.parseObject(jsonArray3.getJSONObject(k).toString(), ActivityBPinTuanBean.class);
                        pinTuanBBeanList.add(activityBPinTuanBean);
                        LogUtils.LogMy("activityBPinTuanBean2----------------------", activityBPinTuanBean.getGoods_name());
                    }
                    tv1.setText(mModule_data.get(i).getActivityB().getItem().get(1).getTitle());
                    if (pinTuanBBeanList.size() == 1) {
                        Glide.with(mContext)
                                .load(pinTuanBBeanList.get(0).getGoods_image())
                                .into(iv1);
                        iv2.setVisibility(View.GONE);
                    } else if (pinTuanBBeanList.size() > 1) {
                        Glide.with(mContext)
                                .load(pinTuanBBeanList.get(0).getGoods_image())
                                .into(iv1);
                        Glide.with(mContext)
                                .load(pinTuanBBeanList.get(1).getGoods_image())
                                .into(iv2);
                    } else {
                        iv1.setVisibility(View.GONE);
                        iv2.setVisibility(View.GONE);
                    }
                    iv1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), FGCenterActivity.class));
                        }
                    });
                    iv2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getActivity(), FGCenterActivity.class));
                        }
                    });
                } else if (mModule_data.get(i).getActivityB().getItem().get(1).getType().equals("discount")) {//活动--限时折扣
                    view2 = View.inflate(getActivity(), R.layout.view_home_activityb3, null);
                    LinearLayout linearLayout = (LinearLayout) view2.findViewById(R.id.ll_discount);
                    TextView tv2 = (TextView) view2.findViewById(R.id.tv2);
                    ImageView img1 = (ImageView) view2.findViewById(R.id.img1);
                    TextView tvPrice11 = (TextView) view2.findViewById(R.id.tv_price11);
                    TextView tvPrice12 = (TextView) view2.findViewById(R.id.tv_price12);
                    ImageView img2 = (ImageView) view2.findViewById(R.id.img2);
                    TextView tvPrice21 = (TextView) view2.findViewById(R.id.tv_price21);
                    TextView tvPrice22 = (TextView) view2.findViewById(R.id.tv_price22);
                    ImageView img3 = (ImageView) view2.findViewById(R.id.img3);
                    TextView tvPrice31 = (TextView) view2.findViewById(R.id.tv_price31);
                    TextView tvPrice32 = (TextView) view2.findViewById(R.id.tv_price32);
                    tvPrice12.getPaint().setFlags(tvPrice12.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
                    tvPrice22.getPaint().setFlags(tvPrice22.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
                    tvPrice32.getPaint().setFlags(tvPrice32.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//中划线
                    final Object s2 = mModule_data.get(i).getActivityB().getItem().get(1).getContent_info();
                    JSONArray jsonArray = new JSONArray(s2.toString());
                    for (int j = 0; j < jsonArray.length(); j++) {
                        ActivityBDiscountBean activityBDiscountBean = JSON.parseObject(jsonArray.getJSONObject(j).toString(), ActivityBDiscountBean.class);
                        discountBBeanList.add(activityBDiscountBean);
                        LogUtils.LogMy("activityBDiscountBean2----------------------", activityBDiscountBean.getDiscount_name());
                    }
                    tv2.setText(" " + mModule_data.get(i).getActivityB().getItem().get(1).getTitle());
                    if (discountBBeanList.size() == 1) {
                        tvPrice11.setText("￥" + discountBBeanList.get(0).getDiscount_price());
                        tvPrice12.setText("￥" + discountBBeanList.get(0).getGoods_price());
                        Glide.with(mContext)
                                .load(discountBBeanList.get(0).getGoods_image())
                                .into(img1);
                    } else if (discountBBeanList.size() == 2) {
                        tvPrice11.setText("￥" + discountBBeanList.get(0).getDiscount_price());
                        tvPrice12.setText("￥" + discountBBeanList.get(0).getGoods_price());
                        tvPrice21.setText("￥" + discountBBeanList.get(1).getDiscount_price());
                        tvPrice22.setText("￥" + discountBBeanList.get(1).getGoods_price());
                        Glide.with(mContext)
                                .load(discountBBeanList.get(0).getGoods_image())
                                .into(img1);
                        Glide.with(mContext)
                                .load(discountBBeanList.get(1).getGoods_image())
                                .into(img2);
                    } else if (discountBBeanList.size() == 3) {
                        tvPrice11.setText("￥" + discountBBeanList.get(0).getDiscount_price());
                        tvPrice12.setText("￥" + discountBBeanList.get(0).getGoods_price());
                        tvPrice21.setText("￥" + discountBBeanList.get(1).getDiscount_price());
                        tvPrice22.setText("￥" + discountBBeanList.get(1).getGoods_price());
                        tvPrice31.setText("￥" + discountBBeanList.get(2).getDiscount_price());
                        tvPrice32.setText("￥" + discountBBeanList.get(2).getGoods_price());
                        Glide.with(mContext)
                                .load(discountBBeanList.get(0).getGoods_image())
                                .into(img1);
                        Glide.with(mContext)
                                .load(discountBBeanList.get(1).getGoods_image())
                                .into(img2);
                        Glide.with(mContext)
                                .load(discountBBeanList.get(2).getGoods_image())
                                .into(img3);
                    }

                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(mContext, GoodsDiscountActivity.class));
                        }
                    });
                }
                //第一个为空时放到第一个位置
                if (ll1.getVisibility() == View.INVISIBLE) {
                    // When slot 1 ended up hidden, item 1's view takes slot 1 and slot 2 is
                    // hidden, so a single usable item sits on the left. For example, [empty
                    // voucher, groupbuy] shows the group buy in slot 1.
                    ll1.addView(view2);
                    ll1.setVisibility(View.VISIBLE);
                    ll2.setVisibility(View.INVISIBLE);
                } else {
                    ll2.addView(view2);
                }
            }//第二个结束
            // The row is added only when at least one slot is visible. Two hidden slots add
            // nothing to llData.
            if (ll1.getVisibility() == View.INVISIBLE && ll2.getVisibility() == View.INVISIBLE) {
            } else {
                llData.addView(view);
            }
        }
    }

    /**
     * Seven-tile advert: a square, two rectangles beside it and four small images. Each tile's
     * image is chosen the same way. A string starting with "http" goes to Glide. A string
     * containing "base64" has the jpeg data prefix removed and is decoded locally. Anything else,
     * or null, shows the placeholder.
     */
    private void addAdvA(int i) {
        View view = View.inflate(getActivity(), R.layout.view_home_adva, null);
        LinearLayout ll_title = (LinearLayout) view.findViewById(R.id.ll_title);

        ImageView iv_home_home2_left = (ImageView) view.findViewById(R.id.iv_home_home2_left);
        ImageView iv_home_home2_above = (ImageView) view.findViewById(R.id.iv_home_home2_above);
        ImageView iv_home_home2_below = (ImageView) view.findViewById(R.id.iv_home_home2_below);

        ImageView iv1 = (ImageView) view.findViewById(R.id.iv1);
        ImageView iv2 = (ImageView) view.findViewById(R.id.iv2);
        ImageView iv3 = (ImageView) view.findViewById(R.id.iv3);
        ImageView iv4 = (ImageView) view.findViewById(R.id.iv4);

        final HomeBean.ModuleDataBean.AdvA advA = mModule_data.get(i).getAdvA();
        final String title = advA.getTitle();
        if (title.equals("")) {
            ll_title.setVisibility(View.GONE);
        } else {
            GradientTextView tv_home_home2 = (GradientTextView) view.findViewById(R.id.tv_home_home2);
            ImageView iv_left = (ImageView) view.findViewById(R.id.iv_left);
            ImageView iv_right = (ImageView) view.findViewById(R.id.iv_right);
            ll_title.setVisibility(View.VISIBLE);
            typeTitle(iv_left, iv_right, tv_home_home2, title);
        }

        if (advA.getSquare_image() != null && advA.getSquare_image().startsWith("http")) {
            Glide.with(mContext)
                    .load(advA.getSquare_image())
                    .into(iv_home_home2_left);
        } else {
            if (advA.getSquare_image() != null && advA.getSquare_image().contains("base64")) {
                // Only the "data:image/jpeg;base64," prefix is removed before decoding.
                // stringToBitmap returns null on failure, which leaves the view without an image.
                iv_home_home2_left.setImageBitmap(stringToBitmap(advA.getSquare_image().replace("data:image/jpeg;base64,", "")));
            } else {
                iv_home_home2_left.setImageResource(R.mipmap.error_498x280);
            }
        }
        if (advA.getRectangle1_image() != null && advA.getRectangle1_image().startsWith("http")) {
            Glide.with(mContext)
                    .load(advA.getRectangle1_image())
                    .into(iv_home_home2_above);
        } else {
            if (advA.getRectangle1_image() != null && advA.getRectangle1_image().contains("base64")) {
                iv_home_home2_above.setImageBitmap(stringToBitmap(advA.getRectangle1_image().replace("data:image/jpeg;base64,", "")));
            } else {
                iv_home_home2_above.setImageResource(R.mipmap.error_498x280);
            }
        }
        if (advA.getRectangle2_image() != null && advA.getRectangle2_image().startsWith("http")) {
            Glide.with(mContext)
                    .load(advA.getRectangle2_image())
                    .into(iv_home_home2_below);
        } else {
            if (advA.getRectangle2_image() != null && advA.getRectangle2_image().contains("base64")) {
                iv_home_home2_below.setImageBitmap(stringToBitmap(advA.getRectangle2_image().replace("data:image/jpeg;base64,", "")));
            } else {
                iv_home_home2_below.setImageResource(R.mipmap.error_498x280);
            }
        }
        if (advA.getRectangle3_image() != null && advA.getRectangle3_image().startsWith("http")) {
            Glide.with(mContext)
                    .load(advA.getRectangle3_image())
                    .into(iv1);
        } else {
            if (advA.getRectangle3_image() != null && advA.getRectangle3_image().contains("base64")) {
                iv1.setImageBitmap(stringToBitmap(advA.getRectangle3_image().replace("data:image/jpeg;base64,", "")));
            } else {
                iv1.setImageResource(R.mipmap.error_498x280);
            }
        }
        if (advA.getRectangle4_image() != null && advA.getRectangle4_image().startsWith("http")) {
            Glide.with(mContext)
                    .load(advA.getRectangle4_image())
                    .into(iv2);
        } else {
            if (advA.getRectangle4_image() != null && advA.getRectangle4_image().contains("base64")) {
                iv2.setImageBitmap(stringToBitmap(advA.getRectangle4_image().replace("data:image/jpeg;base64,", "")));
            } else {
                iv2.setImageResource(R.mipmap.error_498x280);
            }
        }
        if (advA.getRectangle5_image() != null && advA.getRectangle5_image().startsWith("http")) {
            Glide.with(mContext)
                    .load(advA.getRectangle5_image())
                    .into(iv3);
        } else {
            if (advA.getRectangle5_image() != null && advA.getRectangle5_image().contains("base64")) {
                iv3.setImageBitmap(stringToBitmap(advA.getRectangle5_image().replace("data:image/jpeg;base64,", "")));
            } else {
                iv3.setImageResource(R.mipmap.error_498x280);
            }
        }
        if (advA.getRectangle6_image() != null && advA.getRectangle6_image().startsWith("http")) {
            Glide.with(mContext)
                    .load(advA.getRectangle6_image())
                    .into(iv4);
        } else {
            if (advA.getRectangle6_image() != null && advA.getRectangle6_image().contains("base64")) {
                iv4.setImageBitmap(stringToBitmap(advA.getRectangle6_image().replace("data:image/jpeg;base64,", "")));
            } else {
                iv4.setImageResource(R.mipmap.error_498x280);
            }
        }

        iv_home_home2_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = advA.getSquare_type();
                // An empty tile type falls back to "url", so doIntent opens the tile data in
                // MyAssetActivity with the block title. For example, type "" with a link in
                // square_data opens that link.
                if (StringUtils.isEmpty(type)) {
                    type = "url";
                }
                url = advA.getSquare_data();
                doIntent(type, url, title);
            }
        });

        iv_home_home2_above.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = advA.getRectangle1_type();
                if (StringUtils.isEmpty(type)) {
                    type = "url";
                }
                url = advA.getRectangle1_data();
                doIntent(type, url, title);
            }
        });

        iv_home_home2_below.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = advA.getRectangle2_type();
                if (StringUtils.isEmpty(type)) {
                    type = "url";
                }
                url = advA.getRectangle2_data();
                doIntent(type, url, title);
            }
        });

        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = advA.getRectangle3_type();
                if (StringUtils.isEmpty(type)) {
                    type = "url";
                }
                url = advA.getRectangle3_data();
                doIntent(type, url, title);
            }
        });

        iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = advA.getRectangle4_type();
                if (StringUtils.isEmpty(type)) {
                    type = "url";
                }
                url = advA.getRectangle4_data();
                doIntent(type, url, title);
            }
        });

        iv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = advA.getRectangle5_type();
                if (StringUtils.isEmpty(type)) {
                    type = "url";
                }
                url = advA.getRectangle5_data();
                doIntent(type, url, title);
            }
        });

        iv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = advA.getRectangle6_type();
                if (StringUtils.isEmpty(type)) {
                    type = "url";
                }
                url = advA.getRectangle6_data();
                doIntent(type, url, title);
            }
        });

        llData.addView(view);
    }

    /**
     * Five-tile advert whose images are all decoded from base64 after the jpeg data prefix is
     * removed. Every getRectangleN_image must be non-null for replace to work. Every tap routes as
     * "url" with the block title.
     */
    private void addAdvB(int i) {
        View view = View.inflate(getActivity(), R.layout.view_home_advb, null);
        LinearLayout ll_title = (LinearLayout) view.findViewById(R.id.ll_title);
        ImageView iv = (ImageView) view.findViewById(R.id.iv);
        ImageView iv_home1_left = (ImageView) view.findViewById(R.id.iv_home1_left);
        ImageView iv_home1_right = (ImageView) view.findViewById(R.id.iv_home1_right);
        ImageView iv_home2_left = (ImageView) view.findViewById(R.id.iv_home2_left);
        ImageView iv_home2_right = (ImageView) view.findViewById(R.id.iv_home2_right);

        final HomeBean.ModuleDataBean.AdvB advB = mModule_data.get(i).getAdvB();
        final String title = advB.getTitle();
        if (title.equals("")) {
            ll_title.setVisibility(View.GONE);
        } else {
            GradientTextView tv_home_home2 = (GradientTextView) view.findViewById(R.id.tv_home_home2);
            ImageView iv_left = (ImageView) view.findViewById(R.id.iv_left);
            ImageView iv_right = (ImageView) view.findViewById(R.id.iv_right);
            ll_title.setVisibility(View.VISIBLE);
            typeTitle(iv_left, iv_right, tv_home_home2, title);
        }

        Bitmap bitmap0 = stringToBitmap(advB.getRectangle1_image().replace("data:image/jpeg;base64,", ""));
        iv.setImageBitmap(bitmap0);
        Bitmap bitmap1 = stringToBitmap(advB.getRectangle2_image().replace("data:image/jpeg;base64,", ""));
        iv_home1_left.setImageBitmap(bitmap1);
        Bitmap bitmap2 = stringToBitmap(advB.getRectangle3_image().replace("data:image/jpeg;base64,", ""));
        iv_home1_right.setImageBitmap(bitmap2);
        Bitmap bitmap3 = stringToBitmap(advB.getRectangle4_image().replace("data:image/jpeg;base64,", ""));
        iv_home2_left.setImageBitmap(bitmap3);
        Bitmap bitmap4 = stringToBitmap(advB.getRectangle5_image().replace("data:image/jpeg;base64,", ""));
        iv_home2_right.setImageBitmap(bitmap4);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "url";
                url = advB.getRectangle1_data();
                doIntent(type, url, title);
            }
        });

        iv_home1_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "url";
                url = advB.getRectangle2_data();
                doIntent(type, url, title);
            }
        });

        iv_home1_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "url";
                url = advB.getRectangle3_data();
                doIntent(type, url, title);
            }
        });

        iv_home2_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "url";
                url = advB.getRectangle4_data();
                doIntent(type, url, title);
            }
        });

        iv_home2_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "url";
                url = advB.getRectangle5_data();
                doIntent(type, url, title);
            }
        });
        llData.addView(view);
    }

    /**
     * Fixed "猜你喜欢" block that reuses the goodsb layout. Its title is a constant, so the title row
     * always shows and typeTitle always uses up one colour slot after the modules.
     */
    private void addFavourite() {
        View view = View.inflate(getActivity(), R.layout.view_home_goodsb, null);
        MyGridView home_goods_grid = (MyGridView) view.findViewById(R.id.home_goods_grid);
        LinearLayout ll_title = (LinearLayout) view.findViewById(R.id.ll_title);
        String title = "猜你喜欢";
        if (title.equals("")) {
            ll_title.setVisibility(View.GONE);
        } else {
            GradientTextView tv_home_goods = (GradientTextView) view.findViewById(R.id.tv_home_goods);
            ImageView iv_left = (ImageView) view.findViewById(R.id.iv_left);
            ImageView iv_right = (ImageView) view.findViewById(R.id.iv_right);
            ll_title.setVisibility(View.VISIBLE);
            typeTitle(iv_left, iv_right, tv_home_goods, title);
        }

        HomeFavouriteAdapter adapterHomeGoods = new HomeFavouriteAdapter(getActivity(), mFavourite);
        home_goods_grid.setAdapter(adapterHomeGoods);
        llData.addView(view);
    }

    /**
     * Fills the fixed top carousel instead of adding to llData. banList is replaced, so banner
     * clicks index the most recent slider module. setData gets no captions (null), and
     * setPageChangeDuration is 2000.
     */
    private void addBanner(int position) {
        imageList.clear();
        banList = mModule_data.get(position).getSlider_list().getItem();
        for (int i = 0; i < banList.size(); i++) {
            imageList.add(banList.get(i).getImage());
        }

        banner.setPageChangeDuration(2000);
        banner.setData(imageList, null);
        banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                // Banner height is the screen width divided by 1.882353. For example, a 1080 px
                // width gives 1080 / 1.882353 = 573.75, rounded to 574 px. The layout params are
                // reapplied each time an item is filled.
                float scale = 1.882353F;
                int viewHeight = Math.round(ScreenUtils.getWidth(mContext) / scale);
                ViewGroup.LayoutParams banner_params = banner.getLayoutParams();
                banner_params.width = ScreenUtils.getWidth(mContext);
                banner_params.height = viewHeight;
                banner.setLayoutParams(banner_params);
                // An empty URL skips the load, so the recycled itemView keeps whatever it showed
                // before.
                if (!StringUtils.isEmpty(model)) {
                    Glide.with(itemView.getContext())
                            .load(model)
                            .apply(new RequestOptions()
                                    .dontAnimate()
                                    .centerCrop())
                            .into(itemView);
                }
            }
        });
        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                // The position indexes banList, which has the same order as imageList, so the
                // tapped image routes with its own type and data.
                HomeBean.ModuleDataBean.SliderListBean.ItemBean bean = banList.get(position);
                doIntent(bean.getType(), bean.getData(), "");
            }
        });
    }

    /**
     * Click handler bound to a fixed banner index. It looks up banList when tapped and ignores an
     * index that is no longer inside the current list.
     */
    private class BannerClick implements View.OnClickListener {

        private int position;

        public BannerClick(int i) {
            this.position = i;
        }

        @Override
        public void onClick(View v) {
            if (this.position < banList.size()) {
                LogUtils.LogMy("position----------------------" + this.position);
                HomeBean.ModuleDataBean.SliderListBean.ItemBean bean = banList.get(this.position);
                doIntent(bean.getType(), bean.getData(), "");
            }
        }
    }

    /**
     * The column count follows the item count. A multiple of 4 gives 4 columns; otherwise a
     * multiple of 5 gives 5. For example 8 → 4, 10 → 5, 20 → 4, and 7 keeps the layout's own
     * count.
     */
    private void addIcon(int i) {
        View view = View.inflate(getActivity(), R.layout.view_home_enterance, null);
        MyGridView home_goods_grid = (MyGridView) view.findViewById(R.id.home_goods_grid);
        List<HomeBean.ModuleDataBean.EnteranceBean.ItemBean> item = mModule_data.get(i).getEnterance().getItem();
        if (item.size() % 4 == 0) {
            home_goods_grid.setNumColumns(4);
        } else if (item.size() % 5 == 0) {
            home_goods_grid.setNumColumns(5);
        }
        HomeEnteranceAdapter homeEnteranceAdapter = new HomeEnteranceAdapter(getActivity(), item);
        home_goods_grid.setAdapter(homeEnteranceAdapter);
        llData.addView(view);
    }

    /**
     * Puts " / " between characters, for example "新品" becomes "新 / 品". trim only affects
     * whitespace characters at the ends of the original text. The colour pair and dot images come
     * from titlePosition % 3: 0, 1 and 2 select sets 0, 1 and 2.
     */
    private void typeTitle(ImageView iv_left, ImageView iv_right, GradientTextView title, String text) {
        char[] strs = text.toCharArray();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < strs.length; i++) {
            sb.append(strs[i]);
            if (i != strs.length - 1) {
                sb.append(" / ");
            }
        }
        String newText = sb.toString().trim();
        title.setText(newText);
        if (titlePosition % 3 == 0) {
            title.setColorList(new int[]{0xFFF55555, 0xFFFCCF31});
            iv_left.setImageResource(R.mipmap.dot_left_0);
            iv_right.setImageResource(R.mipmap.dot_right_0);
        } else if (titlePosition % 3 == 1) {
            title.setColorList(new int[]{0xFF5961F5, 0xFFEE9AE5});
            iv_left.setImageResource(R.mipmap.dot_left_1);
            iv_right.setImageResource(R.mipmap.dot_right_1);
        } else {
            title.setColorList(new int[]{0xFF0396FF, 0xFFABDCFF});
            iv_left.setImageResource(R.mipmap.dot_left_2);
            iv_right.setImageResource(R.mipmap.dot_right_2);
        }
        titlePosition++;
    }

    /**
     * Routes a tap by its type string. "goods" opens the detail screen with the id, "keyword"
     * opens the classify screen with a search value, and "url" opens MyAssetActivity with the link
     * and title. Other types do nothing. type must be non-null, because a Java switch on a null
     * String throws NullPointerException.
     */
    private void doIntent(String type, String data, String title) {
        switch (type) { // 判断type
            case "goods":
                Intent intent = new Intent(getActivity(), GoodsDetailNewActivity.class);
                intent.putExtra(GOODS_ID, data);
                startActivity(intent);
                break;
            case "keyword":
                Intent intent1 = new Intent(getActivity(), GoodsClassifyActivity.class);
                intent1.putExtra(searchValue, data);
                startActivity(intent1);
                break;
            case "url":
                Intent intent2 = new Intent(getActivity(), MyAssetActivity.class);
                intent2.putExtra(HOME_URL, data);
                intent2.putExtra("title", title);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case EasySideBarBuilder.REQUEST_CODE:
                if (data != null) {
                    subsite_name = data.getStringExtra("selected");
                    tv_location_address.setText(subsite_name);
                    // Linear search of the names. When names repeat, the last match sets
                    // subsite_id because the loop does not stop. With no match the label changes
                    // but subsite_id and the saved values keep their previous values.
                    for (int i = 0; i < subsiteNameList.size(); i++) {
                        if (subsite_name.equals(subsiteNameList.get(i))) {
                            subsite_id = subsiteIdList.get(i);
                            SPUtils.put("subsite_name", subsite_name);
                            SPUtils.put("subsite_id", subsite_id);
                        }
                    }
                    showLoadingDialog();
                    // Reloads the strip and the modules with the new subsite_id. initProData shows
                    // the loading dialog again, or the offline layout when there is no connection.
                    initProData();
                }
                break;
            case 1315:
                openGPS();
                break;
        }
    }

    /**
     * Resets the picker lists to the "全部"/"0" entry before the request and appends every sub-site
     * from the response. The picker then opens with "当前" and "全部" as index items, all names as hot
     * cities, and the current label as the located city.
     */
    private void initCity() {
        subsiteNameList.clear();
        subsiteIdList.clear();
        subsiteNameList.add("全部");
        subsiteIdList.add("0");
        OkHttpUtils
                .get()
                .url("https://api.example/index.php?ctl=Base_District&met=subSite&typ=json")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        setTitleColor(1f);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("分站===", response);
                        // The response can arrive after the fragment has been detached.
                        // getActivity is then null and nothing is built.
                        if (getActivity() == null) {
                            return;
                        }
                        if (ParseJsonUtils.getInstance(response).parseStatus()) {
                            try {
                                final ArrayList<String> mIndexItems = new ArrayList<>();
                                mIndexItems.add("当前");
                                // subsiteNameList already holds the "全部" entry added before the
                                // request, so the "全部" index item is included.
                                if (subsiteNameList.size() > 0) {
                                    mIndexItems.add("全部");
                                }
                                JSONObject jsonObject = new JSONObject(response);
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                JSONArray items = jsonObject1.optJSONArray("items");
                                // optJSONArray returns null when "items" is missing or not an
                                // array; then no sub-sites are added.
                                for (int i = 0; items != null && i < items.length(); i++) {
                                    // optString returns an empty string for missing keys, so an
                                    // entry without an id adds an empty id string paired with its
                                    // name.
                                    JSONObject jsonObject2 = items.optJSONObject(i);
                                    String sub_site_name = jsonObject2.optString("sub_site_name");
                                    String subsite_id = jsonObject2.optString("subsite_id");
                                    subsiteNameList.add(sub_site_name);
                                    subsiteIdList.add(subsite_id);
                                }
                                new EasySideBarBuilder(getActivity())
                                        .setTitle("城市选择")
                                        .setIndexColor(0xFF0095EE)//索引列表颜色
                                        .isLazyRespond(true)//设置索引点击响应在抬起时响应
                                        .setHotCityList(subsiteNameList)
                                        .setIndexItems(mIndexItems)
                                        .setLocationCity(tv_location_address.getText().toString())
                                        .setMaxOffset(60)
                                        .start();//启动库
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Starts a location client in battery-saving mode, with address lookup (needed for the city)
     * and bd09ll coordinates. The scan span is 1000 * 60 * 3 = 180000 ms, so fixes repeat about
     * every three minutes, and the wifi cache timeout is 5 * 60 * 1000 = 300000 ms.
     */
    public void location() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
        option.setScanSpan(1000 * 60 * 3);
        option.setIsNeedAddress(true);
        option.setCoorType("bd09ll");
        option.setOpenGps(true);
        //可选，设置是否当GPS有效时按照1S1次频率输出GPS结果，默认false
        option.setLocationNotify(false);
        //可选，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(true);
        //如果设置了该接口，首次启动定位时，会先判断当前WiFi是否超出有效期，若超出有效期，会先重新扫描WiFi，然后定位
        option.setWifiCacheTimeOut(5 * 60 * 1000);
        option.setEnableSimulateGps(false);
        // The previous static client is stopped before the new one replaces it, so listeners from
        // earlier calls stop receiving fixes.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(getContext());
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                String province = bdLocation.getProvince();
                String city = bdLocation.getCity();
                String district = bdLocation.getDistrict();
                String street = bdLocation.getStreet();
                String streetNumber = bdLocation.getStreetNumber();
                // A fix without a city saves nothing, so earlier saved address values stay in
                // place.
                if (city == null) {
                    return;
                }

                SPUtils.put("province", province);
                SPUtils.put("city", city);
                SPUtils.put("district", district);
                SPUtils.put("street", street);
                SPUtils.put("streetnumber", streetNumber);
                String newCity = city;
                // For these four city names the name is cut to its first two characters, for
                // example "北京市" becomes "北京". Every other city is compared and saved in full.
                if (newCity.equals("上海市") || newCity.equals("北京市") || newCity.equals("重庆市") || newCity.equals("天津市")) {
                    newCity = city.substring(0, 2);
                }

                String oldCity = (String) SPUtils.get("area_old_name", "");
                // The first city ever seen is looked up without asking. A later change asks the
                // user first. area_old_name is saved whatever the user answers, so the dialog does
                // not repeat for the same city on the next fix.
                if (!newCity.equals(oldCity)) {
                    if (oldCity.equals("")) {
                        getDistrictInfo(newCity);
                    } else {
                        showDialog(newCity);
                    }
                    SPUtils.put("area_old_name", newCity);
                }
            }
        });
        mLocationClient.start();
    }

    private void showDialog(final String newCity) {
        // Asks whether to switch to the located city. Only the confirm button runs
        // getDistrictInfo; cancel just closes the dialog.
        final InquiryDialog inquiryDialog = new InquiryDialog(getContext());
        inquiryDialog.setMessage("定位到您在" + newCity + "," + "是否进行切换");
        inquiryDialog.setNoOnclickListener("取消", new InquiryDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                inquiryDialog.dismiss();
            }
        });
        inquiryDialog.setYesOnclickListener("切换", new InquiryDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                inquiryDialog.dismiss();
                getDistrictInfo(newCity);
            }
        });
        inquiryDialog.show();
    }

    /**
     * 获取城市ID
     *
     * @param city
     */
    private void getDistrictInfo(final String city) {
        OkHttpUtils
                .post()
                .url("https://api.example/index.php?ctl=Base_District&met=getDistrictInfo&typ=json")
                .addParams("k", AccountUtils.getKey())//用户token
                .addParams("u", AccountUtils.getUserId())//用户id
                .addParams("area", city)//区域名称
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.e(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.LogMy("城市id==", response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // Status "200" supplies the district id. Any other status still saves
                            // area_name with an empty area_id, so area_name can be set while
                            // area_id is empty.
                            String status = object.optString("status");
                            String district_id = "";
                            if (status.equals("200")) {
                                JSONObject data = object.optJSONObject("data");
                                district_id = data.optString("district_id");
                            }
                            SPUtils.put("area_name", city);
                            SPUtils.put("area_id", district_id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the shared static client and cancels the countdowns when the fragment is
        // destroyed.
        if (null != mLocationClient) {
            mLocationClient.stop();
        }
        if (null != timeCount) {
            timeCount.cancel();
            timeCount = null;
        }
        cancelTimeCounts();
    }

    /**
     * Cancels every started countdown and empties the list, so it holds only the timers of the
     * blocks currently on screen.
     */
    private void cancelTimeCounts() {
        for (TimeCountUtils count : timeCounts) {
            count.cancel();
        }
        timeCounts.clear();
    }

    /**
     * Decodes a base64 string with Base64.DEFAULT and builds a Bitmap from the bytes. Bad base64
     * throws IllegalArgumentException, which is caught, and BitmapFactory returns null for bytes
     * it cannot decode, so callers receive null in both cases.
     */
    public static Bitmap stringToBitmap(String string) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private void openGPS() {
        // Only the GPS provider is checked, not the network provider. When it is on, location
        // starts at once; otherwise the user is asked.
        boolean locationService = ((LocationManager) getActivity().getSystemService(getActivity().LOCATION_SERVICE)).isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        if (locationService) {
            location();
        } else {
            final InquiryDialog inquiryDialog = new InquiryDialog(getContext());
            inquiryDialog.setMessage("系统检测到未开启GPS定位服务");
            inquiryDialog.setNoOnclickListener("不开启", new InquiryDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    // Declining leaves location off and falls back to the saved area_name, or
                    // "定位失败" when none is saved.
                    city = (String) SPUtils.get("area_name", "定位失败");
                    inquiryDialog.dismiss();
                }
            });
            inquiryDialog.setYesOnclickListener("去开启", new InquiryDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    inquiryDialog.dismiss();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Opens the system location settings. onActivityResult sees request code 1315
                    // on return and calls openGPS again to re-check.
                    startActivityForResult(intent, 1315);
                }
            });
            inquiryDialog.show();
        }
    }

    private void showRed() {
        // The request is made only while no popup has been created. Once one exists, later home
        // loads never ask again, even after it has been dismissed.
        if (popupWindow == null) {
            OkHttpUtils
                    .post()
                    .url("https://api.example/index.php?ctl=Index&met=getRedpacketSet&typ=json")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.LogMy("红包", response);
                            // A response arriving after detach is dropped, because the popup needs
                            // the activity's window manager.
                            if (getActivity() == null) {
                                return;
                            }
                            boolean b = ParseJsonUtils.getInstance(response).parseStatus();
                            try {
                                if (b) {
                                    JSONObject jsonObject = new JSONObject(ParseJsonUtils.getInstance(response).parseData());

                                    Object status = jsonObject.opt("status");
                                    String statusstr = "0";
                                    boolean statusboo = false;
                                    // The server's status may be a string or a boolean. The popup
                                    // shows for "1" or true, and any other value leaves statusstr
                                    // as "0" and statusboo as false.
                                    if (status instanceof String) {
                                        statusstr = (String) status;
                                    } else if (status instanceof Boolean) {
                                        statusboo = (Boolean) status;
                                    }

                                    if (statusboo || "1".equals(statusstr)) {
                                        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_red_packet, null);
                                        ImageView imageView1 = (ImageView) contentView.findViewById(R.id.iv1);
                                        ImageView imageView2 = (ImageView) contentView.findViewById(R.id.iv2);

                                        // The first image opens the voucher centre on its second
                                        // page (currentItem 1) and closes the popup. The second
                                        // image only closes it.
                                        imageView1.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(getContext(), VoucherCenterActivity.class);
                                                intent.putExtra("currentItem", 1);
                                                startActivity(intent);
                                                popupWindow.dismiss();
                                            }
                                        });
                                        imageView2.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                popupWindow.dismiss();
                                            }
                                        });

                                        WindowManager wm = getActivity().getWindowManager();
                                        int width = wm.getDefaultDisplay().getWidth();
                                        // The popup is two thirds of the display width, for
                                        // example 1080 → 720 px, and full height, with a dark
                                        // translucent backdrop. popupWindow is assigned before the
                                        // images can be tapped, so their dismiss calls find it.
                                        popupWindow = new BackgroundDarkPopupWindow(contentView, width * 2 / 3, ViewGroup.LayoutParams.MATCH_PARENT, getActivity());
                                        popupWindow.setFocusable(true);
                                        popupWindow.setBackgroundDrawable(new BitmapDrawable());
                                        popupWindow.setAnimationStyle(R.style.DarkAnimation);
                                        popupWindow.setDarkStyle(-1);
                                        popupWindow.setDarkColor(Color.parseColor("#a0000000"));
                                        popupWindow.resetDarkPosition();
                                        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }
}
