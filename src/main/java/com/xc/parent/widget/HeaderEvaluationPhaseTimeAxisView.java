/*
 * Header for the evaluation-phase screen showing a title over a content area. The content area's
 * height is fixed at construction to 892/1500 of the screen width. setData only replaces the title
 * text. getHeaderHeight is public, so callers can use the same height.
 */
package com.xc.parent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.xc.parent.R;
import com.xc.parent.base.BaseView;
import com.xc.parent.utils.ScreenUtils;

/**
 * 评价阶段
 */

public class HeaderEvaluationPhaseTimeAxisView extends BaseView {

    @BindView(R.id.header_container)
    LinearLayout headerContainer;
    @BindView(R.id.content_container)
    LinearLayout contentContainer;
    @BindView(R.id.title_view)
    TextView titleView;

    public HeaderEvaluationPhaseTimeAxisView(Context context) {
        super(context);
        adjustHeight();
    }

    public HeaderEvaluationPhaseTimeAxisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adjustHeight();
    }

    public HeaderEvaluationPhaseTimeAxisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        adjustHeight();
    }

    /**
     * 适配宽高比例(高/宽：892/1500(本来的尺寸))
     */
    public void adjustHeight() {
        // Assumes the content container's parent is a LinearLayout, since the cast fails
        // otherwise. It also requires the container to be bound before the constructor calls this.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentContainer.getLayoutParams();
        layoutParams.height = getHeaderHeight();
        contentContainer.setLayoutParams(layoutParams);
    }

    public void setData(String title) {
        titleView.setText(title);
    }

    /**
     * The multiplication comes before the division to keep precision. For example, width 1080
     * gives 1080 * 892 / 1500 = 963360 / 1500 = 642, truncated.
     */
    public int getHeaderHeight() {
        return ScreenUtils.getScreenWidth(context) * 892 / 1500;
    }

    @Override
    protected int getContentView() {
        return R.layout.header_evaluation_time_axis;
    }
}
