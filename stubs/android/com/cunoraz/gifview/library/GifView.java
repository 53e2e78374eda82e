// Stand-in for com.cunoraz.gifview.library.GifView (Cutta/GifView), not served here:
// decodes a raw GIF resource with android.graphics.Movie and plays it by redrawing; its size is the movie's.
// Where the system cannot decode it as a Movie (e.g. under Robolectric), it shows the first frame as a still picture.
package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class GifView extends View {

    private Movie movie;
    // 不能按 Movie 解码时显示的第一帧
    private Bitmap still;
    private long movieStart;

    public GifView(Context context) {
        super(context);
        init();
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Movie 只能画在软件绘制的画布上
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * 播放 GIF 资源（res/drawable 下的 .gif 文件）
     */
    public void setGifResource(int resId) {
        InputStream in = getResources().openRawResource(resId);
        try {
            movie = Movie.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        movieStart = 0;
        still = movie == null ? BitmapFactory.decodeResource(getResources(), resId) : null;
        requestLayout();
        invalidate();
    }

    private boolean hasMovie() {
        return movie != null && movie.width() > 0 && movie.height() > 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w;
        int h;
        if (hasMovie()) {
            w = movie.width();
            h = movie.height();
        } else if (still != null) {
            w = still.getWidth();
            h = still.getHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean playing = hasMovie();
        if (!playing && still == null) {
            return;
        }
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // 按控件大小缩放
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        if (playing) {
            long now = SystemClock.uptimeMillis();
            if (movieStart == 0) {
                movieStart = now;
            }
            int duration = movie.duration();
            movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);
            canvas.scale((float) w / movie.width(), (float) h / movie.height());
            movie.draw(canvas, 0, 0);
        } else {
            canvas.scale((float) w / still.getWidth(), (float) h / still.getHeight());
            canvas.drawBitmap(still, 0, 0, null);
        }
        canvas.restore();
        if (playing && movie.duration() > 0) {
            // 下一帧
            postInvalidateOnAnimation();
        }
    }
}
