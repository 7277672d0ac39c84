/*
 * A settings screen for the image cache size and clearing, a help document, the app update
 * download and logout. onCreate shows the version name and the current Glide disk-cache size. A
 * stored update_app_url that starts with "http" counts as a pending update and shows versionIcon.
 * Tapping the version row asks for file permission, and onPermissionGranted then starts
 * ApkDownloader if a URL exists and the downloader is idle. Logout goes through LogoutPresenter to
 * onLoggedOut.
 */
package com.xc.parent.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.xc.parent.R;
import com.xc.parent.dialog.ConfirmDialog;
import com.xc.parent.base.BaseActivity;
import com.xc.parent.bean.AppUpData;
import com.xc.parent.bean.SettingInfoBean;
import com.xc.parent.callback.AppUpdateCallback;
import com.xc.parent.personal.download.ApkDownloader;
import com.xc.parent.personal.presenter.LogoutPresenter;
import com.xc.parent.personal.contract.PersonalView;
import com.xc.parent.personal.contract.RetryView;
import com.xc.parent.presenter.FileDownloadPresenter;
import com.xc.parent.utils.AppUtils;
import com.xc.parent.utils.PrefsUtils;
import com.xc.parent.utils.SessionUtils;
import com.xc.parent.utils.ToastUtils;
import com.xc.parent.view.DownloadView;
import com.xc.parent.web.WebViewLauncher;

import java.io.File;
import java.math.BigDecimal;

public class SettingActivity extends BaseActivity implements DownloadView, AppUpdateCallback, PersonalView, RetryView {
    /**
     * Its idle flag is set true in onCreate and false when a download starts, which stops a second
     * download from starting from this screen.
     */
    private ApkDownloader apkDownloader;
    private FileDownloadPresenter downloadPresenter;
    @BindView(R.id.setting_cache_number)
    TextView cacheNumber;
    @BindView(R.id.setting_version_new)
    TextView versionNew;
    @BindView(R.id.setting_version_icon)
    ImageView versionIcon;

    private LogoutPresenter logoutPresenter;
    private boolean hasNewVersion;
    /**
     * Read from preferences in onCreate and replaced by showAppUpdate when a newer version is
     * reported. onPermissionGranted reads whichever value is current at tap time.
     */
    private String updateUrl;

    public static Intent newIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitle(R.string.setting);
        String versionName = AppUtils.getVersionName(this);
        versionNew.setText(versionName);
        cacheNumber.setText("" + getCacheSize(this));
        apkDownloader = new ApkDownloader(this);
        apkDownloader.setIdle(true);
        updateUrl = PrefsUtils.getStringOrEmpty("update_app_url");
        downloadPresenter = new FileDownloadPresenter(this, 3);
        logoutPresenter = new LogoutPresenter(this);
        // An empty string, or one not starting with "http", hides the icon; "https" passes because
        // it starts with "http".
        if (!TextUtils.isEmpty(updateUrl) && updateUrl.startsWith("http")) {
            versionIcon.setVisibility(View.VISIBLE);
        } else {
            versionIcon.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.setting_clear_cache, R.id.setting_help, R.id.setting_version, R.id.setting_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.setting_clear_cache:
                // The dialog callback receives the tapped view, and onClearCacheConfirm acts only
                // when that view is sure_btn.
                new ConfirmDialog(this, this::onClearCacheConfirm).setMessage(R.string.confirm_clear_cache).show();
                break;
            case R.id.setting_help:
                // Help does nothing when SettingInfoBean holds no parent PDF.
                if (SettingInfoBean.getInstance().getParentPdf() != null) {
                    WebViewLauncher.create(this)
                            .setTitle(SettingInfoBean.getInstance().getParentPdf().getTitle())
                            .setUrl(SettingInfoBean.getInstance().getParentPdf().getPdf())
                            .launch();
                }
                break;
            case R.id.setting_version:
                // The download itself starts later in onPermissionGranted, not here.
                requestFilePermission(this, false);
                break;
            case R.id.setting_logout:
                // The loading indicator stays up until onLoggedOut hides it.
                showLoading();
                logoutPresenter.load();
                break;
        }
    }

    private void onClearCacheConfirm(View view) {
        if (view.getId() == R.id.sure_btn) {
            //自定义正确按钮对应方法
            showLoading();
            clearCacheAsync();

            // Disk clearing runs on a separate thread and gives no completion signal here, so the
            // size is reread after a fixed 3000 ms.
            new Handler().postDelayed(() -> refreshCacheSize(), 3000);
        }
    }

    /**
     * 清除缓存后重新计算缓存大小
     */
    private void refreshCacheSize() {
        hideLoading();
        cacheNumber.setText("" + getCacheSize(SettingActivity.this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // register in onResume is paired with unregister in onPause, so the downloader is
        // registered only while the screen is in the foreground.
        if (apkDownloader != null) apkDownloader.register();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (apkDownloader != null) apkDownloader.unregister();
    }

    @Override
    public void onPermissionGranted() {
        super.onPermissionGranted();
        // Uses the same URL test as onCreate. A downloader that is not idle gets a toast instead
        // of a second download.
        if (!TextUtils.isEmpty(updateUrl) && updateUrl.startsWith("http")) {
            if (apkDownloader.isIdle()) {
                apkDownloader.setIdle(false);
                apkDownloader.download(updateUrl, getResources().getString(R.string.app_name), "版本更新");
            } else
                ToastUtils.showToast("正在下载中...");
        } else {
            ToastUtils.showToast(R.string.already_new_version);
        }
    }

    /**
     * 清除图片磁盘缓存，调用Glide自带方法
     */
    private void clearCacheAsync() {
        //必须在主线程
        Glide.get(this).clearMemory();
        //其它线程
        new Thread(this::clearDiskCacheInternal).start();
    }

    private void clearDiskCacheInternal() {
        //必须在子线程中执行
        Glide.get(this).clearDiskCache();
    }

    /**
     * 获取glide缓存大小
     */
    public String getCacheSize(Context _context) {
        try {
            // Only Glide's image_manager_disk_cache folder under the app cache directory is
            // counted, so the files array has a single entry.
            File outFile = new File(_context.getCacheDir() + "/image_manager_disk_cache");
            long fileSize = 0;

            File[] files = {outFile};
            for (File file : files) {
                fileSize += calcFileSize(file);
            }

            return formatSize(fileSize);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Adds up file lengths, recursing into subdirectories. A missing folder makes listFiles return
     * null, the loop throws, and the catch returns the sum so far, which is 0 for the top folder.
     */
    private long calcFileSize(File file) throws Exception {
        long size = 0;
        try {
            File[] flist = file.listFiles();
            for (File child : flist) {
                if (child.isDirectory()) {
                    size = size + calcFileSize(child);
                } else {
                    size = size + child.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    //转换文件大小单位(b/kb/M等)
    private static String formatSize(double size) {
        // Divides by 1024 one step at a time and stops at the first unit under 1024, rounding
        // half-up to two decimals. For example, 1536 bytes gives 1.5 KB, shown as "1.50KB"; 500
        // bytes gives "500.0B" because size is a double.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "B";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result = new BigDecimal(Double.toString(kiloByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result = new BigDecimal(Double.toString(megaByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result = new BigDecimal(Double.toString(gigaByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result = new BigDecimal(teraBytes);
        return result.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "TB";
    }

    @Override
    public void showAppUpdate(AppUpData data) {
        // hasNewVersion and the icon follow the server's flag. updateUrl is replaced only when a
        // new version is reported; otherwise the stored URL is kept.
        hasNewVersion = data.isIsNew();
        if (data.isIsNew()) {
            updateUrl = data.getVersionUrl();
            versionIcon.setVisibility(View.VISIBLE);
        } else {
            versionIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDownloadComplete() {
        hideLoading();
    }

    @Override
    public void onLoggedOut() {
        hideLoading();
        SessionUtils.logout(this);
        SessionUtils.logoutAndRestart(false);
    }
}
