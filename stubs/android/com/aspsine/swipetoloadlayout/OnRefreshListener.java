// Stand-in for com.aspsine.swipetoloadlayout.OnRefreshListener (Aspsine/SwipeToLoadLayout), not served here.
package com.aspsine.swipetoloadlayout;

/**
 * 下拉刷新回调
 */
public interface OnRefreshListener {
    void onRefresh();
}
