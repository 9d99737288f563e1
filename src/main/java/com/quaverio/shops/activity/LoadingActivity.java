/*
 * Shows a swipeable welcome pager of three images with a row of dot indicators, then moves on to
 * MainActivity. initView builds one ImageView per image and one dot per page, keyed by index in
 * mADFocusIV, then wires the adapter and the page listener. The start button stays hidden until
 * the last page is selected; reaching it also schedules a jump to MainActivity on mHandler one
 * second later. Tapping the button cancels that pending jump before starting MainActivity itself.
 */
package com.quaverio.shops.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quaverio.shops.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LoadingActivity extends Activity {
    //viewpager资源：图片id数组
    private final int[] welcomeImg = new int[]{R.mipmap.bg_welcome, R.mipmap.bg_welcome, R.mipmap.bg_welcome};
    //viewpager资源：广告聚焦资源id
    private final int[] mADFocusBg = new int[]{R.mipmap.icon_point, R.mipmap.icon_point_pre,};
    private ViewPager mViewPager;
    private FrameLayout mADLayout;
    private ImageView mWecomeImageView;
    /**
     * Page views are built once in initView and reused by the adapter: page i always shows
     * mListsViews.get(i).
     */
    private ArrayList<ImageView> mListsViews = new ArrayList<>();
    //存放焦点图片的map
    private Map<Integer, ImageView> mADFocusIV = new HashMap<>();
    /**
     * Every page view gets this one LayoutParams instance, taken from the ad layout.
     */
    private ViewGroup.LayoutParams vfparams;
    //开始按钮
    private Button btn_start;
    private Context mContext;
    //延迟进入首页的handler
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_loading);
        mContext = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//检测是否是4.4以上
            //第一个透明：隐藏5.0以上状态栏，第二个透明：隐藏5.0一下徐导航栏（和主页面操作一致）
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        initView();
    }

    private void initView() {

        //获取viewpager
        mViewPager = findViewById(R.id.vp);
        //获取广告View
        mADLayout = findViewById(R.id.act_merchant_main_ad);
        //获取广告布局的layoutparams
        vfparams = mADLayout.getLayoutParams();
        //获取按钮
        btn_start = findViewById(R.id.welcome_btn_start);
        //焦点集合布局
        LinearLayout mLL = findViewById(R.id.act_merchant_main_ad_focus_box);

        //添加图片和焦点图片
        for (int i = 0; i < welcomeImg.length; i++) {
            // After the loop this field holds the last page's view; instantiateItem tags the
            // container with it.
            mWecomeImageView = new ImageView(mContext);
            mWecomeImageView.setBackgroundResource(welcomeImg[i]);
            mWecomeImageView.setLayoutParams(vfparams);//设置布局参数
            mListsViews.add(mWecomeImageView);
            ImageView focuseIV = new ImageView(mContext);
            // Dot 0 starts selected to match the pager's first page; onPageSelected moves the
            // highlight afterwards.
            if (i == 0) {
                //设置第一个焦点图片为选中状态，其他的默认为不选中
                focuseIV.setImageResource(mADFocusBg[1]);
            } else {
                focuseIV.setImageResource(mADFocusBg[0]);
            }
            focuseIV.setPadding(8, 0, 8, 0);//设置焦点图间距
            mLL.addView(focuseIV);//添加到布局中
            mADFocusIV.put(i, focuseIV);//将iv放到map集合中
        }

        //设置按钮监听器和样式
        btn_start.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(LoadingActivity.this, MainActivity.class);
                intent.putExtra("tag", "start");
                // Cancels the delayed jump that may be pending from reaching the last page, so
                // MainActivity is not started a second time.
                mHandler.removeCallbacksAndMessages(null);
                startActivity(intent);
                finish();
            }
        });
        /*因为viewpager默认只能显示第一张图
         * 为了解决这个问题，在滑动到最后一页时，将按钮显示
         * 每次滑动的时候都设置一个按钮为不可见，在滑动到最后一页时，让其可见
         */
        setStartState(false);
        // The adapter serves the views prebuilt above, so the loop must run before it is set.
        mViewPager.setAdapter(new MyAdapter());
        //设置Viewpager监听器
        MyPageChangeListener listener = new MyPageChangeListener();
        mViewPager.setOnPageChangeListener(listener);
    }

    /**
     * 设置按钮的状态是否显示
     *
     * @param isDisplay
     */
    private void setStartState(boolean isDisplay) {
        btn_start.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
    }

    /**
     * 滑动后的监听
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Index of the currently highlighted dot; starts at 0 to match the dot lit in initView.
         */
        private int oldPosition = 0;
        /**
         * This method will be invoked when a new page becomes selected. Animation is not
         * necessarily complete.
         *
         * @param position Position index of the new selected page.
         */
        @Override
        public void onPageSelected(int position) {
            if (welcomeImg.length > 0) {
                //每次滑动  将按钮  设置为默认不可见
                btn_start.setVisibility(View.GONE);
                //取消圆点选中
                mADFocusIV.get(oldPosition).setImageResource(mADFocusBg[0]);
                //圆点选中
                mADFocusIV.get(position).setImageResource(mADFocusBg[1]);
                oldPosition = position;
            }
            // With three images the last index is 2, so selecting page 2 shows the button and
            // schedules the jump.
            if (position >= welcomeImg.length - 1) {
                btn_start.setVisibility(View.VISIBLE);
                //延迟器  此处为1秒后自行进入首页页面
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        Intent intent = new Intent();
                        intent.setClass(LoadingActivity.this, MainActivity.class);
                        intent.putExtra("tag", "start");
                        // Unlike the button path, this path forwards the index extra from the
                        // intent that launched this activity.
                        intent.putExtra("index", getIntent().getStringExtra("index"));
                        startActivity(intent);
                        finish();
                    }
                }, 1000);
            }
        }
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    private class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // One page per welcome image, matching the number of prebuilt views and dots.
            return welcomeImg.length;
        }

        //检查是否是一个view相关
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are keyed by their own view, so identity is enough to match them.
            return arg0 == arg1;
        }

        //获取加载出来的view对象相关。然后就可以很方便得存取bitmap 和相关控件的对象
        @Override
        public Object instantiateItem(View container, int position) {
            container.setTag(mWecomeImageView);
            ((ViewPager) container).addView(mListsViews.get(position));
            return mListsViews.get(position);
        }

        @Override
        public void startUpdate(View container) {}

        @Override
        public void finishUpdate(View container) {}

        //删除view
        @Override
        public void destroyItem(View container, int position, Object object) {
            // Removes the page's view from the pager; it stays in mListsViews, so it can be added
            // again when the page comes back.
            if (welcomeImg.length > 0) {
                ((ViewPager) container).removeView((View) object);
            }
        }

        /*
         * @see android.support.v4.view.PagerAdapter#saveState()
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        /*
         * @see android.support.v4.view.PagerAdapter#restoreState(android.os.Parcelable, java.lang.ClassLoader)
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {}

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed when the data set changes,
            // so it rebuilds them all.
            return POSITION_NONE;
        }
    }
}
