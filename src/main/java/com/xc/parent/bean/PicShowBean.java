/*
 * Serializable so that lists of pictures can travel as Intent extras; the image selector reads
 * them back with getSerializableExtra.
 */
package com.xc.parent.bean;

import java.io.Serializable;

/**
 * One picture shown by the viewers: its address (a link or a local path) and whether it is picked.
 */
public class PicShowBean implements Serializable {
    private String imgUrl;
    private boolean selected;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
