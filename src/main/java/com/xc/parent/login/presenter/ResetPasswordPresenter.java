/*
 * Resets a password from a phone, an SMS code and a new password, and reports to a RetryView. It
 * calls onPasswordReset on the success code, showError with the server's code and message
 * otherwise, and showException when the request fails. The subscription is kept in the inherited
 * disposables.
 */
package com.xc.parent.login.presenter;

import io.reactivex.disposables.Disposable;

import com.xc.parent.base.RxPresenter;
import com.xc.parent.login.LoginApi;
import com.xc.parent.login.contract.RetryView;
import com.xc.parent.network.RetrofitClient;
import com.xc.parent.network.response.Response;
import com.xc.parent.network.response.ResponseTransformer;

public class ResetPasswordPresenter extends RxPresenter {

    private RetryView view;

    public ResetPasswordPresenter(RetryView view) {
        this.view = view;
    }

    public void resetPassword(String phone, String code, String newPassword) {
        Disposable disposable = RetrofitClient.getInstance().create(LoginApi.class)
                .modifyPasswordByPhone(phone, code, newPassword)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.singleTransformer())
                .subscribe(response -> handleResetResult(response), error -> handleError(error));
        disposables.add(disposable);
    }

    private void handleResetResult(Response response) throws Exception {
        if (Response.SUCCESSCODE.equals(response.getCode())) {
            // No response data is passed on, since the reply body is EmptyBean.
            view.onPasswordReset();
        } else {
            view.showError(response.getCode(), response.getMsg());
        }
    }

    private void handleError(Throwable error) throws Exception {
        view.showException(error);
    }
}
