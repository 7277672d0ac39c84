/*
 * Fetches the signature status through PersonalApi.getSignatureStatus and passes the full Response
 * to showSignatureStatus without checking its code, so the view decides what a non-"0" code means.
 * Request failures go to showException, and the subscription is added to the inherited
 * disposables.
 */
package com.xc.parent.personal.presenter;

import com.xc.parent.base.RxPresenter;
import com.xc.parent.network.RetrofitClient;
import com.xc.parent.network.response.Response;
import com.xc.parent.network.response.ResponseTransformer;
import com.xc.parent.personal.api.PersonalApi;
import com.xc.parent.personal.contract.SignatureStatusView;

import io.reactivex.disposables.Disposable;

public class InfoPresenter extends RxPresenter {
    private SignatureStatusView view;

    public InfoPresenter(SignatureStatusView view) {
        this.view = view;
    }

    /**
     * Takes no arguments. Each call starts a new request, so repeated calls can deliver several
     * results to the view.
     */
    public void load() {
        Disposable disposable = RetrofitClient.getInstance()
                .create(PersonalApi.class)
                .getSignatureStatus()
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.singleTransformer())
                .subscribe(response -> handleResponse(response),
                        error -> handleError(error));
        disposables.add(disposable);
    }

    private void handleResponse(Response response) throws Exception {
        view.showSignatureStatus(response);
    }

    private void handleError(Throwable error) throws Exception {
        view.showException(error);
    }
}
