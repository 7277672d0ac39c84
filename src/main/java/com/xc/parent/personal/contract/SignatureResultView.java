/*
 * View callback handed the whole Response with a String payload, code included.
 */
package com.xc.parent.personal.contract;

import com.xc.parent.base.ErrorCallback;
import com.xc.parent.network.response.Response;

public interface SignatureResultView extends ErrorCallback {
    void showSignatureResult(Response<String> response);
}
