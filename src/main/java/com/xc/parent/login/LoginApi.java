package com.xc.parent.login;

import io.reactivex.Observable;

import com.xc.parent.bean.EmptyBean;
import com.xc.parent.bean.TermEval;
import com.xc.parent.login.bean.LoginBean;
import com.xc.parent.login.bean.UserInfoBean;
import com.xc.parent.login.bean.ValidCodeBean;
import com.xc.parent.login.bean.VerifyCodeBean;
import com.xc.parent.network.response.Response;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * 登陆模块接口
 */
public interface LoginApi {
    /**
     * 登录接口
     */
    @FormUrlEncoded
    @POST("middle_school/login")
    Observable<Response<LoginBean>> login(@Field("account") String account, @Field("password") String password);

    /**
     * 发送验证码
     */
    @POST("middle_school/sms/sendCode")
    Observable<Response<VerifyCodeBean>> sendSmsCode(@Query("smsType") String smsType, @Query("phone") String phone,
                                            @Query("code") String code);

    /**
     * 首次登录时验证验证码
     */
    @POST("middle_school/sms/valid/first-login")
    Observable<Response<ValidCodeBean>> validateFirstLogin(@Query("userId") String userId,
                                                  @Query("smsType") String smsType,
                                                  @Query("phone") String phone,
                                                  @Query("code") String code);

    /**
     * 获取验证码图片
     */
    @GET("middle_school/kaptcha")
    Observable<ResponseBody> getCaptcha();

    /**
     * 验证验证码
     */
    @FormUrlEncoded
    @POST("middle_school/sms/validCode")
    Observable<Response<ValidCodeBean>> validateSmsCode(@Field("smsType") String smsType,
                                               @Field("phone") String phone,
                                               @Field("code") String code);
    /**
     * 获取基本信息
     */
    @GET("middle_school/info")
    Observable<Response<UserInfoBean>> getUserInfo();

    /**
     * 通过手机号重置密码
     */
    @FormUrlEncoded
    @PUT("middle_school/account/modify-password-by-phone")
    Observable<Response<EmptyBean>> modifyPasswordByPhone(@Field("phone") String phone, @Field("code") String code, @Field("newPassword") String newPassword);


    /**
     * 获取当前学期评测
     */
    @GET("middle_school/mobile/eva/getCurrentTermEval")
    Observable<Response<TermEval>> getCurrentTermEval();
}
