/*
 * Pulls one query-parameter value out of a URL string by plain text splitting, with no URL
 * decoding.
 */
package com.xc.parent.network;

/**
 * 网络请求的-url参数工具类
 */
public interface UrlParamUtils {

    /**
     * 根据参数key 获取过去url中的value.使用前提是 url格式为: key=value&key=value
     */
    static String getQueryParam(String url,String key){
        String result = "";

        // With no "?", indexOf gives -1 and substring(0) treats the whole string as the query. For
        // example, ("a?x=1&y=2", "y") gives "2", and a key that is absent gives "".
        int queryStart = url.indexOf("?");
        url = url.substring(queryStart + 1);
        String[] params = url.split("&");
        for(int i = 0;i < params.length;i++){
            String param = params[i];
            if(param.startsWith(key + "=")){
                result = param.substring(key.length() + 1);
                break;
            }
        }
        return result;
    }
}
