/*
 * Lets the user choose an invoice type (plain, electronic or VAT) through three header tabs above
 * a pager that holds one form fragment per type. initView builds the fragments in tab order, so
 * tab n (counted from 1) shows page n−1, and then selects tab 1. selectPager is the one place that
 * restyles the tabs and moves the pager. It greys all three tabs through clear, then highlights
 * the chosen tab in red and shows its page without animation. Both tab taps and pager page changes
 * go through selectPager.
 */
package com.quaverio.shops.activity.order;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quaverio.shops.R;
import com.quaverio.shops.base.BaseActivity;
import com.quaverio.shops.base.FragmentAdapter;
import com.quaverio.shops.fragment.invoice.ElectronicInvoiceFragment;
import com.quaverio.shops.fragment.invoice.PlainInvoiceFragment;
import com.quaverio.shops.fragment.invoice.VatInvoiceFragment;
import com.quaverio.shops.widget.NoSlideViewPager;
import com.quaverio.shops.widget.StatueLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置发票信息界面
 */

public class OrderInvoiceActivity extends BaseActivity {

    @BindView(R.id.tv_plain_invoice)
    TextView tvPlainInvoice;
    @BindView(R.id.tv_Electronic_invoice)
    TextView tvElectronicInvoice;
    @BindView(R.id.tv_vat_invoice)
    TextView tvVatInvoice;
    @BindView(R.id.view_pager)
    NoSlideViewPager viewPager;
    private FragmentAdapter fragmentAdapter;

    /**
     * The order of additions is the page order: plain is page 0, electronic is page 1 and VAT is
     * page 2.
     */
    private List<Fragment> listFragment = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_invoice_info;
    }

    @Override
    protected StatueLayout setStatueLayout() {
        return null;
    }

    @Override
    protected void initView() {
        setTitle("设置发票信息");
        // Each fragment is given this activity in its constructor.
        PlainInvoiceFragment plainInvoiceFragment = new PlainInvoiceFragment(this);
        listFragment.add(plainInvoiceFragment);
        ElectronicInvoiceFragment electronicInvoiceFragment = new ElectronicInvoiceFragment(this);
        listFragment.add(electronicInvoiceFragment);
        VatInvoiceFragment vatInvoiceFragment = new VatInvoiceFragment(this);
        listFragment.add(vatInvoiceFragment);
        FragmentManager fm = getSupportFragmentManager();
        fragmentAdapter = new FragmentAdapter(fm, listFragment);
        //设置viewpager最大缓存个数
        viewPager.setOffscreenPageLimit(3);
        // 禁止左右滑动
        viewPager.setNoScroll(true);
        // The offscreen limit is set before the adapter. With only three pages, a limit of 3 keeps
        // every fragment's page alive when another tab is chosen.
        viewPager.setAdapter(fragmentAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Converts the pager's 0-based page to selectPager's 1-based tab number. Example:
                // a tap on the VAT tab calls selectPager(3), which moves to page 2, and
                // onPageSelected(2) then calls selectPager(3) again. That repeat sets the same
                // page, which the pager does not report as a new selection, so no loop follows.
                selectPager(position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on the plain invoice tab and page 0.
        selectPager(1);
    }

    @Override
    protected void initData() {

    }

    /**
     * 点击头部tab改变下面的viewPager
     *
     * @param intPager 1：普通发票，2：电子发票，3：增值税发票
     */
    public void selectPager(int intPager) {
        // All tabs are reset first, so only the chosen tab ends up highlighted.
        clear();
        // A value outside 1 to 3 leaves all tabs grey and the page unchanged.
        switch (intPager) {
            case 1:
                tvPlainInvoice.setTextColor(getResources().getColor(R.color.red_button));
                tvPlainInvoice.setBackgroundResource(R.drawable.bg_red_hollow_5_radius);
                // False switches the page immediately, without a scroll animation.
                viewPager.setCurrentItem(0, false);
                break;
            case 2:
                tvElectronicInvoice.setTextColor(getResources().getColor(R.color.red_button));
                tvElectronicInvoice.setBackgroundResource(R.drawable.bg_red_hollow_5_radius);
                viewPager.setCurrentItem(1, false);
                break;
            case 3:
                tvVatInvoice.setTextColor(getResources().getColor(R.color.red_button));
                tvVatInvoice.setBackgroundResource(R.drawable.bg_red_hollow_5_radius);
                viewPager.setCurrentItem(2, false);
                break;
        }
    }

    /**
     * Restores all three tabs to black text on a grey outline. It is public and can be called on
     * its own.
     */
    public void clear() {
        tvPlainInvoice.setTextColor(getResources().getColor(R.color.black_title));
        tvPlainInvoice.setBackgroundResource(R.drawable.bg_gray_hollow_5_radius);
        tvElectronicInvoice.setTextColor(getResources().getColor(R.color.black_title));
        tvElectronicInvoice.setBackgroundResource(R.drawable.bg_gray_hollow_5_radius);
        tvVatInvoice.setTextColor(getResources().getColor(R.color.black_title));
        tvVatInvoice.setBackgroundResource(R.drawable.bg_gray_hollow_5_radius);

    }

    @OnClick({R.id.tv_plain_invoice, R.id.tv_Electronic_invoice, R.id.tv_vat_invoice})
    public void onViewClicked(View view) {
        // Maps each tab id to its 1-based tab number for selectPager.
        switch (view.getId()) {
            case R.id.tv_plain_invoice:
                selectPager(1);
                break;
            case R.id.tv_Electronic_invoice:
                selectPager(2);
                break;
            case R.id.tv_vat_invoice:
                selectPager(3);
                break;
        }
    }
}
