package com.xc.parent.personal.presenter;

import com.xc.parent.base.RxPresenter;
import com.xc.parent.network.RetrofitClient;
import com.xc.parent.network.response.Response;
import com.xc.parent.network.response.ResponseTransformer;
import com.xc.parent.personal.api.PersonalApi;
import com.xc.parent.personal.contract.SubmitResultView;

import io.reactivex.disposables.Disposable;

/**
 * Runs two requests keyed by child id and reports both through SubmitResultView.
 */
public class ChildPresenter extends RxPresenter {
    private SubmitResultView view;

    public ChildPresenter(SubmitResultView view) {
        this.view = view;
    }

    /**
     * The response goes to showDeleteResult without its code being checked, so the view has to
     * inspect it.
     */
    public void loadChild(String childId) {
        Disposable disposable = RetrofitClient.getInstance()
                .create(PersonalApi.class)
                .checkPassword(childId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.singleTransformer())
                .subscribe(response -> handleLoadResponse(response),
                        error -> handleLoadError(error));
        disposables.add(disposable);
    }

    private void handleLoadResponse(Response response) throws Exception {
        view.showDeleteResult(response);
    }

    private void handleLoadError(Throwable error) throws Exception {
        view.showException(error);
    }

    /**
     * This result goes to showSubmitResult, also unchecked. Errors from both requests go to
     * showException.
     */
    public void deleteChild(String childId) {
        Disposable disposable = RetrofitClient.getInstance()
                .create(PersonalApi.class)
                .updatePassword(childId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.singleTransformer())
                .subscribe(response -> handleDeleteResponse(response),
                        error -> handleDeleteError(error));
        disposables.add(disposable);
    }

    private void handleDeleteResponse(Response response) throws Exception {
        view.showSubmitResult(response);
    }

    private void handleDeleteError(Throwable error) throws Exception {
        view.showException(error);
    }
}
