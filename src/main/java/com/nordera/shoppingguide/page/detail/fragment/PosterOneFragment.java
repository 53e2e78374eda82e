/*
 * Renders a single-image sharing poster for one product: a square main picture, a price block with
 * or without a coupon, one of two channel tags, an indented title, a validity date and a QR image
 * with an optional tip. newInstance packs the product bean, the picture URLs and the tip flag into
 * the arguments bundle. initViews sizes the picture, unpacks those arguments, loads the first URL,
 * applies the tip flag and then calls showGoodsInfo. Outside callers fill the QR image afterwards
 * with showQrCode or showQrError, or reach it directly through getImgQrShare.
 */
package com.nordera.shoppingguide.page.detail.fragment;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app784751.R;
import com.nordera.shoppingguide.page.detail.bean.GoodsShareBean;
import com.nordera.shoppingguide.util.format.DateTimeUtil;
import com.nordera.shoppingguide.util.format.PriceFormatUtil;
import com.nordera.shoppingguide.util.picload.QrCodeUtil;
import com.nordera.shoppingguide.util.common.ScreenUtil;
import com.dtk.lib_base.ExtraKeys;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.MvpPresenter;
import com.dtk.lib_base.util.DimensionUtils;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 页面: 商品海报一
 */
public class PosterOneFragment extends BaseMvpFragment {

    // UI引用
    @Bind(R.id.poster_pic_1)
    SuperDraweeView posterPic1;
    @Bind(R.id.tv_price_pre)
    AppCompatTextView tvPricePre;
    @Bind(R.id.tv_price)
    AppCompatTextView tvPrice; // 最终价
    @Bind(R.id.tv_price_origin)
    AppCompatTextView tvPriceOrigin; // 原价
    @Bind(R.id.tv_coupon)
    TextView tvCoupon; // 卷值
    @Bind(R.id.layout_coupon)
    LinearLayout layoutCoupon;
    @Bind(R.id.img_goods_channel)
    AppCompatImageView imgGoodsChannel; // 淘宝或天猫
    @Bind(R.id.tv_goods_name)
    AppCompatTextView tvGoodsName; // 商品名称
    @Bind(R.id.tv_limit_date)
    TextView tvLimitDate; // 月&日
    @Bind(R.id.layout_goods_info)
    RelativeLayout layoutGoodsInfo;
    @Bind(R.id.img_qr_share)
    AppCompatImageView imgQrShare;

    // 数据引用
    private GoodsShareBean goodsBean;
    /**
     * Starts as an empty list, but initViews replaces it with whatever the bundle holds, and that
     * can be null when the key is missing.
     */
    ArrayList<String> picUrls = new ArrayList<>();


    /**
     * The keys written here ("pics", "show" and ExtraKeys.GOODS) must match the ones initViews
     * reads back. The bean goes in through putSerializable, so it must be Serializable.
     */
    public static PosterOneFragment newInstance(GoodsShareBean goodsShareBean, ArrayList<String> picUrls,boolean showTip) {
        Bundle bundle = new Bundle();
        PosterOneFragment fragment = new PosterOneFragment();
        bundle.putSerializable(ExtraKeys.GOODS, goodsShareBean);
        bundle.putStringArrayList("pics", picUrls);
        bundle.putBoolean("show",showTip);
        fragment.setArguments(bundle);
        return fragment;
    }


    // 数据显示,海报1
    private void showGoodsInfo(GoodsShareBean goodsShareBean) {
        // A null bean leaves every text and image as the layout defines them.
        if (goodsShareBean != null) {
            // A coupon value that parses above zero selects the coupon layout. The coupon box then
            // reads formatPrice's result followed by 元券, the original price shows struck through,
            // and the prefix uses getGoods_price_text. Zero or a negative value goes to the else
            // branch.
            if (PriceFormatUtil.toDouble(goodsShareBean.getQuan_price()) > 0) {
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);
                String priceOrigin = "¥" + PriceFormatUtil.formatPrice(goodsShareBean.getOriginal_price());
                tvPriceOrigin.setText(priceOrigin);
                // setFlags replaces the paint's whole flag set, which is why anti-aliasing is
                // OR-ed in next to the strike-through.
                tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                tvPrice.setText(goodsShareBean.getPrice());
                tvPricePre.setText(String.format(Locale.CHINESE, "%s¥", goodsShareBean.getGoods_price_text()));
                tvCoupon.setText(String.format(Locale.CHINESE,
                        "%s元券", PriceFormatUtil.formatPrice(goodsShareBean.getQuan_price())));
            } else {
                // INVISIBLE rather than GONE keeps the coupon box's space, so the surrounding
                // layout does not move. This branch takes the prefix from getGoods_price_type and
                // leaves tvPriceOrigin's visibility as it was.
                layoutCoupon.setVisibility(View.INVISIBLE);
                tvPricePre.setText(goodsShareBean.getGoods_price_type() + "¥");
                tvPrice.setText(goodsShareBean.getPrice());
            }
            // Only the value 1 selects the first tag image. Any other value, including 0, gets the
            // second.
            boolean isTmall = goodsShareBean.getIs_tmall() == 1;
            if (isTmall) {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            } else {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
            }
            // 标题
            String title = goodsShareBean.getTitle();
            if (!TextUtils.isEmpty(title)) {
                SpannableString spannable = new SpannableString(title);
                // 给该字符添加 行首间距
                LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(
                        DimensionUtils.dp2px(tvGoodsName.getContext(), 23)
                        , 0);
                // The span indents only the first line of the title, by 23dp converted to pixels,
                // and later lines start at 0. An empty or null title leaves the layout's text in
                // place.
                spannable.setSpan(span, 0, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(spannable);
            }
            // 日期
            long timeMS = goodsBean.getGoods_end_time() * 1000L;
            // The end time is read from the goodsBean field rather than the parameter, so it
            // depends on initViews storing the bean first. It is multiplied by 1000 before
            // DateTimeUtil extracts month and day; for example, 1700000000 becomes 1700000000000.
            String day = DateTimeUtil.getMonth(timeMS) + "月" + DateTimeUtil.getDay(timeMS)
                    + "日前有效";
            tvLimitDate.setText(day);
        }
    }

    /**
     * An empty or null URL makes the QR view visible without generating a bitmap, whatever showTip
     * says. Otherwise visibility follows showTip, and the generated bitmap replaces the current
     * image.
     */
    public void showQrCode(String url, boolean showTip) {
        if (TextUtils.isEmpty(url)) {
            imgQrShare.setVisibility(View.VISIBLE);
        } else {
            imgQrShare.setVisibility(showTip ? View.VISIBLE : View.INVISIBLE);
            Bitmap bitmap = QrCodeUtil.createQrCode(url);
            imgQrShare.setImageBitmap(bitmap);
        }
    }


    @Bind(R.id.tv_tip1)
    AppCompatTextView tv_tip1;

    /**
     * Shows or hides the tip text and the QR view together. INVISIBLE keeps their space in the
     * poster.
     */
    public void showTip(boolean show) {
        tv_tip1.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        imgQrShare.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public AppCompatImageView getImgQrShare() {
        return imgQrShare;
    }

    @Override
    protected void initViews(View inflate) {
        // Forces the main picture into a square 260dp on a side, converted to pixels, overriding
        // the size set in the layout.
        ViewGroup.LayoutParams layoutParams = posterPic1.getLayoutParams();
        layoutParams.width = ScreenUtil.dp2px(260.0);
        layoutParams.height = layoutParams.width;
        posterPic1.setLayoutParams(layoutParams);
        Bundle arguments = getArguments();
        // With no arguments, only the sizing above takes effect.
        if (arguments != null) {
            goodsBean = (GoodsShareBean) arguments.getSerializable(ExtraKeys.GOODS);
            picUrls = arguments.getStringArrayList("pics");
            if (picUrls != null && picUrls.size() > 0) {
                // Only the first URL is used. An empty or missing list leaves the picture
                // unloaded, and this loader call takes four separate corner values, 5, 5, 0 and 0.
                ImageLoader.loadWithCorners(picUrls.get(0), posterPic1, 5.0F, 5.0F, 0.0F, 0.0F);
            }
            boolean show = arguments.getBoolean("show", false);
            // showTip runs before showGoodsInfo. A later showQrCode call can still change the QR
            // view's visibility.
            showTip(show);
            showGoodsInfo(goodsBean);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make1;
    }

    @Override
    protected MvpPresenter createPresenter() {
        return new MvpPresenter();
    }

    public void showQrError() {
        // getResources needs the fragment to be attached, so this must not run after it is
        // detached.
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
    }

}
