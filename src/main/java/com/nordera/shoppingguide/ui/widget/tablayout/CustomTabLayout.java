/*
 * TabLayout whose tab text sits in its own TextView that switches size with its selected state,
 * and whose scrollTo adds a set offset. newTab gives each tab that view, with the TabLayout text
 * colours. onLayout raises inLayout while the superclass lays out, so the positioning done during
 * layout ignores the offset.
 */
package com.nordera.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 标签栏：选中/未选中的标签可用不同字号；把选中标签滚到可见位置时可附加横向偏移
 */
public class CustomTabLayout extends TabLayout {

    // 默认字号（sp），与 TabLayout 默认一致
    private float selectedTextSize = 14f;
    private float normalTextSize = 14f;
    /**
     * This offset is added to every scrollTo made outside layout; 0 keeps TabLayout's own
     * positions.
     */
    private int scrollOffset;
    /**
     * True only while super.onLayout runs; the finally block clears it even if layout throws.
     */
    private boolean inLayout;

    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置字号（sp）：选中标签、其他标签
     */
    public void setTextSize(float selectedSp, float normalSp) {
        selectedTextSize = selectedSp;
        normalTextSize = normalSp;
        // Tabs that already exist are resized at once from their current selection; tabs made
        // later pick up the new sizes in newTab.
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            if (tab != null && tab.getCustomView() instanceof TabTextView) {
                ((TabTextView) tab.getCustomView()).applyTextSize(tab.isSelected());
            }
        }
    }

    /**
     * 选中标签滚动到可见位置时附加的横向偏移（px，负数向左）
     */
    public void setScrollOffset(int offset) {
        scrollOffset = offset;
    }

    /**
     * 每个标签的文字用自己的 TextView（id 为 android.R.id.text1，TabLayout 会写入标题），以便按选中状态设置字号
     */
    @NonNull
    @Override
    public Tab newTab() {
        Tab tab = super.newTab();
        TabTextView textView = new TabTextView(getContext());
        textView.setId(android.R.id.text1);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        ColorStateList colors = getTabTextColors();
        if (colors != null) {
            textView.setTextColor(colors);
        }
        // A new tab starts at the normal size; when TabLayout later selects it, setSelected
        // switches it to the selected size.
        textView.applyTextSize(false);
        tab.setCustomView(textView);
        return tab;
    }

    /**
     * TabLayout 跟随 ViewPager 或切换标签时都用 scrollTo 定位选中标签，这里加上偏移；布局时的复位不加
     */
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(inLayout ? x : x + scrollOffset, y);
    }

    /**
     * 相对滚动不加偏移
     */
    @Override
    public void scrollBy(int x, int y) {
        // Calls super.scrollTo directly with the absolute target, so the offset is not added a
        // second time through the overridden scrollTo. For example, at scrollX 100, scrollBy(20,
        // 0) lands at exactly 120.
        super.scrollTo(getScrollX() + x, getScrollY() + y);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        inLayout = true;
        try {
            super.onLayout(changed, l, t, r, b);
        } finally {
            inLayout = false;
        }
    }

    /**
     * 标签文字：选中状态改变时（TabLayout 设置标签的选中状态）切换字号
     */
    private class TabTextView extends TextView {

        TabTextView(Context context) {
            super(context);
        }

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);
            applyTextSize(selected);
        }

        void applyTextSize(boolean selected) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? selectedTextSize : normalTextSize);
        }
    }
}
