/*
 * Exposes images and index through getters only; nothing here checks that index lies inside
 * images.
 */
package com.xc.parent.bean;

import java.util.List;

/**
 * 网页请求查看的图片: 图片地址及起始位置
 */
public class ShowNetImageBean {
    private List<String> images;
    private int index;

    public List<String> getImages() {
        return images;
    }

    public int getIndex() {
        return index;
    }
}
