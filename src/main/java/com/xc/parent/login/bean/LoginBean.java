/*
 * Keeps one lazily created instance, read from the stored JSON. clear() only drops the cached
 * instance, so the next getInstance() reads the preference again.
 */
package com.xc.parent.login.bean;

import com.google.gson.Gson;
import com.xc.parent.utils.PrefsUtils;

/**
 * 登录返回信息 (token, userId), kept as JSON in the "loginInfo" preference.
 */
public class LoginBean {
    //单例类
    private static LoginBean loginInfo;

    private String token;
    private String userId;

    public static LoginBean getInstance() {
        if (loginInfo == null) {
            synchronized (LoginBean.class) {
                // Gson returns null for an empty string, so with nothing stored the fallback below
                // gives a bean whose token and userId are null.
                loginInfo = new Gson().fromJson(PrefsUtils.getStringOrDefault("loginInfo", ""), LoginBean.class);
                if (loginInfo == null) {
                    loginInfo = new LoginBean();
                }
            }
        }
        return loginInfo;
    }

    /*清空信息或退出登陆*/
    public static void clear() {
        loginInfo = null;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
