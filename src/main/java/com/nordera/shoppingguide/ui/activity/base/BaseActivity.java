/*
 * Gives subclasses a fixed onCreate order. initTag runs before setContentView, ButterKnife binds
 * views before createPresenter, so both the presenter and initViews can use the bound fields, and
 * loadData runs last. Bindings are released in onDestroy. initTag and loadData do nothing unless
 * overridden.
 */
package com.nordera.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Activity基类：读取页面标记 - 设置布局 - 绑定控件 - 创建presenter - 初始化控件 - 加载数据
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Intent intent;
    protected String pageTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        initTag();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        createPresenter();
        initViews(savedInstanceState);
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public abstract void initViews(Bundle savedInstanceState);

    public abstract int getLayoutId();

    public abstract void createPresenter();

    protected void loadData() {
    }

    protected void initTag() {
    }
}
