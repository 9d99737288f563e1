/*
 * Serves a caller-owned list of fragments to a ViewPager: the page count follows the list's
 * current size, and a page's title comes from the titles array at the same index.
 */
package com.quaverio.shops.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a list of fragments, with optional tab titles (one per fragment).
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public FragmentAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With titles set, the array must be at least as long as the list or this throws
        // ArrayIndexOutOfBoundsException; the two-argument constructor leaves it null, which gives
        // no titles.
        return titles == null ? null : titles[position];
    }
}
