/*
 * Highlights the dot that matches the selected ViewPager page. onPageSelected reduces the position
 * modulo pageCount, then gives that dot a wide 15x5dp layout with the selected background. Every
 * other dot gets a 5x5dp layout with the normal background. The two scroll callbacks do nothing.
 */
package com.nordera.shoppingguide.page.detail.util;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dataoke.shoppingguide.app784751.R;
import com.nordera.shoppingguide.util.common.ScreenUtil;

import java.util.List;

/**
 * 轮播图点指示器
 */
public class DetailPagerIndicator implements ViewPager.OnPageChangeListener {

    private int pageCount;
    private List<View> dotViews;

    /**
     * @param dotViews  每页一个点
     * @param pageCount 页数
     */
    public DetailPagerIndicator(List<View> dotViews, int pageCount) {
        // dotViews needs at least pageCount entries, because onPageSelected indexes it from 0 to
        // pageCount - 1.
        this.dotViews = dotViews;
        this.pageCount = pageCount;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The modulo lets positions past the last page wrap around; for example, position 7 with 3
        // pages selects dot 1. With pageCount 0 the loop never runs, so the modulo never divides
        // by zero.
        for (int i = 0; i < pageCount; i++) {
            if (position % pageCount == i) {
                // Each dot gets fresh LayoutParams with the same 2.5dp side margins, so only width
                // and background set the selected dot apart.
                LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                pp.leftMargin = ScreenUtil.dp2px(2.5);
                pp.rightMargin = ScreenUtil.dp2px(2.5);
                pp.height = ScreenUtil.dp2px(5.0);
                pp.width = ScreenUtil.dp2px(15.0);
                dotViews.get(i).setLayoutParams(pp);
                dotViews.get(i).setBackgroundResource(R.drawable.shape_view_pager_dot_selected);
            } else {
                LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                pp.leftMargin = ScreenUtil.dp2px(2.5);
                pp.rightMargin = ScreenUtil.dp2px(2.5);
                pp.height = ScreenUtil.dp2px(5.0);
                pp.width = ScreenUtil.dp2px(5.0);
                dotViews.get(i).setLayoutParams(pp);
                dotViews.get(i).setBackgroundResource(R.drawable.shape_view_pager_dot_normal);
            }

        }
    }
}
