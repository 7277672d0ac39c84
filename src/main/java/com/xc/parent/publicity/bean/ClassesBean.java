/*
 * Read-only data holder for one class, with its id and title.
 */
package com.xc.parent.publicity.bean;

/**
 * 班级
 */
public class ClassesBean {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
