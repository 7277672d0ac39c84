/*
 * Holds only the boolean result of checking a verification code.
 */
package com.xc.parent.login.bean;

/**
 * 验证码校验结果
 */
public class ValidCodeBean {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
