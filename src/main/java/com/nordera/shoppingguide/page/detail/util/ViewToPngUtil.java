/*
 * Turns a laid-out View into a bitmap and writes a bitmap to external storage, then asks the media
 * scanner to index the file. convertViewToBitmap draws the view at its current size into a new
 * ARGB_8888 bitmap. saveBitmap compresses a bitmap into the image folder, broadcasts a scan
 * request and shows a toast on success or failure. A null bitmap passed to saveBitmap only shows a
 * toast and writes nothing.
 */
package com.nordera.shoppingguide.page.detail.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.nordera.shoppingguide.ui.widget.toast.ToastUtil;
import com.nordera.shoppingguide.util.common.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ViewToPngUtil {

    /**
     * 将 View 绘制为 Bitmap，宽或高为 0 时返回 null
     */
    public static Bitmap convertViewToBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);
        view.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
        // A view that has not yet been measured and laid out reports 0 here, which makes the
        // method return null.
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap bitmap = null;
        LogUtil.debug("ViewToPngUtil-convertViewToBitmap-w->" + w);
        LogUtil.debug("ViewToPngUtil-convertViewToBitmap-h->" + h);
        if (w != 0 && h != 0) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        if (bitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.TRANSPARENT);
            // Laying the view out at the origin with its own size puts its content at the bitmap's
            // top-left corner. This also moves the view's own position to 0,0.
            view.layout(0, 0, w, h);
            view.draw(canvas);
        }
        // The drawing cache enabled above is released even when no bitmap was made.
        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * @param bm          图片对象
     * @param quality     图片质量
     * @param picLocation 图片文件名（保存在 /image 目录下）
     */
    public static void saveBitmap(Context context, Bitmap bm, int quality, String picLocation) {
        LogUtil.debug("ViewToPngUtil---saveBitmap-->开始保存");
        if (null != bm) {
            // Files always go into the image folder under the external storage root. If mkdirs
            // fails, the error surfaces later as a FileNotFoundException from the stream.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/image";
            File directory = new File(path);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            File file = new File(path, picLocation);
            // An existing file with the same name is deleted first, so the save replaces it.
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fileOutputStream;
            try {
                fileOutputStream = new FileOutputStream(file);
                try {
                    // The file is written as WEBP whatever extension picLocation carries, and
                    // quality is Bitmap.compress's 0 to 100 hint. A false return is turned into an
                    // IOException so it reaches the failure branch.
                    if (!bm.compress(Bitmap.CompressFormat.WEBP, quality, fileOutputStream)) {
                        throw new IOException("compress failed: " + file);
                    }
                    fileOutputStream.flush();
                } finally {
                    // The stream closes even when compress fails, and an error from close is
                    // caught below as an IOException.
                    fileOutputStream.close();
                }
                // The scan broadcast runs only after a successful write, so media apps can list
                // the new file.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
                context.sendBroadcast(intent);
                ToastUtil.show("");
                LogUtil.debug("ViewToPngUtil---saveBitmap-->保存成功");
            } catch (FileNotFoundException e) {
                LogUtil.debug("ViewToPngUtil---saveBitmap-->保存失败");
                ToastUtil.show("");
                e.printStackTrace();
            } catch (IOException e) {
                LogUtil.debug("ViewToPngUtil---saveBitmap-->保存失败");
                ToastUtil.show("");
                e.printStackTrace();
            }
        } else {
            ToastUtil.show("");
            LogUtil.debug("ViewToPngUtil---saveBitmap-->null");
        }

    }
}
