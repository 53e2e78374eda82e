/*
 * Lists the goods of one 9.9 collection through GoodsLoader and drives a floating button over the
 * list. prepare must run before requestData. It reads intent_tag from the activity intent to form
 * the group, builds the adapter, layout manager and loader, and installs the scroll and
 * back-to-top listeners. requestData only passes the group and load kind on to the loader.
 */
package com.nordera.shoppingguide.page.index.nine.presenter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dataoke.shoppingguide.app784751.R;
import com.nordera.shoppingguide.network.GoodsLoader;
import com.nordera.shoppingguide.page.index.nine.NineGatherView;
import com.nordera.shoppingguide.ui.adapter.GoodsListAdapter;

/**
 * 9.9 商品集合：列出 intent_tag 对应集合（分组 gather_tag）的商品；
 * 滚动时浮动按钮显示 位置/总数，停下后显示回到顶部
 */
public class NineGatherGoodsPresenter implements NineGatherPresenter {

    private final NineGatherView view;
    private GoodsLoader loader;
    private LinearLayoutManager layoutManager;
    /**
     * gather_ plus the intent tag; for example, tag abc gives gather_abc, and a missing extra
     * gives gather_null.
     */
    private String group;

    public NineGatherGoodsPresenter(NineGatherView view) {
        this.view = view;
    }

    @Override
    public void prepare() {
        Activity activity = view.getActivity();
        group = "gather_" + activity.getIntent().getStringExtra("intent_tag");
        final RecyclerView recyclerView = view.getRecyclerGoodsList();
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        GoodsListAdapter adapter = new GoodsListAdapter(activity);
        recyclerView.setAdapter(adapter);
        // The empty view is looked up in the activity layout, not through the view interface.
        loader = new GoodsLoader(activity, adapter, view.getLinearLoading(), view.getLinearErrorReload(),
                view.getBtnErrorReload(), activity.findViewById(R.id.relative_empty_base), view.getSwipeToLoadLayout());

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Both callbacks recompute the button. The state change switches to back-to-top
                // when scrolling stops, and each scroll step keeps the counter current.
                updateFloatBtn(newState != RecyclerView.SCROLL_STATE_IDLE);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateFloatBtn(recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE);
            }
        });
        view.getLinearFloatBtnToTop().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the top without animation, then hides the button because the list is
                // back at the top.
                recyclerView.scrollToPosition(0);
                view.getRelativeFloatBtn().setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void requestData(int kind) {
        loader.load(group, kind);
    }

    /** 离开顶部后显示浮动按钮：滚动中显示 位置/总数，停下显示回到顶部 */
    private void updateFloatBtn(boolean scrolling) {
        // A first visible position of 0 (top of list) or -1 (no items) hides the button.
        if (layoutManager.findFirstVisibleItemPosition() <= 0) {
            view.getRelativeFloatBtn().setVisibility(View.GONE);
            return;
        }
        view.getRelativeFloatBtn().setVisibility(View.VISIBLE);
        // The counter shows the last visible item as a 1-based number. For example, with positions
        // 10 to 14 visible it shows 15 over the loader's total.
        view.getTvFloatBtnNumCurrent().setText("" + (layoutManager.findLastVisibleItemPosition() + 1));
        view.getTvFloatBtnNumTotal().setText("/" + loader.getTotal());
        view.getLinearFloatBtnNum().setVisibility(scrolling ? View.VISIBLE : View.GONE);
        view.getLinearFloatBtnToTop().setVisibility(scrolling ? View.GONE : View.VISIBLE);
    }
}
