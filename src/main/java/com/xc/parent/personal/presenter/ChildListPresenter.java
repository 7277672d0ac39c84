/*
 * Requests the children linked to a given id through PersonalApi.getStudents and hands the result
 * to a ChildListView. A response code of "0" sends the data list to showChildren, and any other
 * code goes to showError with the server message. A failure of the request itself goes to
 * showException. Each request's Disposable is added to the presenter's disposables.
 */
package com.xc.parent.personal.presenter;

import com.xc.parent.base.RxPresenter;
import com.xc.parent.network.RetrofitClient;
import com.xc.parent.network.response.Response;
import com.xc.parent.network.response.ResponseTransformer;
import com.xc.parent.personal.api.PersonalApi;
import com.xc.parent.personal.contract.ChildListView;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class ChildListPresenter extends RxPresenter {
    private ChildListView view;

    public ChildListPresenter(ChildListView view) {
        this.view = view;
    }

    public void loadChildren(String id) {
        Disposable disposable = RetrofitClient.getInstance()
                .create(PersonalApi.class)
                .getStudents(id)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.singleTransformer())
                .subscribe(response -> handleResponse(response),
                        error -> handleError(error));
        disposables.add(disposable);
    }

    private void handleResponse(Response response) throws Exception {
        if ("0".equals(response.getCode())) {
            // The data is cast to a raw List, so the element type is whatever the response
            // carries.
            view.showChildren((List) response.getData());
        } else {
            view.showError(response.getCode(), response.getMsg());
        }
    }

    private void handleError(Throwable error) throws Exception {
        view.showException(error);
    }
}
