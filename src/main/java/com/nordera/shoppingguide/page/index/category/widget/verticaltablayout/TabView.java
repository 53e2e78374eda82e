package com.nordera.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app784751.R;
import com.nordera.shoppingguide.util.common.ScreenUtil;

/**
 * 竖向标签：图标（可隐藏）+ 标题，选中时白底、主题色粗体字
 */
public class TabView extends CheckableFrameLayout {

    private ImageView imgIcon;
    private TextView tvTitle;
    /**
     * Source of truth for `isChecked` and `toggle`; the styling is derived from it only inside
     * `setChecked`.
     */
    private boolean checked;

    public TabView(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        imgIcon = new ImageView(context);
        imgIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int iconSize = ScreenUtil.dp2px(20);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        iconParams.rightMargin = ScreenUtil.dp2px(4);
        content.addView(imgIcon, iconParams);
        tvTitle = new TextView(context);
        tvTitle.setTextSize(14);
        tvTitle.setSingleLine(true);
        content.addView(tvTitle);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Called last, because `setChecked` sets the title's colour and typeface and so needs
        // `tvTitle` to exist; it applies the unselected style at the start.
        setChecked(false);
    }

    public ImageView getIconView() {
        return imgIcon;
    }

    public TextView getTitleView() {
        return tvTitle;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Background and text colour are both chosen from the same flag, so they always change
        // together.
        setBackgroundColor(getResources().getColor(checked ? R.color.category_tab_bac_selected : R.color.category_tab_bac_normal));
        tvTitle.setTextColor(getResources().getColor(checked ? R.color.category_tab_text_selected : R.color.category_tab_text_normal));
        tvTitle.setTypeface(checked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        // Flipping through `setChecked` keeps the styling in step with the field.
        setChecked(!checked);
    }
}
