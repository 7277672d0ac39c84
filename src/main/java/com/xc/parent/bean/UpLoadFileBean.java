/*
 * Holds an uploaded file's address, original name and list order. Only listOrder can change once
 * the object exists.
 */
package com.xc.parent.bean;

/**
 * 文件上传返回信息
 */
public class UpLoadFileBean {
    private String url;
    private String originalFilename;
    private String listOrder;

    public String getUrl() {
        return url;
    }

    public String getOriginalFilename() {
        return originalFilename;
    }

    public String getListOrder() {
        return listOrder;
    }

    public void setListOrder(String listOrder) {
        this.listOrder = listOrder;
    }
}
