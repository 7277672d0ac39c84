/*
 * Hosts a web page inside a fragment and reports page state to a NavigationListener host. initView
 * first builds a WebEventDispatcher that maps event codes to handlers, then exposes it to page
 * scripts through a JsBridge named js_invoke, then installs the page and chrome clients. Each
 * navigation passes through handleUrlParams, which updates zoom state kept in fields, before
 * shouldOverrideUrl decides whether the app consumes the link. Page-finish and title callbacks
 * drive the host's back button, share button and title. onDestroy detaches both clients before
 * destroying the view.
 */
package com.xc.parent.web.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.xc.parent.R;
import com.xc.parent.base.BaseLoadFragment;
import com.xc.parent.network.UrlParamUtils;
import com.xc.parent.permission.PermissionCallback;
import com.xc.parent.permission.PermissionManager;
import com.xc.parent.utils.StringUtils;
import com.xc.parent.utils.ToastUtils;
import com.xc.parent.utils.UrlTemplateUtils;
import com.xc.parent.web.JsBridge;
import com.xc.parent.web.MexueWebView;
import com.xc.parent.web.WebActionHandler;
import com.xc.parent.web.WebEventDispatcher;
import com.xc.parent.web.handlers.ContextActionHandler;
import com.xc.parent.web.handlers.FragmentActionHandler;
import com.xc.parent.web.handlers.NavigateActionHandler;

public class MeXueWebFragment extends BaseLoadFragment implements FragmentActionHandler.ShareListener {
    @BindView(R.id.webView)
    MexueWebView mWebView;
    /**
     * Host callbacks; every use below checks this for null, so a fragment without a host still
     * loads pages.
     */
    private NavigationListener listener;
    private WebEventDispatcher actionDispatcher = null;
    private WebChromeClientImpl chromeClient;
    /**
     * Zoom state shared by successive handleUrlParams calls: scaleParam is overwritten on every
     * non-empty URL, whereas initialScale changes only when a scale parameter parses, so it keeps
     * its last value (50 at first).
     */
    private String scaleParam = "";
    private int initialScale = 50;

    /**
     * Implemented by the host that owns the back button, title and share button; the fragment only
     * calls into it.
     */
    public interface NavigationListener {
        void setBackVisibility(int visibility);
        void setTitle(String title);
        void setShareVisibility(int visibility);
        void setShareUrl(String url);
    }

    @Override
    public void initView(View view) {
        // The dispatcher must exist before the JsBridge is built, because the bridge is handed the
        // dispatcher reference at construction and would otherwise get null.
        registerActionHandlers(context);
        JsBridge jsBridge = new JsBridge(mWebView, actionDispatcher);
        // Page scripts reach the dispatcher through the object exposed under the name js_invoke.
        mWebView.addJavascriptInterface(jsBridge, "js_invoke");

        setupWebViewClient();
        setupChromeClient();
    }

    public void setWebVisibility(int visibility){
        mWebView.setVisibility(visibility);
    }

    private void registerActionHandlers(Context mContext) {
        // new Handler() binds to the looper of the thread calling initView.
        actionDispatcher = new WebEventDispatcher(new Handler());
        ContextActionHandler contextActionHandler = new ContextActionHandler(mContext, true, null);
        actionDispatcher.registerListener(MexueWebView.ACTION_TITLE, contextActionHandler);

        FragmentActionHandler fragmentActionHandler = new FragmentActionHandler(mContext, this);
        // Event codes 4099, 4100 and 4101 select the handler; 4100 does nothing but hide the
        // host's back button.
        actionDispatcher.registerListener(4099, fragmentActionHandler);
        actionDispatcher.registerListener(4100, new WebActionHandler(mContext) {
            @Override
            public void onEvent(int event, String data) {
                if (null != listener) {
                    listener.setBackVisibility(View.GONE);
                }
            }
        });
        NavigateActionHandler navigateActionHandler = new NavigateActionHandler(mContext, this);
        actionDispatcher.registerListener(4101, navigateActionHandler);
    }

    private void setupWebViewClient() {
        this.mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                handleUrlParams(view, url);
                if (shouldOverrideUrl(url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // The back button is shown only while the web view has history to go back to.
                if (null != listener) {
                    if (mWebView.canGoBack()) {
                        listener.setBackVisibility(View.VISIBLE);
                    } else {
                        listener.setBackVisibility(View.GONE);
                    }
                }
                if (!TextUtils.isEmpty(url)) {
                    if (listener != null) {
                        // Share visibility comes from a plain substring test on the finished URL:
                        // ...?id=3&isShare=true shows the button, and a URL without that text
                        // hides it.
                        if (url.contains("isShare=true")) {
                            listener.setShareVisibility(View.VISIBLE);
                        } else {
                            listener.setShareVisibility(View.GONE);
                        }
                    }
                }
                hideLoading();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (!TextUtils.isEmpty(failingUrl) && failingUrl.contains("tmall://")) {
                } else {
                    view.stopLoading();
                    view.removeAllViews();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Every SSL error cancels the load; the null check covers a missing handler.
                if (handler != null) {
                    handler.cancel();
                }
            }
        });

    }

    private void setupChromeClient() {
        chromeClient = new WebChromeClientImpl();
        mWebView.setWebChromeClient(chromeClient);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is acted on. Its share type is passed to the page
        // script, e.g. type 2 loads javascript:InvokeTraditionalCulturecCallBack('2'), with 0 when
        // the extra is absent.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                int type = data.getIntExtra("work_game_share_type", 0);
                String js = "javascript:InvokeTraditionalCulturecCallBack('" + type + "')";
                mWebView.loadUrl(js);
                break;
        }
    }

    private void handleUrlParams(WebView webView, String url) {
        if (!TextUtils.isEmpty(url)) {
            // Example: ...?isScaled=true&scale=0.8 gives scaleParam "true" and initialScale 80
            // (0.8 * 100, truncated to int); a scale that fails to parse leaves initialScale
            // unchanged.
            scaleParam = UrlParamUtils.getQueryParam(url, "isScaled");
            String scale = UrlParamUtils.getQueryParam(url, "scale");
            if (!TextUtils.isEmpty(scale)) {
                try {
                    float factor = Float.parseFloat(scale);
                    initialScale = (int) (factor * 100);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                }
            }
        }
        
        // With scaling on, pinch zoom works without on-screen zoom buttons and scrollbars are
        // hidden; otherwise zoom is off and an initial scale of 0 lets the web view use its
        // default.
        if ("true".equals(scaleParam)) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setInitialScale(initialScale);
            webView.getSettings().setDisplayZoomControls(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
        } else {
            webView.getSettings().setBuiltInZoomControls(false);
            webView.setInitialScale(0);
        }
    }

    private boolean shouldOverrideUrl(String url) {
        // Video-play links of these two forms are consumed without launching anything, so the web
        // view never tries to load them.
        if (!TextUtils.isEmpty(url) && (url.contains("youku://play?") // 优酷视频播放
                || url.contains("intent://play?"))) {
            return true;
        }
        // Links ending in .apk go to whatever activity can view them and are not loaded in the
        // page.
        if (url.endsWith(".apk")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
            return true;
        }
        // tel: links are always consumed. The call starts only if an activity resolves it and
        // CALL_PHONE is granted, or is asked for and granted. The toast shows only when nothing
        // resolves.
        if (url.startsWith("tel:")) {
            Uri uri = Uri.parse(url);
            final Intent intent = new Intent(Intent.ACTION_CALL, uri);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED) {
                    startActivity(intent);
                    return true;
                }
                PermissionManager.requestPermissions(getActivity(), R.string.call_phone, new String[]{Manifest.permission.CALL_PHONE}, new PermissionCallback() {
                    @Override
                    public void onGranted(String[] permissions) {
                        startActivity(intent);
                    }

                    @Override
                    public void onDenied(String[] permissions) {
                    }
                });
            } else {
                ToastUtils.showToast("未获取打电话权限");
            }
            return true;
        }
        return false;
    }

    /**
     * Placeholders in the URL are substituted by UrlTemplateUtils before loading.
     */
    public void loadUrl(String url) {
        mWebView.loadUrl(UrlTemplateUtils.replacePlaceholders(url));
    }

    @Override
    public void onBackAction(String url) {
        if (listener != null) {
            listener.setShareUrl(url);
        }
    }

    /**
     * Forwards non-empty page titles to the host and hides the loading view once progress reaches
     * 100; hideLoading is also called from onPageFinished.
     */
    public class WebChromeClientImpl extends WebChromeClient {
        /**
         * 网页加载过程
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (newProgress == 100) {
                hideLoading();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (!StringUtils.isEmpty(title) && listener != null) {
                listener.setTitle(title);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            result.cancel();
            return false;
        }

        @Override // 网页中的javascriptconsole.log()输出
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            Log.d("webview", message + " -- From line " + lineNumber + " of " + sourceID);
        }
    }

    @Override
    public void onDestroy() {
        // Both clients are detached before destroy so no page callback reaches this fragment while
        // the view is torn down; the null check covers a cleared or unbound view.
        if (mWebView != null) {
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
            mWebView.removeAllViews();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mexue_web;
    }
}
