/*
 * Requests the current user's information and the current term's evaluation record for a
 * TermUserInfoCallback, each through its own LoginApi call. Both load methods send the request
 * through ResponseTransformer.handleResult and the inherited schedulers transformer. They route
 * the result to a handler and thrown errors to showException, and keep the subscription in the
 * inherited disposables. The two calls are independent and may complete in either order.
 */
package com.xc.parent.presenter;

import com.xc.parent.base.RxPresenter;
import com.xc.parent.bean.TermEval;
import com.xc.parent.callback.TermUserInfoCallback;
import com.xc.parent.login.LoginApi;
import com.xc.parent.login.bean.UserInfoBean;
import com.xc.parent.network.RetrofitClient;
import com.xc.parent.network.response.Response;
import com.xc.parent.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;

/**
 * 用户请求Presenter
 */
public class UserInfoPresenter extends RxPresenter {

    private TermUserInfoCallback view;

    public UserInfoPresenter(TermUserInfoCallback view){
        this.view = view;
    }

    /**
     * 请求用户信息
     */
    public void loadUserInfo(){

        Disposable disposable = RetrofitClient.getInstance().create(LoginApi.class)
                    .getUserInfo()
                    .compose(ResponseTransformer.<UserInfoBean>handleResult())
                    .compose(schedulers.singleTransformer())
                    .subscribe(response -> {
                        handleUserInfo(response);
                    }, throwable -> {
                        handleUserInfoError(throwable);
                    });
        disposables.add(disposable);
    }

    private void handleUserInfo(Response<UserInfoBean> response) throws Exception{
        if("0".equals(response.getCode())){
            // On code "0" the data goes to the view even when it is null; unlike handleTermEval,
            // there is no null check here.
            view.showUserInfo(response.getData());
        }else{
            view.showError(response.getCode(), response.getMsg());
        }
    }

    private void handleUserInfoError(Throwable throwable)throws Exception{

        view.showException(throwable);
    }

    /**
     * 请求当前学期
     */
    public void loadTermEval(){

        Disposable disposable = RetrofitClient.getInstance().create(LoginApi.class)
                .getCurrentTermEval()
                .compose(ResponseTransformer.<TermEval>handleResult())
                .compose(schedulers.singleTransformer())
                .subscribe(response -> {
                    handleTermEval(response);
                }, throwable -> {
                    handleTermEvalError(throwable);
                });
        disposables.add(disposable);
    }

    private void handleTermEval(Response<TermEval> response) throws Exception{
        // Code "0" with null data does nothing, with no message and no error. With data, the view
        // is asked to save the evaluation record rather than show it.
        if("0".equals(response.getCode())){
            if(response.getData() != null){
                view.saveEvaluationId(response.getData());
            }
        }else{
            view.showError(response.getCode(),response.getMsg());
        }
    }

    private void handleTermEvalError(Throwable throwable)throws Exception{

        view.showException(throwable);
    }
}
