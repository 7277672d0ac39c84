package com.xc.parent.personal.contract;

import com.xc.parent.base.ErrorCallback;
import com.xc.parent.bean.EmptyBean;
import com.xc.parent.network.response.Response;

/**
 * Submit and check have separate callbacks; both receive the full Response.
 */
public interface SubmitResultView extends ErrorCallback {

    void showSubmitResult(Response<EmptyBean> response);

    void showCheckResult(Response<EmptyBean> response);
}
