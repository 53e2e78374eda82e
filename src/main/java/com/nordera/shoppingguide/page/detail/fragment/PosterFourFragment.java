/*
 * Shows a share poster for one goods item: one large and three small square pictures, the price
 * with an optional coupon block, a channel tag, the title, an expiry line and a QR code.
 * newInstance packs the goods bean, picture URLs and tip flag into arguments. initViews sizes the
 * pictures, reads those arguments back, loads the pictures, applies the tip flag and then fills in
 * the goods fields through bindGoods. Callers use showQrCode, showQrError, setTipVisible and
 * getQrImageView once the views are bound.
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

public class PosterFourFragment extends BaseMvpFragment {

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
    @Bind(R.id.img_qr_share)
    AppCompatImageView imgQrShare;
    @Bind(R.id.layout_colum1)
    LinearLayout layout_colum1;

    @Bind(R.id.tv_tip1)
    AppCompatTextView tv_tip1;

    @Bind(R.id.poster_pic_2)
    SuperDraweeView posterPic2;
    @Bind(R.id.poster_pic_3)
    SuperDraweeView posterPic3;
    @Bind(R.id.poster_pic_4)
    SuperDraweeView posterPic4;

    private GoodsShareBean shareBean;
    /**
     * Starts empty, but initViews replaces it with the argument list, which may leave it null.
     */
    private ArrayList<String> pics = new ArrayList<>();

    /**
     * All inputs go through the argument Bundle; the keys "pics" and "show" must match the ones
     * read back in initViews.
     */
    public static PosterFourFragment newInstance(GoodsShareBean shareBean, ArrayList<String> pics, boolean showTip) {

        Bundle args = new Bundle();
        PosterFourFragment fragment = new PosterFourFragment();
        args.putSerializable(ExtraKeys.GOODS, shareBean);
        args.putStringArrayList("pics", pics);
        args.putBoolean("show", showTip);
        fragment.setArguments(args);
        return fragment;
    }

    private void bindGoods(GoodsShareBean goods) {
        if (null != goods) {

            // A coupon amount above zero shows the coupon block and the struck-through original
            // price; zero or below takes the else branch.
            if (PriceFormatUtil.toDouble(goods.getQuan_price()) > 0) {
                layoutCoupon.setVisibility(View.VISIBLE);

                tvPriceOrigin.setVisibility(View.VISIBLE);
                String original_price = "¥" + PriceFormatUtil.formatPrice(goods.getOriginal_price());
                tvPriceOrigin.setText(original_price);
                // setFlags replaces every paint flag with just anti-aliasing and strike-through,
                // so any other flags on this paint are dropped.
                tvPriceOrigin.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

                tvPrice.setText(goods.getPrice());
                tvPricePre.setText(String.format(Locale.CHINESE, "%s¥", goods.getGoods_price_text()));
                tvCoupon.setText(String.format(Locale.CHINESE, "%s元券", PriceFormatUtil.formatPrice(goods.getQuan_price())));
            } else {
                // INVISIBLE rather than GONE keeps the coupon block's space, so the rest of the
                // layout does not shift.
                layoutCoupon.setVisibility(View.INVISIBLE);
                tvPricePre.setText(goods.getGoods_price_type() + "¥");
                tvPrice.setText(goods.getPrice());
            }
            // 1 天猫商品 0
            boolean isTmall = (goods.getIs_tmall() == 1);
            // Only an is_tmall value of 1 picks the first tag drawable; any other value, including
            // 0, picks the second.
            if (isTmall) {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            } else {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
            }

            String title = goods.getTitle();
            if (!TextUtils.isEmpty(title)) {
                SpannableString spannableString = new SpannableString(title);
                // Indents the first line of the title by 23dp and later lines by 0. An empty or
                // null title leaves the view's text unchanged.
                LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(DimensionUtils.dp2px(tvGoodsName.getContext(), 23), 0);
                spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(spannableString);
            }

            // Reads the end time from the shareBean field, which is the object initViews passes
            // in, and turns seconds into milliseconds. The long literal keeps the product long, so
            // 3,000,000 seconds becomes 3,000,000,000 ms instead of overflowing an int.
            long end_time = shareBean.getGoods_end_time() * 1000L;
            String date = DateTimeUtil.getMonth(end_time) + "月" + DateTimeUtil.getDay(end_time) + "日前有效";
            tvLimitDate.setText(date);

        }

    }

    public void showQrCode(String qrContent, boolean showTip) {

        // With no content, no bitmap is generated, and the view is made visible whatever the value
        // of showTip.
        if (TextUtils.isEmpty(qrContent)) {
            imgQrShare.setVisibility(View.VISIBLE);
            return;
        }

        // With content, visibility follows showTip, and the bitmap is set even when the view is
        // hidden.
        imgQrShare.setVisibility(showTip ? View.VISIBLE : View.INVISIBLE);

        // 生成二维码
        Bitmap qrCode = QrCodeUtil.createQrCode(qrContent);
        imgQrShare.setImageBitmap(qrCode);
    }

    public void setTipVisible(boolean show) {
        // Both views keep their space when hidden. This also sets the QR image's visibility, which
        // a later showQrCode call may change.
        tv_tip1.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        imgQrShare.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public AppCompatImageView getQrImageView() {
        return imgQrShare;
    }

    @Override
    protected void initViews(View view) {

        ViewGroup.LayoutParams params1 = posterPic1.getLayoutParams();
        // The big picture is square. If dp2px(260) gives 520 and dp2px(20) gives 40, its side is
        // 480 px.
        params1.width = ScreenUtil.dp2px(260) - ScreenUtil.dp2px(20);
        params1.height = params1.width;
        posterPic1.setLayoutParams(params1);

        ViewGroup.LayoutParams params2 = posterPic2.getLayoutParams();
        // Each small picture is a third of the 260dp width less 20dp. With the numbers above, 520
        // / 3 is 173 by integer division, and 173 - 40 gives 133 px.
        params2.width = ScreenUtil.dp2px(260) / 3 - ScreenUtil.dp2px(20);
        params2.height = params2.width;
        posterPic2.setLayoutParams(params2);

        ViewGroup.LayoutParams params3 = posterPic3.getLayoutParams();
        params3.width = ScreenUtil.dp2px(260) / 3 - ScreenUtil.dp2px(20);
        params3.height = params3.width;
        posterPic3.setLayoutParams(params3);

        ViewGroup.LayoutParams params4 = posterPic4.getLayoutParams();
        params4.width = ScreenUtil.dp2px(260) / 3 - ScreenUtil.dp2px(20);
        params4.height = params4.width;
        posterPic4.setLayoutParams(params4);

        Bundle bundle = getArguments();
        if (null != bundle) {
            shareBean = (GoodsShareBean) bundle.getSerializable(ExtraKeys.GOODS);
            pics = bundle.getStringArrayList("pics");

            // The pictures load only when the list has at least four entries. With fewer, or a
            // null list, none loads, and entries past the fourth are ignored.
            if (null != pics && pics.size() > 3) {
                ImageLoader.load(pics.get(0), posterPic1, 5f);
                ImageLoader.load(pics.get(1), posterPic2, 5f);
                ImageLoader.load(pics.get(2), posterPic3, 5f);
                ImageLoader.load(pics.get(3), posterPic4, 5f);

            }

            // The flag defaults to false when the key is missing, which hides the tip and the QR
            // image.
            setTipVisible(bundle.getBoolean("show", false));
            bindGoods(shareBean);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make4;
    }

    @Override
    protected MvpPresenter createPresenter() {
        return new MvpPresenter();
    }

    public  void showQrError(){
        // 替换为默认的二维码错误图
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));

    }


}
