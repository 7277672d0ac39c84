/*
 * Sends a profile update of name and head image url through PersonalApi.updateHeadUrl and reports
 * the outcome on an EmptyView. Code "0" calls showEmpty, which carries no data, and any other code
 * calls showError with the server code and message. Request failures reach showException.
 */
package com.xc.parent.personal.presenter;

import android.text.TextUtils;

import com.xc.parent.base.RxPresenter;
import com.xc.parent.network.RetrofitClient;
import com.xc.parent.network.response.Response;
import com.xc.parent.network.response.ResponseTransformer;
import com.xc.parent.personal.api.PersonalApi;
import com.xc.parent.personal.contract.EmptyView;

import io.reactivex.disposables.Disposable;

/**
 * Updates the name and the head image url.
 */
public class UpdatePresenter extends RxPresenter {
    private EmptyView view;

    public UpdatePresenter(EmptyView view) {
        this.view = view;
    }

    public void update(String url, String name) {
        // A null or empty url is sent as an empty string, so null never reaches updateHeadUrl. The
        // name is passed unchecked.
        if (TextUtils.isEmpty(url)) {
            url = "";
        }

        // The api takes the name first and the url second, the reverse of the order in which
        // update receives them.
        Disposable disposable = RetrofitClient.getInstance()
                .create(PersonalApi.class)
                .updateHeadUrl(name, url)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.singleTransformer())
                .subscribe(response -> handleResponse(response),
                        error -> handleError(error));
        disposables.add(disposable);
    }

    private void handleResponse(Response response) throws Exception {
        if ("0".equals(response.getCode())) {
            view.showEmpty();
        } else {
            view.showError(response.getCode(), response.getMsg());
        }
    }

    private void handleError(Throwable error) throws Exception {
        view.showException(error);
    }
}
