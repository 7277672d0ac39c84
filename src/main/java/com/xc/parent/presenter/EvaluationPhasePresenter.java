/*
 * Fetches the evaluation-phase timeline and hands it to an EvaluationPhaseView.
 * loadEvaluationPhase sends the request through ResponseTransformer.handleResult and the inherited
 * schedulers transformer. It passes the result to handleEvaluationPhase and thrown errors to
 * handleError, and stores the subscription in the inherited disposables.
 */
package com.xc.parent.presenter;

import com.xc.parent.base.RxPresenter;
import com.xc.parent.bean.EvaluationPhaseResponse;
import com.xc.parent.api.TimeLineApi;
import com.xc.parent.network.RetrofitClient;
import com.xc.parent.network.response.Response;
import com.xc.parent.network.response.ResponseTransformer;
import com.xc.parent.view.EvaluationPhaseView;

import io.reactivex.disposables.Disposable;

/**
 * 学期请求
 */
public class EvaluationPhasePresenter extends RxPresenter {

    private EvaluationPhaseView view;

    public EvaluationPhasePresenter(EvaluationPhaseView view){
        this.view = view;
    }

    /**
     * 请求学期
     */
    public void loadEvaluationPhase(){

        Disposable disposable = RetrofitClient.getInstance().create(TimeLineApi.class)
                .getTimeLine()
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.singleTransformer())
                .subscribe(response -> {
                    handleEvaluationPhase(response);
                },throwable -> {
                    handleError(throwable);
                });

        disposables.add(disposable);
    }

    private void handleEvaluationPhase(Response<EvaluationPhaseResponse> response)throws Exception {
        // Unlike the update check, a code other than "0" is not silent here: the server's code and
        // message both go to showError.
        if ("0".equals(response.getCode())) {
            view.showEvaluationPhase(response.getData());
        } else{
            view.showError(response.getCode(),response.getMsg());
        }
    }

    private void handleError(Throwable throwable)throws Exception{

        view.showException(throwable);
    }
}
