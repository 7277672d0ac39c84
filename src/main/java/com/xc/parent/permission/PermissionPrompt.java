package com.xc.parent.permission;

/**
 * PermissionSettingsDialog never calls onPromptCancelled itself; subclasses decide when it runs.
 */
public interface PermissionPrompt {
    void showPrompt();

    void onPromptCancelled();
}
