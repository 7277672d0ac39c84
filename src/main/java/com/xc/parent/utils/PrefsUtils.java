/*
 * Static wrapper over the app's default SharedPreferences, created lazily from the application
 * instance. Every write uses commit(), so it completes synchronously before the call returns.
 * Session and child data are cleared by overwriting keys with empty strings, together with their
 * in-memory bean singletons.
 */
package com.xc.parent.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.xc.parent.application.XCAppliaction;
import com.xc.parent.login.bean.LoginBean;
import com.xc.parent.login.bean.UserInfoBean;
import com.xc.parent.personal.bean.ChildInfoBean;

import java.util.List;

public class PrefsUtils {

    private static SharedPreferences preferences;
    public static String firstOpenKey="is_first_open";
    public static String deviceIdKey="deviceId";
    public static String userIdKey="userId";
    public static String tokenKey="token";

    /**
     * Built on first use from XCAppliaction.instance, so the application must already be created.
     */
    private static SharedPreferences getPreferences() {
        if (preferences == null) {
            synchronized (PrefsUtils.class) {
                preferences = PreferenceManager.getDefaultSharedPreferences(XCAppliaction.instance);
            }
        }
        return preferences;
    }


    /**
     * Keys are overwritten with "" rather than removed. Afterwards getStringOrDefault returns ""
     * for them, not the caller's default.
     */
    public static void clearSession(){
        //清内存和存储的登陆用户信息
        UserInfoBean.getInstance().clear();
        LoginBean.getInstance().clear();
        PrefsUtils.saveString("userInfo","");

        PrefsUtils.saveString(PrefsUtils.tokenKey,"");
        PrefsUtils.saveString(PrefsUtils.userIdKey,"");
        PrefsUtils.saveString("setting","");

    }

    public static void saveString(String key,String value){
        getPreferences().edit().putString(key,value).commit();
    }

    public static String getStringOrEmpty(String key){
        return getPreferences().getString(key,"");
    }


    public static String getStringOrDefault(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void saveBoolean(String key,Boolean value){
        getPreferences().edit().putBoolean(key,value).commit();
    }

    public static boolean getBooleanOrDefault(String key, boolean defValue){
        return getPreferences().getBoolean(key,defValue);
    }

    /**
     * Serialises the whole list with Gson and replaces the stored "childInfo" value. Before that
     * it drops the cached ChildInfoBean, so later reads see the new data.
     */
    public static void saveChildInfo(List<ChildInfoBean> childInfoBeanss){
        String userinfoStr=new Gson().toJson(childInfoBeanss);
        //清除小孩基本信息
        ChildInfoBean.clear();
        PrefsUtils.saveString("childInfo",userinfoStr);
    }
}
