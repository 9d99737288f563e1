package com.quaverio.shops.fragment.main;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGAViewPager;

import com.alibaba.fastjson.JSON;
import com.quaverio.shops.R;
import com.quaverio.shops.activity.find.ExploreMessageActivity;
import com.quaverio.shops.activity.find.OptionSearch;
import com.quaverio.shops.activity.find.Release2Activity;
import com.quaverio.shops.activity.find.ReleaseActivity;
import com.quaverio.shops.activity.find.UserActivity;
import com.quaverio.shops.base.BaseFragment;
import com.quaverio.shops.base.FragmentAdapter;
import com.quaverio.shops.bean.MyDataBean;
import com.quaverio.shops.bean.find.ExploreMessageBean;
import com.quaverio.shops.event.RefreshEvent;
import com.quaverio.shops.utils.AccountUtils;
import com.quaverio.shops.utils.CommonTools;
import com.quaverio.shops.utils.GlideLoadUtils;
import com.quaverio.shops.utils.LogUtils;
import com.quaverio.shops.utils.ParseJsonUtils;
import com.quaverio.shops.utils.SPUtils;
import com.quaverio.shops.utils.StringUtils;
import com.quaverio.shops.widget.ChosePicDialog;
import com.quaverio.shops.widget.MyTabLayout2;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindFragment2 extends BaseFragment {

    @BindView(R.id.viewPager)
    BGAViewPager mViewPager;
    @BindView(R.id.tabLayout)
    MyTabLayout2 tabLayout;
    @BindView(R.id.re_search)
    RelativeLayout search;
    @BindView(R.id.edit_query)
    EditText editText;
    @BindView(R.id.img_clear)
    ImageView imgClear;
    @BindView(R.id.user_logo)
    RoundedImageView userLogo;
    @BindView(R.id.tv_num)
    TextView tvNum;

    private String[] titles = {" 关注", " 发现", };
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentAdapter mAdapter;
    private OptionSearch mOptionSearch;

    private ChosePicDialog myDialog;


    @Override
    public int getBaseLayoutId() {
        return R.layout.fragment_find2;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);

        fragments.add(new FollowFragment());//关注
        fragments.add(new FindItemFragment());//发现

        mAdapter = new FragmentAdapter(getActivity().getSupportFragmentManager(), titles, fragments);
        mViewPager.setAdapter(mAdapter);

        mViewPager.setCurrentItem(1);
        tabLayout.setTextSizeForSP(18);
        tabLayout.setTextSpace(20);
        tabLayout.setLineWidth(44);
        tabLayout.setCurrentItem(1);
        tabLayout.setViewPager(mViewPager);

        if (TextUtils.isEmpty(editText.getText())) {
            imgClear.setVisibility(View.GONE);
        } else {
            imgClear.setVisibility(View.VISIBLE);
        }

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
                String searchword = s.toString().trim();
                LogUtils.i("searchword======" + searchword);
                mOptionSearch.optionSearch(searchword);
            }
        });
        mOptionSearch.setListener(new OptionSearch.IFinishListener() {
            @Override
            public void getKeyword(String keyword) {
                LogUtils.i("keyword======" + keyword);
                if (TextUtils.isEmpty(keyword)) {
                    imgClear.setVisibility(View.GONE);
                } else {
                    imgClear.setVisibility(View.VISIBLE);
                }

                if (mViewPager.getCurrentItem() == 0) {
                    //关注
                    FollowFragment mFragment = (FollowFragment) fragments.get(0);
                    if (mFragment != null) {
                        mFragment.searchStatus = "2";
                        mFragment.searchWords = keyword;
                        mFragment.initData();
                    }

                } else if (mViewPager.getCurrentItem() == 1) {
                    //发现
                    FindItemFragment mFragment = (FindItemFragment) fragments.get(1);

                    if (mFragment != null) {
                        mFragment.searchStatus = "2";
                        mFragment.searchWords = keyword;
                        mFragment.initData();
                    }

                }



            }
        });



    }

    @Override
    public void initProData() {
        getData();

        OkHttpUtils.post()
                .url("https://shop.example/index.php?ctl=Explore_Explore&met=getUnreadMeaasgeNum&typ=json")
                .addParams("k", AccountUtils.getKey()).addParams("u", AccountUtils.getUserId())
                .build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                if (ParseJsonUtils.getInstance(response).parseStatus()) {
                    ExploreMessageBean bean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), ExploreMessageBean.class);

                    if (bean.getMessage_sum() != 0) {
                        tvNum.setVisibility(View.VISIBLE);
                        tvNum.setText(bean.getMessage_sum() + "");
                    } else {
                        tvNum.setVisibility(View.GONE);
                    }

                }
            }
        });

    }

    @OnClick({R.id.user_logo, R.id.textView, R.id.iv_message_white, R.id.img_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_message_white:
                if (AccountUtils.checkLogin()) {
                    AccountUtils.login(getActivity());

                } else {
                    Intent intent = new Intent(getContext(), ExploreMessageActivity.class);
                    startActivity(intent);

                }
                break;
            case R.id.img_clear:
                editText.setText("");
                break;
            case R.id.user_logo:
                if (AccountUtils.checkLogin()) {
                    AccountUtils.login(getActivity());

                } else {
                    Intent intent = new Intent(getContext(), UserActivity.class);
                    intent.putExtra("user_id", AccountUtils.getUserId());
                    startActivity(intent);

                }
                break;
            case R.id.textView:
                if (AccountUtils.checkLogin()) {
                    AccountUtils.login(getActivity());

                } else {
                    showDialog();

                }
                break;
        }

    }
    protected void showDialog() {
        if (myDialog == null || !myDialog.isShowing()) {

            myDialog = new ChosePicDialog(mContext);
            myDialog.setDialogCallback2(new ChosePicDialog.Dialogcallback2() {
                @Override
                public void dialogOk() {
                    myDialog.dismiss();
                }

                @Override
                public void dialogPhoto() {
                    Intent intent = new Intent(getContext(), ReleaseActivity.class);
                    startActivity(intent);
                }

                @Override
                public void dialogCarmera() {
                    Intent intent = new Intent(getContext(), Release2Activity.class);
                    startActivity(intent);
                }


            });
            myDialog.setTitle("请选择");
            myDialog.setmBtnOk("取消");
            myDialog.setText("发布图片", "发布视频");
            myDialog.show();

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        if (event.getType() == 1) {
            FollowFragment mFragment = (FollowFragment) fragments.get(0);
            if (mFragment != null) {
                mFragment.initData();
            }

            FindItemFragment mFragment1 = (FindItemFragment) fragments.get(1);
            if (mFragment1 != null) {
                mFragment1.initData();
            }

        } else if (event.getType() == 2) {
            FollowFragment mFragment = (FollowFragment) fragments.get(0);
            if (mFragment != null) {

                mViewPager.setCurrentItem(0);
                mFragment.initData();

            }

        } else if (event.getType() == 3) {
            FindItemFragment mFragment = (FindItemFragment) fragments.get(1);

            if (mFragment != null) {

                mViewPager.setCurrentItem(1);
                mFragment.initData();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    public void getData() {
        if (CommonTools.getNetwork(getHoldingActivity()) == -1) {
            return;
        }

        if (!AccountUtils.checkLogin() ) {
            OkHttpUtils.post()
                    .url("https://shop.example/index.php?ctl=Buyer_User&met=getUserInfo&typ=json")
                    .addParams("k", AccountUtils.getKey())
                    .addParams("u", AccountUtils.getUserId())
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtils.LogMy("我的==", response);
                    dismissLoadingDialog();
                    if (ParseJsonUtils.getInstance(response).parseStatus()) {

                        MyDataBean myDataBean = JSON.parseObject(ParseJsonUtils.getInstance(response).parseData(), MyDataBean.class);
                        LogUtils.LogMy("logo==", myDataBean.getUser_logo());

                        if (myDataBean.getMoney() != null && !StringUtils.isEmpty(myDataBean.getMoney().getUser_avatar())) {
                            GlideLoadUtils.getInstance().glideLoad(mContext, myDataBean.getMoney().getUser_avatar(), userLogo);
                            SPUtils.put("user_logo", myDataBean.getMoney().getUser_avatar());
                        } else {
                            if (myDataBean.getUser_logo() != null && !myDataBean.getUser_logo().isEmpty()) {
                                GlideLoadUtils.getInstance().glideLoad(mContext, myDataBean.getUser_logo(), userLogo);
                                SPUtils.put("user_logo", myDataBean.getUser_logo());

                            } else {
                                userLogo.setImageResource(R.mipmap.unlogin_head);
                            }
                        }

                    }

                }
            });
        } else {
            userLogo.setImageResource(R.mipmap.unlogin_head);

        }

    }


}
