/*
 * Mutable default dot images and sizes for BannerHome. Sizes are in dp and are converted when the
 * dots are built.
 */
package com.xc.parent.widget.banner;

import com.xc.parent.R;

/**
 * 轮播图默认样式: 指示点的图片、大小与间距
 */
public class BannerDefaultStyle {
    public int selectedDotRes = R.drawable.icon_dian_select;
    public int normalDotRes = R.drawable.icon_dian_normal;
    public int dotSizeDp = 6;
    public int dotMarginDp = 3;
}
