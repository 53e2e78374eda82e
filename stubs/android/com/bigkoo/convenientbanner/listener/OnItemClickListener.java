// Stand-in for com.bigkoo.convenientbanner.listener.OnItemClickListener (ConvenientBanner), not served here.
package com.bigkoo.convenientbanner.listener;

/**
 * 轮播图条目点击
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
