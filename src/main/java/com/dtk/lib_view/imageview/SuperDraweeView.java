/*
 * ImageView that clips its drawing to a rounded rectangle; setCornerRadii fills an eight-value
 * radii array and invalidates, and onDraw rebuilds the clip path from the current size on every
 * draw.
 */
package com.dtk.lib_view.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 图片控件：按四个角各自的半径裁成圆角
 */
public class SuperDraweeView extends AppCompatImageView {

    // 左上、右上、右下、左下，每角 x/y 两个值，像素
    private final float[] radii = new float[8];
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public SuperDraweeView(Context context) {
        super(context);
    }

    public SuperDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperDraweeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置圆角半径（像素）：左上、右上、右下、左下
     */
    public void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        float[] corners = {topLeft, topRight, bottomRight, bottomLeft};
        for (int i = 0; i < 4; i++) {
            // x and y are set equal, so each corner is a circular arc.
            radii[2 * i] = corners[i];
            radii[2 * i + 1] = corners[i];
        }
        // invalidate triggers onDraw so the new radii take effect.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Reset before adding so rounded rects from earlier draws do not accumulate.
        clipPath.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        // save and restoreToCount confine the clip to this view's own drawing.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
