package com.xc.parent.publicity.view;

import com.xc.parent.base.ErrorCallback;
import com.xc.parent.network.response.Response;

/**
 * Receives the loaded summary; failures go through ErrorCallback.
 */
public interface SummaryView extends ErrorCallback {
    void onSummaryLoaded(Response response);
}
