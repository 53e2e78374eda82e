/*
 * Supplies a fixed list of fragments and their titles to a ViewPager. FragmentPagerAdapter calls
 * getItem only when it has no fragment for a position yet, and it sets the user-visible hint on
 * the current page.
 */
package com.nordera.shoppingguide.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 标签页：一组页面及其标题（FragmentPagerAdapter 让当前页对用户可见，各页据此懒加载）
 */
public class PageListAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> pages;
    private final List<String> titles;

    public PageListAdapter(FragmentManager fm, List<? extends Fragment> pages, List<String> titles) {
        super(fm);
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read by the same index as pages, so titles must hold at least getCount()
        // entries or this throws IndexOutOfBoundsException.
        return titles.get(position);
    }
}
