/*
 * Sends the first-login SMS check for a user id, phone and code, and reports to a ValidCodeView. A
 * success code delivers the ValidCodeBean, any other code goes to showError with the server's code
 * and message, and a failed request goes to showException. Each subscription joins the inherited
 * disposables so it can be released together with the others.
 */
package com.xc.parent.login.presenter;

import io.reactivex.disposables.Disposable;

import com.xc.parent.base.RxPresenter;
import com.xc.parent.login.LoginApi;
import com.xc.parent.login.bean.ValidCodeBean;
import com.xc.parent.login.contract.ValidCodeView;
import com.xc.parent.network.RetrofitClient;
import com.xc.parent.network.response.Response;
import com.xc.parent.network.response.ResponseTransformer;

public class FirstLoginPresenter extends RxPresenter {
    private ValidCodeView view;

    public FirstLoginPresenter(ValidCodeView view) {
        this.view = view;
    }


    public void validateFirstLogin(String userId, String smsType, String phone, String code) {
        Disposable disposable = RetrofitClient.getInstance().create(LoginApi.class)
                .validateFirstLogin(userId, smsType, phone, code)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.singleTransformer())
                .subscribe(response -> handleResult(response),
                        error -> handleError(error));
        disposables.add(disposable);
    }

    private void handleResult(Response response) throws Exception {
        if (Response.SUCCESSCODE.equals(response.getCode())) {
            // The cast relies on validateFirstLogin declaring its data as ValidCodeBean.
            view.onValidCodeResult((ValidCodeBean) response.getData());
        } else {
            view.showError(response.getCode(), response.getMsg());
        }
    }

    private void handleError(Throwable error) throws Exception {
        view.showException(error);
    }
}
