/*
 * Loads one announcement's details for an AnnouncementDetailCallback. The Retrofit call passes
 * through ResponseTransformer and the base schedulers, and its subscription is added to the
 * inherited disposables. A SUCCESSCODE reply hands the cast payload to onDetailLoaded, any other
 * code shows the message, and stream errors go to showException.
 */
package com.xc.parent.notice.request;

import io.reactivex.disposables.Disposable;

import com.xc.parent.base.RxPresenter;
import com.xc.parent.network.RetrofitClient;
import com.xc.parent.network.response.Response;
import com.xc.parent.network.response.ResponseTransformer;
import com.xc.parent.notice.bean.AnnouncementDetailBean;
import com.xc.parent.notice.callback.AnnouncementDetailCallback;

public class AnnouncementDetailPresenter extends RxPresenter {
    private AnnouncementDetailCallback view;

    public AnnouncementDetailPresenter(AnnouncementDetailCallback view) {
        this.view = view;
    }

    public void loadDetail(String id) {
        Disposable disposable = RetrofitClient.getInstance().create(AnnouncementDetailApi.class)
                .getAnnouncementDetail(String.valueOf(id))
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.singleTransformer())
                .subscribe(response -> handleDetailResponse(response),
                        throwable -> handleDetailError(throwable));
        disposables.add(disposable);
    }

    /**
     * Takes a raw Response, so the payload has to be cast to AnnouncementDetailBean.
     */
    private void handleDetailResponse(Response response) throws Exception {
        if (Response.SUCCESSCODE.equals(response.getCode())) {
            view.onDetailLoaded(((AnnouncementDetailBean) response.getData()));
        }else{
            view.showMessage(response.getMsg());
        }
    }

    private void handleDetailError(Throwable throwable) throws Exception {
        view.showException(throwable);
    }
}
