/*
 * Horizontal strip of text titles kept in step with a ViewPager in both directions. setup copies
 * the titles, moves the page-change listener to the new pager and selects the pager's current
 * page. From then on onPageSelected calls select, which stores the position, rebinds every title
 * and scrolls the selected one into view. Tapping a title sets the pager's current item, which
 * fires onPageSelected in turn, so the highlight always follows the pager rather than the tap.
 */
package com.nordera.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app784751.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向的标题指示器（如每日抢场次）：与 ViewPager 联动，点击标题切换页面，翻页时选中对应标题
 */
public class RecyclerIndicatorView extends RecyclerView {

    /**
     * The titles are a private copy, so later changes to the caller's list do not reach the
     * adapter until setup is called again.
     */
    private final List<String> titles = new ArrayList<>();
    private int selectedPosition;
    private ViewPager viewPager;

    /**
     * A single listener instance is kept so that setup can remove it from a previous pager and two
     * pagers never drive this view.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public RecyclerIndicatorView(Context context) {
        this(context, null);
    }

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new TitleAdapter());
    }

    /**
     * 显示标题（与 viewPager 的页一一对应），并与 viewPager 联动
     */
    public void setup(ViewPager viewPager, List<String> titles) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        this.titles.clear();
        this.titles.addAll(titles);
        viewPager.addOnPageChangeListener(pageListener);
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        selectedPosition = position;
        getAdapter().notifyDataSetChanged();
        // Guards the scroll when the pager's position has no title, for example when the pager has
        // more pages than titles; in that case no title is highlighted.
        if (position < titles.size()) {
            smoothScrollToPosition(position);
        }
    }

    private class TitleAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView title = new TextView(parent.getContext());
            // 16 dp of side padding is converted to pixels with the screen density, for example 48
            // px at density 3.0.
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            title.setPadding(padding, 0, padding, 0);
            title.setGravity(Gravity.CENTER);
            title.setTextSize(15);
            title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new ViewHolder(title) {
            };
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            TextView title = (TextView) holder.itemView;
            boolean selected = position == selectedPosition;
            title.setText(titles.get(position));
            title.setSelected(selected);
            title.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            title.setTextColor(ContextCompat.getColor(getContext(),
                    selected ? R.color.ddq_indicator_selected : R.color.ddq_indicator_normal));
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time instead of being captured at bind time,
                    // because the holder may have moved since then. NO_POSITION means the item is
                    // being removed or is not laid out yet.
                    int position = holder.getAdapterPosition();
                    if (viewPager != null && position != NO_POSITION) {
                        viewPager.setCurrentItem(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return titles.size();
        }
    }
}
