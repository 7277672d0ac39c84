/*
 * Receives the result of a permission request, with the requested permissions passed back.
 */
package com.xc.parent.permission;

public interface PermissionCallback {
    /**
     * 相应权限已全部授权时回调
     */
    void onGranted(String[] permissions);

    /**
     * 相应权限被拒绝时回调
     */
    void onDenied(String[] permissions);
}
