/*
 * Saves a signed evaluation through SignApi.saveSignature and reports to a SignView, following the
 * same pattern as the other presenters. That pattern is handleResult, then the inherited
 * schedulers, then the subscription kept in disposables. Code "0" reaches onSignResult with the
 * whole response, any other code goes to showError, and thrown errors go to showException.
 */
package com.xc.parent.publicity.evaluation;

import io.reactivex.disposables.Disposable;

import com.xc.parent.base.RxPresenter;
import com.xc.parent.bean.EmptyBean;
import com.xc.parent.network.RetrofitClient;
import com.xc.parent.network.response.Response;
import com.xc.parent.network.response.ResponseTransformer;
import com.xc.parent.publicity.view.SignView;

public class SaveEvaluationTypePresenter extends RxPresenter {

    private SignView view;

    public SaveEvaluationTypePresenter(SignView view) {
        this.view = view;
    }

    /**
     * The endpoint matches SaveEvaluationApi, but here summary travels as the remark query
     * parameter and save is sent as text.
     */
    public void saveEvaluation(String studentId, String evaId, String image, String summary, String save) {
        Disposable disposable = RetrofitClient.getInstance().create(SignApi.class).
                saveSignature(studentId, evaId, image, summary, save)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.singleTransformer())
                .subscribe(response -> handleSaveResponse(response),
                        throwable -> handleSaveError(throwable));
        disposables.add(disposable);
    }

    private void handleSaveResponse(Response<EmptyBean> response) throws Exception {
        // A null code also lands in the error branch.
        if ("0".equals(response.getCode())) {
            view.onSignResult(response);
        } else {
            view.showError(response.getCode(), response.getMsg());
        }
    }

    private void handleSaveError(Throwable throwable) throws Exception {
        view.showException(throwable);
    }
}
