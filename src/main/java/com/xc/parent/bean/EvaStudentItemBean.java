/*
 * One evaluation item for a student, with its level, review status, title, template item id and
 * score. getLevel substitutes "无" for a missing level, and getCore turns a letter level into a
 * fixed score, falling back to the stored score for anything else. The constants name the status
 * values described beside the status field.
 */
package com.xc.parent.bean;

import android.text.TextUtils;

public class EvaStudentItemBean {
    private String id;
    private String level;//默认等级
    private String status;// 评价状态: Drafts-草稿 Submited-已提交 Reject-驳回 Pass-通过
    private String allowEmptyValue;//answerContent 能否为空 Y-可以 N-否
    private String title;//标题
    private String tempItemId;
    /**
     * Stored score, returned by getCore only when the level is not one of A to D.
     */
    private float core;//获得的分数

    public String getId() {
        return id;
    }

    public String getLevel() {
        // Null or empty becomes "无", so callers of getLevel never receive an empty level.
        return TextUtils.isEmpty(level) ? "无" : level;
    }

    public String getStatus() {
        return status;
    }

    public String getAllowEmptyValue() {
        return allowEmptyValue;
    }

    public String getTitle() {
        return title;
    }

    public String getTempItemId() {
        return tempItemId;
    }

    /**
     * Maps levels A, B, C and D to 100, 75, 50 and 25.
     */
    public float getCore() {
        float corePoint ;
        if (!TextUtils.isEmpty(getLevel())){
            // Example: level "B" gives 75, while "无" or any other text matches no case and returns
            // the stored core value unchanged.
            switch(getLevel()){
            case "A":
                corePoint =  100f;
                break;
            case "B":
                corePoint =  75f;
                break;
            case "C":
                corePoint =  50f;
                break;
            case "D":
                corePoint =  25f;
                break;
                default:
                    corePoint =core;
                    break;
        }
            return corePoint;
        }
        return  0f;
    }

    public static final String DRAFTS = "Drafts";//草稿箱
    public static final String SUBMITED = "Submited";//已提交到后台
    public static final String REJECT = "Reject";//后台评价全部回退
    public static final String PASS = "Pass";//已审核 通过
}
