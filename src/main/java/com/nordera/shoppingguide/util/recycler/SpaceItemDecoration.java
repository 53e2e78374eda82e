/*
 * Gives every list item the same bottom gap, converted once from dp to pixels.
 */
package com.nordera.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割：每个条目下方留出间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    /**
     * @param listType 列表类别码（10016 每日半价、10018 咚咚抢），各类都在条目下方留间距
     * @param spaceDp  间距（dp）
     */
    public SpaceItemDecoration(Context context, int listType, int spaceDp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 5 dp at density
        // 1.5 is 7.5, which becomes 8 px.
        this.space = (int) (spaceDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
