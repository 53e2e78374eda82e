/*
 * A FrameLayout base whose subclasses must supply the Checkable checked-state methods; its
 * constructor only passes the context up to FrameLayout.
 */
package com.nordera.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

public abstract class CheckableFrameLayout extends FrameLayout implements Checkable{

    public CheckableFrameLayout(Context context) {
        super(context);
    }

}
