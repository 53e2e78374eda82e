/*
 * Turns a horizontal `ViewPager` into a vertical one. The page transformer moves every page from
 * its horizontal slot to the matching vertical slot. Touch events have their X and Y swapped,
 * scaled to the view size, before `ViewPager` sees them, so a vertical drag drives its ordinary
 * horizontal paging.
 */
package com.nordera.shoppingguide.page.index.category.widget.vertical;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖向翻页的 ViewPager：上下滑动翻页；setCurrentItem(int) 直接跳到该页（由左侧标签切换，不做滑动动画）
 */
public class DummyViewPager extends ViewPager {

    public DummyViewPager(Context context) {
        super(context);
        init();
    }

    public DummyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // 把横向排列的页面移到竖直方向
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // `position` is the page's offset in pages from the current one. For position 1,
                // the first line moves the page left by one width, back over the current page, and
                // the second moves it down by one height, so the next page lies directly below.
                page.setTranslationX(-position * page.getWidth());
                page.setTranslationY(position * page.getHeight());
            }
        });
    }

    @Override
    public void setCurrentItem(int item) {
        // Every jump skips the slide animation, including the reset to page 0 from
        // `CategoryLevel2FgAdapter.setData`.
        super.setCurrentItem(item, false);
    }

    /**
     * 交换触摸事件的横纵坐标，竖向滑动当作横向滑动处理
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Coordinates are rescaled as they are swapped. For a 400×800 view, a touch at (100, 600)
        // becomes (600/800·400, 100/400·800) = (300, 200).
        float newX = ev.getY() / height * width;
        float newY = ev.getX() / width * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swapping a second time restores the original coordinates, so when the pager does not
        // intercept, the children get the event in their own coordinates.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // No swap back here, because the event is handled by the pager itself.
        return super.onTouchEvent(swapXY(ev));
    }
}
