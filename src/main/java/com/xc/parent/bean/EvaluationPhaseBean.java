/*
 * One stage of an evaluation timeline with start and end times, a stage code and a flag marking
 * the current stage. The static getEvaluationState turns a stage code, one of the constants at the
 * end, into its Chinese display label. It is Serializable because EvaluationPhaseResponse, itself
 * Serializable, holds a list of these.
 */
package com.xc.parent.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class EvaluationPhaseBean implements Serializable {
    private String startTime;
    private String evaStage;
    private boolean current;//当前节点
    private String endTime;

    public String getStartTime() {
        return startTime;
    }

    public String getEvaStage() {
        return evaStage;
    }

    public boolean isCurrent() {
        return current;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * 判断评价阶段
     */
    public static String getEvaluationState(String evaStage) {
        // Starts empty so that null, empty or unknown codes return "" rather than null.
        String evaState = "";
        // Switching on a null String throws NullPointerException, so this check is what lets null
        // input return "".
        if (!TextUtils.isEmpty(evaStage)) {
            // Matching is exact and case-sensitive: "Data_Audit" yields 材料审核期, but "data_audit"
            // matches nothing and yields "".
            switch (evaStage) {
                case EvaluationPhaseBean.DATAINPUT://- 材料录入期
                    evaState = "材料录入期";
                    break;
                case EvaluationPhaseBean.DATAAUDIT://- 材料审核期
                    evaState = "材料审核期";
                    break;
                case EvaluationPhaseBean.DATAOPEN://- 材料公示期
                    evaState = "材料公示期";
                    break;
                case EvaluationPhaseBean.RESULTOPEN://- 结果公示期
                    evaState = "结果公示期";
                    break;
                case EvaluationPhaseBean.RESULT://- 定型期
                    evaState = "定型期";
                    break;
            }
        }
        return evaState;
    }

    /**
     * Stage codes compared in getEvaluationState; incoming evaStage text must equal one of these
     * exactly to get a label.
     */
    public static final String DATAINPUT = "Data_Input";//- 数据录入
    public static final String DATAAUDIT = "Data_Audit";//- 数据审核
    public static final String DATAOPEN = "Data_Open";//- 数据公示
    public static final String RESULTOPEN = "Result_Open";//- 结果公示
    public static final String RESULT = "Result";//- 设置结果
}
