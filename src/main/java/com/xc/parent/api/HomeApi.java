/*
 * Retrofit calls for the home screen: one GET for home info and one for the banner list. Each path
 * is relative to the client's base URL, and each result is wrapped in Response.
 */
package com.xc.parent.api;

import io.reactivex.Observable;

import com.xc.parent.bean.HomeBannerBean;
import com.xc.parent.bean.HomeInfoResponse;
import com.xc.parent.network.response.Response;

import java.util.List;

import retrofit2.http.GET;

/**
 * 首页API
 */

public interface HomeApi {

    @GET("middle_school/mobile/student/getHomeInfo")
    public Observable<Response<HomeInfoResponse>> getHomeInfo();

    @GET("middle_school/mobile/home/banner-list")
    public Observable<Response<List<HomeBannerBean>>> getBannerList();
}
