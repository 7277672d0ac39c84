/*
 * Read-only evaluation sheet for a student: an id, a title, a template id and its items, each an
 * EvaStudentItemBean.
 */
package com.xc.parent.bean;

import java.util.List;

public class EvaStudentVoBean {
    private String id;
    private List<EvaStudentItemBean> itemList;
    private String tempId;
    private String title;

    public String getId() {
        return id;
    }

    public List<EvaStudentItemBean> getItemList() {
        // No null check here: returns null if the list was never filled.
        return itemList;
    }

    public String getTempId() {
        return tempId;
    }

    public String getTitle() {
        return title;
    }
}
