/*
 * Loads a student's sign detail and an evaluation's stage names through SignApi and reports both
 * to a PublicityStatusView. Both requests follow the same pattern: handleResult, then the
 * inherited schedulers transformer, then the subscription is added to the inherited disposables.
 * Code "0" passes the data to showStatus or showStages, and thrown errors go to showException. The
 * two loads differ in how a non-"0" code is shown.
 */
package com.xc.parent.publicity.evaluation;

import io.reactivex.disposables.Disposable;

import com.xc.parent.R;
import com.xc.parent.base.RxPresenter;
import com.xc.parent.network.RetrofitClient;
import com.xc.parent.network.response.Response;
import com.xc.parent.network.response.ResponseTransformer;
import com.xc.parent.publicity.bean.PublicityStatusBean;
import com.xc.parent.publicity.view.PublicityStatusView;

import java.util.List;

public class SignPresenter extends RxPresenter {

    /**
     * Package-private, unlike the view fields of the other presenters, so code in the same package
     * can read or replace it.
     */
    PublicityStatusView view;

    public SignPresenter(PublicityStatusView view) {
        this.view = view;
    }

    public void loadSignDetail(String studentId, String evaId) {
        Disposable disposable = RetrofitClient.getInstance().create(SignApi.class).
                getSignDetail(studentId, evaId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.singleTransformer())
                .subscribe(response -> handleDetailResponse(response),
                        throwable -> handleDetailError(throwable));
        // Tracked so that disposing the container cancels a detail request that is still running.
        disposables.add(disposable);
    }

    private void handleDetailResponse(Response<PublicityStatusBean> response) throws Exception {
        // Constant-first comparison means a null code goes to showError, which receives the
        // server's code and message.
        if ("0".equals(response.getCode())) {
            view.showStatus(response.getData());
        } else {
            view.showError(response.getCode(), response.getMsg());
        }
    }

    private void handleDetailError(Throwable throwable) throws Exception {
        view.showException(throwable);
    }

    /**
     * Loads the stage names for evaluation evaId; on success the list is shown through showStages.
     */
    public void loadStages(String evaId) {
        Disposable disposable = RetrofitClient.getInstance().create(SignApi.class).
                getStages(evaId)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.singleTransformer())
                .subscribe(response -> handleStagesResponse(response),
                        throwable -> handleStagesError(throwable));
        // Tracked in the same container as the detail request, so both are disposed together.
        disposables.add(disposable);
    }

    private void handleStagesResponse(Response<List<String>> response) throws Exception {
        if ("0".equals(response.getCode())) {
            view.showStages(response.getData());
        } else {
            // A non-"0" code drops the server message and shows a fixed string resource instead,
            // still passing the code.
            view.showErrorWithResId(response.getCode(), R.string.unallocated_evaluation_stage);
        }
    }

    private void handleStagesError(Throwable throwable) throws Exception {
        view.showException(throwable);
    }
}
