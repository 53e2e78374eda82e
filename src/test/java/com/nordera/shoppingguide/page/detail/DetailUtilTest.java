/*
 * Tests three detail-page helpers on their own, with no server. It checks that a poster bitmap is
 * saved to external storage with a media-scan broadcast and a toast. It also checks that order
 * status texts map to codes and back, and that the pager dot indicator widens the selected dot.
 */
package com.nordera.shoppingguide.page.detail;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;

import com.dataoke.shoppingguide.app784751.R;
import com.nordera.shoppingguide.page.detail.util.DetailPagerIndicator;
import com.nordera.shoppingguide.page.detail.util.StatusMapper;
import com.nordera.shoppingguide.page.detail.util.ViewToPngUtil;
import com.nordera.shoppingguide.util.common.ScreenUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * 海报存图、订单状态映射、轮播点指示器
 */
@RunWith(RobolectricTestRunner.class)
public class DetailUtilTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void posterPictureIsSavedUnderImageAndScanned() {
        // A new View is never laid out, so it has zero width and height, and the conversion
        // returns null rather than a bitmap.
        assertNull(ViewToPngUtil.convertViewToBitmap(new View(app))); // 尺寸为 0
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        // Saved at quality 90 as poster.webp. The file must appear under image/ in external
        // storage, with one scan broadcast and one toast.
        ViewToPngUtil.saveBitmap(app, bitmap, 90, "poster.webp");
        File file = new File(Environment.getExternalStorageDirectory(), "image/poster.webp");
        assertTrue(file.length() > 0);
        // The scan request must be the first broadcast sent in this test.
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(file), scan.getData());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void statusTextsMapToCodesAndBack() {
        String[] texts = {"全部状态", "已付款", "已到账", "已失效", "已结算"};
        String[] codes = {"ALL", "HAS_PAID", "HAS_ARRIVE", "HAS_LOSE_EFFICACY", "HAS_ACCOUNT"};
        for (int i = 0; i < texts.length; i++) {
            assertEquals(codes[i], StatusMapper.toStatusCode(texts[i]));
            // 状态文字是清空的字面量，只有失效状态可以显示 --
            assertEquals(i == 3 ? "--" : "", StatusMapper.toStatusText(codes[i], true));
            // With false as the second argument, every code maps to an empty text.
            assertEquals("", StatusMapper.toStatusText(codes[i], false));
        }
        // Unknown text and null both give an empty code instead of throwing.
        assertEquals("", StatusMapper.toStatusCode("未知"));
        assertEquals("", StatusMapper.toStatusCode(null));
    }

    @Test
    public void selectedPageWidensItsDotModuloTheCount() {
        LinearLayout bar = new LinearLayout(app);
        List<View> dots = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            View dot = new View(app);
            bar.addView(dot);
            dots.add(dot);
        }
        // Page 4 with 3 dots selects dot 4 % 3 = 1. Only the middle dot becomes 15dp wide with the
        // selected drawable; the others stay 5dp wide with the normal one, and all are 5dp high.
        new DetailPagerIndicator(dots, 3).onPageSelected(4);
        for (int i = 0; i < 3; i++) {
            View dot = dots.get(i);
            assertEquals(ScreenUtil.dp2px(i == 1 ? 15.0 : 5.0), dot.getLayoutParams().width);
            assertEquals(ScreenUtil.dp2px(5.0), dot.getLayoutParams().height);
            assertEquals(i == 1 ? R.drawable.shape_view_pager_dot_selected : R.drawable.shape_view_pager_dot_normal,
                    shadowOf(dot.getBackground()).getCreatedFromResId());
        }
    }
}
