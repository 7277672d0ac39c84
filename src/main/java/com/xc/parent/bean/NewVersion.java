/*
 * Holds the same seven version-check fields, defaults and getters as CurrentVersion, and likewise
 * has no setters, so only direct field writes fill it.
 */
package com.xc.parent.bean;

public class NewVersion {
    /**
     * Initializers keep every getter from returning null on a freshly constructed instance.
     */
    private String upgradeType = "";
    private String versionUrl = "";
    private String appOS = "";
    private String tips = "";
    private String appType = "";
    private boolean isNewVersion = false;
    private String versionNum = "";

    public String getUpgradeType() {
        return upgradeType;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public String getAppOS() {
        return appOS;
    }

    public String getTips() {
        return tips;
    }

    public String getAppType() {
        return appType;
    }

    public boolean isNewVersion() {
        return isNewVersion;
    }

    public String getVersionNum() {
        return versionNum;
    }

}
