/*
 * Sends an evaluation save request through SaveEvaluationApi and reports the outcome to a
 * SummaryView. The request goes through ResponseTransformer.handleResult and the inherited
 * schedulers transformer, and its subscription is kept in the presenter's disposables. A failed
 * call reaches showException, and a reply whose code is not "0" reaches showError with its code
 * and message.
 */
package com.xc.parent.publicity.evaluation;

import io.reactivex.disposables.Disposable;

import com.xc.parent.base.RxPresenter;
import com.xc.parent.bean.EmptyBean;
import com.xc.parent.network.RetrofitClient;
import com.xc.parent.network.response.Response;
import com.xc.parent.network.response.ResponseTransformer;
import com.xc.parent.publicity.view.SummaryView;

public class SaveEvaluationPresenter extends RxPresenter {

    private SummaryView view;

    public SaveEvaluationPresenter(SummaryView view) {
        this.view = view;
    }

    /**
     * studentId is sent as studentIdList, and summary as the remark form field. Only code "0"
     * reaches onSummarySaved.
     */
    public void saveEvaluation(String studentId, String evaId, String image, String summary, int save) {
        // A new service proxy is created from the shared Retrofit client on each call.
        Disposable disposable = RetrofitClient.getInstance().create(SaveEvaluationApi.class).
                saveEvaluation(studentId, evaId, image, summary, save)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.singleTransformer())
                .subscribe(response -> handleSaveResponse(response),
                        throwable -> handleSaveError(throwable));
        // Tracking the subscription lets the disposables container cancel a request that is still
        // running.
        disposables.add(disposable);
    }

    private void handleSaveResponse(Response<EmptyBean> response) throws Exception {
        // Constant-first comparison sends a null code to showError instead of throwing.
        if ("0".equals(response.getCode())) {
            view.onSummarySaved(response);
        } else {
            view.showError(response.getCode(), response.getMsg());
        }
    }

    private void handleSaveError(Throwable throwable) throws Exception {
        view.showException(throwable);
    }
}
