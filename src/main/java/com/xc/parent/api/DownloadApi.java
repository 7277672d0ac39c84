/*
 * Retrofit call that fetches a full URL and streams the body instead of buffering it.
 */
package com.xc.parent.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 文件下载API
 */

public interface DownloadApi {
    @GET
    @Streaming
    public Observable<ResponseBody> downloadFile(@Url String fileUrl);
}
