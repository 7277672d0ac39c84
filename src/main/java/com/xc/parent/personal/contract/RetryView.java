package com.xc.parent.personal.contract;

import com.xc.parent.base.ErrorCallback;

/**
 * Adds one callback beyond ErrorCallback: the logout request has finished.
 */
public interface RetryView extends ErrorCallback {
    void onLoggedOut();
}
