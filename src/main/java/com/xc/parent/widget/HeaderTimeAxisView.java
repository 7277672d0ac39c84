/*
 * Home-page time-axis header. setData turns the term state of an evaluation-phase response into
 * the shown text and decides whether the time container is visible. Tapping the container opens
 * the evaluation-phase time-axis screen.
 */
package com.xc.parent.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xc.parent.R;
import com.xc.parent.activity.EvaluationPhaseTimeAxisActivity;
import com.xc.parent.base.BaseView;
import com.xc.parent.bean.EvaluationPhaseBean;
import com.xc.parent.bean.EvaluationPhaseResponse;

/**
 * 首页-时间轴
 */

public class HeaderTimeAxisView extends BaseView {

    /**
     * The last response passed to setData, kept even when null.
     */
    private EvaluationPhaseResponse phaseResponse;
    @BindView(R.id.time_view)
    TextView timeView;
    @BindView(R.id.time_container)
    LinearLayout timeContainer;

    public HeaderTimeAxisView(Context context) {
        super(context);
    }

    public HeaderTimeAxisView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderTimeAxisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }





    /**
     * 更新显示时间
     */
    public void setData(EvaluationPhaseResponse phaseResponse) {
        this.phaseResponse = phaseResponse;
        // A null response, or one with an empty term state, hides the container and leaves the
        // text as it was.
        if (phaseResponse != null) {
            if (!TextUtils.isEmpty(phaseResponse.getTermState())) {
                // Matching is exact and case-sensitive. An unknown state changes neither the
                // visibility nor the text.
                switch (phaseResponse.getTermState()) {
                    //未开始
                    case "PRE_START":
                        setTimeAxisVisibility(View.GONE);
                        timeView.setText("本学期阶段评价未开始");
                        break;
                    //进行中
                    case "RUNNING":
                        setTimeAxisVisibility(View.VISIBLE);
                        // When the list is null, empty or has no current entry, the container
                        // becomes visible but the text set by an earlier call stays.
                        if (phaseResponse.getTimeLineList() != null && phaseResponse.getTimeLineList().size() > 0) {
                            for (int i = 0; i < phaseResponse.getTimeLineList().size(); i++) {
                                EvaluationPhaseBean bean = phaseResponse.getTimeLineList().get(i);
                                // Only the first entry marked current is used, and the loop stops
                                // there.
                                if (bean.isCurrent()) {
                                    // The text is the stage label, a full-width colon, the start
                                    // time, "-" and the end time. For example, label L with times
                                    // 09-01 and 09-30 gives "L：09-01-09-30".
                                    StringBuffer sb = new StringBuffer();
                                    sb.append(EvaluationPhaseBean.getEvaluationState(bean.getEvaStage()))
                                            .append("：")
                                            .append(bean.getStartTime())
                                            .append("-")
                                            .append(bean.getEndTime());
                                    timeView.setText(sb.toString());
                                    break;
                                }
                            }
                        }
                        break;
                    //已结束
                    case "END":
                        setTimeAxisVisibility(View.VISIBLE);
                        timeView.setText("本学期阶段评价已结束");
                        break;
                    default:
                        break;
                }
            } else {
                setTimeAxisVisibility(View.GONE);
            }
        } else {
            setTimeAxisVisibility(View.GONE);
        }
    }

    /**
     * Changes only the outer container, not the text inside it.
     */
    public void setTimeAxisVisibility(int visibility) {
        timeContainer.setVisibility(visibility);
    }


    @Override
    protected int getContentView() {
        return R.layout.home_evaluation_time_axis_header;
    }

    @OnClick(R.id.time_container)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.time_container:
                context.startActivity(EvaluationPhaseTimeAxisActivity.getStartIntent(context));
                break;
            default:
                break;
        }
    }
}
