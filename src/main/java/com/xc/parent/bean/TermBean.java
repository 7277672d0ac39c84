/*
 * Describes a school term together with its school's name, logo and motto, plus a title and a
 * selection flag that only local setters fill. Two boolean fields hold current-term state, current
 * and isCurrent, read by isCurrent() and getCurrent() respectively, so the similar names return
 * different fields.
 */
package com.xc.parent.bean;

public class TermBean {


    /**
     * current : true
     * id : 5be6cf51023a017df7731a0f5fd20029
     * isCurrent : true
     * schoolId : string
     * termYear : string
     * sysTermId : 1
     * createTime : 2000-01-01 00:00:00
     * schoolName : 学校名称
     * schoolLogo : 学校图标
     * motto : 学校座右铭
     * year : true
     * subjectMap : {"id":"PY","name":"体育"}
     */

    private boolean current;
    private String id;
    private boolean isCurrent;
    private String schoolId;
    private String termYear;
    /**
     * Kept as text, although the sample above shows a number.
     */
    private String sysTermId;
    /**
     * Kept as the raw text received; nothing here parses it.
     */
    private String createTime;
    private String schoolName;
    private String schoolLogo;
    private String motto;
    private boolean year;
    private String subjectMap;
    private String title;
    /**
     * Local selection flag with its own setter, separate from both current-term fields.
     */
    private boolean isSelect;
    private String endTime;

    /**
     * Reads the field current, not isCurrent.
     */
    public boolean isCurrent() {
        return current;
    }

    /**
     * Reads the field isCurrent, not current; the two can differ, so this may return false while
     * isCurrent() returns true.
     */
    public boolean getCurrent() {
        return this.isCurrent;
    }

    public String getId() {
        return id;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getTermYear() {
        return termYear;
    }

    public String getSysTermId() {
        return sysTermId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolLogo() {
        return schoolLogo;
    }

    public String getMotto() {
        return motto;
    }

    public boolean isYear() {
        return year;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
