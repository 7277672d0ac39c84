/*
 * A selectable entry whose id and title are fixed by the constructor, while the selection flag
 * alone can change later.
 */
package com.xc.parent.bean;

public class PopuItemBean {
    private String id;
    private String title;
    private boolean select;

    public PopuItemBean(String id, String title, boolean select) {
        this.id = id;
        this.title = title;
        this.select = select;
    }

    public String getId() {
        return id;
    }


    public String getTitle() {
        return title;
    }


    public boolean isSelect() {
        return select;
    }

    /**
     * Changes only this item; nothing here clears the flag on other items.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
