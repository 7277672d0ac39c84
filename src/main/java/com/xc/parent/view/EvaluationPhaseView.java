package com.xc.parent.view;

import com.xc.parent.bean.EvaluationPhaseResponse;
import com.xc.parent.base.ErrorCallback;

/**
 * 学期获取view
 */
public interface EvaluationPhaseView extends ErrorCallback{

    /**
     * 请求学期回调
     */
    void showEvaluationPhase(EvaluationPhaseResponse evaluationPhaseResponse);
}
