/*
 * Sets per-corner clipping radii on the view, converted from dp to pixels, and then loads the URL
 * into it with Glide.
 */
package com.dtk.lib_view.imageview;

import com.bumptech.glide.Glide;

/**
 * 图片加载（Glide），圆角单位 dp
 */
public class ImageLoader {

    /**
     * 四个角同一半径
     */
    public static void load(String url, SuperDraweeView view, float radius) {
        loadWithCorners(url, view, radius, radius, radius, radius);
    }

    /**
     * 各角半径：左上、右上、右下、左下
     */
    public static void loadWithCorners(String url, SuperDraweeView view, float topLeft, float topRight,
                                       float bottomRight, float bottomLeft) {
        // Radii are multiplied by density: 8dp at density 3 becomes 24px.
        float density = view.getResources().getDisplayMetrics().density;
        view.setCornerRadii(topLeft * density, topRight * density, bottomRight * density, bottomLeft * density);
        Glide.with(view.getContext()).load(url).into(view);
    }
}
