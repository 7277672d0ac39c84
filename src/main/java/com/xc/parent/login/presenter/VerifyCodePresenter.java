/*
 * Backs the SMS-code flow for a VerifyView with three requests: sending a code, checking a code
 * and fetching a captcha image. Send results are forwarded whole so the view can react to codes
 * such as the too-frequent one, while check results are split into success and showError. The
 * captcha request skips the response transformer because it returns raw bytes; it decodes them
 * into a Bitmap and delivers it on the main thread. All subscriptions join the inherited
 * disposables.
 */
package com.xc.parent.login.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.xc.parent.base.RxPresenter;
import com.xc.parent.login.LoginApi;
import com.xc.parent.login.bean.ValidCodeBean;
import com.xc.parent.login.contract.VerifyView;
import com.xc.parent.network.RetrofitClient;
import com.xc.parent.network.response.Response;
import com.xc.parent.network.response.ResponseTransformer;

import okhttp3.ResponseBody;

/**
 * 验证码获取、验证
 */
public class VerifyCodePresenter extends RxPresenter {

    private VerifyView view;

    public VerifyCodePresenter(VerifyView view) {
        this.view = view;
    }

    public void sendVerifyCode(String smsType, String phone, String code) {
        Disposable disposable = RetrofitClient.getInstance()
                .create(LoginApi.class)
                .sendSmsCode(smsType, phone, code)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.singleTransformer())
                .subscribe(response -> handleSendCodeResult(response),
                        error -> handleSendCodeError(error));
        disposables.add(disposable);
    }

    private void handleSendCodeResult(Response response) throws Exception {
        // Unlike validation, every code is passed through, and the view handles success, rate
        // limiting and errors itself.
        view.onVerifyCodeResult(response);
    }

    private void handleSendCodeError(Throwable error) throws Exception {
        view.showException(error);
    }

    public void validateVerifyCode(String smsType, String phone, String code) {
        Disposable disposable = RetrofitClient.getInstance()
                .create(LoginApi.class)
                .validateSmsCode(smsType, phone, code)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.singleTransformer())
                .subscribe(response -> handleValidateResult(response),
                        error -> handleValidateError(error));
        disposables.add(disposable);
    }

    private void handleValidateResult(Response response) throws Exception {
        if (Response.SUCCESSCODE.equals(response.getCode())) {
            view.onValidCodeChecked((ValidCodeBean) response.getData());
        } else {
            view.showError(response.getCode(), response.getMsg());
        }
    }

    private void handleValidateError(Throwable error) throws Exception {
        view.showException(error);
    }


    /**
     * Mode 1 refreshes the image in an open dialog through updateCaptcha; any other value, such as
     * 0, opens the dialog through showCaptcha.
     */
    public void fetchCaptcha(int mode) {
        Disposable disposable = RetrofitClient.getInstance()
                .create(LoginApi.class)
                .getCaptcha()
                .compose(schedulers.singleTransformer())
                .map(new Function() {
                    @Override
                    public Object apply(Object responseBody) throws Exception {
                        return decodeBitmap((ResponseBody) responseBody);
                    }

                    public Bitmap decodeBitmap(ResponseBody responseBody) throws Exception {
                        // Reads the whole body stream into an image.
                        return BitmapFactory.decodeStream(responseBody.byteStream());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bitmap -> handleCaptcha(mode, (Bitmap) bitmap), error -> handleCaptchaError((Throwable) error));
        disposables.add(disposable);
    }

    private void handleCaptcha(int mode, Bitmap bitmap) throws Exception {
        if (1 == mode) {
            view.updateCaptcha(bitmap);
        } else {
            view.showCaptcha(bitmap);
        }

    }

    private void handleCaptchaError(Throwable error) throws Exception {
        view.showException(error);
    }
}
