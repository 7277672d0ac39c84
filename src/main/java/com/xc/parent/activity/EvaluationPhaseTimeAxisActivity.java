/*
 * Shows the evaluation phase timeline as a vertical list under a header that scrolls with it. As
 * the header scrolls away, the title bar fades from transparent with a white title and arrow to
 * opaque white with black ones. onCreate styles the bar, sets up the list with its header and
 * adapter, and works out the scroll distance that drives the fade. It then shows the loading view
 * and asks the presenter for data. The presenter's answer comes back through showEvaluationPhase,
 * which fills the header text and the adapter and hides the loading view.
 */
package com.xc.parent.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xc.parent.R;
import com.xc.parent.adapter.EvaluationPhaseAdapter;
import com.xc.parent.base.BaseActivity;
import com.xc.parent.bean.EvaluationPhaseBean;
import com.xc.parent.bean.EvaluationPhaseResponse;
import com.xc.parent.presenter.EvaluationPhasePresenter;
import com.xc.parent.utils.ColorUtils;
import com.xc.parent.utils.ScreenUtils;
import com.xc.parent.view.EvaluationPhaseView;
import com.xc.parent.widget.HeaderEvaluationPhaseTimeAxisView;

/**
 * 评价阶段的时间轴
 */
public class EvaluationPhaseTimeAxisActivity extends BaseActivity implements EvaluationPhaseView {
    @BindView(R.id.recycleView)
    XRecyclerView mRecycleView;

    private EvaluationPhasePresenter presenter;
    private EvaluationPhaseAdapter adapter;

    private HeaderEvaluationPhaseTimeAxisView headerView;
    /**
     * Scroll distance in pixels that equals one unit of colorAlpha; set once in onCreate from the
     * header height.
     */
    private int headerOffset;
    /**
     * Header view cached on the first onScrolled call; while it is null that call does no fading.
     */
    private View cachedHeader;
    /**
     * Pixels the header has moved up, taken as the negative of its top; recomputed on each handled
     * scroll.
     */
    private int scrollOffset = 0;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, EvaluationPhaseTimeAxisActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowFloat(true);
        setContentView(R.layout.activity_evaluation_phase);
        setTitleText("评价阶段");

        // 设置顶部bar的样式
        setViewAlpha(viewLine, 0.0f);
        // White title and arrow over a transparent bar match the lowest band of the scroll
        // listener at offset zero, so the bar looks the same before the first scroll.
        setTextColorRes(titleView, R.color.white);
        setImage(backView, R.drawable.back_arrow_white);
        titleContainer.setBackgroundColor(getResources().getColor(R.color.transparent));

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(manager);
        // Pull-to-refresh and load-more are both off, so the list is filled only by the single
        // presenter call at the end of onCreate.
        mRecycleView.setPullRefreshEnabled(false);
        mRecycleView.setLoadingMoreEnabled(false);
        mRecycleView.setRefreshProgressStyle(22);
        mRecycleView.setLoadingMoreProgressStyle(7);

        // As an XRecyclerView header this view scrolls with the list, and its top position is what
        // drives the bar fade.
        headerView = new HeaderEvaluationPhaseTimeAxisView(this);
        mRecycleView.addHeaderView(headerView);

        adapter = new EvaluationPhaseAdapter(this);

        mRecycleView.setAdapter(adapter);

        // 计算出顶部bar的滚动距离
        headerOffset = headerView.getHeaderHeight() / 2 - ScreenUtils.dp2px(this, 15);

        // Example: with a 400 px header and 15 dp at 45 px, headerOffset is 200 - 45 = 155, so
        // colorAlpha reaches 1 after 155 px of scroll and 2 after 310 px.
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                super.onScrollStateChanged(recyclerView, state);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 遮蔽顶部bar的逻辑, 头view为空的那一次不处理.
                View nowHeaderView = null;
                // The first call only caches the header and leaves nowHeaderView null. Later calls
                // take the first view with header_container found in the window and go on only
                // when it is the one inside the cached header.
                if (cachedHeader == null) {
                    // 当头view为空, 将头部view设置为头view
                    cachedHeader = headerView;
                } else {
                    // 不为空, 则获取跟头view的id一样的view为当前view
                    nowHeaderView = recyclerView.getRootView().findViewById(R.id.header_container);
                }

                if (nowHeaderView != null && nowHeaderView == cachedHeader.findViewById(R.id.header_container)) {
                    // 1 刷新偏移量值
                    scrollOffset = 0 - cachedHeader.getTop();

                    int fullColor = getResources().getColor(R.color.white);

                    // Example with headerOffset 155: scrollOffset 77 gives about 0.5 (white, half
                    // faded), 232 gives about 1.5 (black, half shown), and 310 or more gives 2 or
                    // more.
                    float colorAlpha = ((float) scrollOffset / headerOffset);
                    if (colorAlpha >= 2) {// 大于等于2, 标题变黑, 使用深色返回图标

                        setTextColorRes(titleView, R.color.black);
                        setImage(backView, R.mipmap.back_icon);

                        setViewAlpha(backView, colorAlpha);
                        setViewAlpha(titleView, colorAlpha);
                        setViewAlpha(viewLine, colorAlpha);
                        titleContainer.setBackgroundColor(ColorUtils.getColorWithAlpha(colorAlpha, fullColor));

                    } else if (1 <= colorAlpha && colorAlpha < 2) {// 大于等于1, 小于2, 标题变黑, 透明度随偏移变化
                        setTextColorRes(titleView, R.color.black);
                        setImage(backView, R.mipmap.back_icon);

                        setViewAlpha(backView, colorAlpha - 1);
                        setViewAlpha(titleView, colorAlpha - 1);
                        setViewAlpha(viewLine, colorAlpha - 1);
                        titleContainer.setBackgroundColor(ColorUtils.getColorWithAlpha(colorAlpha - 1, fullColor));

                    } else {// 小于1, 标题变白, 使用白色返回图标, 背景透明
                        setTextColorRes(titleView, R.color.white);
                        setImage(backView, R.drawable.back_arrow_white);

                        // In this band the title and arrow fade out as colorAlpha rises toward 1.
                        // They reach zero alpha just where the next band turns them black and
                        // starts fading them in.
                        setViewAlpha(backView, 1 - colorAlpha);
                        setViewAlpha(titleView, 1 - colorAlpha);
                        setViewAlpha(viewLine, 0);
                        titleContainer.setBackgroundColor(ColorUtils.getColorWithAlpha(0, fullColor));
                    }
                }
            }
        });

        showLoading();
        presenter = new EvaluationPhasePresenter(this);
        presenter.loadEvaluationPhase();
    }

    @Override
    public void showEvaluationPhase(EvaluationPhaseResponse response) {
        // A null response or a null or empty list leaves the header and adapter untouched, but the
        // loading view is still hidden below.
        if (response != null && response.getTimeLineList() != null && response.getTimeLineList().size() > 0) {
            headerView.setData(response.getTitle() + "各评价阶段");
            // 找出当前阶段的位置
            for (int i = 0; i < response.getTimeLineList().size(); i++) {
                EvaluationPhaseBean bean = response.getTimeLineList().get(i);
                if (bean.isCurrent()) {
                    adapter.setCurrentPosition(i);
                    break;
                }
            }
            adapter.setTermState(response.getTermState());
            adapter.setData(response.getTimeLineList());
        }

        hideLoading();
    }
}
