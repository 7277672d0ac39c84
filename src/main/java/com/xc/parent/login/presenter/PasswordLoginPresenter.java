/*
 * Posts the account and password to the login endpoint and forwards the outcome to a LoginView.
 * Both the success code and the first-login password code go to onLoginResult, so the view chooses
 * between entering the app and phone verification; other codes go to showError and failures to
 * showException.
 */
package com.xc.parent.login.presenter;

import io.reactivex.disposables.Disposable;

import com.xc.parent.base.RxPresenter;
import com.xc.parent.login.LoginApi;
import com.xc.parent.login.contract.LoginView;
import com.xc.parent.network.RetrofitClient;
import com.xc.parent.network.response.Response;
import com.xc.parent.network.response.ResponseTransformer;

public class PasswordLoginPresenter extends RxPresenter {
    private LoginView view;

    public PasswordLoginPresenter(LoginView view) {
        this.view = view;
    }

    public void login(String account, String password) {
        Disposable disposable = RetrofitClient.getInstance().create(LoginApi.class).login(account,password)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.singleTransformer())
                .subscribe(response -> handleLoginResult(response), error -> handleError(error));
        disposables.add(disposable);
    }

    private void handleLoginResult(Response response) throws Exception {
        // The raw response is passed on whole so the view can read its code again to pick a
        // branch.
        if (Response.SUCCESSCODE.equals(response.getCode()) || Response.FIRSTLOGINUPDATEPASSWORD.equals(response.getCode())) {
            view.onLoginResult(response);
        } else {
            view.showError(response.getCode(), response.getMsg());
        }
    }

    private void handleError(Throwable error) throws Exception {
        view.showException(error);
    }
}
