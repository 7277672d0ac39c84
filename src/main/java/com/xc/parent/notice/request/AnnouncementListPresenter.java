/*
 * Loads a page of announcements for an AnnouncementListCallback. The ints are turned into query
 * strings, and the Retrofit call goes through ResponseTransformer and the base schedulers, with
 * its subscription kept in the inherited disposables. A SUCCESSCODE reply passes the cast page
 * data to onListLoaded, any other code goes to showError with both code and message, and stream
 * errors go to showException.
 */
package com.xc.parent.notice.request;

import io.reactivex.disposables.Disposable;

import com.xc.parent.base.RxPresenter;
import com.xc.parent.network.RetrofitClient;
import com.xc.parent.network.response.Response;
import com.xc.parent.network.response.ResponseTransformer;
import com.xc.parent.notice.bean.AnnouncementBeanResponse;
import com.xc.parent.notice.callback.AnnouncementListCallback;

public class AnnouncementListPresenter extends RxPresenter {
    private AnnouncementListCallback view;

    public AnnouncementListPresenter(AnnouncementListCallback view) {
        this.view = view;
    }

    public void loadList(int pageNumber, int pageSize, String type) {
        Disposable disposable = RetrofitClient.getInstance().create(AnnouncementListApi.class)
                .getAnnouncementList(String.valueOf(pageNumber), String.valueOf(pageSize), type)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulers.singleTransformer())
                .subscribe(response -> handleListResponse(response),
                        throwable -> handleListError(throwable));
        disposables.add(disposable);
    }

    private void handleListResponse(Response response) throws Exception {
        if(Response.SUCCESSCODE.equals(response.getCode())){
            view.onListLoaded(((AnnouncementBeanResponse)response.getData()));
        }else{
            // Unlike the detail presenter, the code is passed along with the message so the view
            // can react by code.
            view.showError(response.getCode(),response.getMsg());
        }
    }

    private void handleListError(Throwable throwable) throws Exception {
        view.showException(throwable);
    }

}
