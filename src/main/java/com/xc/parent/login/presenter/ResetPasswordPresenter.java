package com.xc.parent.login.presenter;

import a.a.b.b_2;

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
        b_2 disposable = RetrofitClient.getInstance().create(LoginApi.class)
                .modifyPasswordByPhone(phone, code, newPassword)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerTransformer.applySchedulers())
                .subscribe(response -> handleResetResult(response), error -> handleError(error));
        disposables.add(disposable);
    }

    private void handleResetResult(Response response) throws Exception {
        if ("0".equals(response.getCode())) {
            view.onRetry();
        } else {
            view.showError(response.getCode(), response.getMsg());
        }
    }

    private void handleError(Throwable error) throws Exception {
        view.showException(error);
    }
}
