package com.xc.parent.personal.contract;

import com.xc.parent.base.ErrorCallback;

/**
 * Adds one callback beyond ErrorCallback: a request to show retry.
 */
public interface RetryView extends ErrorCallback {
    void showRetry();
}
