/*
 * Feeds a ViewPager from a caller-supplied list of fragments, using the page position directly as
 * the list index.
 */
package com.calvitia.ecar.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 按给定顺序显示一组 Fragment 的 ViewPager 适配器。
 */
public class CommonPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public CommonPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager never calls getItem on it.
        return fragments == null ? 0 : fragments.size();
    }
}
