/*
 * Home header showing a time-of-day greeting, the child's name and an image banner. setData fills
 * in the texts and configures the banner through adjustWidth. It then either hides the banner for
 * an empty list or gives it the image URLs and a click handler that opens the matching link URL
 * through WebViewLauncher. setAutoPlay lets the owner pause and resume rotation.
 */
package com.xc.parent.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.xc.parent.R;
import com.xc.parent.base.BaseView;
import com.xc.parent.bean.HomeBannerBean;
import com.xc.parent.personal.bean.ChildInfoBean;
import com.xc.parent.utils.ScreenUtils;
import com.xc.parent.web.WebViewLauncher;
import com.xc.parent.widget.banner.BannerDefaultStyle;
import com.xc.parent.widget.banner.BannerHome;
import com.xc.parent.widget.banner.BannerItemClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HeaderBannerView extends BaseView {
    @BindView(R.id.banner)
    BannerHome mBanner;
    @BindView(R.id.banner_bg)
    ImageView bannerBgView;
    @BindView(R.id.user_name_view)
    TextView userNameView;
    @BindView(R.id.time_view)
    TextView timeView;

    public HeaderBannerView(Context context) {
        super(context);
    }

    public HeaderBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getContentView() {
        return R.layout.header_home_banner;
    }

    public void adjustWidth() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerBgView.getLayoutParams();
        // The background keeps a 1500:956 ratio at screen width; multiplying before dividing keeps
        // integer precision, e.g. width 1080 gives 956 * 1080 / 1500 = 688.
        params.width = ScreenUtils.getScreenWidth(context);
        params.height = 956 * params.width / 1500;
        bannerBgView.setLayoutParams(params);
        // These banner settings are reapplied on every setData call, since setData calls
        // adjustWidth each time.
        mBanner.setStyleMode(BannerHome.CIRCLE_INDICATOR);
        mBanner.setBannerStyle(new BannerDefaultStyle());
        mBanner.setAutoPlay(true);
        mBanner.setDelayTime(5000);
        mBanner.setIndicatorGravity(6);
        mBanner.setOffscreenPageLimit(3);
    }

    public void setData(final List<HomeBannerBean> banners) {
        timeView.setText(getTimeContent());
        // The name line is written only when a name exists; otherwise the previous text stays.
        if (!TextUtils.isEmpty(ChildInfoBean.getChildInfoBean().getName()))
            userNameView.setText(ChildInfoBean.getChildInfoBean().getName() + "的家长");
        adjustWidth();
        final List<String> bannersList = new ArrayList<>();
        // Greeting and name are already set by this point, so a null or empty list still updates
        // them and only hides the banner.
        if (banners == null || banners.size() == 0) {
            mBanner.setVisibility(GONE);
            return;
        }
        for (HomeBannerBean infoBean : banners) {
            bannersList.add(infoBean.getUrl());
        }
        mBanner.setVisibility(VISIBLE);
        mBanner.setOnBannerClickListener(new BannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Click positions are treated as starting at 1: position 1 opens the link URL of
                // banners.get(0).
                if (position <= banners.size()) {
                    HomeBannerBean bannerBean = banners.get(position - 1);
                    if (bannerBean != null) {
                        WebViewLauncher.create(context)
                                .setUrl(bannerBean.getLinkUrl())
                                .launch();
                    }
                }
            }
        });
        mBanner.setImages(bannersList);
        mBanner.start();
    }

    public void setAutoPlay(boolean isPlay) {
        // Guards calls made before the banner view is bound.
        if (mBanner == null)
            return;
        if (isPlay) {
            mBanner.startAutoPlay();
        } else {
            mBanner.stopAutoPlay();
        }
    }
    public void setBannerVisibility(int visibility){
        mBanner.setVisibility(visibility);
    }

    private String getTimeContent(){
        String content = "";
        Calendar calendar = Calendar.getInstance();
        int timeFlag = calendar.get(Calendar.AM_PM);
        // Calendar.HOUR runs 0 to 11, so adding 12 after noon gives a 0 to 23 hour; e.g. 1:30 PM
        // gives 13, which falls in the 12 to 14 bucket.
        int hour = timeFlag == Calendar.AM ? calendar.get(Calendar.HOUR) : calendar.get(Calendar.HOUR) + 12;
        if (0 <= hour && hour < 6) {
            content = "凌晨好";
        } else if (6 <= hour && hour < 9) {
            content = "早晨好";
        } else if (9 <= hour && hour < 12) {
            content = "上午好";
        } else if (12 <= hour && hour < 14) {
            content = "中午好";
        } else if (14 <= hour && hour < 18) {
            content = "下午好";
        } else if (18 <= hour && hour < 24) {
            content = "晚上好";
        }
        return content;
    }
}
