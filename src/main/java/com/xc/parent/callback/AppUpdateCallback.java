/*
 * Callback that hands app update data to a view, plus inherited error handling.
 */
package com.xc.parent.callback;

import com.xc.parent.base.ErrorCallback;
import com.xc.parent.bean.AppUpData;

public interface AppUpdateCallback extends ErrorCallback {
    void showAppUpdate(AppUpData data);
}
