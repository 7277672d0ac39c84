/*
 * Fetches the settings info and passes it to a SettingView. loadSettings sends the request through
 * ResponseTransformer.handleResult and the inherited schedulers transformer. It sends the result
 * to handleSettings and thrown errors to showException, and stores the subscription in the
 * inherited disposables.
 */
package com.xc.parent.presenter;

import com.xc.parent.base.RxPresenter;
import com.xc.parent.api.SettingApi;
import com.xc.parent.bean.SettingInfoBean;
import com.xc.parent.network.RetrofitClient;
import com.xc.parent.network.response.Response;
import com.xc.parent.network.response.ResponseTransformer;
import com.xc.parent.view.SettingView;

import io.reactivex.disposables.Disposable;

/**
 * 设置请求Presenter
 */
public class SettingPresenter extends RxPresenter {

    private SettingView view;

    public SettingPresenter(SettingView view){
        this.view = view;
    }

    public void loadSettings(){

        Disposable disposable = RetrofitClient.getInstance().create(SettingApi.class)
                .getSettingInfo()
                .compose(ResponseTransformer.<SettingInfoBean>handleResult())
                .compose(schedulers.singleTransformer())
                .subscribe(response -> {
                    handleSettings(response);
                }, throwable -> {
                    handleError(throwable);
                });
        disposables.add(disposable);
    }

    private void handleSettings(Response<SettingInfoBean> response)throws Exception{
        if ("0".equals(response.getCode())) {
            // On code "0" the view gets the whole Response rather than just its data, so it reads
            // code, message and data itself. Any other code goes to showError.
            view.showSettingInfo(response);
        } else {
            view.showError(response.getCode(),response.getMsg());
        }
    }

    private void handleError(Throwable throwable)throws Exception{

        view.showException(throwable);
    }
}
