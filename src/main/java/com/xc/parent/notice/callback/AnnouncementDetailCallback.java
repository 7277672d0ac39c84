/*
 * Receives a loaded announcement detail, with error reporting inherited from ErrorCallback.
 */
package com.xc.parent.notice.callback;

import com.xc.parent.base.ErrorCallback;
import com.xc.parent.notice.bean.AnnouncementDetailBean;

public interface AnnouncementDetailCallback extends ErrorCallback {
    void onDetailLoaded(AnnouncementDetailBean bean);
}
