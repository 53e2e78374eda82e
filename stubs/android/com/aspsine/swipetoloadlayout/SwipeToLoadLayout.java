// Stand-in for com.aspsine.swipetoloadlayout.SwipeToLoadLayout (Aspsine/SwipeToLoadLayout), not served here:
// hands on to the support library's SwipeRefreshLayout. The scrolling child has the id @id/swipe_target;
// a refresh ends with setRefreshing(false).
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class SwipeToLoadLayout extends SwipeRefreshLayout {

    public SwipeToLoadLayout(Context context) {
        super(context);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final com.aspsine.swipetoloadlayout.OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null : new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    /**
     * 是否允许下拉刷新
     */
    public void setRefreshEnabled(boolean enabled) {
        setEnabled(enabled);
    }
}
