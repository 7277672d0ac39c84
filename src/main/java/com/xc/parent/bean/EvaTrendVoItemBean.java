/*
 * One point of an evaluation trend chart: a grade name and a letter level, which getLevel converts
 * into a number.
 */
package com.xc.parent.bean;

import android.text.TextUtils;

/**
 * 老师 评价趋势图表
 */
public class EvaTrendVoItemBean {
    private String gradeName;
    /**
     * Stored exactly as passed to setLevel; the conversion happens only on reading.
     */
    private String level;//A B C D 无

    public String getGradeName() {
        return gradeName;
    }

    /**
     * Maps A to 3, B to 2, C to 1 and D to 0; null, empty, "无" or any other text also yields 0,
     * because corePoint starts at 0, so D and no level give the same number.
     */
    public int getLevel() {
        int corePoint = 0;
        if (!TextUtils.isEmpty(level)){
            switch(level){
                case "A":
                    corePoint = 3;
                    break;

                case "B":
                    corePoint = 2;
                    break;

                case "C":
                    corePoint = 1;
                    break;

                case "D":
                    corePoint = 0;
                    break;
            }
            return corePoint;
        }else{
            return 0;
        }
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
