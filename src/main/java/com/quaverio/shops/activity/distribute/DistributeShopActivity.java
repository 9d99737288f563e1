/*
 * Lists a distributor's shop goods in pages of 10, with keyword search, new/hot/price sorting, a
 * grid/list toggle and the shop's QR code. The fields firstRow, searchStr, act and actorder make
 * up the query: refresh, load more, search, the sort tabs and the sort popup each set some of them
 * and then call initData. initData posts them, and its response goes to parse. parse replaces the
 * list when firstRow is 0 and appends to it otherwise. On failure, finishLoading moves firstRow
 * back one page so the next load-more asks for the same rows again.
 */
package com.quaverio.shops.activity.distribute;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaverio.shops.R;
import com.quaverio.shops.activity.GoodsDetailNewActivity;
import com.quaverio.shops.adapter.distribute.DistributeShopAdapter;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.bean.PublicPopBean;
import com.quaverio.shops.bean.goods.GoodsClassifyBean;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.QRCodeUtil;
import com.quaverio.shops.widget.PublicPop;
import com.quaverio.shops.widget.StatueLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分销商-分销店铺
 */
public class DistributeShopActivity extends BaseActivity {
    @BindView(R.id.tv_goods_num)
    TextView tvGoodsNum;
    @BindView(R.id.edit_query)
    EditText editQuery;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.tv_new)
    TextView tvNew;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.iv_sort)
    ImageView ivSort;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    @BindView(R.id.ll_new)
    LinearLayout llNew;
    @BindView(R.id.ll_hot)
    LinearLayout llHot;
    @BindView(R.id.iv_QR_code)
    ImageView ivQRCode;
    @BindView(R.id.goods_list)
    RecyclerView goodsList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_distribute_top)
    LinearLayout llDistributeTop;
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;

    /**
     * Shared with the adapter and used to look up the clicked item, so it is changed in place and
     * then notified.
     */
    private List<GoodsClassifyBean.ItemsBean> list=new ArrayList<>();
    private DistributeShopAdapter adapter;
    // 设置默认显示两列
    private int mColumnCount=2;
    // 搜索内容
    private String searchStr="";
    /**
     * Offset of the first row to request; it moves in steps of 10 to match the fixed "rows"
     * parameter.
     */
    private int firstRow=0;
    private String act="";//排序规则
    private String actorder="";//排序条件
    // 排序栏数据
    private String[][] sortTitle={
            {"综合排序",""},
            {"价格从高到低","DESC"},
            {"价格从低到高","ASC"},
    };
    // 默认从排序栏集合中第0项开始显示
    private int record=0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_distribute_shop;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return statueLayout;
    }

    @Override
    protected void initView() {
        setTitle("分销店铺");
        editQuery.setHint("输入商品名进行搜索");
        showLoading();
        adapter=new DistributeShopAdapter(list);
        goodsList.setAdapter(adapter);
        if (2 == mColumnCount) {
            goodsList.setLayoutManager(new GridLayoutManager(getApplicationContext(), mColumnCount));
            adapter.switchMode(true);
        } else {
            goodsList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            adapter.switchMode(false);
        }

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-to-refresh goes back to the first page and turns load-more on again,
                // because parse turns it off once no more rows come back.
                firstRow=0;
                refreshLayout.setEnableLoadmore(true);
                initData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // For example, after two load-mores firstRow is 20, so the server is asked for 10
                // rows starting at offset 20.
                firstRow=firstRow+10;
                initData();
            }
        });
    }

    @OnClick({R.id.tv_search, R.id.ll_sort, R.id.ll_new, R.id.ll_hot, R.id.iv_switch, 2131755359})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:// 搜索
                // Search replaces only the keyword and keeps the current offset and sort settings.
                searchStr=editQuery.getText().toString();
                showLoadingDialog();
                initData();
                break;
            case R.id.ll_sort:// 排序
                // Opening the sort popup only highlights the tab; a request is sent when an entry
                // is picked in showPopupWindow.
                clearColor();
                ivSort.setImageResource(R.mipmap.red_down);
                tvSort.setTextColor(getResources().getColor(R.color.red_button));
                showPopupWindow();
                break;
            case R.id.ll_new:// 最新
                showLoadingDialog();
                clearColor();
                tvNew.setTextColor(getResources().getColor(R.color.red_button));
                searchStr=editQuery.getText().toString();
                // The new and hot tabs start again from the first page and sort by "uptime" or
                // "sales" in DESC order.
                firstRow=0;
                actorder="DESC";
                act="uptime";

                initData();
                break;
            case R.id.ll_hot:// 热销
                showLoadingDialog();
                clearColor();
                tvHot.setTextColor(getResources().getColor(R.color.red_button));
                searchStr=editQuery.getText().toString();
                firstRow=0;
                actorder="DESC";
                act="sales";

                initData();
                break;
            case R.id.iv_switch:// 切换
                // Switches between one column (list) and two columns (grid), changing the icon,
                // the adapter mode and the layout manager together.
                if (adapter!=null) {
                    if (1 == mColumnCount) {
                        ivSwitch.setImageResource(R.mipmap.icon_grid);
                        mColumnCount = 2;
                        adapter.switchMode(true);
                        goodsList.setLayoutManager(new GridLayoutManager(getApplicationContext(), mColumnCount));
                    } else {
                        ivSwitch.setImageResource(R.mipmap.icon_list);
                        mColumnCount = 1;
                        adapter.switchMode(false);
                        goodsList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    }
                }
                break;
        }
    }


    @Override
    protected void initData() {
        // "page" is always "1"; paging works only through firstRow, and the user id is sent as
        // both "u" and "uid".
        OkHttpUtils.post().url("https://shop.example/index.php?ctl=Shop&met=directsellerGoodsList&typ=json")
                .addParams("k", AccountUtils.getKey())
                .addParams("u",AccountUtils.getUserId())
                .addParams("uid",AccountUtils.getUserId())
                .addParams("rows","10")
                .addParams("page","1")
                .addParams("firstRow",""+firstRow)
                .addParams("keywords",searchStr)
                .addParams("actorder",actorder)
                .addParams("act",act).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        // finishLoading stops the refresh or load-more spinner and moves back the
                        // offset of a failed load-more.
                        finishLoading();
                        showError();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissLoadingDialog();
                        // The status view is hidden before parse, so that any empty or error state
                        // parse sets is the one left showing.
                        hideStatueView();
                        parse(response);
                    }
                });
    }

    private void parse(String response){
        try {
            JSONObject object=new JSONObject(response);
            String status=object.optString("status");
            // Rows are first collected into a separate batch, so the shared list can be cleared
            // for page one before they are added.
            List<GoodsClassifyBean.ItemsBean> listGoods=new ArrayList<>();
            if (status.equals("200")){
                JSONObject objData=object.optJSONObject("data");
                final String shop_qrcode=objData.optString("shop_qrcode");
                JSONArray arr=objData.optJSONArray("items");
                for (int i=0;i<arr.length();i++){
                    JSONObject obj=arr.optJSONObject(i);
                    String common_name=obj.optString("common_name");
                    String common_price=obj.optString("common_price");
                    String common_image=obj.optString("common_image");
                    JSONArray goodsIds=obj.optJSONArray("goods_id");
                    // Only the first entry of each item's "goods_id" array is used as the goods
                    // id.
                    String goods_id=goodsIds.optJSONObject(0).optString("goods_id");
                    GoodsClassifyBean.ItemsBean classifyBean=new GoodsClassifyBean.ItemsBean();
                    classifyBean.setCommon_name(common_name);
                    classifyBean.setCommon_price(common_price);
                    classifyBean.setCommon_image(common_image);
                    classifyBean.setGoods_id(goods_id);
                    listGoods.add(classifyBean);
                }
                // Shows the size of this response's batch, not the total number of rows loaded.
                tvGoodsNum.setText("商品 "+arr.length());

                // 生成一个二维码图片
                final String filePath=getFileRoot(this)+File.separator+"qr_code.jpg";
                // Builds an 800x800 QR image from the shop_qrcode value off the UI thread; the
                // bitmap is decoded and shown on the UI thread only if createQRImage reports
                // success.
                new Thread(new Runnable() {// 需要开启一个线程
                    @Override
                    public void run() {
                        boolean success=QRCodeUtil.createQRImage(shop_qrcode,800,800,null,filePath);
                        if (success){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap bitmap2= BitmapFactory.decodeFile(filePath);
                                    ivQRCode.setImageBitmap(bitmap2);
                                }
                            });
                        }
                    }
                }).start();


                // First page: clear the old rows and end the refresh. Later pages only end the
                // load-more.
                if (firstRow==0){
                    goodsList.setVisibility(View.VISIBLE);
                    list.clear();
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                    refreshLayout.setEnableLoadmore(true);
                }else{
                    refreshLayout.finishLoadmore();
                }

                if (listGoods==null||listGoods.size()==0){
                    // An empty batch with no rows at all shows the empty state. With rows already
                    // loaded, load-more is turned off instead, and a toast says there is no more
                    // data when this was a load-more.
                    if (list.size()==0){
                        showEmpty("暂无数据");
                    }else{
                        if (firstRow!=0) {
                            showToast("没有更多数据了");
                        }
                        refreshLayout.setEnableLoadmore(false);
                    }
                }else {
                    list.addAll(listGoods);
                    adapter.notifyDataSetChanged();
                }
            }else{
                // A non-200 status is handled like a failed request: the spinner stops and the
                // error state is shown.
                finishLoading();
                showError();
            }
        } catch (JSONException e) {
            showError();
            e.printStackTrace();
        }

        if (adapter!=null) {
            // Set again after every parse; the position indexes the shared list, so it has to
            // match what the adapter is showing.
            adapter.setOnItemClickListener(new DistributeShopAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent=new Intent(DistributeShopActivity.this, GoodsDetailNewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("goods_id",""+list.get(position).getGoods_id());
                    startActivity(intent);
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            });
        }
    }

    /**
     * 弹出排序选择框
     */
    private void showPopupWindow() {
        // This local list hides the field of the same name; the selection listener reads the
        // chosen title from it.
        List<PublicPopBean> list=new ArrayList<>();
        for (int i = 0; i < sortTitle.length; i++) {
            // The entry at index record, the last one picked, is shown as selected.
            PublicPopBean bean=new PublicPopBean(sortTitle[i][0],sortTitle[i][1],record==i?true:false);
            list.add(bean);
        }
        PublicPop publicPop=new PublicPop(this,list,llDistributeTop);
        publicPop.setOnSelectListener(new PublicPop.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                tvSort.setText(list.get(position).getTitle());
                // 更改上一次选中的item
                record=position;
                // Sort entry 0 sends empty act and actorder; entry 2, for example, sends act
                // "price" with actorder "ASC".
                actorder=sortTitle[position][1];
                searchStr=editQuery.getText().toString();
                if (position==0){
                    act="";
                }else{
                    act="price";
                }
                firstRow=0;
                showLoadingDialog();
                initData();
            }
        });
    }

    /**
     * If a load-more from firstRow 20 fails, firstRow goes back to 10, so the next load-more asks
     * for offset 20 again.
     */
    private void finishLoading(){
        if (firstRow==0){
            refreshLayout.finishRefresh();
        }else{
            firstRow=firstRow-10;
            refreshLayout.finishLoadmore();
        }
    }

    /**
     * Resets every sort tab to its unselected look before the caller highlights one of them.
     */
    private void clearColor(){
        ivSort.setImageResource(R.mipmap.gray_down);
        tvSort.setTextColor(getResources().getColor(R.color.black_title));
        tvNew.setTextColor(getResources().getColor(R.color.black_title));
        tvHot.setTextColor(getResources().getColor(R.color.black_title));
    }

    /**
     * 获取应用的外部文件目录，不可用时返回内部文件目录
     * @return 返回根路径
     */
    private String getFileRoot(Context context) {
        // Uses the app's external files directory when storage is mounted and the directory
        // exists; otherwise it uses the internal files directory.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }

        }

        return context.getFilesDir().getAbsolutePath();
    }
}
