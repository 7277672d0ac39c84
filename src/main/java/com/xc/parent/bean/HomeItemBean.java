/*
 * An item tagged by a type code, STATISTICS or TRENDCHAR, carrying trend-chart points and a
 * student evaluation sheet.
 */
package com.xc.parent.bean;

import java.util.ArrayList;
import java.util.List;

public class HomeItemBean {
    /**
     * No default: an unset type is 0, which matches neither constant.
     */
    private int type;
    private List<EvaTrendVoItemBean> evaTrendVoList;//家长 评级数据趋势图表
    private EvaStudentVoBean evaStudentVo;

    public static final int STATISTICS = 1;//教师 评级档次统计
    public static final int TRENDCHAR = 2;//家长 评级数据趋势图表


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<EvaTrendVoItemBean> getEvaTrendVoList() {
        // Creates and keeps an empty list on first read, so callers can iterate or add without a
        // null check; later calls return that same list.
        if (evaTrendVoList == null) {
            evaTrendVoList = new ArrayList<>();
        }
        return evaTrendVoList;
    }

    public void setEvaTrendVoList(List<EvaTrendVoItemBean> evaTrendVoList) {
        this.evaTrendVoList = evaTrendVoList;
    }

    public EvaStudentVoBean getEvaStudentVo() {
        return evaStudentVo;
    }

    public void setEvaStudentVo(EvaStudentVoBean evaStudentVo) {
        this.evaStudentVo = evaStudentVo;
    }
}
