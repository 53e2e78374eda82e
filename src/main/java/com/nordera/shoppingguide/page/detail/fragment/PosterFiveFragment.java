/*
 * Renders a share poster for one goods item: one large picture, four small ones, a price and
 * coupon block, a channel tag, the title, an expiry line and a QR image. newInstance puts the
 * goods bean, the picture URLs and a QR flag into the fragment arguments, and initViews reads them
 * back under the same keys. initViews first sizes the five pictures, then loads them, then applies
 * the QR flag, then fills the text through bindGoods. The public QR methods and getImgQrShare work
 * on the bound views, so a host may call them only after the views are bound.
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

public class PosterFiveFragment extends BaseMvpFragment {

    @Bind(R.id.poster_pic_1)
    SuperDraweeView posterPic1;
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


    /**
     * Set from the arguments in initViews; bindGoods reads this field, not its parameter, to build
     * the expiry text.
     */
    private GoodsShareBean goodsShareBean;
    @Bind(R.id.img_qr_share)
    AppCompatImageView imgQrShare;
    @Bind(R.id.tv_tip1)
    AppCompatTextView tv_tip1;
    @Bind(R.id.layout_colum1)
    LinearLayout layout_colum1;
    @Bind(R.id.poster_pic_2)
    SuperDraweeView posterPic2;
    @Bind(R.id.poster_pic_3)
    SuperDraweeView posterPic3;
    @Bind(R.id.poster_pic_4)
    SuperDraweeView posterPic4;
    @Bind(R.id.poster_pic_5)
    SuperDraweeView posterPic5;

    /**
     * Starts empty but is replaced by the argument list, which may be null when the "pics" key is
     * absent.
     */
    private ArrayList<String> pics = new ArrayList<>();


    /**
     * The keys "pics" and "show" must match those read in initViews, or the pictures and the QR
     * flag are lost. The bean is stored with putSerializable, so GoodsShareBean has to be
     * Serializable.
     */
    public static PosterFiveFragment newInstance(GoodsShareBean bean, ArrayList<String> pics, boolean showQr) {

        Bundle bundle = new Bundle();
        PosterFiveFragment fragment = new PosterFiveFragment();
        bundle.putSerializable(ExtraKeys.GOODS, bean);
        bundle.putStringArrayList("pics", pics);
        bundle.putBoolean("show", showQr);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make5;
    }

    @Override
    protected void initViews(View view) {
        // The main picture is a 260dp square.
        ViewGroup.LayoutParams params1 = posterPic1.getLayoutParams();
        params1.width = ScreenUtil.dp2px(260.0);
        params1.height = params1.width;
        posterPic1.setLayoutParams(params1);

        ViewGroup.LayoutParams params2 = posterPic2.getLayoutParams();
        // Each small picture is half of 260dp minus 20dp, computed in pixels with integer
        // division. At a density of 2 this gives 520 / 2 - 40 = 220px, and height is set equal, so
        // it stays square.
        params2.width = ScreenUtil.dp2px(260.0) / 2 - ScreenUtil.dp2px(20.0);
        params2.height = params2.width;
        posterPic2.setLayoutParams(params2);

        ViewGroup.LayoutParams params3 = posterPic3.getLayoutParams();
        params3.width = ScreenUtil.dp2px(260.0) / 2 - ScreenUtil.dp2px(20.0);
        params3.height = params3.width;
        posterPic3.setLayoutParams(params3);

        ViewGroup.LayoutParams params4 = posterPic4.getLayoutParams();
        params4.width = ScreenUtil.dp2px(260.0) / 2 - ScreenUtil.dp2px(20.0);
        params4.height = params4.width;
        posterPic4.setLayoutParams(params4);

        ViewGroup.LayoutParams params5 = posterPic5.getLayoutParams();
        params5.width = ScreenUtil.dp2px(260.0) / 2 - ScreenUtil.dp2px(20.0);
        params5.height = params5.width;
        posterPic5.setLayoutParams(params5);


        // With no arguments, nothing is loaded or bound and every view keeps its layout defaults.
        Bundle args = getArguments();
        if (args != null) {
            goodsShareBean = (GoodsShareBean) args.getSerializable(ExtraKeys.GOODS);
            pics = args.getStringArrayList("pics");
            // Needs at least five URLs; with four or fewer, no picture loads at all, not even the
            // first ones. Entries past the fifth are ignored.
            if (pics != null && pics.size() > 4) {
                ImageLoader.load(pics.get(0), posterPic1, 5.0F);
                ImageLoader.load(pics.get(1), posterPic2, 5.0F);
                ImageLoader.load(pics.get(2), posterPic3, 5.0F);
                ImageLoader.load(pics.get(3), posterPic4, 5.0F);
                ImageLoader.load(pics.get(4), posterPic5, 5.0F);
            }
            // When the "show" key is absent it defaults to false, which hides both the tip and the
            // QR image.
            setTipVisible(args.getBoolean("show", false));
            bindGoods(goodsShareBean);
        }
    }

    @Override
    protected MvpPresenter createPresenter() {
        return new MvpPresenter<>();
    }


    /**
     * 绑定商品
     */
    private void bindGoods(GoodsShareBean goodsBean) {
        // A null bean leaves every text and image as the layout defines it.
        if (null != goodsBean) {

            // A coupon counts as present only when quan_price converts to a value above zero.
            boolean hasCoupon = PriceFormatUtil.toDouble(goodsBean.getQuan_price()) > 0;
            if (hasCoupon) {
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);
                String priceOrigin = "\u00A5" + PriceFormatUtil.formatPrice(goodsBean.getOriginal_price());
                tvPriceOrigin.setText(priceOrigin);
                // setFlags replaces all of the paint's flags, so only strike-through and
                // anti-aliasing remain set.
                tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                tvPrice.setText(goodsBean.getPrice());
                tvPricePre.setText(String.format(Locale.CHINESE, "%s\u00A5", goodsBean.getGoods_price_text()));
                tvCoupon.setText(String.format(Locale.CHINESE, "%s元券", PriceFormatUtil.formatPrice(goodsBean.getQuan_price())));
                tvLimitDate.setText(String.format(Locale.CHINESE, "%s前有效", goodsBean.getGoods_end_time()));
            } else {
                // INVISIBLE keeps the coupon block's space, so the rest of the layout does not
                // shift. tvPriceOrigin is not touched in this branch and keeps its layout
                // visibility.
                layoutCoupon.setVisibility(View.INVISIBLE);
                tvPricePre.setText(goodsBean.getGoods_price_type() + "\u00A5");
                tvPrice.setText(goodsBean.getPrice());
            }

            // Only an is_tmall value of 1 picks the tmall tag; every other value picks the taobao
            // tag.
            boolean isTmall = goodsBean.getIs_tmall() == 1;
            if (isTmall) {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            } else {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
            }
            String title = goodsBean.getTitle();
            if (!TextUtils.isEmpty(title)) {
                SpannableString spannable = new SpannableString(title);
                // The first argument indents only the first line, by 23dp, and the second argument
                // puts later lines at the left edge. An empty title leaves tvGoodsName unchanged.
                LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(DimensionUtils.dp2px(tvGoodsName.getContext(), 23), 0);
                spannable.setSpan(span, 0, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(spannable);
            }


            // goods_end_time is treated as seconds and turned into milliseconds, so 1700000000
            // becomes 1700000000000. This month-and-day text replaces the text set in the coupon
            // branch, so it shows whether or not a coupon exists.
            long endTime = goodsShareBean.getGoods_end_time() * 1000L;
            String endStr = DateTimeUtil.getMonth(endTime) + "月" + DateTimeUtil.getDay(endTime) + "日前有效";
            tvLimitDate.setText(endStr);
        }
    }

    /**
     * Empty content only makes the QR image visible, whatever showQr says, and keeps its current
     * image. Otherwise a new bitmap is generated and shown, or hidden, according to showQr.
     */
    public void showQrCode(String content, boolean showQr) {
        if (TextUtils.isEmpty(content)) {
            imgQrShare.setVisibility(View.VISIBLE);
        } else {
            imgQrShare.setVisibility(showQr ? View.VISIBLE : View.INVISIBLE);
            Bitmap bitmapQR = QrCodeUtil.createQrCode(content);
            imgQrShare.setImageBitmap(bitmapQR);
        }
    }

    /**
     * One flag drives both the tip text and the QR image.
     */
    public void setTipVisible(boolean showQr) {
        tv_tip1.setVisibility(showQr ? View.VISIBLE : View.INVISIBLE);
        imgQrShare.setVisibility(showQr ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Only swaps the image; it leaves the QR view's visibility as it was.
     */
    public void showErrorQrCode() {
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
    }

    public AppCompatImageView getImgQrShare() {
        return imgQrShare;
    }

}
