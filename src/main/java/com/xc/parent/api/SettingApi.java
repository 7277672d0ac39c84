/*
 * Retrofit GET for the settings info, relative to the base URL and wrapped in Response.
 */
package com.xc.parent.api;

import io.reactivex.Observable;

import com.xc.parent.bean.SettingInfoBean;
import com.xc.parent.network.response.Response;

import retrofit2.http.GET;

/**
 * 设置API
 */

public interface SettingApi {

    @GET("middle_school/setting")
    public Observable<Response<SettingInfoBean>> getSettingInfo();
}
