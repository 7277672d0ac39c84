package com.xc.parent.bean;

/**
 * 教师 评价等级数量
 */
public class EvaLevelCountVoBean {
    /**
     * Counts are ints, so a level that was never filled in reads as 0, not null.
     */
    private int anum;//A 等级数量
    private int bnum;// B 等级数量
    private int cnum;//C 等级数量
    private int dnum;//D 等级数量

    public int getAnum() {
        return anum;
    }

    public int getBnum() {
        return bnum;
    }

    public int getCnum() {
        return cnum;
    }

    public int getDnum() {
        return dnum;
    }
}
