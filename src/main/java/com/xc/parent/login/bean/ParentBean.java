/*
 * Parent profile holder. The id can only be read, while name and head photo URL also have setters
 * so a loaded instance can be updated in place.
 */
package com.xc.parent.login.bean;

/**
 * 家长信息
 */
public class ParentBean {
    private String id;
    private String name;
    private String headPhotoUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadPhotoUrl() {
        return headPhotoUrl;
    }

    public void setHeadPhotoUrl(String headPhotoUrl) {
        this.headPhotoUrl = headPhotoUrl;
    }
}
