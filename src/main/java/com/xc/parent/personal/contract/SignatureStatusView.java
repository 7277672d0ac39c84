/*
 * Receives the full Response wrapping a SignatureStatusBean, so the implementer can read its code
 * and message as well as the data.
 */
package com.xc.parent.personal.contract;

import com.xc.parent.base.ErrorCallback;
import com.xc.parent.network.response.Response;
import com.xc.parent.personal.bean.SignatureStatusBean;

public interface SignatureStatusView extends ErrorCallback {
    void showSignatureStatus(Response<SignatureStatusBean> response);
}
