/*
 * Shows the goods list of one brand tab, driven by a BrandListPresenterImpl that reads the
 * fragment's views and page parameters through the BrandListView getters. newInstance stores the
 * page id, name, index, background URL and stat source as arguments. initData reads them back,
 * loads the background image, marks the fragment prepared and tries a lazy load. Data is fetched
 * only when the tab is both visible and prepared and the list has no adapter yet, and
 * pull-to-refresh asks the presenter for a refresh load. A static flag shared by all instances
 * records whether one was last shown or hidden.
 */
package com.nordera.shoppingguide.page.brand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app784751.R;
import com.nordera.shoppingguide.network.GoodsLoader;
import com.nordera.shoppingguide.page.brand.presenter.BrandListPresenter;
import com.nordera.shoppingguide.page.brand.presenter.BrandListPresenterImpl;
import com.nordera.shoppingguide.ui.fragment.base.BaseFragment;
import com.nordera.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.nordera.shoppingguide.util.common.LogUtil;
import com.nordera.shoppingguide.util.net.NetSettingUtil;
import com.nordera.shoppingguide.util.stat.track.event.PageStatBuilder;

/**
 * @Description 功能:品牌栏目商品列表Fragment
 */

public class BrandCategoryListFragment extends BaseFragment
        implements OnRefreshListener, OnItemClickListener, BrandListView {
    private BrandListPresenter presenter;

    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerList;
    @Bind(R.id.img_brand_bac)
    ImageView img_brand_bac;
    @Bind(R.id.recycler_brand_bac)
    RecyclerView recycler_brand_bac;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    //当前页
    private int currentPage = 0;
    private int pageId, pageIndex;
    String pageUrl;
    private String pageName, fromStat;

    /**
     * Static, so there is one value for all instances: whichever instance was shown or hidden last
     * sets it, 1 for shown and 0 for hidden.
     */
    public static int visibleFlag = 0;

    /**
     * The argument keys here must match those read in initData and onVisible; when they are
     * missing, page_id falls back to -1 and page_index to 1.
     */
    public static BrandCategoryListFragment newInstance(int pageId, String pageName, int pageIndex,
                                                        String pageUrl, String pageFromStat) {
        Bundle args = new Bundle();
        args.putInt("page_id", pageId);
        args.putString("page_name", pageName);
        args.putInt("page_index", pageIndex);
        args.putString("page_url", pageUrl);
        args.putString("page_from_stat", pageFromStat);

        BrandCategoryListFragment fragment = new BrandCategoryListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onShow() {
        super.onShow();
        visibleFlag = 1;
    }

    @Override
    public void onHide() {
        super.onHide();
        visibleFlag = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are bound onto the root view the base class returns, and onDestroyView undoes this
        // with ButterKnife.unbind.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int pos) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
    }

    /**
     * 懒加载
     */
    @Override
    protected void lazyLoad() {
        LogUtil.debug("BrandCategoryListFragment-lazyLoad-isVisible-->" + isVisible);
        // Both flags are needed. isPrepared is only set in initData, so calls arriving earlier
        // return without loading, and initData's own call catches up.
        if (isVisible && isPrepared) {
            try {
                // A non-null adapter means the list was already set up, so showing the tab again
                // does not reload it. The activity check skips loading while no host activity is
                // set.
                if (recyclerList.getAdapter() == null) {
                    if (activity != null) {
                        presenter.initList();
                        presenter.loadData(GoodsLoader.LOAD_LAZY);
                    }
                }
            } catch (Exception ex) {
                //避免其它导致崩溃异常
            }

        }
    }

    @Override
    public void initPresenter() {
        presenter = new BrandListPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        // May be null; lazyLoad checks it before asking the presenter to load.
        return activity;
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerList;
    }

    @Override
    public int getPageId() {
        return pageId;
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public String getFromStat() {
        return fromStat;
    }

    @Override
    public ImageView getBackgroundImage() {
        return img_brand_bac;
    }

    @Override
    public RecyclerView getBrandRecycler() {
        return recycler_brand_bac;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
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
    public Button getErrorButton() {
        return btnErrorReload;
    }


    @Override
    public String getPageUrl() {
        return pageUrl;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * 添加网络错误监听(去设置网络)
     */
    public void initErrorListener() {
        //去网络设置页面
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //去网络设置页面
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }

    @Override
    protected void initViews(LayoutInflater inflater, ViewGroup containerView, Bundle savedInstanceState) {
        // The inflated layout is kept in the base class's rootView rather than attached to the
        // container, since attachToRoot is false.
        rootView = inflater.inflate(R.layout.fragment_brand_list, containerView, false);
    }

    @Override
    protected void initData() {
        //页面基本参数
        pageId = getArguments().getInt("page_id", -1);
        pageName = getArguments().getString("page_name");
        pageIndex = getArguments().getInt("page_index", 1);
        // Stat page names count from 1, so a pageIndex of 0 is recorded as "1".
        fromStat = PageStatBuilder.buildPageName(false,
                getArguments().getString("page_from_stat"), "" + (pageIndex + 1));
        pageUrl = getArguments().getString("page_url");
        //背景图片
        Glide.with(getActivity()).load(pageUrl)
                .placeholder(R.drawable.icon_brand_item_bac1).into(img_brand_bac);
        // isPrepared must be true before this lazyLoad call, or the check inside would return
        // without loading.
        isPrepared = true;
        lazyLoad();
        //下拉刷新
        mSwipeToLoadLayout.setOnRefreshListener(this);
        //错误加载监听
        initErrorListener();
    }


    @Override
    protected void onVisible() {
        super.onVisible();

        // Only once the view exists: if pageName was never read, the page fields are reloaded from
        // the arguments, while fromStat and pageUrl are left as they are.
        if (isViewCreated) {
            LogUtil.debug("BrandCategoryListFragment--onVisible--pageName-->" + pageName);
            if (pageName == null) {
                //页面基本参数
                pageId = getArguments().getInt("page_id", -1);
                pageName = getArguments().getString("page_name");
                pageIndex = getArguments().getInt("page_index", 1);
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads through the same presenter, using the refresh mode instead of
        // the lazy one.
        presenter.loadData(GoodsLoader.LOAD_REFRESH);
    }
}
