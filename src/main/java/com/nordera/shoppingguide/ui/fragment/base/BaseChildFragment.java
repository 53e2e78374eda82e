/*
 * Base for fragments inside a pager that turns view creation, visibility hints and resume/pause
 * into one set of hooks. onCreateView runs the subclass initViews to set rootView, binds
 * ButterKnife to it, then calls initPresenter and initView in that order. setUserVisibleHint,
 * onResume and onPause together drive onPageResume and onPagePause, so isShowing is true only
 * while the page is both visible and resumed. onVisible calls loadDataIfReady for lazy loading.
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
 * 首页各栏目的基类：加载布局 - 绑定控件 - 创建presenter - 初始化控件，并按可见性懒加载
 */
public abstract class BaseChildFragment extends Fragment {

    protected View rootView;
    protected Activity activity;
    // 是否对用户可见
    protected boolean isVisibleToUser;
    // 子类初始化完成后置为true
    protected boolean isPrepared;
    // 布局已创建
    protected boolean isViewCreated;
    // 页面正在展示（可见且已resume）
    protected boolean isShowing;
    protected boolean isDebug;
    private boolean isFirstVisible = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must assign rootView before binding, because both ButterKnife.bind and the
        // returned view use it.
        initViews(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        isViewCreated = true;
        initPresenter();
        initView();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            // onFirstVisible runs once per instance, because isFirstVisible is never reset, not
            // even when the view is destroyed.
            if (isFirstVisible) {
                isFirstVisible = false;
                onFirstVisible();
            }
            onVisible();
            // A hint can arrive before the fragment resumes; in that case onResume calls
            // onPageResume instead, so neither path is missed.
            if (isResumed()) {
                onPageResume();
            }
        } else {
            onInvisible();
            // Only a page that was showing gets onPagePause, so a hide hint for a page that was
            // never shown does not pause it.
            if (isShowing) {
                onPagePause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser) {
            onPageResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isShowing) {
            onPagePause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        isPrepared = false;
    }

    /** 加载布局，赋值rootView */
    protected abstract void initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** 控件已绑定 */
    protected void initView() {
    }

    /** 可见且准备好时加载数据 */
    protected void loadDataIfReady() {
    }

    protected void onFirstVisible() {
    }

    protected void onVisible() {
        loadDataIfReady();
    }

    protected void onInvisible() {
    }

    protected void onPageResume() {
        isShowing = true;
    }

    protected void onPagePause() {
        isShowing = false;
    }

    /** 页面收到新的Intent（推送等） */
    public void onNewIntent(Intent intent) {
    }

    public void initPresenter() {
    }
}
