/*
 * Pages through pictures, inflating item_pic_show for each page and loading the picture's address
 * into iv_pic. A local path with no file behind it gets the default image directly, without a
 * load. Network addresses are always passed to GlideUtils. A tap anywhere on a page calls the
 * listener's toggleTitleBar when a listener is set. The inflated page view is returned as the page
 * key, matched by identity and removed in destroyItem.
 */
package com.xc.parent.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xc.parent.R;
import com.xc.parent.bean.PicShowBean;
import com.xc.parent.utils.GlideUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片浏览的分页适配器，点击图片时通知显示或隐藏标题栏
 */
public class PicShowAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<PicShowBean> pics;
    /**
     * true：图片地址是网址；false：图片地址是本地文件，文件不存在时显示默认图
     */
    private boolean isNetPic;
    /**
     * May stay null, in which case taps do nothing. The click handler reads this field at tap
     * time, so a listener set after pages exist still receives taps.
     */
    private AdapterClickListener adapterClickListener;

    public PicShowAdapter(Context context, ArrayList<PicShowBean> pics, boolean isNetPic) {
        this.context = context;
        this.pics = pics;
        this.isNetPic = isNetPic;
    }

    public void setAdapterClickListener(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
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
        View view = LayoutInflater.from(context).inflate(R.layout.item_pic_show, container, false);
        ImageView imageView = view.findViewById(R.id.iv_pic);
        String url = pics.get(position).getImgUrl();
        // The file check runs only for local addresses. Example: with isNetPic false and a path
        // that no longer exists, the default image is set and GlideUtils is not called.
        if (isNetPic || new File(url).exists()) {
            GlideUtils.load(url, imageView, R.drawable.select_default_image);
        } else {
            imageView.setImageResource(R.drawable.select_default_image);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapterClickListener != null) {
                    adapterClickListener.toggleTitleBar();
                }
            }
        });
        // inflate was given the container only to build layout params, so the page is attached
        // here with those params.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface AdapterClickListener {
        void toggleTitleBar();
    }
}
