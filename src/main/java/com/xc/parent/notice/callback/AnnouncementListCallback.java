/*
 * Receives the announcement list response, with error reporting inherited from ErrorCallback.
 */
package com.xc.parent.notice.callback;

import com.xc.parent.base.ErrorCallback;
import com.xc.parent.notice.bean.AnnouncementBeanResponse;

public interface AnnouncementListCallback extends ErrorCallback {
    void onListLoaded(AnnouncementBeanResponse response);
}
