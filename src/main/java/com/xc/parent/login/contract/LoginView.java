/*
 * Receives the full login response; errors come through the inherited ErrorCallback.
 */
package com.xc.parent.login.contract;

import com.xc.parent.base.ErrorCallback;
import com.xc.parent.login.bean.LoginBean;
import com.xc.parent.network.response.Response;

public interface LoginView extends ErrorCallback {
    void onLoginResult(Response<LoginBean> response);
}
