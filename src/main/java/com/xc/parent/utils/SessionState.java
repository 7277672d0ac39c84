/*
 * One app-wide instance holding a public flag that says whether a login-expired prompt should
 * still be shown. The flag starts true and stays true until a caller clears it.
 */
package com.xc.parent.utils;

/**
 * 登录状态：是否还需弹出登录过期提示
 */
public class SessionState {
    private static SessionState instance;

    public boolean showPastDue = true;

    public static SessionState getInstance() {
        if (instance == null) {
            synchronized (SessionState.class) {
                if (instance == null) {
                    instance = new SessionState();
                }
            }
        }
        return instance;
    }
}
