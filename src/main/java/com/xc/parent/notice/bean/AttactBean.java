/*
 * Attachment metadata. Being Serializable, a whole item can be put into an Intent extra or Bundle.
 */
package com.xc.parent.notice.bean;

import java.io.Serializable;

/**
 * 公告附件
 */
public class AttactBean implements Serializable {
    private String title;
    private String suffix;
    private String link;
    private long size;//字节

    public String getTitle() {
        return title;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getLink() {
        return link;
    }

    public long getSize() {
        return size;
    }
}
