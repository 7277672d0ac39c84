/*
 * Home-page image carousel: a full-size ViewPager with a row of indicator dots along the bottom.
 * Callers set the style mode, dot style, images, delay and click listener, then call start, which
 * builds a fresh adapter and dots from that state. The setters alone do not refresh what is shown.
 * Auto play runs playTask on a Handler; the task advances one page and reposts itself until
 * autoPlay is cleared or stopAutoPlay removes it. Page changes, whether from swipes or auto play,
 * update the dots.
 */
package com.xc.parent.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.xc.parent.R;
import com.xc.parent.utils.GlideUtils;
import com.xc.parent.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图: 图片翻页、指示点、自动播放与点击
 */
public class BannerHome extends RelativeLayout {
    /**
     * Style mode that shows the indicator dots.
     */
    public static final int CIRCLE_INDICATOR = 1;

    private ViewPager viewPager;
    private LinearLayout indicatorView;
    /**
     * Bound to the looper of the thread that builds the view, so playTask runs on that thread.
     */
    private final Handler handler = new Handler();
    private final List<String> images = new ArrayList<>();
    private BannerDefaultStyle bannerStyle = new BannerDefaultStyle();
    private BannerItemClickListener clickListener;
    private int styleMode;
    private boolean autoPlay;
    /**
     * Milliseconds between auto-play steps; a change takes effect from the next post.
     */
    private int delayTime = 3000;

    /**
     * Moves to the next image, back to the first after the last, while auto play is on.
     */
    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            if (autoPlay && images.size() > 1) {
                // The modulo wraps back to the first page: with 3 images, page 2 goes to 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size());
                // Reposting here keeps the cycle going. When autoPlay is off or only one image
                // remains, nothing is posted and the cycle ends.
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public BannerHome(Context context) {
        this(context, null);
    }

    public BannerHome(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorView = new LinearLayout(context);
        indicatorView.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The dots sit 10 dp above the bottom edge, drawn over the pager because they are added
        // after it.
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.bottomMargin = ScreenUtils.dp2px(context, 10);
        addView(indicatorView, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // This fires both for swipes and for setCurrentItem calls from auto play.
                selectDot(position);
            }
        });
    }

    public void setStyleMode(int styleMode) {
        this.styleMode = styleMode;
    }

    public void setBannerStyle(BannerDefaultStyle bannerStyle) {
        this.bannerStyle = bannerStyle;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    /**
     * 5 left, 6 centre, 7 right.
     */
    public void setIndicatorGravity(int gravity) {
        switch (gravity) {
            case 5:
                indicatorView.setGravity(Gravity.LEFT);
                break;
            case 7:
                indicatorView.setGravity(Gravity.RIGHT);
                break;
            default:
                indicatorView.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
        }
    }

    public void setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    public void setOnBannerClickListener(BannerItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setImages(List<String> urls) {
        images.clear();
        // The urls are copied, so later changes to that list do not reach the banner; call start
        // to show new images.
        images.addAll(urls);
    }

    /**
     * Shows the images set last from the first one, with one dot each in circle mode, and starts
     * auto play when it is on.
     */
    public void start() {
        viewPager.setAdapter(new ImageAdapter());
        // The dots are rebuilt from scratch, so calling start again does not duplicate them.
        indicatorView.removeAllViews();
        // A single image gets no dots, and modes other than CIRCLE_INDICATOR get none at all.
        if (styleMode == CIRCLE_INDICATOR && images.size() > 1) {
            int size = ScreenUtils.dp2px(getContext(), bannerStyle.dotSizeDp);
            int margin = ScreenUtils.dp2px(getContext(), bannerStyle.dotMarginDp);
            for (int i = 0; i < images.size(); i++) {
                ImageView dot = new ImageView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.leftMargin = margin;
                params.rightMargin = margin;
                indicatorView.addView(dot, params);
            }
        }
        // Marks dot 0 as selected; with no dots this does nothing.
        selectDot(0);
        startAutoPlay();
    }

    public void startAutoPlay() {
        // Removing first prevents two pending chains, which would advance twice per delay.
        handler.removeCallbacks(playTask);
        if (autoPlay) {
            handler.postDelayed(playTask, delayTime);
        }
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(playTask);
    }

    private void selectDot(int position) {
        for (int i = 0; i < indicatorView.getChildCount(); i++) {
            ((ImageView) indicatorView.getChildAt(i)).setImageResource(
                    i == position ? bannerStyle.selectedDotRes : bannerStyle.normalDotRes);
        }
    }

    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each page loads its URL through GlideUtils.load, passing
            // R.drawable.select_default_image.
            GlideUtils.load(images.get(position), imageView, R.drawable.select_default_image);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // Listeners receive 1-based positions, so the first image reports 1.
                        clickListener.onItemClick(position + 1);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
