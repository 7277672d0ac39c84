/*
 * Base activity that owns a loading dialog, runs runtime permission requests and turns errors into
 * toasts. checkAndRequestPermissions keeps one request code and PermissionPrompt and answers them
 * in onRequestPermissionsResult. The camera and file requests go through PermissionManager and end
 * in onPermissionGranted() or finish(). Every error and message method dismisses the loading
 * dialog first, then falls back from the given text to the text stored in SettingInfoBean and then
 * to R.string.data_error. startActivity is routed through startActivityWithAnim so that a slide
 * transition can be added.
 */
package com.xc.parent.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.xc.parent.R;
import com.xc.parent.dialog.LoadingDialog;
import com.xc.parent.bean.SettingInfoBean;
import com.xc.parent.network.b.ErrorHandler;
import com.xc.parent.network.response.Response;
import com.xc.parent.permission.PermissionCallback;
import com.xc.parent.permission.PermissionManager;
import com.xc.parent.permission.PermissionPrompt;
import com.xc.parent.permission.PermissionSettingsDialog;
import com.xc.parent.utils.PrefsUtils;
import com.xc.parent.utils.ScreenUtils;
import com.xc.parent.utils.ToastUtils;

public abstract class BaseLoadActivity extends FragmentActivity implements ErrorCallback {

    /**
     * Created in onCreate, so isLoading() needs onCreate to have run first.
     */
    public LoadingDialog loadingDialog;
    /**
     * Callback of the pending checkAndRequestPermissions call; each new call replaces it, and
     * requestCode beside it holds the code that results must match.
     */
    private PermissionPrompt permissionCallback;
    private int requestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog=new LoadingDialog(this);
    }
    /**
     * Hook run after PermissionManager grants the camera or file permissions; it does nothing by
     * default.
     */
    public void onPermissionGranted() {

    }


    /**
     * 获取存储权限
     */
    public void requestStoragePermission(PermissionSettingsDialog callback) {
        // Asks for read and write external storage under request code 7; the dialog, acting as a
        // PermissionPrompt, receives onGranted() or showPrompt().
        checkAndRequestPermissions("获取存储权限需要您的允许", new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 7, callback);
    }
    /**
     * Only one request is tracked at a time, and a later call replaces the stored code and
     * callback. Null or empty permissions return without calling back. When everything is already
     * granted, or below Android M, onGranted() is called at once, the same call made after
     * a successful grant.
     */
    protected void checkAndRequestPermissions(String rationale, String[] permissions, int requestCode, PermissionPrompt callback) {
        if (permissions == null || permissions.length == 0) {
            return;
        }
        // Stored before any check so that onRequestPermissionsResult can match the code and reach
        // the callback.
        this.requestCode = requestCode;
        this.permissionCallback = callback;

        // Below Android M, permissions are granted at install time, so there is nothing to request
        // at run time.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M) {
            if (hasMissingPermission(permissions)) {
                requestOrExplain(rationale, permissions, this.requestCode);
            } else {
                if (permissionCallback != null) {
                    permissionCallback.onGranted();
                }
            }
        } else {
            if (permissionCallback != null) {

                permissionCallback.onGranted();
            }
        }
    }


    private void requestOrExplain(String rationale, String[] permissions, int requestCode) {
        // With or without a rationale due, the system dialog is requested with the same code.
        if (shouldShowRationale(permissions)) {
            doRequestPermissions(rationale, permissions, requestCode);
        } else {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    private void doRequestPermissions(String rationale, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    private boolean shouldShowRationale(String[] permissions) {
        for (String permission : permissions) {
            // The platform returns true for a permission the user denied earlier without choosing
            // not to be asked again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean hasMissingPermission(String[] permissions) {
        for (String permission : permissions) {
            // One missing permission is enough for the whole set to be requested again, including
            // entries already granted.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are ignored. A full grant calls onGranted(), and
        // any denial calls showPrompt().
        if (requestCode == this.requestCode) {
            if (allGranted(grantResults)) {
                if (permissionCallback != null) {
                    permissionCallback.onGranted();
                }
            } else {
                if (permissionCallback != null) {
                    permissionCallback.showPrompt();
                }
            }
        }
    }

    /**
     * An empty result array counts as all granted; the platform can deliver one when the request
     * is interrupted.
     */
    private boolean allGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Camera requests always finish the activity when they are denied or when the camera cannot be
     * opened.
     */
    public void requestCameraPermission(final Context context) {
        requestCameraAndStorage(context, true);
    }

    public void requestCameraAndStorage(final Context context, final boolean finishIfDenied) {
        PermissionManager.requestPermissions(this, R.string.camera_storage, PermissionManager.cameraStoragePermissions, new PermissionCallback() {
            @Override
            public void onGranted(String[] perms) {
                // A grant alone is not enough: if ScreenUtils reports the camera unavailable, a
                // reminder toast is shown instead of calling onPermissionGranted().
                if (!ScreenUtils.isCameraAvailable()) {
                    ToastUtils.showToast(R.string.open_camera_permission_remind);
                    if (finishIfDenied) {finish();}
                } else {
                    onPermissionGranted();
                }
            }

            @Override
            public void onDenied(String[] perms) {
                if (finishIfDenied) {finish();}
            }
        });
    }


    /**
     * Same flow as the camera request without the camera check; a grant goes straight to
     * onPermissionGranted().
     */
    public void requestFilePermission(Context context, final boolean finishIfDenied) {
        PermissionManager.requestPermissions(this, R.string.file_storage, PermissionManager.fileStoragePermissions, new PermissionCallback() {
            @Override
            public void onGranted(String[] perms) {
                onPermissionGranted();
            }

            @Override
            public void onDenied(String[] perms) {
                if (finishIfDenied) {finish();}
            }
        });
    }



    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so that it does not outlive the activity
        // window.
        hideLoading();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    public boolean isLoading() {
        return loadingDialog.isShowing();
    }
    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.setMessage("");
            loadingDialog.show();
        }
    }
    public void hideLoading(){
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
    }
    public  static  void hideKeyboard(FragmentActivity context){
        // peekDecorView returns null when the window has no decor yet, and the token is null when
        // the view is not attached; either case skips hiding.
        View view = context.getWindow().peekDecorView();
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Every plain startActivity call, including those from subclasses, starts without the
        // slide animation.
        startActivityWithAnim(intent, false);
    }

    /**
     * 是否动画启动
     */
    public void startActivityWithAnim(Intent intent, boolean withAnim) {
        // overridePendingTransition must come after the start call to apply to this transition.
        super.startActivity(intent);
        if (withAnim) {
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    @Override
    public void showError(String errorNo, String strMsg) {
        hideLoading();
        // A null or empty error number shows nothing, even when a message was given.
        if (TextUtils.isEmpty(errorNo)) return;
        switch (errorNo) {
            // Token-expiry codes end silently once the dialog is hidden.
            case Response.TOKENOVERDUE:
            case Response.TOKENOVERDUETWO:
                break;
            default:
                // Fallback order is the given message, then the SettingInfoBean text, then
                // R.string.data_error; for example, errorNo "500" with strMsg "" and no stored
                // text shows data_error.
                if(!TextUtils.isEmpty(strMsg)){
                    ToastUtils.showToast(strMsg);
                }else{
                    if(!TextUtils.isEmpty(SettingInfoBean.getInstance().getShowErrMsg())){
                        ToastUtils.showToast(SettingInfoBean.getInstance().getShowErrMsg());
                    }else {
                        ToastUtils.showToast(R.string.data_error);
                    }
                }
                break;
        }
    }

    @Override
    public void showErrorWithResId(String errorNo, int failedMsgId) {
        // The resource is resolved to text, then the same errorNo checks as showError apply.
        showError(errorNo, getResources().getString(failedMsgId));
    }

    /**
     * Unlike showError, no code is checked: some message is always toasted, using the same
     * fallback order.
     */
    public void showMessageCode(int messageCode, String message) {
        hideLoading();
        if(!TextUtils.isEmpty(message)){
            ToastUtils.showToast(message);
        }else{
            if(!TextUtils.isEmpty(SettingInfoBean.getInstance().getShowErrMsg())){
                ToastUtils.showToast(SettingInfoBean.getInstance().getShowErrMsg());
            }else {
                ToastUtils.showToast(R.string.data_error);
            }
        }
    }

    @Override
    public void showMessage(String message) {
        showMessageCode(-1,message);
    }

    @Override
    public void showMessageRes(int messageId) {
        String message = getResources().getString(messageId);
        showMessage(message);
    }

    @Override
    public void showException(Throwable throwable) {
        hideLoading();
        ErrorHandler.showError(throwable);
    }
    /**
     * 判断用户是否已登录
     */
    public boolean hasLoginInfo() {
        // The user counts as logged in only when both the stored token and the stored user id are
        // non-empty; a missing key reads as "".
        return !TextUtils.isEmpty(PrefsUtils.getStringOrDefault(PrefsUtils.tokenKey, "")) && !TextUtils.isEmpty(PrefsUtils.getStringOrDefault(PrefsUtils.userIdKey, ""));
    }

}
