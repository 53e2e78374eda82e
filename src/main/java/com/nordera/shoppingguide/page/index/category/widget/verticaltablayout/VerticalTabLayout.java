/*
 * Vertical, scrollable tab bar made of one vertical `LinearLayout` strip inside a `ScrollView`.
 * `setTabAdapter` rebuilds the strip from the adapter, wires each tab's click to `setTabSelected`
 * and selects the first tab. `setTabSelected` keeps exactly one tab checked, tracked by
 * `selectedPosition`, scrolls the chosen tab towards the middle and notifies the listeners. A
 * listener must be added before `setTabAdapter` if it is to receive the first `onTabSelected(0)`.
 */
package com.nordera.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向标签栏：标签由 TabAdapter 提供，自上而下排列，可上下滚动；同一时间只有一个标签选中
 */
public class VerticalTabLayout extends ScrollView {

    /**
     * 标签选中的回调
     */
    public interface OnTabSelectedListener {
        /**
         * Fires after the new tab is checked and `selectedPosition` is updated.
         */
        void onTabSelected(CheckableFrameLayout tab, int position);

        // 点击已选中的标签
        void onTabReselected(CheckableFrameLayout tab, int position);
    }

    /**
     * 标签数据源
     */
    public interface TabAdapter {
        int getCount();

        CheckableFrameLayout getTab(int position);
    }

    private LinearLayout tabStrip;
    /**
     * Applies to tabs added later; `setTabHeight` also resizes tabs that already exist.
     */
    private int tabHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
    /**
     * -1 means no tab is selected; it is reset on every rebuild.
     */
    private int selectedPosition = -1;
    /**
     * `addOnTabSelectedListener` ignores null and duplicate listeners, so each listener is called
     * at most once per event.
     */
    private List<OnTabSelectedListener> listeners = new ArrayList<>();

    public VerticalTabLayout(Context context) {
        super(context);
        init(context);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 每个标签的高度（px），已有的标签也随之改变
     */
    public void setTabHeight(int height) {
        tabHeight = height;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tab = tabStrip.getChildAt(i);
            // The cast holds because `setTabAdapter` always adds tabs with
            // `LinearLayout.LayoutParams`.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
            params.height = height;
            tab.setLayoutParams(params);
        }
    }

    /**
     * 换掉全部标签并选中第一个
     */
    public void setTabAdapter(TabAdapter adapter) {
        tabStrip.removeAllViews();
        // The reset comes before the tabs are rebuilt, so `setTabSelected(0)` below is a fresh
        // selection, not a reselect, and never tries to uncheck an index from the old tabs.
        selectedPosition = -1;
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // The final copy is captured by the click listener, so each tab reports its own index.
            final int position = i;
            CheckableFrameLayout tab = adapter.getTab(i);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabSelected(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tabHeight));
        }
        // A new tab set always starts scrolled to the top.
        scrollTo(0, 0);
        if (count > 0) {
            setTabSelected(0);
        }
    }

    /**
     * 选中第 position 个标签，滚动到可见处并通知监听
     */
    public void setTabSelected(int position) {
        // An index out of range, including any index on an empty strip, is ignored without
        // notifying listeners.
        if (position < 0 || position >= tabStrip.getChildCount()) {
            return;
        }
        CheckableFrameLayout tab = (CheckableFrameLayout) tabStrip.getChildAt(position);
        if (position == selectedPosition) {
            // The loops iterate over a copy, so a listener may add listeners during its callback
            // without breaking the iteration.
            for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onTabReselected(tab, position);
            }
            return;
        }
        if (selectedPosition >= 0) {
            ((CheckableFrameLayout) tabStrip.getChildAt(selectedPosition)).setChecked(false);
        }
        tab.setChecked(true);
        selectedPosition = position;
        // 选中的标签尽量滚到中间
        smoothScrollTo(0, Math.max(0, tab.getTop() - (getHeight() - tab.getHeight()) / 2));
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            listener.onTabSelected(tab, position);
        }
    }
}
