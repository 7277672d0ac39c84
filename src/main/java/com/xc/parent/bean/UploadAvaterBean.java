/*
 * Read-only pair of photo id and photo url, filled only by direct field writes, since there are no
 * setters.
 */
package com.xc.parent.bean;

public class UploadAvaterBean {
    /**
     * photoId : 787B8C138FAF2745173E9D1DDF03D06F
     * success : true
     */

    private String photoId;
    private String photoUrl;

    public String getPhotoId() {
        return photoId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
