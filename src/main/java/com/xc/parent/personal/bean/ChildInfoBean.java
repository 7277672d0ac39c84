/*
 * Holds one child's profile fields and a static cache of every child, parsed with Gson from the
 * JSON text that PrefsUtils returns for the key "childInfo", with an empty default. getInstance
 * parses once and keeps that list until clear() resets it, so after the stored text changes
 * callers must call clear() to see the new list. getChildInfoBean gives the first cached child, or
 * a fresh bean with every field unset when there is none.
 */
package com.xc.parent.personal.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xc.parent.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

public class ChildInfoBean {
    private boolean isCurrent;
    private boolean active;
    private String id, termYear, name, sex, nation, birth, headPhotoUrl, idPhotoUrl, schoolId, rosterNo, createTime;
    private String schoolName, updateTime;

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isActive() {
        return active;
    }

    public String getHeadPhotoUrl() {
        return headPhotoUrl;
    }

    public String getIdPhotoUrl() {
        return idPhotoUrl;
    }

    public String getChildId() {
        return id;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getRosterNo() {
        return rosterNo;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getNation() {
        return nation;
    }

    public String getBirth() {
        return birth;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Null means not parsed yet or cleared; otherwise getInstance hands this same list object to
     * every caller.
     */
    private static List<ChildInfoBean> cachedChildren;

    // Lazily parses the cached child list; falls back to an empty list.
    public static List<ChildInfoBean> getInstance() {
        if (cachedChildren == null) {
            synchronized (ChildInfoBean.class) {
                cachedChildren = new Gson().<List<ChildInfoBean>>fromJson(PrefsUtils.getStringOrDefault(
                        "childInfo", ""),
                        (new TypeToken<List<ChildInfoBean>>() {
                        }).getType());
                // Gson may give null rather than a list, so an empty list is cached instead and
                // getInstance never returns null.
                if (cachedChildren == null) {
                    cachedChildren = new ArrayList<>();
                }
            }
        }
        return cachedChildren;
    }

    public static void clear() {
        // The next getInstance call re-reads the stored text and builds a new list.
        cachedChildren = null;
    }

    public static ChildInfoBean getChildInfoBean() {
        // An empty list or a null first element yields a new blank bean, so callers never receive
        // null here.
        if (getInstance() == null || getInstance().size() <= 0 || getInstance().get(0) == null) {
            return new ChildInfoBean();
        } else {
            return getInstance().get(0);
        }
    }
}
