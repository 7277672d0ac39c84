/*
 * Shows a fixed Chinese-text alert about missing permissions. Its positive button opens the system
 * settings page for this app, leaving the user to grant the permissions there by hand.
 */
package com.xc.parent.permission;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.xc.parent.R;

/**
 * Abstract because onGranted is left to subclasses; the cancel button here only dismisses.
 */
public abstract class PermissionSettingsDialog implements PermissionPrompt {

    /**
     * Hosts the dialog and starts the settings screen, so it must still be alive when showPrompt
     * runs.
     */
    public Activity activity;

    public PermissionSettingsDialog(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void showPrompt() {

        // The dialog is not cancelable, so back presses and outside taps leave it open and only a
        // button closes it.
        new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setTitle("温馨提示")
                .setMessage("缺少必要权限\n" + "将导致部分功能无法正常使用")
                .setPositiveButton("去设置",new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A package: URI naming this app makes the details-settings intent open
                        // this app's page instead of a general list.
                        Uri packageUri = Uri.parse("package:" + activity.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
                        activity.startActivity(intent);
                    }
                }).setNegativeButton(activity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setCancelable(false).show();
    }
}
