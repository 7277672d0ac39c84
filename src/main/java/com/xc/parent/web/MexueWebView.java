/*
 * WebView subclass that applies one fixed set of settings in both constructors, adds a Referer
 * header to plain URL loads and ignores loads once destroyed. The one-argument loadUrl builds the
 * header map and delegates to the two-argument form, which is the only place the destroyed flag is
 * checked, so both paths stop after destroy.
 */
package com.xc.parent.web;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.xc.parent.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

public class MexueWebView extends WebView {

    private Context context;

    /**
     * Control message
     */
    public static int ACTION_TITLE = 0x1001;
    /**
     * Set by destroy and never cleared; every later load returns without touching the destroyed
     * WebView.
     */
    private boolean destroyed;


    public MexueWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initSettings();
    }

    public MexueWebView(Context context) {
        super(context);
        this.context = context;
        initSettings();
    }

    private void initSettings() {
        long time = System.currentTimeMillis();
        System.out.println(time);

        WebSettings settings = getSettings();

        settings.setJavaScriptEnabled(true); // Enable JavaScript support
        settings.setSupportZoom(true); // Enable zoom function
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // Enable to open HTML window with JavaScript script
        settings.setBlockNetworkImage(false);// Need to get image

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true); //WebView HTML5 support
        settings.setAllowFileAccess(true);// Allow access to the local file system

        // setMixedContentMode exists only from API 21, hence the version check; from there on,
        // HTTPS pages may not load HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

    }

    private void setWebviewCacheMode(WebSettings settings) {

        if (NetworkUtils.isNetworkAvailable(context)) {
            if (NetworkUtils.isWifi(context)) {
                if (NetworkUtils.isStrongSignal(context)) {
                    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                } else {
                    settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                }
            } else if (NetworkUtils.isMobile(context)) {
                settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            }
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }


    @Override
    public void loadUrl(String url) {
        Map<String, String> headers = new HashMap<>();

        headers.put("Referer", url);
        loadUrl(url, headers);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (destroyed) {
            return;
        }

        super.loadUrl(url, additionalHttpHeaders);
        // Logged only after the load is issued, so calls dropped after destroy are not logged.
        Log.i("weburl", url);
    }

    @Override
    public void destroy() {
        // The flag is set before super.destroy so any load triggered during or after teardown is
        // dropped.
        destroyed = true;
        super.destroy();
    }
}
