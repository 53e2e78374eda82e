/*
 * Shows a share poster for one product: two square product pictures, price and coupon text, a
 * shop-channel tag, the title, an end date and a QR code. newInstance packs the product bean, the
 * picture URLs and a QR-visibility flag into the fragment arguments. initViews sizes the pictures,
 * reads those arguments back, loads the first two pictures, sets QR visibility and fills the text
 * through bindGoodsInfo. The public QR methods and getImgQrShare let a caller fill, hide or reach
 * the QR view afterwards. All of them use the bound view fields, so the views must be bound first.
 */
package com.nordera.shoppingguide.page.detail.fragment;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.nordera.shoppingguide.util.common.ScreenUtil;
import com.nordera.shoppingguide.util.format.DateTimeUtil;
import com.nordera.shoppingguide.util.format.PriceFormatUtil;
import com.nordera.shoppingguide.util.picload.QrCodeUtil;
import com.dtk.lib_base.ExtraKeys;
import com.dtk.lib_base.util.DimensionUtils;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.MvpPresenter;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 商品详情页 - 海报 Ⅱ
 */
public class PosterTwoFragment extends BaseMvpFragment {

    @Bind(R.id.poster_pic_1)
    SuperDraweeView posterPic1;
    @Bind(R.id.poster_pic_2)
    SuperDraweeView posterPic2;
    @Bind(R.id.tv_price_pre)
    AppCompatTextView tvPricePre;
    @Bind(R.id.tv_price)
    AppCompatTextView tvPrice;
    @Bind(R.id.tv_price_origin)
    AppCompatTextView tvPriceOrigin;
    @Bind(R.id.tv_coupon)
    TextView tvCoupon;
    @Bind(R.id.layout_coupon)
    LinearLayout layoutCoupon;
    @Bind(R.id.img_goods_channel)
    AppCompatImageView imgGoodsChannel;
    @Bind(R.id.tv_goods_name)
    AppCompatTextView tvGoodsName;
    @Bind(R.id.tv_limit_date)
    TextView tvLimitDate;
    @Bind(R.id.layout_goods_info)
    RelativeLayout layoutGoodsInfo;
    @Bind(R.id.img_qr_share)
    AppCompatImageView imgQrShare;

    /**
     * Product read back from the arguments in initViews; it stays null before that, or if the
     * arguments carry none.
     */
    private GoodsShareBean goodsShareBean;
    private ArrayList<String> picUrls = new ArrayList<>();
    @Bind(R.id.tv_tip1)
    AppCompatTextView tv_tip1;

    /**
     * The three keys written here are the ones initViews reads back, so a key changed here must be
     * changed there too.
     */
    public static PosterTwoFragment newInstance(GoodsShareBean goodsShareBean, ArrayList<String> picUrls, boolean showQr) {
        Bundle bundle = new Bundle();
        PosterTwoFragment fragment = new PosterTwoFragment();
        bundle.putSerializable(ExtraKeys.GOODS, goodsShareBean);
        bundle.putStringArrayList("pics", picUrls);
        bundle.putBoolean("show", showQr);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 绑定商品信息
     */
    private void bindGoodsInfo(GoodsShareBean goodsShareBean) {
        // With a null bean nothing is bound, and the views keep their layout defaults.
        if (null != goodsShareBean) {
            // 显示卷后价和优惠券
            boolean showCoupon = PriceFormatUtil.toDouble(goodsShareBean.getQuan_price()) > 0;
            // A coupon value above zero, such as 5.0, shows the coupon row and the struck-through
            // original price; zero or below takes the else branch.
            if (showCoupon) {
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);
                String priceOrigin = "" + PriceFormatUtil.formatPrice(goodsShareBean.getOriginal_price());
                tvPriceOrigin.setText(priceOrigin);
                // setFlags replaces every flag on the text paint with these two, so the strike
                // line and anti-aliasing are the only flags left.
                tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tvPrice.setText(goodsShareBean.getPrice());
                tvPricePre.setText(String.format(Locale.CHINESE, "", goodsShareBean.getGoods_price_text()));
                tvCoupon.setText(String.format(Locale.CHINESE, "", PriceFormatUtil.formatPrice(goodsShareBean.getQuan_price())));
            } else {
                // INVISIBLE rather than GONE keeps the coupon row's space in the layout. The
                // original-price view is not touched here, so it keeps whatever visibility it
                // already had.
                layoutCoupon.setVisibility(View.INVISIBLE);
                tvPricePre.setText(goodsShareBean.getGoods_price_type() + "");
                tvPrice.setText(goodsShareBean.getPrice());
            }

            // 设置是否是天猫
            boolean isTmall = goodsShareBean.getIs_tmall() == 1;
            // Only an is_tmall value of exactly 1 picks the first tag; any other value, 0
            // included, picks the second.
            if (isTmall) {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            } else {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
            }

            String title = goodsShareBean.getTitle();
            // An empty or null title leaves the name view's text as the layout set it.
            if (!TextUtils.isEmpty(title)) {
                SpannableString spannable = new SpannableString(title);
                // The span indents only the first line of the title by 23dp, leaves the following
                // lines at 0, and covers the whole text.
                LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(DimensionUtils.dp2px(tvGoodsName.getContext(), 23), 0);
                spannable.setSpan(span, 0, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(spannable);
            }

            // The L suffix makes the product a long, so a large value such as 2,000,000 times 1000
            // cannot wrap the way int arithmetic could. This reads the field rather than the
            // parameter; the two are the same object when called from initViews.
            long times = this.goodsShareBean.getGoods_end_time() * 1000L;
            String day = DateTimeUtil.getMonth(times) + "" + DateTimeUtil.getDay(times) + "";
            tvLimitDate.setText(day);
        }
    }

    /**
     * 更新分享二维码
     */
    public void showQrCode(String content, boolean show) {

        // With empty content the QR view is made visible without a new bitmap, whatever show says.
        // Otherwise show decides the visibility and a bitmap is built from content.
        if (TextUtils.isEmpty(content)) {
            imgQrShare.setVisibility(View.VISIBLE);
        } else {
            imgQrShare.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            Bitmap qrBitmap = QrCodeUtil.createQrCode(content);
            imgQrShare.setImageBitmap(qrBitmap);
        }
    }

    /**
     * Shows or hides the QR image and its tip text together; INVISIBLE keeps their space in the
     * layout.
     */
    public void setQrVisible(boolean visible) {
        imgQrShare.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        tv_tip1.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public AppCompatImageView getImgQrShare() {
        return imgQrShare;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make2;
    }

    @Override
    protected MvpPresenter createPresenter() {
        return new MvpPresenter<>();
    }

    @Override
    protected void initViews(View view) {
        // Both pictures are forced to a 260dp square before any image loads; width is set first
        // and height copies it.
        ViewGroup.LayoutParams layoutParams = posterPic1.getLayoutParams();
        layoutParams.width = ScreenUtil.dp2px(260.0);
        layoutParams.height = layoutParams.width;
        posterPic1.setLayoutParams(layoutParams);
        layoutParams = posterPic2.getLayoutParams();
        layoutParams.width = ScreenUtil.dp2px(260.0);
        layoutParams.height = layoutParams.width;
        posterPic2.setLayoutParams(layoutParams);
        Bundle bundle = getArguments();
        if (bundle != null) {
            goodsShareBean = (GoodsShareBean) bundle.getSerializable(ExtraKeys.GOODS);
            picUrls = bundle.getStringArrayList("pics");
            // Pictures load only when at least two URLs are present. With one or none, both views
            // stay empty, and any URL past the second is ignored.
            if (picUrls != null && picUrls.size() > 1) {
                ImageLoader.load(picUrls.get(0), posterPic1, 5f);
                ImageLoader.load(picUrls.get(1), posterPic2, 5f);
            }
            // A missing flag counts as false, so the QR image and tip start hidden.
            setQrVisible(bundle.getBoolean("show", false));

            bindGoodsInfo(goodsShareBean);
        }
    }

    public void showErrorQrCode() {
        // Swaps the QR image for an error drawable without changing its visibility.
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
    }
}
