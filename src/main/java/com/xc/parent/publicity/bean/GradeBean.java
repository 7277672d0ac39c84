/*
 * Read-only data holder for a grade's name and its list of ClassesBean entries.
 */
package com.xc.parent.publicity.bean;

import java.util.List;

/**
 * 年级, 及其班级
 */
public class GradeBean {
    private String name;
    private List<ClassesBean> classesList;

    public String getName() {
        return name;
    }

    public List<ClassesBean> getClassesList() {
        return classesList;
    }
}
