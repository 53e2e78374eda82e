/*
 * Contract for a screen that hosts the half-fare pages: code holding only this interface can reach
 * the tab strip, the view pager, the base activity and the surrounding containers and button.
 */
package com.nordera.shoppingguide.page.mrbj;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nordera.shoppingguide.ui.activity.base.BaseFgActivity;
import com.nordera.shoppingguide.ui.widget.HackyViewPager;
import com.nordera.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface HalfFareActivityHost {

    CustomTabLayout getTabLayout();

    HackyViewPager getViewPager();

    BaseFgActivity getBaseActivity();

    LinearLayout getTopLinear();

    LinearLayout getMiddleLinear();

    Button getActionButton();

    RelativeLayout getFooterRelative();

}
