/*
 * Supplies one `TabView` per first-level category to `VerticalTabLayout`. Each tab shows the
 * category name and, when the category has an image, an icon loaded by Glide. Tabs are built fresh
 * on each `getTab` call; the layout calls it once per position when the adapter is set.
 */
package com.nordera.shoppingguide.page.index.category.adapter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.nordera.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.nordera.shoppingguide.page.index.category.widget.verticaltablayout.CheckableFrameLayout;
import com.nordera.shoppingguide.page.index.category.widget.verticaltablayout.TabView;
import com.nordera.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;

import java.util.List;

/**
 * 一级分类标签：分类名，有图片的分类带图标
 */
public class CategoryTabAdapter implements VerticalTabLayout.TabAdapter {

    private FragmentActivity activity;
    /**
     * May be null; `getCount` then returns 0, so `getTab` is never called.
     */
    private List<CategoryLevel1> levelList;

    public CategoryTabAdapter(FragmentActivity activity, List<CategoryLevel1> levelList) {
        this.activity = activity;
        this.levelList = levelList;
    }

    @Override
    public int getCount() {
        return levelList == null ? 0 : levelList.size();
    }

    @Override
    public CheckableFrameLayout getTab(int position) {
        CategoryLevel1 level1 = levelList.get(position);
        TabView tab = new TabView(activity);
        tab.getTitleView().setText(level1.getName());
        // A null or empty image hides the icon with `GONE`, which also drops its 20dp slot and 4dp
        // margin, so the title sits centred on its own.
        if (TextUtils.isEmpty(level1.getImage())) {
            tab.getIconView().setVisibility(View.GONE);
        } else {
            // Glide ties the load to the activity's lifecycle and fills the icon asynchronously.
            Glide.with(activity).load(level1.getImage()).into(tab.getIconView());
        }
        return tab;
    }
}
