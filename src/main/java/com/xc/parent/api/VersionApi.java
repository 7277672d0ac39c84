/*
 * Retrofit GET that asks the server for version info, returned as AppUpData in Response.
 */
package com.xc.parent.api;

import io.reactivex.Observable;

import com.xc.parent.bean.AppUpData;
import com.xc.parent.network.response.Response;

import retrofit2.http.GET;

public interface VersionApi {
  @GET("middle_school/mobile/version/check-version")
  public Observable<Response<AppUpData>> checkVersion();
}
