/*
 * Enqueues an APK with the system DownloadManager and remembers the returned id. A receiver,
 * active only between register() and unregister() on the same context, matches each completion
 * broadcast against that id. It then marks the downloader idle and opens the installer. download()
 * leaves idle unchanged, so setIdle is the only other way to change it.
 */
package com.xc.parent.personal.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

/**
 * 安装包下载: 交给系统的DownloadManager下载, 下载完成后打开安装界面
 */
public class ApkDownloader {
    private Context context;
    private DownloadManager downloadManager;
    /**
     * -1 means nothing has been enqueued. A new download overwrites the id, and the completion of
     * an earlier download is then ignored.
     */
    private long downloadId = -1;
    /**
     * No download of this downloader is running.
     */
    private boolean idle = true;

    /**
     * Starts the installer for the finished download of this downloader; it only hears of it while
     * registered.
     */
    private BroadcastReceiver completeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // The broadcast may concern another download, so only the remembered id goes on.
            if (id != downloadId) {
                return;
            }
            setIdle(true);
            // This returns null when the download did not succeed. In that case no installer
            // starts, but the downloader is still marked idle.
            Uri apkUri = downloadManager.getUriForDownloadedFile(id);
            if (apkUri != null) {
                install(apkUri);
            }
        }
    };

    public ApkDownloader(Context context) {
        this.context = context;
        this.downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * 下载安装包, 通知栏显示标题与描述, 文件存入应用的下载目录
     */
    public void download(String url, String title, String description) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription(description);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file is saved as <title>.apk in the app's external Downloads directory; for example,
        // title "update" gives "update.apk".
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, title + ".apk");
        downloadId = downloadManager.enqueue(request);
    }

    private void install(Uri apkUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because context may not be an activity, and the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public void register() {
        context.registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public void unregister() {
        context.unregisterReceiver(completeReceiver);
    }

    public void setIdle(boolean idle) {
        this.idle = idle;
    }

    public boolean isIdle() {
        return idle;
    }
}
