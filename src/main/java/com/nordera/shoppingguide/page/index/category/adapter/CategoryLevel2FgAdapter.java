/*
 * Feeds the vertical category pager: page n is a `CategoryLevel2Fg` built from the n-th
 * first-level category. `setData` swaps the list, notifies the pager and jumps back to page 0.
 * Because `getItemPosition` answers `POSITION_NONE`, every existing page is discarded and
 * recreated after a notify, so no page keeps showing a category from the old list.
 */
package com.nordera.shoppingguide.page.index.category.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.nordera.shoppingguide.page.index.category.CategoryLevel2Fg;
import com.nordera.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.nordera.shoppingguide.page.index.category.widget.vertical.DummyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 一级分类的分页：第 n 页显示第 n 个一级分类下的二级分类
 */
public class CategoryLevel2FgAdapter extends FragmentStatePagerAdapter {

    /**
     * Never null: both the constructor and `setData` replace null with an empty list, so
     * `getCount` returns 0 instead of failing.
     */
    private List<CategoryLevel1> levelList;
    private DummyViewPager viewPager;
    private String pageName;

    public CategoryLevel2FgAdapter(FragmentManager fm, List<CategoryLevel1> levelList,
                                   DummyViewPager viewPager, String pageName) {
        super(fm);
        this.levelList = levelList == null ? new ArrayList<CategoryLevel1>() : levelList;
        this.viewPager = viewPager;
        this.pageName = pageName;
    }

    /**
     * 换成新的分类列表，回到第一页
     */
    public void setData(List<CategoryLevel1> levelList) {
        this.levelList = levelList == null ? new ArrayList<CategoryLevel1>() : levelList;
        notifyDataSetChanged();
        // On `DummyViewPager` this jump is always made without animation.
        viewPager.setCurrentItem(0);
    }

    @Override
    public Fragment getItem(int position) {
        // The page name is passed through for the click statistics recorded by each page.
        return CategoryLevel2Fg.newInstance(levelList.get(position), pageName);
    }

    @Override
    public int getCount() {
        return levelList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // 数据换了，已有的页面都重建
        return POSITION_NONE;
    }
}
