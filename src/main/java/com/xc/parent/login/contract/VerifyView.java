/*
 * Callbacks for the code-request step: the request response, a code check result, and captcha
 * images, where showCaptcha presents an image and updateCaptcha replaces it.
 */
package com.xc.parent.login.contract;

import android.graphics.Bitmap;

import com.xc.parent.base.ErrorCallback;
import com.xc.parent.login.bean.ValidCodeBean;
import com.xc.parent.login.bean.VerifyCodeBean;
import com.xc.parent.network.response.Response;

public interface VerifyView extends ErrorCallback {

    void onVerifyCodeResult(Response<VerifyCodeBean> response);

    void onValidCodeChecked(ValidCodeBean validCodeBean);

    void updateCaptcha(Bitmap image);

    void showCaptcha(Bitmap image);
}
