package com.xc.parent.view;

import com.xc.parent.base.ErrorCallback;

/**
 * 文件下载回调view
 */
public interface DownloadView extends ErrorCallback {

    /**
     * Called on the UI thread after the stream ends, even if saving failed.
     */
    void onDownloadComplete();

}
