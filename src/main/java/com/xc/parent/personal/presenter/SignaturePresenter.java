/*
 * Loads signature details through PersonalApi.getSignatureInfo and shows them on a
 * SignatureInfoView. A "0" code sends the data to showSignatureInfo, and any other code goes to
 * showError with code and message. A failed request goes to showException.
 */
package com.xc.parent.personal.presenter;

import com.xc.parent.base.RxPresenter;
import com.xc.parent.network.RetrofitClient;
import com.xc.parent.network.response.Response;
import com.xc.parent.network.response.ResponseTransformer;
import com.xc.parent.personal.api.PersonalApi;
import com.xc.parent.personal.bean.SignatureInfoBean;
import com.xc.parent.personal.contract.SignatureInfoView;

import io.reactivex.disposables.Disposable;

public class SignaturePresenter extends RxPresenter {
    private SignatureInfoView view;

    public SignaturePresenter(SignatureInfoView view) {
        this.view = view;
    }

    public void load() {
        Disposable disposable = RetrofitClient.getInstance()
                .create(PersonalApi.class)
                .getSignatureInfo()
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.singleTransformer())
                .subscribe(response -> handleResponse(response),
                        error -> handleError(error));
        disposables.add(disposable);
    }

    private void handleResponse(Response response) throws Exception {
        if ("0".equals(response.getCode())) {
            // The cast expects the response data to be a SignatureInfoBean; a null data value
            // passes the cast and reaches the view as null.
            view.showSignatureInfo((SignatureInfoBean) response.getData());
        } else {
            view.showError(response.getCode(), response.getMsg());
        }
    }

    private void handleError(Throwable error) throws Exception {
        view.showException(error);
    }
}
