/*
 * Holds the saved signature image value returned for the parent.
 */
package com.xc.parent.personal.bean;

/**
 * 家长电子签名
 */
public class SignatureInfoBean {
    private String signImage;

    public String getSignImage() {
        return signImage;
    }
}
