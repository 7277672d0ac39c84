/*
 * Object exposed to page JavaScript: each annotated method turns a page call into an event id plus
 * an optional string payload for the WebEventListener, except reload, which acts on the WebView
 * directly. The event ids used here must match the ones MeXueWebActivity registers on its
 * dispatcher.
 */
package com.xc.parent.web;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class JsBridge {

    private WebView webView;
    private WebEventListener listener;

    public JsBridge(WebView webView, WebEventListener listener) {
        this.webView = webView;
        this.listener = listener;
    }

    @JavascriptInterface
    public void reload() {
        // Bridge methods are not called on the UI thread, so the reload is posted to the WebView's
        // own thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.reload();
            }
        });
    }

    @JavascriptInterface
    public void getWebTitle(String data) {//{"name":"网页标题"}
        if (listener != null) {
            listener.onEvent(MexueWebView.ACTION_TITLE, data);
        }
    }
//1.返回到成长页面
    @JavascriptInterface
    public void backToGrowthPage(){
        // backToGrowthPage and closeCurrentWindow both send 4098, so the page gets the same
        // handling from either; unlike getWebTitle, these calls assume a non-null listener.
        listener.onEvent(4098, null);
    }
    //2.关闭当前窗口
    @JavascriptInterface
    public void closeCurrentWindow(){
        listener.onEvent(4098, null);

    }
    //3.点击返回箭头时处理的事件（传具体js响应函数的字符串）
    @JavascriptInterface
    public void getBackAction(String data){
        listener.onEvent(4099, data);
    }
    //4.隐藏头部的关闭按钮
    @JavascriptInterface
    public void hideTopClose(){
        listener.onEvent(4100, null);
    }
    //5.显示图片
    @JavascriptInterface
    public void showImage(String data){
        listener.onEvent(4101, data);
    }

}
