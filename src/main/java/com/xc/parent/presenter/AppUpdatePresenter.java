/*
 * Asks the version endpoint whether an update exists and reports the outcome to an
 * AppUpdateCallback. checkUpdate sends the request through ResponseTransformer.handleResult and
 * the inherited schedulers transformer. It routes the result to handleUpdate and any thrown error
 * to handleError, and keeps the subscription in the inherited disposables.
 */
package com.xc.parent.presenter;

import com.xc.parent.R;
import com.xc.parent.base.RxPresenter;
import com.xc.parent.api.VersionApi;
import com.xc.parent.bean.AppUpData;
import com.xc.parent.callback.AppUpdateCallback;
import com.xc.parent.network.RetrofitClient;
import com.xc.parent.network.response.Response;
import com.xc.parent.network.response.ResponseTransformer;

import io.reactivex.disposables.Disposable;

/**
 * 程序升级信息请求Presenter
 */
public class AppUpdatePresenter extends RxPresenter {

    private AppUpdateCallback view;
    public AppUpdatePresenter(AppUpdateCallback view){
        this.view = view;
    }

    /**
     * 请求是否更新
     * @param typed 为1时，无新版本会提示已是最新版本
     */
    public void checkUpdate(final int typed){

        Disposable disposable = RetrofitClient.getInstance().create(VersionApi.class)
                    .checkVersion()
                    .compose(ResponseTransformer.<AppUpData>handleResult())
                    .compose(schedulers.singleTransformer())
                    .subscribe(response -> {
                        handleUpdate(typed, response);
                    }, throwable -> {
                        handleError(throwable);
                    });
        disposables.add(disposable);

    }

    private void handleUpdate(int typed, Response<AppUpData> response) throws Exception{
        // A code of "0" means a newer version exists, and its data goes to the view. Any other
        // code counts as up to date and is announced only when typed is 1, so a silent check
        // (typed 0) shows nothing.
        if("0".equals(response.getCode())){
            view.showAppUpdate(response.getData());
        }else{
            if(1 == typed){
                view.showMessageRes(R.string.already_new_version);
            }
        }
    }

    private void handleError(Throwable throwable)throws Exception{
        view.showException(throwable);
    }
}
