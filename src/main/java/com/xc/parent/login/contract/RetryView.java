/*
 * Notified through onPasswordReset; errors come through the inherited ErrorCallback.
 */
package com.xc.parent.login.contract;

import com.xc.parent.base.ErrorCallback;

public interface RetryView extends ErrorCallback {

    void onPasswordReset();
}
