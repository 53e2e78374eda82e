/*
 * Uses the same order as BaseActivity, but with a required onPreInit before the layout and
 * onPostInit after initView. It has no pageTag or loadData step, so subclasses such as
 * HalfFareNewActivity start their requests from initView. ButterKnife bindings are released in
 * onDestroy.
 */
package com.nordera.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * 带Fragment页面的Activity基类：设置布局 - 绑定控件 - 创建presenter - 初始化控件
 */
public abstract class BaseFgActivity extends AppCompatActivity implements View.OnClickListener {

    protected Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        onPreInit();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initPresenter();
        initView(savedInstanceState);
        onPostInit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public abstract void initView(Bundle savedInstanceState);

    public abstract int getLayoutId();

    public abstract void initPresenter();

    protected abstract void onPreInit();

    protected abstract void onPostInit();
}
