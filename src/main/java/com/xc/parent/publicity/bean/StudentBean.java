/*
 * Data holder for one student row, with id, name, photo URL and level. Only type has a setter, so
 * a list can mark a row as a placeholder.
 */
package com.xc.parent.publicity.bean;

/**
 * 公示名单中的学生
 */
public class StudentBean {
    private String id;
    private String name;
    private String headPhotoUrl;
    private String level;//评价等级 "A" ~ "D"
    private int type;//列表行类型: 0 学生, -1 空数据占位

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHeadPhotoUrl() {
        return headPhotoUrl;
    }

    public String getLevel() {
        return level;
    }
}
