/*
 * Declares the Retrofit endpoints for the parent's personal area. They list students for a parent
 * id, update a head URL, save, fetch and check the electronic signature and its password, read the
 * signing status, and log out. Each call returns an RxJava Observable that yields the server's
 * Response wrapper when subscribed. Paths are relative to the client's base URL.
 */
package com.xc.parent.personal.api;

import io.reactivex.Observable;

import com.xc.parent.bean.EmptyBean;
import com.xc.parent.network.response.Response;
import com.xc.parent.personal.bean.ChildInfoBean;
import com.xc.parent.personal.bean.SignatureInfoBean;
import com.xc.parent.personal.bean.SignatureStatusBean;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * 个人
 */
public interface PersonalApi {

    /**
     * The method argument is sent under the query key "parentId".
     */
    @GET("middle_school/mobile/student/getStudents")
    Observable<Response<List<ChildInfoBean>>> getStudents(@Query("parentId") String parentId);

    /**
     * Both values travel as query parameters on the PUT, and Retrofit omits a key whose value is
     * null.
     */
    @PUT("middle_school/head-url")
    Observable<Response<EmptyBean>> updateHeadUrl(@Query("name") String name, @Query("url") String url);

    /**
     * The caller builds the whole request body, including its media type.
     */
    @POST("middle_school/mobile/eva/sign/parent")
    Observable<Response<String>> saveParentSignature(@Body RequestBody requestBody);

    @GET("middle_school/mobile/eva/sign/get-one")
    Observable<Response<SignatureInfoBean>> getSignatureInfo();

    /**
     * 修改签名的密码
     */
    @PUT("middle_school/mobile/eva/sign/password")
    Observable<Response<com.xc.parent.bean.EmptyBean>> updatePassword(@Query("password") String password);

    /**
     * 登出
     */
    @DELETE("middle_school/logout")
    Observable<Response<EmptyBean>> logout();

    /**
     * 验证密码
     */
    @GET("middle_school/mobile/eva/sign/checkPassword")
    Observable<Response<EmptyBean>> checkPassword(@Query("password") String password);

    /**
     * 获取电子签名签署状态
     */
    @GET("middle_school/mobile/eva/sign/ver-sign")
    Observable<Response<SignatureStatusBean>> getSignatureStatus();
}
