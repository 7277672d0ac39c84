/*
 * Retrofit multipart POST that sends one file part to a full URL given per call, and returns the
 * list of UpLoadFileBean from the server.
 */
package com.xc.parent.api;

import io.reactivex.Observable;

import com.xc.parent.bean.UpLoadFileBean;
import com.xc.parent.network.response.Response;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * 文件上传API
 */

public interface UploadApi {
    @Multipart
    @POST
    public Observable<Response<List<UpLoadFileBean>>> uploadFile(@Url String fileUrl, @Part MultipartBody.Part file);
}
