/*
 * One page of announcement rows. Nothing here assigns dataList, so it stays null unless it is
 * filled from data.
 */
package com.xc.parent.notice.bean;

import java.util.List;

/**
 * 公告列表 (一页)
 */
public class AnnouncementBeanResponse {
    private List<AnnouncementBean> dataList;

    public List<AnnouncementBean> getDataList() {
        return dataList;
    }
}
