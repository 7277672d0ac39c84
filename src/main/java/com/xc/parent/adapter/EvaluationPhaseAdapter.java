/*
 * Fills the rows of the evaluation phase list with the EvaluationPhaseBean items passed to
 * setData. The caller sets the current index and the term state through the setters. bindItem
 * reads both for every row to choose the dot image, the stage colour and, through getStateText,
 * the status text. The setters only store their values and ask for no redraw themselves, so rows
 * already on screen keep their old look until the list is refreshed.
 */
package com.xc.parent.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.xc.parent.R;
import com.xc.parent.base.BaseRecyclerAdapter;
import com.xc.parent.bean.EvaluationPhaseBean;
import com.xc.parent.bean.EvaluationPhaseResponse;

import java.util.ArrayList;

/**
 * 评价阶段时间轴: 每个阶段的名称、起止时间和状态, 当前阶段高亮
 */
public class EvaluationPhaseAdapter extends BaseRecyclerAdapter<EvaluationPhaseBean> {
    /**
     * -1 means there is no current stage, so no row is highlighted. In a running term every stage
     * then reads not started, because getStateText needs currentPosition >= 0.
     */
    private int currentPosition = -1;
    /**
     * Compared with EvaluationPhaseResponse.END and RUNNING. A null value, or any other value,
     * falls through to not started for every row.
     */
    private String termState;

    public EvaluationPhaseAdapter(Context context) {
        super(context);
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setTermState(String termState) {
        this.termState = termState;
    }

    public void setData(ArrayList<EvaluationPhaseBean> data) {
        setItems(data);
    }

    @Override
    public BaseRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_evaluation_phase, parent, false));
    }

    @Override
    public void bindItem(BaseRecyclerAdapter.ViewHolder holder, EvaluationPhaseBean bean, int position) {
        ViewHolder phaseHolder = (ViewHolder) holder;
        // Example: with currentPosition 2, only the third row gets the selected dot and the
        // highlight colour. Every other row uses the normal dot and the colour rgb333333.
        boolean current = position == currentPosition;
        phaseHolder.pointView.setImageResource(current ? R.drawable.icon_dian_select : R.drawable.icon_dian_normal);
        phaseHolder.stageView.setText(EvaluationPhaseBean.getEvaluationState(bean.getEvaStage()));
        phaseHolder.stageView.setTextColor(context.getResources().getColor(current ? R.color.rgb5261f2 : R.color.rgb333333));
        phaseHolder.timeView.setText(bean.getStartTime() + "-" + bean.getEndTime());
        phaseHolder.stateView.setText(getStateText(position));
    }

    /**
     * A term not started or ended gives every stage that state; a running term gives the stages
     * before the current one ended, the current one running and the later ones not started.
     */
    private int getStateText(int position) {
        if (EvaluationPhaseResponse.END.equals(termState)) {
            return R.string.home_phase_ended;
        }
        // Worked case: running term with currentPosition 1. Row 0 reads ended, row 1 reads
        // running, and rows 2 and later fall through to not started.
        if (EvaluationPhaseResponse.RUNNING.equals(termState) && currentPosition >= 0) {
            if (position < currentPosition) {
                return R.string.home_phase_ended;
            } else if (position == currentPosition) {
                return R.string.home_phase_running;
            }
        }
        return R.string.home_phase_not_started;
    }

    /**
     * EvaluationPhaseAdapter$ViewHolder_ViewBinding assigns these four fields by id and sets them
     * back to null on unbind.
     */
    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.item_phase_point)
        ImageView pointView;
        @BindView(R.id.item_phase_stage)
        TextView stageView;
        @BindView(R.id.item_phase_time)
        TextView timeView;
        @BindView(R.id.item_phase_state)
        TextView stateView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
