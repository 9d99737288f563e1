/*
 * Shows a two-pane category browser: a left tab list filled from the top-level category request,
 * and a right area that switches between a brand grid and a grouped category list. initProData
 * calls getData, which on success puts a local "品牌推荐" tab ahead of the server's categories and
 * starts getBrandData to fill the grid. Tapping tab 0 reloads brands, and any other tab calls
 * getDetailsData with that position, which fills childList and swaps the list in for the grid.
 * Each adapter holds one of the three fields' lists, so updates change that list in place and then
 * notify the adapter.
 */
package com.quaverio.shops.fragment.main;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.GoodsClassifyActivity;
import com.quaverio.shops.activity.SearchActivity;
import com.quaverio.shops.adapter.ClassifyBandAdapter;
import com.quaverio.shops.adapter.ClassifyTableAdapter;
import com.quaverio.shops.adapter.point.ClassifyTitleAdapter;
import com.quaverio.shops.base.BaseFragment;
import com.quaverio.shops.bean.ClassifyDetailsBean;
import com.quaverio.shops.bean.ClassifyTableBean;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.widget.StatueLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Layout binding comes from getBaseLayoutId, and data loading begins in initProData once the views
 * are set up.
 */
public class ClassifyFragment extends BaseFragment {
    @BindView(R.id.gv_classify)
    GridView gvClassify;
    @BindView(R.id.lv_classify)
    ListView lvClassify;
    @BindView(R.id.statueLayout)
    StatueLayout statueLayout;
    @BindView(R.id.ll_no_network)
    LinearLayout llNonetwork;
    @BindView(R.id.status_bar)
    View statusBar;

    //辅助Tab
    private ClassifyTableAdapter tableAdapter;
    @BindView(R.id.lv_table)
    ListView lvTable;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    //列表部分
    private ClassifyBandAdapter bandAdapter;
    private ClassifyTitleAdapter titleAdapter;
    /**
     * Index 0 is the local brand tab, so the server's category number i sits at tableList index i
     * + 1, and tab positions index this list directly.
     */
    private List<ClassifyTableBean.ItemsBean> tableList = new ArrayList<>();
    /**
     * Backs the brand grid and is cleared and refilled on each successful brand load.
     */
    private List<ClassifyDetailsBean.ItemsBean> detailsList =new ArrayList<>();
    /**
     * Backs the grouped list and holds only groups whose child list is non-empty, because
     * getDetailsData drops the rest before copying.
     */
    private List<ClassifyDetailsBean.ItemsBean> childList =new ArrayList<>();

    @Override
    public int getBaseLayoutId() {
        return R.layout.fragment_classify;
    }

    @Override
    protected void initView() {
        // Each adapter is built around a list field that is never reassigned, so clearing and
        // refilling that list and then calling notifyDataSetChanged is enough to refresh the view.
        tableAdapter = new ClassifyTableAdapter(getContext(), tableList);
        lvTable.setAdapter(tableAdapter);
        bandAdapter = new ClassifyBandAdapter(getContext(),detailsList);
        gvClassify.setAdapter(bandAdapter);
        titleAdapter = new ClassifyTitleAdapter(getContext(),childList);
        lvClassify.setAdapter(titleAdapter);
        titleAdapter.setOnChildClickListener(new ClassifyTitleAdapter.OnChildClickListener() {
            @Override
            public void onClick(int position, int childPosition) {

                Intent intent = new Intent(getActivity(), GoodsClassifyActivity.class);
                // position picks the group in childList and childPosition picks the entry inside
                // its child list, so (1, 2) opens the third child of the second group.
                intent.putExtra("cat_id",childList.get(position).getChild().get(childPosition).getCat_id());
                // state 1 marks a category lookup by cat_id, while the grid's taps send state 0
                // with a brand_id.
                intent.putExtra("state",1);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        /**
         * tab监听
         */
        lvTable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // selectIndex is set before the notify call so that the redraw highlights the
                // tapped row.
                tableAdapter.selectIndex = position;
                tableAdapter.notifyDataSetChanged();

                // getBrandData and getDetailsData dismiss this dialog in both their error and
                // response callbacks.
                showLoadingDialog();
                // Position 0 is the locally added brand tab, which has no cat_id, so it reloads
                // brands instead of asking for sub-categories.
                if (position==0){
                    getBrandData();
                }else {
                    getDetailsData(position);
                }
            }
        });
        //gv监听
        gvClassify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getActivity(), GoodsClassifyActivity.class);
                // The grid position indexes detailsList, which is the list the grid's adapter
                // shows.
                intent.putExtra("brand_id",detailsList.get(position).getBrand_id());
                intent.putExtra("state",0);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initProData() {
        getData();
    }

    /**
     * 分类
     */
    private void getData() {
        // A result of -1 is treated as no connection: the no-network panel is shown and no request
        // is sent.
        if (CommonTools.getNetwork(getHoldingActivity()) == -1) {
            dismissLoadingDialog();
            llNonetwork.setVisibility(View.VISIBLE);
        } else {
            llNonetwork.setVisibility(View.GONE);
            showLoadingDialog();
            OkHttpUtils
                    .post()
                    .url("https://shop.example/index.php?ctl=Goods_Cat&met=cat&typ=json")
                    .addParams("cat_parent_id", "0")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissLoadingDialog();
                            llNonetwork.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (ParseJsonUtils.getInstance(response).parseStatus()) {
                                //拿到品牌数据
                                getBrandData();

                                ClassifyTableBean bean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), ClassifyTableBean.class);
                                // This placeholder item gets only a name and is added before the
                                // server items, which is what makes position 0 the brand tab.
                                ClassifyTableBean.ItemsBean itemsBean = new ClassifyTableBean.ItemsBean();
                                itemsBean.setCat_name("品牌推荐");
                                tableList.add(itemsBean);
                                tableList.addAll(bean.getItems());
                                tableAdapter.notifyDataSetChanged();
                                statueLayout.hide();
                            }
                            // The dismissal runs 1500 ms after any response, even one whose status
                            // check failed, so the dialog can still be showing when the brand
                            // callback closes it.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                }
                            }, 1500);
                        }
                    });
        }
    }

    @OnClick({R.id.rl_search, R.id.buttonError})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            // The retry button reruns the whole top-level load, including the network check.
            case R.id.buttonError:
                getData();
                break;
        }
    }

    /**
     * 品牌
     */
    private void getBrandData() {
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Goods_Brand&met=lists&typ=json")
                .addParams("","")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        tvEmpty.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissLoadingDialog();
                        if (ParseJsonUtils.getInstance(response).parseStatus()){
                            ClassifyDetailsBean beanList=JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(),ClassifyDetailsBean.class);
                            // When there are no items, the empty text is shown and the grid keeps
                            // whatever it showed before.
                            if (beanList.getItems()==null||beanList.getItems().size()==0){
                                tvEmpty.setVisibility(View.VISIBLE);
                                return;
                            }
                            detailsList.clear();
                            detailsList.addAll(beanList.getItems());
                            bandAdapter.notifyDataSetChanged();
                            // The views are swapped only when the grid is hidden, which happens
                            // after a category tab has shown the list.
                            if (gvClassify.getVisibility()==View.GONE){
                                gvClassify.setVisibility(View.VISIBLE);
                                lvClassify.setVisibility(View.GONE);
                            }
                            tvEmpty.setVisibility(View.GONE);
                        }else {
                            // A response whose status check fails also shows the empty text and
                            // leaves the grid unchanged.
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * 分类详情
     * @param position
     */
    private void getDetailsData(int position) {
        OkHttpUtils
                .post()
                .url("https://shop.example/index.php?ctl=Goods_Cat&met=tree&typ=json")
                .addParams("cat_parent_id", tableList.get(position).getCat_id())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a failed request the grouped list keeps its previous contents.
                        tvEmpty.setVisibility(View.VISIBLE);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissLoadingDialog();
                        if (ParseJsonUtils.getInstance(response).parseStatus()){
                            ClassifyDetailsBean beanList=JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(),ClassifyDetailsBean.class);
                            if (beanList.getItems()==null||beanList.getItems().size()==0){
                                tvEmpty.setVisibility(View.VISIBLE);
                                return;
                            }
                            // The loop walks backward so that removing index i does not shift
                            // items it has not checked yet; with three groups where groups 0 and 2
                            // have no children, it removes 2 and then 0, and the original group 1
                            // is left.
                            for (int i=beanList.getItems().size()-1;i>=0;i--){
                                if (beanList.getItems().get(i).getChild()==null || beanList.getItems().get(i).getChild().size()==0){
                                    beanList.getItems().remove(i);
                                }
                            }
                            // If every group was removed for having no children, the tab counts as
                            // empty.
                            if (beanList.getItems().size()<=0){
                                tvEmpty.setVisibility(View.VISIBLE);
                                return;
                            }
                            childList.clear();
                            childList.addAll(beanList.getItems());
                            titleAdapter.notifyDataSetChanged();
                            // This swap mirrors the one in getBrandData, so the grid and the list
                            // are never shown together after a successful load.
                            if (lvClassify.getVisibility()==View.GONE){
                                lvClassify.setVisibility(View.VISIBLE);
                                gvClassify.setVisibility(View.GONE);
                            }
                            tvEmpty.setVisibility(View.GONE);
                        }else {
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
