/*
 * Shows a four-page swipeable guide with page dots; on the last page the dots give way to a button
 * that opens login and closes the guide. onCreate finds the dots, attaches the pager adapter and
 * page listener, and saves the first-open preference. It also measures the screen's
 * height-to-width ratio and inflates one page view per image. The adapter reuses those inflated
 * views and uses the ratio to show, hide and size spacers above and below the image.
 * onPageSelected keeps the dot highlight and the button visibility in step with the current page.
 */
package com.xc.parent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.xc.parent.R;
import com.xc.parent.base.BaseActivity;
import com.xc.parent.login.activity.LoginActivity;
import com.xc.parent.utils.PrefsUtils;
import com.xc.parent.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class GuidePageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.next_btn)
    Button next;
    @BindView(R.id.dian_1)
    ImageView dot1;
    @BindView(R.id.dian_2)
    ImageView dot2;
    @BindView(R.id.dian_3)
    ImageView dot3;
    @BindView(R.id.dian_4)
    ImageView dot4;
    /**
     * Same four views as dot1 to dot4, held in page order so onPageSelected can index them by
     * position.
     */
    private ImageView[] dots;

    /**
     * 底部的点
     */
    private int[] dotIds = new int[]{R.id.dian_1, R.id.dian_2, R.id.dian_3, R.id.dian_4};
    /**
     * Screen height over width, rounded to two decimals; 2340 x 1080 gives about 2.17, which falls
     * in the 2.1 band of instantiateItem.
     */
    private float screenScale;
    /**
     * 滑动轮播的图片
     */
    private int[] pageImages = new int[]{
            R.mipmap.guide_page_three,
            R.mipmap.guide_page_two,
            R.mipmap.guide_page_one,
            R.mipmap.guide_page_four};

    /**
     * One inflated page per entry of pageImages, reused by the adapter each time that page is
     * instantiated.
     */
    private List<View> pageViews = new ArrayList<>();
    private static int logoHeightDp = 40;


    public static Intent getStartIntent(Context context) {
        return new Intent(context, GuidePageActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guiide);
        hideTitleBar(true);

        // 初始化底部点
        initDots();

        // The pager lays out its pages after onCreate returns, so pageViews and screenScale,
        // filled below, are ready before instantiateItem first reads them.
        viewPager.setAdapter(new GuidePagerAdapter());
        viewPager.setOnPageChangeListener(this);

        // 第一次打开APP的SP值改变
        PrefsUtils.saveBoolean("isFirstOpenApp_1.0.1", true);

        computeScreenScale();

        for (int i = 0; i < pageImages.length; i++) {
            pageViews.add(LayoutInflater.from(this).inflate(R.layout.item_viewpager_imageview, null));
        }
    }

    // 计算屏幕高宽比, 保留两位小数
    private void computeScreenScale() {
        double realScreenScale = Math.round(ScreenUtils.getScreenHeight(this) * 100 / ScreenUtils.getScreenWidth(this));
        realScreenScale /= 100;
        screenScale = (float) realScreenScale;
    }

    private void initDots() {
        // Looks the dots up through dotIds, so it must run after setContentView; the size of 4
        // matches dotIds.
        dots = new ImageView[4];
        for (int i = 0; i < 4; i++) {
            dots[i] = findViewById(dotIds[i]);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        for (int y = 0; y < dotIds.length; y++) {
            if (position == y) {
                dots[y].setImageResource(R.drawable.icon_dian_select);
            } else {
                dots[y].setImageResource(R.drawable.icon_dian_normal);
            }
        }

        // Position 3 is the last of the four pages.
        if (position == 3) {
            next.setVisibility(View.VISIBLE);
            dot1.setVisibility(View.GONE);
            dot2.setVisibility(View.GONE);
            dot3.setVisibility(View.GONE);
            dot4.setVisibility(View.GONE);
        } else {
            next.setVisibility(View.GONE);
            dot1.setVisibility(View.VISIBLE);
            dot2.setVisibility(View.VISIBLE);
            dot3.setVisibility(View.VISIBLE);
            dot4.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick(R.id.next_btn)
    public void onViewClicked() {
        // finish removes the guide, so going back from login does not return here.
        startActivity(LoginActivity.createIntent(this));
        finish();
    }

    class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int position, Object object) {
            // The removal is needed because the same view from pageViews is added back when the
            // page is instantiated again, and a view can have only one parent.
            viewGroup.removeView((View) object);
        }


        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            // Position indexes both pageViews and pageImages; they have the same length because
            // pageViews is built from pageImages.length.
            View layoutView = pageViews.get(position);
            ImageView pageIv = layoutView.findViewById(R.id.item_viewpager_logo);
            View topView = layoutView.findViewById(R.id.item_viewpager_top);
            View bottomView = layoutView.findViewById(R.id.item_viewpager_bottom);

            pageIv.setImageResource(pageImages[position]);
            // Screens with a ratio of 2 or more show top and bottom spacers logoHeightDp high, 5dp
            // more from 2.1 and 10dp more from 2.2. Screens below 2 hide them.
            if (screenScale >= 2f && screenScale < 2.1) {
                topView.setVisibility(View.VISIBLE);
                bottomView.setVisibility(View.VISIBLE);
                setViewHeight(topView, logoHeightDp);
                setViewHeight(bottomView, logoHeightDp);
            } else if (screenScale >= 2.1 && screenScale < 2.2) {
                topView.setVisibility(View.VISIBLE);
                bottomView.setVisibility(View.VISIBLE);
                setViewHeight(topView, logoHeightDp + 5);
                setViewHeight(bottomView, logoHeightDp + 5);
            } else if (screenScale >= 2.2) {
                topView.setVisibility(View.VISIBLE);
                bottomView.setVisibility(View.VISIBLE);
                setViewHeight(topView, logoHeightDp + 10);
                setViewHeight(bottomView, logoHeightDp + 10);
            } else {
                topView.setVisibility(View.GONE);
                bottomView.setVisibility(View.GONE);
            }

            viewGroup.addView(layoutView);
            return layoutView;
        }
    }

    private void setViewHeight(View view, int heightDp) {
        // The cast requires the spacers to sit in a LinearLayout. A view without layout params
        // keeps its height.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();

        if (params != null) {
            // Heights arrive in dp and are converted to pixels here; logoHeightDp + 5 is 45 dp.
            params.height = ScreenUtils.dp2px(this, heightDp);
            view.setLayoutParams(params);
        }
    }
}
