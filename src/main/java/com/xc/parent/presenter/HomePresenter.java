/*
 * Loads the two parts of the home screen, the banner list and the home info, through independent
 * requests that report to one HomeView. Each load method sends its request through
 * ResponseTransformer.handleResult and the inherited schedulers transformer. It routes the result
 * to its own handler and thrown errors to showException, and keeps the subscription in the
 * inherited disposables. Neither call waits for the other, so the view may receive the two results
 * in either order.
 */
package com.xc.parent.presenter;

import com.xc.parent.base.RxPresenter;
import com.xc.parent.bean.HomeBannerBean;
import com.xc.parent.bean.HomeInfoResponse;
import com.xc.parent.api.HomeApi;
import com.xc.parent.network.RetrofitClient;
import com.xc.parent.network.response.Response;
import com.xc.parent.network.response.ResponseTransformer;
import com.xc.parent.view.HomeView;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * 首页请求Presenter
 */
public class HomePresenter extends RxPresenter {

    private HomeView view;

    public HomePresenter(HomeView view){
        this.view = view;
    }

    /**
     * 请求首页banner
     */
    public void loadBanners(){

        Disposable disposable = RetrofitClient.getInstance().create(HomeApi.class)
                .getBannerList()
                .compose(ResponseTransformer.<List<HomeBannerBean>>handleResult())
                .compose(schedulers.singleTransformer())
                .subscribe(response -> {
                    handleBanners(response);
                }, throwable -> {
                    handleBannerError(throwable);
                });
        disposables.add(disposable);
    }

    private void handleBanners(Response<List<HomeBannerBean>> response)throws Exception {
        // There are three outcomes. Code "0" with data shows the banners, and code "0" with null
        // data shows the server message instead. Any other code goes to showError with both code
        // and message.
        if ("0".equals(response.getCode())) {
            if (response.getData() != null) {
                view.showHomeBanners(response.getData());
            } else {
                view.showMessage(response.getMsg());
            }
        } else {
            view.showError(response.getCode(),response.getMsg());
        }
    }

    private void handleBannerError(Throwable throwable)throws Exception{
        view.showException(throwable);
    }


    /**
     * Independent of loadBanners; calling both sends two separate requests.
     */
    public void loadHomeInfo(){
        Disposable disposable = RetrofitClient.getInstance().create(HomeApi.class)
                .getHomeInfo()
                .compose(ResponseTransformer.<HomeInfoResponse>handleResult())
                .compose(schedulers.singleTransformer())
                .subscribe(response -> {
                    handleHomeInfo(response);
                }, throwable -> {
                    handleHomeInfoError(throwable);
                });
        disposables.add(disposable);
    }

    private void handleHomeInfo(Response<HomeInfoResponse> response) throws Exception{
        // Same three-way split as handleBanners, applied to the home info.
        if("0".equals(response.getCode())){
            if(response.getData() != null){
                view.showHomeInfo(response.getData());
            }else{
                view.showMessage(response.getMsg());
            }
        }else{
            view.showError(response.getCode(), response.getMsg());
        }
    }

    private void handleHomeInfoError(Throwable throwable)throws Exception{

        view.showException(throwable);
    }
}
