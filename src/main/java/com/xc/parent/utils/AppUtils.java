/*
 * Reads this app's own package info for the version name and code. A failed lookup gives an empty
 * name or code 0. Also makes random ids.
 */
package com.xc.parent.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.UUID;

/**
 * Version of the installed app and a new device id.
 */
public class AppUtils {

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * A new random id; the caller stores it, so one install keeps one id.
     */
    public static String getDeviceId() {
        // A random UUID with its four dashes removed, giving 32 hex characters; each call returns
        // a different value.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
