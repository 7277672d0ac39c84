/*
 * Holds only the boolean result of a request to send a code.
 */
package com.xc.parent.login.bean;

/**
 * 发送验证码结果
 */
public class VerifyCodeBean {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
