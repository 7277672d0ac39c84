/*
 * Holds the logged-in user's role and parent details as one shared instance, rebuilt lazily from
 * the JSON stored under the "userInfo" preference. getInstance parses that stored string on first
 * use or after clear, and getParent never returns null.
 */
package com.xc.parent.login.bean;

import com.google.gson.Gson;
import com.xc.parent.utils.PrefsUtils;

/**
 * 登录用户信息
 */
public class UserInfoBean {
    //单例类
    private static UserInfoBean userInfo;

    //标识登录角色
    private String roleType;

    public static UserInfoBean getInstance(){
        if(userInfo == null){
            synchronized (UserInfoBean.class){

                // Gson returns null for an empty or missing stored string, so the fallback below
                // gives a blank instance instead of null.
                String userInfoStr = PrefsUtils.getStringOrDefault("userInfo","");
                Gson gson = new Gson();
                userInfo = gson.fromJson(userInfoStr,UserInfoBean.class);
                if(userInfo == null){
                    userInfo = new UserInfoBean();
                }
            }
        }

       return userInfo;
    }

    /*清空信息或退出登陆*/
    public static void clear(){
        // This drops only the cached object and leaves the "userInfo" preference as it is, so the
        // next getInstance rebuilds from whatever that preference still holds.
        userInfo = null;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    /*家长信息*/
    private ParentBean parent;
    public ParentBean getParent(){
        if(parent == null){
            parent = new ParentBean();
        }
        return parent;
    }
    public void setParent(ParentBean parent) {
        this.parent = parent;
    }
}
