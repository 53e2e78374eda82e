/*
 * Lists what the round-tab presenter needs from its host: the activity, a fragment manager for
 * nested pages, the tab bar, the indicator and the pager, and the loading, error and reload views.
 * IndexDdqNewFragment implements it.
 */
package com.nordera.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nordera.shoppingguide.ui.widget.HackyViewPager;
import com.nordera.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

public interface IndexDdqNewFragmentView {

    Activity getHostActivity();
    FragmentManager getSupportFragmentManager();

    RelativeLayout getTabBarLayout();
    RecyclerIndicatorView getRecyclerIndicator();
    HackyViewPager getViewPager();

    LinearLayout getLoadingLayout();
    LinearLayout getErrorLayout();
    Button getErrorReloadButton();

}
