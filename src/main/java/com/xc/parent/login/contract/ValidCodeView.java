/*
 * Delivers the check result for a submitted code; errors come through ErrorCallback.
 */
package com.xc.parent.login.contract;

import com.xc.parent.base.ErrorCallback;
import com.xc.parent.login.bean.ValidCodeBean;

public interface ValidCodeView extends ErrorCallback {
    void onValidCodeResult(ValidCodeBean validCodeBean);
}
