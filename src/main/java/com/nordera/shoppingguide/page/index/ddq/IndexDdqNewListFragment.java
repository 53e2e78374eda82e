/*
 * Shows the goods list for one rush-buy round inside the round pager. newInstance stores the round
 * and its page index as arguments, and initViews inflates the layout and reads them back. initData
 * sets up a vertical list, marks the fragment prepared and runs lazyLoad. On first visibility that
 * asks IndexDdqNewListPresenterImpl to prepare and lazily load the goods; on later visibility it
 * only passes the first visible position. Pull-to-refresh reloads through onRefresh, and a touch
 * listener coordinates downward drags with the host's collapsible app bar through
 * IndexDdqNewFragment's static fields. Several IndexDdqNewListView getters forward to the host's
 * static floating-button views.
 */
package com.nordera.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app784751.R;
import com.nordera.shoppingguide.network.GoodsLoader;
import com.nordera.shoppingguide.model.RushBuyRoundBean;
import com.nordera.shoppingguide.page.index.ddq.presenter.IndexDdqNewListPresenter;
import com.nordera.shoppingguide.page.index.ddq.presenter.IndexDdqNewListPresenterImpl;
import com.nordera.shoppingguide.ui.fragment.base.BaseFragment;
import com.nordera.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.nordera.shoppingguide.util.common.LogUtil;
import com.nordera.shoppingguide.util.track.PageTracker;
import com.nordera.shoppingguide.util.recycler.SpaceItemDecoration;

/***
 * 首页每日抢商品列表 fragment
 */
public class IndexDdqNewListFragment extends BaseFragment implements
        OnRefreshListener,
        OnItemClickListener,
        IndexDdqNewListView {

    /**
     * Zero-based position of this round in the pager; tracking sends it one-based, e.g. index 2 is
     * sent as "3".
     */
    private int roundPageIndex;

    /**
     * Round label taken from the bean and used as the page name in tracking.
     */
    private String roundShow;

    /**
     * Starts as an empty bean until initViews replaces it with the serialized argument.
     */
    private RushBuyRoundBean roundBean = new RushBuyRoundBean();
    /**
     * Static, shared by all list pages: any instance's onResume sets it to 1 and any instance's
     * onPause sets it to 0, so it reflects the last such call across all of them.
     */
    public static int visibleFlag = 0;

    // ui views
    @Bind(R.id.swipeToLoadLayout) SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target) BetterRecyclerView recyclerGoodsList;

    /**
     * Created in initData before isPrepared is set, so lazyLoad can use it once it passes its
     * guard.
     */
    private LinearLayoutManager layoutManager;
    @Bind(R.id.relative_empty_base) RelativeLayout relativeEmptyBase;

    // 网络异常页面信息
    @Bind(R.id.linear_loading) LinearLayout linearLoading;
    @Bind(R.id.linear_net_error_reload) LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting) TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload) Button btnErrorReload;

    private int pageStatus = 0;

    private IndexDdqNewListPresenter presenter;

    /**
     * Raw screen coordinates of the previous touch event, used to get the drag direction between
     * MOVE events.
     */
    int touchLastX = 0;
    int touchLastY = 0;

    /**
     * 获取实例
     */
    public static IndexDdqNewListFragment newInstance(RushBuyRoundBean round, int pageIndex) {
        // The round goes into the bundle as a Serializable and is read back in initViews and in
        // onVisible.
        Bundle bundle = new Bundle();
        bundle.putSerializable("page_obj", round);
        bundle.putInt("page_index", pageIndex);
        IndexDdqNewListFragment fragment = new IndexDdqNewListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        visibleFlag = 1;
    }

    @Override
    public void onPause() {
        super.onPause();
        visibleFlag = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the returned view; onDestroyView undoes this with
        // ButterKnife.unbind.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int index) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onNewIntent(Intent intent) {}

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
    }

    @Override
    protected void lazyLoad() {
        // Runs only when both visible and prepared. The position is first reset to 1. With no
        // adapter yet, the list is prepared and loaded lazily, skipped while no activity is
        // attached. With an adapter present, the reset is overwritten by the first visible item,
        // e.g. 7 if the list was scrolled to item 7.
        if (isVisible && isPrepared) {
            presenter.setCurrentPosition(1);
            if (recyclerGoodsList.getAdapter() == null) {
                if (activity != null) {
                    presenter.prepareGoodsList();
                    presenter.loadGoodsList(GoodsLoader.LOAD_LAZY);
                }
            } else {
                presenter.setCurrentPosition(layoutManager.findFirstVisibleItemPosition());
            }
        }
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqNewListPresenterImpl(this);
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRoundBean() {
        return roundBean;
    }

    @Override
    public String getEmptyText() {
        // Returns null, as do the error and loading text getters, so no custom texts are supplied.
        return null;
    }

    @Override
    public String getErrorText() {
        return null;
    }

    @Override
    public String getLoadingText() {
        return null;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLinearLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getEmptyLayout() {
        return relativeEmptyBase;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        // Forwards to the host's static view, so it returns null before the host's initViews has
        // run or after its onDestroyView; the four getters below behave the same way.
        return IndexDdqNewFragment.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return IndexDdqNewFragment.getFloatBtnNumLayout();
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return IndexDdqNewFragment.getFloatToTopLayout();
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return IndexDdqNewFragment.getCoordinatorLayout();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return IndexDdqNewFragment.getAppBarLayout();
    }

    @Override
    public LinearLayout getErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);

        // The arguments must come from newInstance: without them, or without a round, this line or
        // the next one throws.
        roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");

        roundShow = roundBean.getRound_show();

        // Bundle.getInt gives 0 when "page_index" is absent.
        roundPageIndex = getArguments().getInt("page_index");
    }

    @Override
    protected void initData() {
        // Fixed size lets the RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(),
                10018, 15));

        // 初始化完成后，尝试加载自己的逻辑
        isPrepared = true;
        // lazyLoad needs layoutManager and isPrepared, so it runs only after both are set.
        lazyLoad();

        // Pull-to-refresh events go to onRefresh, which reloads with LOAD_REFRESH.
        mSwipeToLoadLayout.setOnRefreshListener(this);
        mSwipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw coordinates are relative to the screen, so the delta stays meaningful while
                // the layout itself moves under the finger.
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchLastX = x;
                        touchLastY = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Positive means the finger moved down, e.g. a last y of 400 and a current
                        // y of 430 gives 30; the last point is updated on every MOVE, so each
                        // delta covers one step only.
                        int deltaY = y - touchLastY;
                        touchLastX = x;
                        touchLastY = y;
                        if (deltaY > 0) { // 下拉
                            // AppBarLayout 未完全展开时先展开它，并暂时禁止下拉刷新
                            if (IndexDdqNewFragment.scrollOffset < 0) {
                                // With the bar partly collapsed (scrollOffset -50, say), the drag
                                // expands it with animation and disables refresh, so the pull
                                // opens the header instead of refreshing. Once scrollOffset is
                                // back to 0, a later downward drag re-enables refresh. This uses
                                // the host's static appBarLayout, which is null after the host's
                                // view is destroyed.
                                IndexDdqNewFragment.appBarLayout.setExpanded(true, true);
                                mSwipeToLoadLayout.setRefreshEnabled(false);
                            } else {
                                mSwipeToLoadLayout.setRefreshEnabled(true);
                            }
                        }
                        LogUtil.debug("IndexDdqNewListFragment--mSwipeToLoadLayout-offsetY-->" + deltaY);
                        break;
                }
                // Returning false leaves the event unconsumed, so SwipeToLoadLayout still handles
                // the scroll and the refresh itself.
                return false;
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isViewCreated) {
            // Reads the arguments again, as initViews does, if the bean is null at this point.
            if (roundBean == null) {
                roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
                roundShow = roundBean.getRound_show();
                roundPageIndex = getArguments().getInt("page_index");
            }
            // The empty-string prefix turns a null roundShow into the text "null" rather than
            // passing null.
            PageTracker.trackPage(getContext(), "" + roundShow);
            // Detail tracking uses the one-based index, e.g. roundPageIndex 0 is sent as "1".
            PageTracker.trackPageDetail(getContext(), "" + (roundPageIndex + 1), "", roundShow, "" + roundShow);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        presenter.loadGoodsList(GoodsLoader.LOAD_REFRESH);
    }
}
