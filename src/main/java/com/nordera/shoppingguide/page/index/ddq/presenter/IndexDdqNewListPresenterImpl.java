/*
 * Drives one round's goods list. `prepareGoodsList` creates the adapter and a `GoodsLoader` bound
 * to the page's loading, error, empty and swipe layouts, and adds a scroll listener.
 * `loadGoodsList` runs that preparation the first time it is called, then loads under the key
 * "ddq_" + round id. Scrolling feeds `setCurrentPosition`, which controls a floating button shared
 * by all rounds: it shows the last visible item over the total while the list moves, and a
 * back-to-top control once it stops.
 */
package com.nordera.shoppingguide.page.index.ddq.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app784751.R;
import com.nordera.shoppingguide.network.GoodsLoader;
import com.nordera.shoppingguide.page.index.ddq.IndexDdqNewListView;
import com.nordera.shoppingguide.ui.adapter.GoodsListAdapter;
import com.nordera.shoppingguide.util.net.NetSettingUtil;

public class IndexDdqNewListPresenterImpl implements IndexDdqNewListPresenter {

    // 第一个可见商品滚过这个位置后显示浮动按钮
    private static final int FLOAT_SHOW_POSITION = 2;

    private final IndexDdqNewListView view;
    /**
     * Null until `prepareGoodsList`; while it is null, `setCurrentPosition` skips the counter
     * text.
     */
    private GoodsLoader loader;
    /**
     * Last first-visible index reported; it is also the floor for the counter.
     */
    private int currentPosition;

    // 回到顶部：列表滚回第一个商品，展开顶部场次栏
    private final View.OnClickListener toTopListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            view.getRecyclerView().scrollToPosition(0);
            if (view.getAppBarLayout() != null) {
                view.getAppBarLayout().setExpanded(true, true);
            }
            // Resets the position directly, so the button hides at once instead of waiting for
            // scroll callbacks.
            setCurrentPosition(0);
        }
    };

    public IndexDdqNewListPresenterImpl(IndexDdqNewListView view) {
        this.view = view;
    }

    @Override
    public void setCurrentPosition(int position) {
        currentPosition = position;
        // 浮动按钮由各场次共用：显示本列表的位置，回到顶部作用于本列表
        RelativeLayout floatBtn = view.getFloatBtnLayout();
        if (floatBtn == null) {
            return;
        }
        // Position 1 gives `GONE`; position 2 or more gives `VISIBLE`.
        floatBtn.setVisibility(currentPosition >= FLOAT_SHOW_POSITION ? View.VISIBLE : View.GONE);
        LinearLayoutManager layoutManager = view.getLinearLayoutManager();
        if (layoutManager != null && loader != null) {
            // `findLastVisibleItemPosition` can return -1 on an empty list, and `max` keeps the
            // counter at least at the current position. Example: first visible 5 and last visible
            // 9 show "10/" plus the loader's total.
            int last = Math.max(layoutManager.findLastVisibleItemPosition(), currentPosition);
            ((TextView) view.getFloatBtnNumLayout().findViewById(R.id.tv_float_btn_num_current)).setText("" + (last + 1));
            ((TextView) view.getFloatBtnNumLayout().findViewById(R.id.tv_float_btn_num_total)).setText("/" + loader.getTotal());
        }
        // The shared button is rebound on every update, so back-to-top acts on the list that most
        // recently reported a position.
        view.getFloatToTopLayout().setOnClickListener(toTopListener);
    }

    @Override
    public void prepareGoodsList() {
        GoodsListAdapter adapter = new GoodsListAdapter(view.getHostActivity());
        view.getRecyclerView().setAdapter(adapter);
        loader = new GoodsLoader(view.getHostActivity(), adapter, view.getLoadingLayout(), view.getErrorLayout(),
                view.getErrorReloadButton(), view.getEmptyLayout(), view.getSwipeLayout());
        // The error layout's network settings button is wired here, once, together with the
        // loader.
        view.getErrorLayout().findViewById(R.id.tv_net_error_go_net_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(view.getHostActivity());
            }
        });
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 滚动时显示 当前位置/总数，停下后显示回到顶部
                boolean scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
                // Both layouts belong to the shared button; a null counter layout means there is
                // no button to update.
                if (view.getFloatBtnNumLayout() != null) {
                    view.getFloatBtnNumLayout().setVisibility(scrolling ? View.VISIBLE : View.GONE);
                    view.getFloatToTopLayout().setVisibility(scrolling ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 只跟随真正的滚动（布局后的 0,0 回调也可能来自屏幕外的场次）
                if (dx != 0 || dy != 0) {
                    // Runs on the main thread during real scrolls, so the counter and button
                    // follow the list as it moves.
                    setCurrentPosition(view.getLinearLayoutManager().findFirstVisibleItemPosition());
                }
            }
        });
    }

    @Override
    public void loadGoodsList(int kind) {
        // The first load prepares the list; later loads reuse the same adapter and loader.
        if (loader == null) {
            prepareGoodsList();
        }
        // `kind` is passed through unchanged, and the key includes the round id so each round
        // loads its own goods.
        loader.load("ddq_" + view.getRoundBean().getId(), kind);
    }
}
