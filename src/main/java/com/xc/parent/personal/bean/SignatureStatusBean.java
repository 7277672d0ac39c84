/*
 * Two read-only flags, both false unless filled from data.
 */
package com.xc.parent.personal.bean;

/**
 * 电子签名状态: 是否设置了签名密码, 是否已有签名
 */
public class SignatureStatusBean {
    private boolean password;
    private boolean sign;

    public boolean isPassword() {
        return password;
    }

    public boolean isSign() {
        return sign;
    }
}
