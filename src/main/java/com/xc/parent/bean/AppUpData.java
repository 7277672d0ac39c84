/*
 * Carries the result of a version check: the latest version number and name, the package address,
 * the update notes and two flags. Callers can only read it, since every field is private and has a
 * getter but no setter.
 */
package com.xc.parent.bean;

/**
 * 版本检查结果
 */
public class AppUpData {
    private int versionCode;//最新版本号
    private String newVersionCode;//最新版本名
    private String versionUrl;//安装包地址
    private String content;//更新内容, 每行以"\n"分隔
    private boolean isConstraint;//是否强制更新
    private boolean isNew;//是否有新版本

    public int getVersionCode() {
        return versionCode;
    }

    public String getNewVersionCode() {
        return newVersionCode;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public String getContent() {
        return content;
    }

    public boolean isIsConstraint() {
        return isConstraint;
    }

    public boolean isIsNew() {
        return isNew;
    }
}
