/*
 * Hosts each of the five share-poster fragments in a plain themed activity and checks what it
 * renders from a GoodsShareBean. The checks cover the coupon block, price texts, the
 * struck-through original price, the Tmall or Taobao tag, the indented title, the expiry text,
 * picture load requests and the QR code. Each poster is hosted twice: once with a coupon, Tmall, n
 * pictures and the QR shown, and once with no coupon, Taobao, n-1 pictures and the QR hidden. The
 * second copy then has its QR filled and reset through reflection. Posters are created through
 * their static newInstance(bean, pictures, show) and added to android.R.id.content.
 */
package com.nordera.shoppingguide.page.detail;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.dataoke.shoppingguide.app784751.R;
import com.dtk.lib_base.util.DimensionUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nordera.shoppingguide.page.detail.bean.GoodsShareBean;
import com.nordera.shoppingguide.page.detail.fragment.*;
import com.nordera.shoppingguide.page.detail.util.ViewToPngUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;

import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * 五个分享海报挂在一个普通页面上：价格、券、渠道标签、标题、日期、图片、二维码
 */
@RunWith(RobolectricTestRunner.class)
public class PosterFragmentTest {

    private static final Class<?>[] POSTERS = {PosterOneFragment.class, PosterTwoFragment.class,
            PosterThreeFragment.class, PosterFourFragment.class, PosterFiveFragment.class};
    private static final int[] PICS = {R.id.poster_pic_1, R.id.poster_pic_2, R.id.poster_pic_3,
            R.id.poster_pic_4, R.id.poster_pic_5};
    /**
     * This text is encoded into the QR code; the rendered bitmap is decoded and must give back
     * exactly this string.
     */
    private static final String URL = "https://shop.example/goods/42?from=poster";

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The app theme is applied before setup, so it is in place when the activity and the
        // posters' views are created.
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
    }

    @Test
    public void everyPosterShowsTheGoodsAndItsQrCode() throws Exception {
        Calendar end = Calendar.getInstance();
        // A fixed end time whose month and day appear in the expected expiry text; the bean takes
        // seconds, hence the division by 1000 below.
        end.set(2030, Calendar.MARCH, 7, 12, 0, 0);
        for (int n = 1; n <= POSTERS.length; n++) {
            boolean two = n == 2; // PosterTwo's format strings are the emptied ones
            String msg = "poster " + n;
            // 有券、天猫、图片够 n 张、显示二维码
            Fragment poster = host(POSTERS[n - 1], bean("5.00", 1, end.getTimeInMillis() / 1000), n, true);
            View v = poster.getView();
            assertEquals(msg, VISIBLE, v.findViewById(R.id.layout_coupon).getVisibility());
            assertEquals(msg, two ? "" : "5元券", text(v, R.id.tv_coupon));
            assertEquals(msg, two ? "" : "券后¥", text(v, R.id.tv_price_pre));
            assertEquals(msg, "29.9", text(v, R.id.tv_price));
            TextView origin = v.findViewById(R.id.tv_price_origin);
            assertEquals(msg, two ? "34.9" : "¥34.9", origin.getText().toString());
            // The original price must be painted with the strike-through flag set.
            assertTrue(msg, (origin.getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
            assertEquals(msg, R.drawable.view_ic_tmall_tag_long, resOf(v, R.id.img_goods_channel));
            Spanned title = (Spanned) ((TextView) v.findViewById(R.id.tv_goods_name)).getText();
            assertEquals(msg, "好物", title.toString());
            // The first leading-margin span on the title must indent its first line by exactly
            // 23dp, converted to pixels for this density.
            assertEquals(msg, DimensionUtils.dp2px(activity, 23),
                    title.getSpans(0, 1, LeadingMarginSpan.class)[0].getLeadingMargin(true));
            assertEquals(msg, two ? "37" : "3月7日前有效", text(v, R.id.tv_limit_date));
            assertEquals(msg, VISIBLE, v.findViewById(R.id.tv_tip1).getVisibility());
            assertEquals(msg, VISIBLE, v.findViewById(R.id.img_qr_share).getVisibility());
            for (int i = 0; i < n; i++) {
                // A Glide Request stored as the view tag shows that a load was started for each
                // slot; only the tag is checked, not the pixels.
                assertTrue(msg, v.findViewById(PICS[i]).getTag() instanceof Request);
            }
            // The laid-out poster must convert to a bitmap of exactly its own size; the width > 0
            // check confirms that layout happened.
            Bitmap picture = ViewToPngUtil.convertViewToBitmap(v);
            assertTrue(msg, v.getWidth() > 0);
            assertEquals(msg, v.getWidth(), picture.getWidth());
            assertEquals(msg, v.getHeight(), picture.getHeight());

            // 无券、淘宝、图片少一张、不显示二维码
            GoodsShareBean plain = bean("0", 0, end.getTimeInMillis() / 1000);
            // poster and v now refer to a second fragment, added to the same container above the
            // first.
            poster = host(POSTERS[n - 1], plain, n - 1, false);
            v = poster.getView();
            assertEquals(msg, INVISIBLE, v.findViewById(R.id.layout_coupon).getVisibility());
            assertEquals(msg, two ? "到手" : "到手¥", text(v, R.id.tv_price_pre));
            assertEquals(msg, R.drawable.view_ic_taobao_tag_long, resOf(v, R.id.img_goods_channel));
            assertEquals(msg, INVISIBLE, v.findViewById(R.id.tv_tip1).getVisibility());
            assertEquals(msg, INVISIBLE, v.findViewById(R.id.img_qr_share).getVisibility());
            // No slot holds a load request in this case, even though n-1 picture URLs were passed.
            for (int i = 0; i < n; i++) {
                assertNull(msg, v.findViewById(PICS[i]).getTag());
            }
            // showQrCode is called by reflection on whichever poster class is hosted, with the URL
            // and true. Afterwards the QR view is visible and decodes back to URL.
            poster.getClass().getMethod("showQrCode", String.class, boolean.class).invoke(poster, URL, true);
            ImageView qr = v.findViewById(R.id.img_qr_share);
            assertEquals(msg, VISIBLE, qr.getVisibility());
            assertEquals(msg, URL, decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));
            // Every public method whose name contains Error is invoked with no arguments, and
            // together they must leave the QR view on the error drawable. A matching method that
            // takes parameters would make invoke throw.
            for (Method m : poster.getClass().getMethods()) {
                if (m.getName().contains("Error")) {
                    m.invoke(poster);
                }
            }
            assertEquals(msg, R.drawable.view_error_qr, resOf(v, R.id.img_qr_share));
        }
    }

    /**
     * Builds picCount picture URLs on localhost, creates the poster through its static
     * newInstance, and adds it with commitNow so its view exists on return. It then drains the
     * looper to run any posted work.
     */
    private Fragment host(Class<?> type, GoodsShareBean bean, int picCount, boolean show) throws Exception {
        ArrayList<String> pics = new ArrayList<>();
        for (int i = 0; i < picCount; i++) {
            pics.add("http://127.0.0.1:1/pic" + i + ".png");
        }
        Fragment poster = (Fragment) type.getMethod("newInstance", GoodsShareBean.class, ArrayList.class,
                boolean.class).invoke(null, bean, pics, show);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, poster).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return poster;
    }

    /**
     * Only the coupon amount, the Tmall flag and the end time vary; a coupon of "0" drives the
     * no-coupon case. The original price 34.90 is expected back as 34.9.
     */
    private static GoodsShareBean bean(String coupon, int tmall, long endSeconds) {
        GoodsShareBean bean = new GoodsShareBean();
        bean.setQuan_price(coupon);
        bean.setOriginal_price("34.90");
        bean.setPrice("29.9");
        bean.setGoods_price_text("券后");
        bean.setGoods_price_type("到手");
        bean.setIs_tmall(tmall);
        bean.setTitle("好物");
        bean.setGoods_end_time(endSeconds);
        return bean;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int resOf(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads every ARGB pixel and decodes the image as a QR code with ZXing; decode throws if no
     * code is found.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w, h, pixels)))).getText();
    }
}
