/*
 * Watches every response for a logged-out signal; when one is found it logs the user out and opens
 * the login screen, yet still hands the original response back. readBody copies the body text
 * without consuming it. checkLoginCode parses that text as the app's response envelope, and
 * intercept acts on its 0 or 1 result.
 */
package com.xc.parent.network.c;

import com.google.gson.Gson;
import com.xc.parent.application.XCAppliaction;
import com.xc.parent.utils.SessionUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * 登录信息过期
 * 1.如果 返回结果 code=90004 或 code=90007 或 error="notlogin" 重新登录,
 */
public class LoginExpiredInterceptor implements Interceptor{

    private final Charset charset = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();

        Response response = chain.proceed(request);
        // The check looks only at the response after proceed, and the request is never retried.
        int loginStatus = checkLoginCode(response);
        if(loginStatus == 1){
            //退出
            SessionUtils.logout(XCAppliaction.instance);
            //重新登陆
            SessionUtils.startLogin(XCAppliaction.instance,true);
        }
        return response;

    }

    /**
     * 根据结果查看 token是否过期
     * @return  0:无需重新登录 1:需重新登录
     */
    private int checkLoginCode(Response response){
        int result = 0;
        String body = readBody(response);
        Gson gson = new Gson();
        com.xc.parent.network.response.Response apiResponse;
        try {
            apiResponse = gson.fromJson(body,com.xc.parent.network.response.Response.class);
        }catch (Exception exception){
            exception.printStackTrace();
            // Bodies that Gson cannot parse into the envelope count as needing no relogin, so they
            // pass through untouched.
            return  result;
        }
        if (apiResponse == null) {
            return result;
        }
        // A relogin is triggered by code "90004" or "90007", or by error "notlogin". The constant
        // strings come first, so null fields compare as false instead of throwing.
        if ("90004".equals(apiResponse.getCode()) || ("notlogin").equals(apiResponse.getError()) || "90007".equals(apiResponse.getCode())){
            result = 1;
        }
        return result;

    }

    /*读取请求结果中的内容*/
    private String readBody(Response response){
        String bodyString = "";
        //读取请求完成后的body中的内容
        ResponseBody responseBody = response.body();

        if(responseBody != null){
            //抓取请求返回结果
            BufferedSource source = responseBody.source();
            try {
                // Requesting Long.MAX_VALUE makes the source load the body into its buffer up to
                // the end of the stream.
                source.request(Long.MAX_VALUE);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Buffer buffer = source.buffer();

            Charset charset = this.charset;
            MediaType contentType = responseBody.contentType();

            if(contentType != null){
                try {
                    // When the Content-Type has no charset parameter, UTF-8 is used.
                    charset = contentType.charset(this.charset);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
            // Reading a clone leaves the source buffer full, so the response returned by intercept
            // can still be read by the converters.
            bodyString = buffer.clone().readString(charset);
        }

        return bodyString;
    }

}
