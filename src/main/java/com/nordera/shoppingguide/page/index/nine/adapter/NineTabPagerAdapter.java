/*
 * Pager adapter for the 9.9 tabs. Each tab gets one GoodsListFragment grouped as nine_ plus the
 * tab id, with the tab name as its title. Every page it instantiates is recorded in pages by
 * position, so the presenter can refresh the visible page. The presenter also compares a new tab
 * list against the current one with hasSameTabs to decide whether to keep this adapter.
 */
package com.nordera.shoppingguide.page.index.nine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.nordera.shoppingguide.page.index.nine.bean.NineTabBean;
import com.nordera.shoppingguide.ui.fragment.GoodsListFragment;

import java.util.List;

/**
 * 9.9 标签页：每个标签一个通用商品列表页（分组 nine_标签id）
 */
public class NineTabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference, not copied; getItem, getItemId, getPageTitle and hasSameTabs all read it.
     */
    private final List<NineTabBean> tabs;
    /**
     * Filled only through instantiateItem, so a position that has never been instantiated has no
     * entry.
     */
    private final SparseArray<GoodsListFragment> pages = new SparseArray<>();

    public NineTabPagerAdapter(FragmentManager fm, List<NineTabBean> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment is stored for the item id. For
        // example, tab id 5 gives group nine_5.
        return GoodsListFragment.newInstance("nine_" + tabs.get(position).getId());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 新建或恢复的页面都记下，刷新时用
        GoodsListFragment page = (GoodsListFragment) super.instantiateItem(container, position);
        pages.put(position, page);
        return page;
    }

    /** 按标签 id 区分页面，标签变了不会沿用旧标签的页面 */
    @Override
    public long getItemId(int position) {
        return tabs.get(position).getId().hashCode();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getName();
    }

    /** 与 list 的标签（id、名称、顺序）相同 */
    public boolean hasSameTabs(List<NineTabBean> list) {
        // A different size returns false at once. Otherwise ids and names are compared pair by
        // pair with equals, so the same tabs in a different order count as different.
        if (list.size() != tabs.size()) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).getId().equals(tabs.get(i).getId())
                    || !list.get(i).getName().equals(tabs.get(i).getName())) {
                return false;
            }
        }
        return true;
    }

    /** 下拉刷新第 position 个标签的商品（页面已创建时） */
    public void refreshPage(int position) {
        GoodsListFragment page = pages.get(position);
        // Skips pages that have not been instantiated or whose view is gone.
        if (page != null && page.getView() != null) {
            page.onRefresh();
        }
    }
}
