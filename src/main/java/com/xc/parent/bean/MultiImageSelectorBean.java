/*
 * Bundles the settings for a multi-image selection screen, with defaults that apply when a caller
 * sets nothing: up to 9 picks, camera button shown, stay-on-back on and upload off. A topic title
 * and a list of preselected picture paths have no default. Being Serializable, the whole bundle
 * can be passed as one value.
 */
package com.xc.parent.bean;

import java.io.Serializable;
import java.util.List;

public class MultiImageSelectorBean implements Serializable {

    /*
     * maxSelectedCount 默认为9最大图片选择数
     * isShowCamera     是否显示拍照按钮 默认true = 显示
     * isGoBack         是否停留在此页面，点击返回，默认为true 是
     * isUploadImage    是否上传图片默认为false
     */
    private int maxSelectedCount = 9;
    private boolean isShowCamera = true;
    /**
     * Null until set; for Java serialization of this bean to succeed, the List implementation
     * stored here must itself be Serializable.
     */
    private List<String> defaultSelectedPics;
    private boolean isGoBack = true;
    /**
     * No default, so getTopicTitle returns null until set.
     */
    private String topicTitle;
    private boolean isUploadImage;

    public List<String> getDefaultSelectedPics() {
        return defaultSelectedPics;
    }

    public void setDefaultSelectedPics(List<String> defaultSelectedPics) {
        this.defaultSelectedPics = defaultSelectedPics;
    }

    public int getMaxSelectedCount() {
        return maxSelectedCount;
    }

    /**
     * No bounds check: zero or negative counts are stored as given.
     */
    public void setMaxSelectedCount(int maxSelectedCount) {
        this.maxSelectedCount = maxSelectedCount;
    }

    public boolean isShowCamera() {
        return isShowCamera;
    }

    public void setShowCamera(boolean showCamera) {
        isShowCamera = showCamera;
    }

    public boolean isGoBack() {
        return isGoBack;
    }

    public void setGoBack(boolean goBack) {
        isGoBack = goBack;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public boolean isUploadImage() {
        return isUploadImage;
    }

    public void setUploadImage(boolean uploadImage) {
        isUploadImage = uploadImage;
    }
}
