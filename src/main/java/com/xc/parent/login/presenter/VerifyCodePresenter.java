package com.xc.parent.login.presenter;

import a.a.a.b.a_2;
import a.a.b.b_2;
import a.a.d.h;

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
        b_2 disposable = RetrofitClient.getInstance()
                .create(LoginApi.class)
                .sendSmsCode(smsType, phone, code)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe(response -> handleSendCodeResult(response),
                        error -> handleSendCodeError(error));
        disposables.add(disposable);
    }

    private void handleSendCodeResult(Response response) throws Exception {
        view.onVerifyCodeResult(response);
    }

    private void handleSendCodeError(Throwable error) throws Exception {
        view.showException(error);
    }

    public void validateVerifyCode(String smsType, String phone, String code) {
        b_2 disposable = RetrofitClient.getInstance()
                .create(LoginApi.class)
                .validateSmsCode(smsType, phone, code)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe(response -> handleValidateResult(response),
                        error -> handleValidateError(error));
        disposables.add(disposable);
    }

    private void handleValidateResult(Response response) throws Exception {
        if ("0".equals(response.getCode())) {
            view.onValidCodeChecked((ValidCodeBean) response.getData());
        } else {
            view.showError(response.getCode(), response.getMsg());
        }
    }

    private void handleValidateError(Throwable error) throws Exception {
        view.showException(error);
    }


    public void fetchCaptcha(int mode) {
        b_2 disposable = RetrofitClient.getInstance()
                .create(LoginApi.class)
                .getCaptcha()
                .compose(SchedulerTransformer.applySchedulers())
                .map(new h() {
                    @Override
                    public Object apply(Object responseBody) throws Exception {
                        return decodeBitmap((ResponseBody) responseBody);
                    }

                    public Bitmap decodeBitmap(ResponseBody responseBody) throws Exception {
                        Bitmap bitmap = BitmapFactory.decodeStream(responseBody.byteStream());
                        if (bitmap != null) {
                            return bitmap;
                        } else {
                            return null;
                        }
                    }
                })
                .observeOn(a_2.a())
                .subscribe(bitmap -> handleCaptcha(mode, (Bitmap) bitmap), error -> handleCaptchaError(error));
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
