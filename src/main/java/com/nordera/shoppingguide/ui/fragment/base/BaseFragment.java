/*
 * Base for pager pages that load lazily. onCreateView runs initViews to set rootView, binds
 * ButterKnife, then calls initPresenter and initData. setUserVisibleHint records isVisible; a show
 * hint fires onShow, a one-time onFirstVisible and then onVisible, which calls lazyLoad, and a
 * hide hint fires onHide. Subclasses set isPrepared once their views are ready and check isVisible
 * and isPrepared in lazyLoad, because the hint may arrive before or after the view exists.
 */
package com.nordera.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 列表页（ViewPager中的页面）的基类：加载布局 - 绑定控件 - 创建presenter - 初始化数据，并按可见性懒加载
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;
    protected Activity activity;
    // 是否对用户可见
    protected boolean isVisible;
    // 子类初始化完成后置为true
    protected boolean isPrepared;
    // 布局已创建
    protected boolean isViewCreated;
    private boolean isFirstVisible = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initViews(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        isViewCreated = true;
        initPresenter();
        initData();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is stored before the callbacks run, so lazyLoad, reached through onVisible,
        // already sees the new visibility.
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            onShow();
            if (isFirstVisible) {
                isFirstVisible = false;
                onFirstVisible();
            }
            onVisible();
        } else {
            onHide();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these makes a subclass wait for the next initData before it loads again into a
        // new view.
        isViewCreated = false;
        isPrepared = false;
    }

    /** 加载布局，赋值rootView */
    protected abstract void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** 控件已绑定 */
    protected void initData() {
    }

    /** 可见且准备好时加载数据 */
    protected void lazyLoad() {
    }

    public void onShow() {
    }

    public void onHide() {
    }

    protected void onFirstVisible() {
    }

    /** 页面可见（统计） */
    protected void onVisible() {
        lazyLoad();
    }

    public void onNewIntent(Intent intent) {
    }

    public void initPresenter() {
    }
}
