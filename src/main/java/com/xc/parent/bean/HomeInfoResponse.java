/*
 * Combined response bundling a student's evaluation sheet, level counts, report counts and the
 * list of trend-chart points.
 */
package com.xc.parent.bean;

import java.util.List;

/**
 * 后台 综合班级信息
 */
public class HomeInfoResponse {
    private EvaStudentVoBean evaStudentVo;
    private EvaLevelCountVoBean evaLevelCountVo;//教师 评级档次统计,数量
    private EvaReportCountVoBean evaReportCountVo;
    private List<EvaTrendVoItemBean> evaTrendVoList;//老师 评级数据趋势图表

    public EvaLevelCountVoBean getEvaLevelCountVo() {
        return evaLevelCountVo;
    }

    public EvaReportCountVoBean getEvaReportCountVo() {
        return evaReportCountVo;
    }

    public EvaStudentVoBean getEvaStudentVo() {
        return evaStudentVo;
    }

    /**
     * Returns the list as stored, null if never filled; unlike HomeItemBean, no empty list is
     * substituted.
     */
    public List<EvaTrendVoItemBean> getEvaTrendVoList() {
        return evaTrendVoList;
    }
}
