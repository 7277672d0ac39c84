package com.xc.parent.widget.banner;

/**
 * 轮播图点击回调
 */
public interface BannerItemClickListener {
    /**
     * position starts at 1: the first image gives 1.
     */
    void onItemClick(int position);
}
