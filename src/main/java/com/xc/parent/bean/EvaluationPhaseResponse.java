/*
 * Evaluation timeline for a school year: the year id, a title, the list of stages as
 * EvaluationPhaseBean and a term state code. Serializable, which requires every stage in the list
 * to be Serializable as well.
 */
package com.xc.parent.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class EvaluationPhaseResponse implements Serializable {
    private int yearsId;//学年
    private String title;//标题
    private ArrayList<EvaluationPhaseBean> timeLineList;
    private String termState;//PRE_START - 学期未开始
    // RUNNING - 评价进行中
    // END - 学期结束


    public int getYearsId() {
        return yearsId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the stored list itself, or null if it was never filled.
     */
    public ArrayList<EvaluationPhaseBean> getTimeLineList() {
        return timeLineList;
    }

    public String getTermState() {
        return termState;
    }

    /**
     * Codes for termState, matching the three values listed beside that field.
     */
    public static final String PRESTART = "PRE_START";//- 学期未开始
    public static final String RUNNING = "RUNNING";//- 评价进行中
    public static final String END = "END";//- 学期结束
}
