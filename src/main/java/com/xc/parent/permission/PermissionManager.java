/*
 * Holds two ready-made permission groups and sends each request either straight to the callback or
 * through PermissionActivity. It also checks runtime grants and result arrays and opens the app's
 * settings page. Callbacks wait in a static map that outlives any activity, so each one stays
 * until its key is removed.
 */
package com.xc.parent.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Calls back at once when the permissions are granted; otherwise keeps the callback under a new
 * key and lets PermissionActivity ask, which fetches it back with removeCallback(key).
 */
public class PermissionManager {
    public static final String[] cameraStoragePermissions = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] fileStoragePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Keys are "1", "2" and so on from the pre-incremented counter, so the first request that
     * needs asking gets "1". An entry whose key is never removed stays, together with whatever its
     * callback references.
     */
    private static final Map<String, PermissionCallback> callbacks = new HashMap<>();
    private static int nextKey;

    /**
     * tipResId is the help text shown when the user refuses.
     */
    public static void requestPermissions(Activity activity, int tipResId, String[] permissions, PermissionCallback callback) {
        // When all are granted, no activity starts and no key is used, so the callback runs before
        // this method returns.
        if (isGranted(activity, permissions)) {
            callback.onGranted(permissions);
            return;
        }
        String key = String.valueOf(++nextKey);
        callbacks.put(key, callback);
        Intent intent = new Intent(activity, PermissionActivity.class);
        intent.putExtra("permission", permissions);
        intent.putExtra("key", key);
        // Only content is filled in the PermissionTip. Because it is Serializable, it can travel
        // as an Intent extra.
        intent.putExtra("showTip", true);
        intent.putExtra("tip", new PermissionTip(null, activity.getString(tipResId), null, null));
        activity.startActivity(intent);
    }

    public static boolean isGranted(Context context, String[] permissions) {
        // Stops at the first permission not granted, so an empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * An empty result means the request was interrupted, so it counts as denied.
     */
    public static boolean isAllGranted(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        // Example: for {GRANTED, DENIED} the loop returns false at the second entry.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 打开本应用的系统设置页
     */
    public static void openAppSettings(Context context) {
        // The package: URI aims the settings screen at this app itself.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    public static PermissionCallback removeCallback(String key) {
        // Returns null for an unknown or already removed key, so a second call with the same key
        // gets nothing.
        return callbacks.remove(key);
    }

    /**
     * Texts of the help dialog; an empty field falls back to the default text.
     */
    public static class PermissionTip implements Serializable {
        public String title;
        public String content;
        public String cancel;
        public String ensure;

        public PermissionTip(String title, String content, String cancel, String ensure) {
            this.title = title;
            this.content = content;
            this.cancel = cancel;
            this.ensure = ensure;
        }
    }
}
