/*
 * Runs one round's goods list. initAdapter builds the adapter, a scroll listener and a
 * GoodsLoader, and loadGoodsList creates them on first use before loading group half_ plus the
 * round id. setPosition writes the round's title and subtitle into the view and redraws the
 * counter. showPosition runs on scroll, after each page loads and from setPosition, and draws only
 * when a loader exists and the host activity is a HalfFareActivityHost.
 */
package com.nordera.shoppingguide.page.mrbj.presenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app784751.R;
import com.nordera.shoppingguide.model.GoodsPage;
import com.nordera.shoppingguide.model.RushBuyRoundBean;
import com.nordera.shoppingguide.network.GoodsLoader;
import com.nordera.shoppingguide.page.mrbj.HalfFareActivityHost;
import com.nordera.shoppingguide.page.mrbj.HalfFareView;
import com.nordera.shoppingguide.ui.adapter.GoodsListAdapter;

/**
 * 每日半价一场的商品列表：商品分组 half_场次id，头部显示本场标题，浮动按钮显示 位置/总数
 */
public class HalfFarePresenterImpl implements HalfFarePresenter {

    private final HalfFareView view;
    private GoodsLoader loader;
    // 列表位置（从 1 计）
    private int position = 1;

    public HalfFarePresenterImpl(HalfFareView view) {
        this.view = view;
    }

    @Override
    public void setPosition(int position) {
        // Clamped so the counter never starts below 1; 0 or a negative value becomes 1.
        this.position = Math.max(position, 1);
        RushBuyRoundBean round = view.getRoundBean();
        view.getActivityTitle().setText(round.getTitle());
        view.getActivitySubtitle().setText(round.getSubtitle());
        showPosition();
    }

    @Override
    public void initAdapter() {
        Activity activity = view.getHostActivity();
        GoodsListAdapter adapter = new GoodsListAdapter(activity);
        view.getRecyclerView().setAdapter(adapter);
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                showPosition();
            }
        });
        // The loader owns the loading, error, retry, empty and swipe views, so this class only
        // reacts through its OnLoadedListener.
        loader = new GoodsLoader(activity, adapter, view.getLoadingLayout(), view.getErrorLayout(),
                view.getRetryButton(), view.getEmptyView(), view.getSwipeLayout());
        loader.setOnLoadedListener(new GoodsLoader.OnLoadedListener() {
            @Override
            public void onLoaded(GoodsPage page) {
                showPosition();
            }
        });
    }

    @Override
    public void loadGoodsList(int type) {
        // Creating the adapter here lets loadGoodsList run before initAdapter without meeting a
        // null loader.
        if (loader == null) {
            initAdapter();
        }
        // Example: a round with id 12 loads group half_12.
        loader.load("half_" + view.getRoundBean().getId(), type);
    }

    private void showPosition() {
        // An early return while loader is null keeps setPosition from failing before the list
        // exists; hosts of other types have no float button to fill.
        if (loader == null || !(view.getHostActivity() instanceof HalfFareActivityHost)) {
            return;
        }
        // Example: with position 3 and the last visible item at index 9, current is max(10, 3) =
        // 10; before layout the finder returns -1, giving max(0, 3) = 3.
        RelativeLayout floatBtn = ((HalfFareActivityHost) view.getHostActivity()).getFooterRelative();
        // The counter appears only once the loader reports a positive total.
        floatBtn.setVisibility(loader.getTotal() > 0 ? View.VISIBLE : View.GONE);
        // 当前位置：最后一个可见商品（列表还没排好时为 setPosition 给的位置）
        int current = Math.max(view.getLayoutManager().findLastVisibleItemPosition() + 1, position);
        ((TextView) floatBtn.findViewById(R.id.tv_float_btn_num_current)).setText("" + current);
        ((TextView) floatBtn.findViewById(R.id.tv_float_btn_num_total)).setText("/" + loader.getTotal());
    }
}
