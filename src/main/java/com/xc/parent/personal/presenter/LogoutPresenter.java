/*
 * Sends a logout request through PersonalApi.logout and tells the RetryView the user is logged out
 * once the request ends, whatever its outcome. Local logout therefore goes ahead even when the
 * server call fails or returns an error code.
 */
package com.xc.parent.personal.presenter;

import com.xc.parent.base.RxPresenter;
import com.xc.parent.network.RetrofitClient;
import com.xc.parent.network.response.Response;
import com.xc.parent.network.response.ResponseTransformer;
import com.xc.parent.personal.api.PersonalApi;
import com.xc.parent.personal.contract.RetryView;

import io.reactivex.disposables.Disposable;

public class LogoutPresenter extends RxPresenter {
    private RetryView view;

    public LogoutPresenter(RetryView view) {
        this.view = view;
    }

    public void load() {
        Disposable disposable = RetrofitClient.getInstance()
                .create(PersonalApi.class)
                .logout()
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.singleTransformer())
                .subscribe(response -> handleResponse(response),
                        error -> handleError(error));
        disposables.add(disposable);
    }

    /**
     * A response and an error both call onLoggedOut, and the response content is not read.
     */
    private void handleResponse(Response response) throws Exception {
        view.onLoggedOut();
    }

    /**
     * The error is dropped without reaching the view, so a failed request looks the same to the
     * caller as a successful one.
     */
    private void handleError(Throwable error) throws Exception {
        view.onLoggedOut();
    }
}
