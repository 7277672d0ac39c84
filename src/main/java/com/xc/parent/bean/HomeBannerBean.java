/*
 * A banner entry with a url, a numeric link type and a link url; only url has a setter, the rest
 * are read-only.
 */
package com.xc.parent.bean;

public class HomeBannerBean {
    private String url;

    private int linkType;

    public String getUrl() {
        return url;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    private String linkUrl;

    public void setUrl(String url) {
        this.url = url;
    }
}
