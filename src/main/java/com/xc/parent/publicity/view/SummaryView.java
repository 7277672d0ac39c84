package com.xc.parent.publicity.view;

import com.xc.parent.base.ErrorCallback;
import com.xc.parent.network.response.Response;

/**
 * Receives the result of saving the summary; failures go through ErrorCallback.
 */
public interface SummaryView extends ErrorCallback {
    void onSummarySaved(Response response);
}
