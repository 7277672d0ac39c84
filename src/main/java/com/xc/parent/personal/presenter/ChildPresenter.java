/*
 * Sends two independent password requests through PersonalApi, each with its own pair of
 * callbacks. Neither success path reads the response code, so the whole Response is passed on.
 * Failures of either request reach the same showException method. Both subscriptions go into the
 * inherited disposables container.
 */
package com.xc.parent.personal.presenter;

import com.xc.parent.base.RxPresenter;
import com.xc.parent.network.RetrofitClient;
import com.xc.parent.network.response.Response;
import com.xc.parent.network.response.ResponseTransformer;
import com.xc.parent.personal.api.PersonalApi;
import com.xc.parent.personal.contract.SubmitResultView;

import io.reactivex.disposables.Disposable;

/**
 * Checks or sets the signature password and reports both results through SubmitResultView.
 */
public class ChildPresenter extends RxPresenter {
    private SubmitResultView view;

    public ChildPresenter(SubmitResultView view) {
        this.view = view;
    }

    /**
     * The response goes to showCheckResult without its code being checked, so the view has to
     * inspect it.
     */
    public void checkPassword(String password) {
        Disposable disposable = RetrofitClient.getInstance()
                .create(PersonalApi.class)
                .checkPassword(password)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.singleTransformer())
                .subscribe(response -> handleCheckResponse(response),
                        error -> handleCheckError(error));
        disposables.add(disposable);
    }

    private void handleCheckResponse(Response response) throws Exception {
        view.showCheckResult(response);
    }

    /**
     * Failures from checking and from updating arrive at the view the same way, so the view cannot
     * tell from showException which request failed.
     */
    private void handleCheckError(Throwable error) throws Exception {
        view.showException(error);
    }

    /**
     * As with checkPassword, the result goes unexamined to showSubmitResult, so the view must
     * decide from the code whether the update succeeded. The password is sent as given, with no
     * emptiness check.
     */
    public void updatePassword(String password) {
        Disposable disposable = RetrofitClient.getInstance()
                .create(PersonalApi.class)
                .updatePassword(password)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.singleTransformer())
                .subscribe(response -> handleUpdateResponse(response),
                        error -> handleUpdateError(error));
        disposables.add(disposable);
    }

    private void handleUpdateResponse(Response response) throws Exception {
        view.showSubmitResult(response);
    }

    private void handleUpdateError(Throwable error) throws Exception {
        view.showException(error);
    }
}
