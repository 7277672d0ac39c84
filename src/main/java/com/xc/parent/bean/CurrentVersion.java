/*
 * Read-only result of a version check: upgrade type, download url, OS, app type, tip text, version
 * number and a new-version flag. There are no setters or constructor arguments, so values other
 * than the defaults arrive only by writing the private fields directly.
 */
package com.xc.parent.bean;

public class CurrentVersion {
    /**
     * The empty-string and false initializers mean a freshly constructed instance returns no null
     * from any getter.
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
