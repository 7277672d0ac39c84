/*
 * Describes a folder of pictures, holding its name, path, cover, list of PicShowBean images and a
 * selection flag. Identity is defined through equals by path alone, so two instances built
 * separately for the same path count as the same folder.
 */
package com.xc.parent.bean;

import android.text.TextUtils;

import java.util.List;

public class Folder {
    /**
     * 文件夹名称
     */
    private String name;
    /**
     * 文件夹路径
     */
    private String path;
    /**
     * 封面图片
     */
    private PicShowBean cover;
    /**
     * 文件夹包含的图片
     */
    private List<PicShowBean> images;
    /**
     * Selection flag kept with the folder; equals ignores it, so selected and unselected copies of
     * one path are equal.
     */
    private boolean isSelected;

    /**
     * Folders match by path alone, with two null paths counting as equal; null matches nothing,
     * and another non-Folder argument falls back to identity comparison.
     */
    @Override
    public boolean equals(Object o) {
        // The cast comes before any comparison, so a non-Folder argument raises ClassCastException
        // and is handled by the catch below.
        try {
            return o != null && TextUtils.equals(((Folder) o).path, path);
        } catch (ClassCastException e) {
            // Prints a stack trace each time a non-Folder is compared.
            e.printStackTrace();
            // The argument is not a Folder, so it cannot be this object and the identity check
            // returns false.
            return super.equals(o);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public PicShowBean getCover() {
        return cover;
    }

    public void setCover(PicShowBean cover) {
        this.cover = cover;
    }

    public List<PicShowBean> getImages() {
        return images;
    }

    /**
     * Stores the reference it receives; later changes to that list show through getImages.
     */
    public void setImages(List<PicShowBean> images) {
        this.images = images;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
