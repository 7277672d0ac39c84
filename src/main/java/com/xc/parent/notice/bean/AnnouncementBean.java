/*
 * One announcement row. Its read state and row type both have setters, so a list can mark an item
 * read or turn a bean into a placeholder row in place. The other fields are only read.
 */
package com.xc.parent.notice.bean;

/**
 * 公告列表项
 */
public class AnnouncementBean {
    private String id;
    private String title;
    private String author;
    private String createTime;
    private String types;//"0" 普通公告, "1" 质疑公告
    /**
     * Stays false unless it is filled from data.
     */
    private boolean readed;
    private int type;//列表行类型: 0 公告, -1 空数据占位

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getTypes() {
        return types;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
