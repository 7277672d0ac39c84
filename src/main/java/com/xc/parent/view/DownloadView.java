package com.xc.parent.view;

import com.xc.parent.base.ErrorCallback;

/**
 * 文件下载回调view
 */
public interface DownloadView extends ErrorCallback {

    /**
     * Called on the UI thread after the stream ends and its body was saved (a picture once it
     * decoded; its file write runs on the UI thread just before). A body that could not be saved
     * goes to showException instead.
     */
    void onDownloadComplete();

}
