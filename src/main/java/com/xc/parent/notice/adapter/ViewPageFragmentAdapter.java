/*
 * Serves a fixed list of BaseFragment pages to a ViewPager. Page i is the i-th fragment of the
 * list given at construction, and the page count is that list's size, so the list order sets the
 * page order.
 */
package com.xc.parent.notice.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.xc.parent.base.BaseFragment;

import java.util.List;

public class ViewPageFragmentAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;

    public ViewPageFragmentAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments=fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
