/*
 * Keeps a private copy of the goods list and renders it with Glide; setData replaces the copy and
 * clears the selection. In select mode each row shows a checkbox, and a row tap toggles that id in
 * selectedIds. selectAll and getSelectedIds work on the ids of the goods currently in the list.
 * Selection is keyed by id, so duplicate goods share one checked state.
 */
package com.nordera.shoppingguide.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app784751.R;
import com.nordera.shoppingguide.model.GoodsBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 商品列表 adapter（所有商品列表共用）：图片、标题、券后价、券；收藏管理时可勾选
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.GoodsViewHolder> {

    private final Context context;
    private final List<GoodsBean> goodsList = new ArrayList<>();
    // 收藏管理：勾选模式及已勾选的商品 id
    private boolean selectMode;
    private final Set<String> selectedIds = new HashSet<>();

    public GoodsListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copying keeps later changes to the caller's list out of the adapter; the selection is
     * dropped because old ids may be missing from the new data.
     */
    public void setData(List<GoodsBean> list) {
        goodsList.clear();
        goodsList.addAll(list);
        selectedIds.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    /** 进入/退出勾选模式，退出时清空勾选 */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        selectedIds.clear();
        notifyDataSetChanged();
    }

    /** 勾选/取消全部商品（onlyInvalid 时只勾选已失效的） */
    public void selectAll(boolean checked, boolean onlyInvalid) {
        // With onlyInvalid, valid goods keep their state: selectAll(true, true) adds only the
        // invalid == 1 ids, and selectAll(false, true) removes only those.
        for (GoodsBean goods : goodsList) {
            if (!onlyInvalid || goods.getInvalid() == 1) {
                if (checked) {
                    selectedIds.add(goods.getId());
                } else {
                    selectedIds.remove(goods.getId());
                }
            }
        }
        notifyDataSetChanged();
    }

    /** 已勾选的商品 id，逗号分隔 */
    public String getSelectedIds() {
        // Walks goodsList rather than the set, so ids come out in list order and ids not in the
        // list are left out. Example: goods a, b, c with a and c checked give a,c; an id listed
        // twice appears twice.
        StringBuilder ids = new StringBuilder();
        for (GoodsBean goods : goodsList) {
            if (selectedIds.contains(goods.getId())) {
                ids.append(ids.length() > 0 ? "," : "").append(goods.getId());
            }
        }
        return ids.toString();
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final GoodsViewHolder holder, int position) {
        final GoodsBean goods = goodsList.get(position);
        Glide.with(context).load(goods.getPic()).into(holder.imgPic);
        holder.tvTitle.setText(goods.getTitle());
        holder.tvPrice.setText("¥" + goods.getPrice());
        // Invalid goods show 已失效 in place of the coupon amount.
        holder.tvCoupon.setText(goods.getInvalid() == 1 ? "已失效" : "券" + goods.getCoupon_price() + "元");
        holder.checkBox.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // Reapplied on every bind because recycled holders keep the previous row's checkbox state.
        holder.checkBox.setChecked(selectedIds.contains(goods.getId()));
        // Outside select mode the listener is cleared, so a recycled row does not toggle
        // selection.
        holder.itemView.setOnClickListener(!selectMode ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set.remove returns false when the id was absent, so this pair of calls toggles
                // the id.
                if (!selectedIds.remove(goods.getId())) {
                    selectedIds.add(goods.getId());
                }
                // Only this row's checkbox is updated; other rows with the same id pick up the
                // change on their next bind.
                holder.checkBox.setChecked(selectedIds.contains(goods.getId()));
            }
        });
    }

    static class GoodsViewHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;
        final ImageView imgPic;
        final TextView tvTitle;
        final TextView tvPrice;
        final TextView tvCoupon;

        GoodsViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox_goods_select);
            imgPic = (ImageView) itemView.findViewById(R.id.img_goods_pic);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_goods_title);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_goods_price);
            tvCoupon = (TextView) itemView.findViewById(R.id.tv_goods_coupon);
        }
    }
}
