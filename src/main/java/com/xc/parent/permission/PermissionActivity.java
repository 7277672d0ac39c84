/*
 * Runs a permission request inside its own Activity and reports the outcome to a callback kept in
 * PermissionManager under the key passed in the intent. onCreate reads the permissions, key,
 * showTip flag and tip texts from the extras, and onResume checks or requests the permissions. A
 * denied result either reports the denial or, when showTip is set, shows a help dialog that can
 * send the user to the app settings. Each report looks up the callback by key, notifies it and
 * finishes the activity.
 */
package com.xc.parent.permission;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;

import com.xc.parent.R;
import com.xc.parent.dialog.ConfirmDialog;

import java.io.Serializable;

public class PermissionActivity extends Activity {
    /**
     * Tells the next onResume whether to check the permissions. It alternates, so the resume after
     * the system request is skipped and the following one, for example on return from app
     * settings, checks again.
     */
    private boolean checkPending;
    private String key;
    private String[] permissions;
    private PermissionManager.PermissionTip tip;
    private boolean showTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a permission extra there is nothing to request, so the activity closes at once
        // without notifying any callback.
        if (getIntent() == null || !getIntent().hasExtra("permission")) {
            finish();
        } else {
            checkPending = true;
            permissions = getIntent().getStringArrayExtra("permission");
            key = getIntent().getStringExtra("key");
            showTip = getIntent().getBooleanExtra("showTip", true);
            Serializable tipExtra = getIntent().getSerializableExtra("tip");
            if (tipExtra == null) {
                tip = new PermissionManager.PermissionTip(getResources().getString(R.string.help), getResources().getString(R.string.permission_help_content), getResources().getString(R.string.cancel), getResources().getString(R.string.go_settings));
            } else {
                tip = (PermissionManager.PermissionTip) tipExtra;
            }
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (checkPending) {
            if (PermissionManager.isGranted(this, permissions)) {
                onPermissionGranted();
            } else {
                // Clearing the flag keeps the resume that follows the system dialog from
                // requesting a second time.
                requestPermissions(permissions);
                checkPending = false;
            }
        } else {
            checkPending = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void requestPermissions(String[] permissions) {
        ActivityCompat.requestPermissions(this, permissions, 0x40);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant needs the matching request code, every result granted and a fresh isGranted
        // check. Anything else counts as a denial.
        if (requestCode == 0x40 && PermissionManager.isAllGranted(grantResults) && PermissionManager.isGranted(this, permissions)) {
            onPermissionGranted();
        } else {
            if (showTip) {
                showHelpDialog();
            } else {
                onPermissionDenied();
            }
        }
    }

    private void showHelpDialog() {
        // Each empty tip text falls back to its default string, so a tip with only a custom title
        // still gets full dialog text.
        String title = TextUtils.isEmpty(tip.title) ? getResources().getString(R.string.help) : tip.title;
        String content = TextUtils.isEmpty(tip.content) ? getResources().getString(R.string.permission_help_content) : tip.content;
        String cancel = TextUtils.isEmpty(tip.cancel) ? getResources().getString(R.string.cancel) : tip.cancel;
        String ensure = TextUtils.isEmpty(tip.ensure) ? getResources().getString(R.string.go_settings) : tip.ensure;
        new ConfirmDialog(this, new ConfirmDialog.OnRemindListener() {
            @Override
            public void onRemind(View v) {
                switch (v.getId()) {
                    case R.id.cancel_btn:
                        onPermissionDenied();
                        break;
                    case R.id.sure_btn:
                        // Going to settings leaves this activity open. The re-armed checkPending
                        // then makes a later onResume either report the grant or request again.
                        PermissionManager.openAppSettings(PermissionActivity.this);
                        break;
                    default:
                        break;
                }
            }
        }).setTitle(title)
                .setMessage(content)
                .setCancel(cancel)
                .setEnsure(ensure)
                .setCancelable(false)
                .setTouchOutsideCancelable(false)
                .show();
    }

    private void onPermissionDenied() {
        PermissionCallback callback = PermissionManager.removeCallback(key);
        if (callback != null) {
            callback.onDenied(permissions);
        }
        finish();
    }

    private void onPermissionGranted() {
        PermissionCallback callback = PermissionManager.removeCallback(key);
        if (callback != null) {
            callback.onGranted(permissions);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes the key again on destroy, covering exits where neither report ran.
        PermissionManager.removeCallback(key);
        super.onDestroy();
    }
}
