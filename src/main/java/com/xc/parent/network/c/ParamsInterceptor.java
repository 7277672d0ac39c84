/*
 * Stamps every outgoing request with the app's identity before it proceeds. addHeaders sets
 * device, version and token headers. addQueryParams then appends user, child, school and session
 * values to the URL. Token and user id are read from preferences on each request, so a change
 * after login applies to the next call.
 */
package com.xc.parent.network.c;

import android.text.TextUtils;

import com.xc.parent.application.XCAppliaction;
import com.xc.parent.personal.bean.ChildInfoBean;
import com.xc.parent.utils.AppUtils;
import com.xc.parent.utils.PrefsUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求，添加参数或头
 */
public class ParamsInterceptor implements Interceptor{
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        request = addHeaders(request);
        request = addQueryParams(request);
        return chain.proceed(request);
    }

    //给请求添加头数据
    private Request addHeaders(Request request){
        // header() replaces any existing value with the same name rather than adding a second one.
        Request.Builder builder = request.newBuilder()
                .header("deviceId", XCAppliaction.deviceId)
                .header("versionType","android");

        builder.header("version", AppUtils.getVersionName(XCAppliaction.instance));
        builder.header("token", PrefsUtils.getStringOrDefault(PrefsUtils.tokenKey,""));

        return  builder.method(request.method(),request.body()).build();

    }

    /*给请求添加查询参数*/
    private Request addQueryParams(Request request){
        String token = PrefsUtils.getStringOrDefault(PrefsUtils.tokenKey,"");
        String userId = PrefsUtils.getStringOrDefault(PrefsUtils.userIdKey, "");

        try {
            HttpUrl.Builder queryParamBuilder = request.url().newBuilder();
            // The four id parameters are added only when the URL lacks them or has them empty, so
            // a value already in the URL wins. For example, a URL with childId=7 keeps 7 and gains
            // userId, schoolId and studentId.
            if(TextUtils.isEmpty(request.url().queryParameter("userId"))){
                queryParamBuilder.addQueryParameter("userId",userId);
            }
            if(TextUtils.isEmpty(request.url().queryParameter("childId"))){
                queryParamBuilder.addQueryParameter("childId", ChildInfoBean.getChildInfoBean().getChildId());
            }
            if(TextUtils.isEmpty(request.url().queryParameter("schoolId"))){
                queryParamBuilder.addQueryParameter("schoolId", ChildInfoBean.getChildInfoBean().getSchoolId());

            }
            if(TextUtils.isEmpty(request.url().queryParameter("studentId"))){
                // studentId takes the same childId value from ChildInfoBean that childId uses.
                queryParamBuilder.addQueryParameter("studentId", ChildInfoBean.getChildInfoBean().getChildId());

            }
            // These parameters are appended every time, so a URL that already carries one of them,
            // such as token, ends up with two values for that name.
            queryParamBuilder.addQueryParameter("token", token)
                    .addQueryParameter("deviceId", XCAppliaction.deviceId)
                    .addQueryParameter("roleType", "parent")
                    .addQueryParameter("versionType", "parent")
                    .addQueryParameter("appType", "android")
                    .addQueryParameter("version", AppUtils.getVersionName(XCAppliaction.instance));

            request = request.newBuilder().method(request.method(),request.body()).url(queryParamBuilder.build()).build();
        }catch (Exception e){
            e.printStackTrace();
        }


        return request;
    }
}
