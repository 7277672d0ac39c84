package com.xc.parent.permission;

/**
 * PermissionSettingsDialog never calls onGranted itself; subclasses decide when it runs.
 */
public interface PermissionPrompt {
    void showPrompt();

    void onGranted();
}
