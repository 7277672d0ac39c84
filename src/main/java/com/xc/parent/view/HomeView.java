/*
 * Receives the home screen's banner list and home info, which HomePresenter loads separately.
 */
package com.xc.parent.view;

import com.xc.parent.bean.HomeBannerBean;
import com.xc.parent.bean.HomeInfoResponse;
import com.xc.parent.base.ErrorCallback;

import java.util.List;

public interface HomeView extends ErrorCallback {

    void showHomeBanners(List<HomeBannerBean> list);

    void showHomeInfo(HomeInfoResponse info);
}
