/*
 * Pages through a list of pictures, building each page in code as an ImageView that fits the
 * picture centred and fills the pager. The page view itself serves as the page key, so
 * isViewFromObject compares by identity and destroyItem removes that same view. The constructor
 * keeps the list it was given, and getCount reads that list's current size each time.
 */
package com.xc.parent.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xc.parent.R;
import com.xc.parent.bean.PicShowBean;
import com.xc.parent.utils.GlideUtils;

import java.util.ArrayList;

/**
 * 大图编辑的分页，每页一张图片
 */
public class PicEditAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<PicShowBean> pics;

    public PicEditAdapter(Context context, ArrayList<PicShowBean> pics) {
        this.context = context;
        this.pics = pics;
    }

    @Override
    public int getCount() {
        return pics.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GlideUtils.load(pics.get(position).getImgUrl(), imageView, R.drawable.soededed);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
