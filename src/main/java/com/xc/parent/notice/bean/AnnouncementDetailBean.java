/*
 * Announcement detail with text fields plus image and attachment lists; each list is null unless
 * filled from data. ImgListBean holds only an image link.
 */
package com.xc.parent.notice.bean;

import java.util.List;

/**
 * 公告详情
 */
public class AnnouncementDetailBean {
    private String title;
    private String author;
    private String createTime;
    private String content;
    private List<ImgListBean> imgList;
    private List<AttactBean> attactList;

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public List<ImgListBean> getImgList() {
        return imgList;
    }

    public List<AttactBean> getAttactList() {
        return attactList;
    }

    /**
     * Static, so instances stand alone without an enclosing AnnouncementDetailBean.
     */
    public static class ImgListBean {
        private String link;

        public String getLink() {
            return link;
        }
    }
}
