/*
 * View callback that receives one signature info bean, alongside the inherited ErrorCallback
 * methods.
 */
package com.xc.parent.personal.contract;

import com.xc.parent.base.ErrorCallback;
import com.xc.parent.personal.bean.SignatureInfoBean;

public interface SignatureInfoView extends ErrorCallback {
    void showSignatureInfo(SignatureInfoBean signatureInfoBean);
}
