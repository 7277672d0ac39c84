/*
 * Read-only counts for one class's evaluation reports: students in the class, reports submitted
 * and reports passed, plus a pass rate.
 */
package com.xc.parent.bean;

public class EvaReportCountVoBean {
    private int classStudentNum;//班级学生人数
    private int passNum;//审核通过
    /**
     * Kept as text as received; nothing here derives it from passNum and classStudentNum.
     */
    private String passRate;
    private int submitedNum;//已提交

    public int getClassStudentNum() {
        return classStudentNum;
    }

    public int getPassNum() {
        return passNum;
    }

    public String getPassRate() {
        return passRate;
    }

    public int getSubmitedNum() {
        return submitedNum;
    }
}
