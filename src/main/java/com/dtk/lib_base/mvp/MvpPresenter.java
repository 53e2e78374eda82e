package com.dtk.lib_base.mvp;

/**
 * MVP中presenter的基类
 */
public class MvpPresenter<V> {
}
