/*
 * Receives the server response to a sign request; failures arrive through ErrorCallback.
 */
package com.xc.parent.publicity.view;

import com.xc.parent.base.ErrorCallback;
import com.xc.parent.bean.EmptyBean;
import com.xc.parent.network.response.Response;

public interface SignView extends ErrorCallback {
    void onSignResult(Response<EmptyBean> response);
}
