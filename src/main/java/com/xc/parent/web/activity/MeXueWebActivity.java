/*
 * Screen that hosts a MexueWebView, reads its URL and display options from Intent extras, and
 * wires the page to native actions. onCreate applies orientation and title-bar options, builds a
 * WebEventDispatcher whose per-id handlers run on the main thread, exposes a JsBridge to the page
 * as js_invoke, installs the WebView and Chrome clients, then starts loading. State the page sets
 * through the bridge, such as backAction, later decides what the back key does, and onDestroy
 * tears the WebView down before the base class.
 */
package com.xc.parent.web.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xc.parent.R;
import com.xc.parent.activity.MainActivity;
import com.xc.parent.base.BaseActivity;
import com.xc.parent.login.activity.LoginActivity;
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

public class MeXueWebActivity extends BaseActivity implements FragmentActionHandler.ShareListener {

    @BindView(R.id.webView)
    MexueWebView mWebView;
    @BindView(R.id.bottom_btn)
    TextView bottomBtn;
    protected String url;
    private String title;
    private boolean changeTitle = true;

    public int orientation;
    public int visible;
    private int activityType;
    private boolean startMain;


    private WebEventDispatcher dispatcher = null;
    /**
     * Set by the page through event 4099; null or empty means ordinary back navigation, see
     * onBackPressed.
     */
    private String backAction;
    private WebChromeCallback chromeClient;
    /**
     * Zoom state parsed from the latest intercepted URL in applyZoomSettings; scale is a
     * percentage passed to setInitialScale and keeps its last valid value when a URL has no
     * parsable scale.
     */
    private String scaled = "";
    private int scale = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mexue_web);
        // Extras must be read before the title, orientation and title-bar switches below, which
        // depend on them.
        readIntentExtras();

        setTitleText(StringUtils.isEmpty(title) ? "" : title);

        // Values other than 0 and 1 leave the requested orientation unchanged; the same holds for
        // visible below.
        switch (orientation) {
            case 0:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏0
                break;
            case 1:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏1
                break;
        }

        switch (visible) {
            case 0:
                hideTitleBar(false);
                break;
            case 1://在h5全屏幕时 去除标题栏
                hideTitleBar(true);
                break;
        }

        // The dispatcher must exist before the JsBridge is built, since the bridge keeps the
        // reference it is given.
        setupWebHandlers(this);
        JsBridge bridge = new JsBridge(mWebView, dispatcher);
        // Page scripts reach the bridge under the name js_invoke, e.g. js_invoke.hideTopClose().
        mWebView.addJavascriptInterface(bridge, "js_invoke");

        setupWebViewClient();
        setupChromeClient();

        reloadContent(true);
    }

    public void openUrl(String url) {
        // Placeholders are substituted before loading; MexueWebView.loadUrl then adds the Referer
        // header.
        url = UrlTemplateUtils.replacePlaceholders(url);

        mWebView.loadUrl(url);
    }

    /**
     * Missing extras default to a null URL and title, changeTitle true, orientation, visible and
     * activityType 0, and startMain false.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        url = intent.getStringExtra("PARAMETER_URL");
        title = intent.getStringExtra("PARAMETER_TITLE");
        changeTitle = intent.getBooleanExtra("PARAMETER_IS_CHANGE_TITLE", true);
        orientation = intent.getIntExtra("orientation", 0);
        visible = intent.getIntExtra("visible", 0);
        activityType = intent.getIntExtra("activityType", 0);

        startMain = intent.getBooleanExtra("isStartMain", false);
    }

    private void setupWebHandlers(Context context) {
        // The Handler is created on the main thread here, so every handler below runs on the main
        // thread even though bridge calls do not.
        dispatcher = new WebEventDispatcher(new Handler());

        // The activity itself is the context; ContextActionHandler casts it to BaseActivity to set
        // the title.
        dispatcher.registerListener(MexueWebView.ACTION_TITLE, new ContextActionHandler(context, changeTitle, null));
        dispatcher.registerListener(4098, new WebActionHandler(context) {
            @Override
            public void onEvent(int eventId, String params) {
                closeWindow(startMain);
            }
        });
        // Passing this as the ShareListener routes the page's chosen back action into
        // onBackAction.
        dispatcher.registerListener(4099, new FragmentActionHandler(context, this));
        dispatcher.registerListener(4100, new WebActionHandler(context) {
            @Override
            public void onEvent(int eventId, String params) {
                // webCloseView comes from BaseActivity; it stays hidden until onPageFinished sets
                // its visibility again for the next page.
                setViewVisibility(webCloseView, View.GONE);

            }
        });
        dispatcher.registerListener(4101, new NavigateActionHandler(context, null));

    }

    private void setupWebViewClient() {

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Zoom settings are applied for every navigation this client intercepts, before
                // deciding whether to block it.
                applyZoomSettings(view, url);

                // Returning true tells the WebView not to load the URL, because it was handled or
                // discarded here.
                if (handleSpecialUrl(url)) {
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The close button shows only while there is history to go back through.
                if (mWebView.canGoBack()) {
                    webCloseView.setVisibility(View.VISIBLE);
                } else {
                    webCloseView.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(url)) {
                    // Pages opt into the share button with isShare=true anywhere in the URL; a
                    // null or empty URL leaves the button as it was.
                    if (url.contains("isShare=true")) {
                        rightImage1.setVisibility(View.VISIBLE);
                        setImage(rightImage1, R.drawable.flower_home_right_point);
                    } else {
                        rightImage1.setVisibility(View.GONE);
                    }
                }

                hideLoading();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                if (!TextUtils.isEmpty(failingUrl) && failingUrl.contains("tmall://")) {
                    return;
                }

                view.stopLoading();
                view.removeAllViews();
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (handler != null) {
                    // Cancelling aborts the load on any certificate error.
                    handler.cancel();
                }

            }
        });
    }

    private void setupChromeClient() {
        chromeClient = new WebChromeCallback();
        mWebView.setWebChromeClient(chromeClient);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        //到分享页面後回來的分享類型
        if (requestCode == 1) {
            // Request code 1 carries the share type back into the page, e.g. type 3 runs
            // javascript:InvokeTraditionalCulturecCallBack('3'); a missing extra sends '0'.
            int work_game_share_type = data.getIntExtra("work_game_share_type", 0);
            mWebView.loadUrl("javascript:InvokeTraditionalCulturecCallBack('" + work_game_share_type + "')");
        }
    }

    private void applyZoomSettings(WebView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            // isScaled is re-read for each non-empty URL, so a later URL whose value is not "true"
            // turns zoom off again.
            scaled = UrlParamUtils.getQueryParam(url, "isScaled");
            String scaleText = UrlParamUtils.getQueryParam(url, "scale");
            if (!TextUtils.isEmpty(scaleText)) {
                try {
                    // e.g. scale=0.8 gives 80, used as an 80% initial scale; a value that fails to
                    // parse keeps the previous scale.
                    float value = Float.parseFloat(scaleText) * 100;
                    scale = (int) value;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Exception e) {

                }
            }
        }

        if ("true".equals(scaled)) {
            view.getSettings().setBuiltInZoomControls(true);
            view.setInitialScale(scale);

            view.getSettings().setDisplayZoomControls(false);// 隐藏缩放控件
            view.setHorizontalScrollBarEnabled(false);
            view.setVerticalScrollBarEnabled(false);
        } else {
            view.getSettings().setBuiltInZoomControls(false);
            // 0 restores the WebView's default initial scale.
            view.setInitialScale(0);
        }
    }

    /**
     * 处理特殊的URL的跳转
     */
    private boolean handleSpecialUrl(String url) {
        // youku and intent play links are swallowed: reported as handled so the WebView does not
        // try to load them.
        if (!TextUtils.isEmpty(url) && (url.contains("youku://play?") || url.contains("intent://play?"))) {
            return true;
        } else if (url.endsWith(".apk")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
            return true;
        } else if (url.startsWith("tel:")) {
            Uri uri = Uri.parse(url);
            final Intent intent = new Intent(Intent.ACTION_CALL, uri);
            // ACTION_CALL needs an app to resolve it and the CALL_PHONE permission; if the
            // permission is granted later, onGranted places the call, and a denial does nothing.
            boolean canPhone = intent.resolveActivity(getPackageManager()) != null;
            if (canPhone) {
                boolean granted = ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
                if (granted) {
                    startActivity(intent);
                } else {
                    PermissionManager.requestPermissions(this, R.string.call_phone, new String[]{Manifest.permission.CALL_PHONE}, new PermissionCallback() {
                        @Override
                        public void onGranted(String[] permissions) {
                            startActivity(intent);
                        }

                        @Override
                        public void onDenied(String[] permissions) {
                        }
                    });
                }
            } else {
                // Shown when no app can handle the call intent.
                ToastUtils.showToast("\u672a\u83b7\u53d6\u6253\u7535\u8bdd\u6743\u9650");
            }

            // tel: URLs are reported as handled whether or not a call was placed.
            return true;
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A re-delivered Intent carries a type extra that triggers a page callback; other types
        // are ignored.
        String type = intent.getStringExtra("type");
        if ("signup".equals(type)) {
            mWebView.loadUrl("javascript:dramaPhoneSignUpSuccess()");
        } else if ("edit".equals(type)) {
            mWebView.loadUrl("javascript:dramaArtitleEditSuccess()");
        }
    }

    @Override
    @OnClick({R.id.bottom_btn})
    public void onClick(View v) {
        // bottom_btn clicks arrive here through the view binding and are passed on to
        // BaseActivity.
        super.onClick(v);
    }

    @Override
    public void onBackPressed() {

        // e.g. backAction "close" finishes at once, while "goHome()" runs javascript:goHome() and
        // leaves navigation to the page.
        if (TextUtils.isEmpty(backAction)) {
            goBackOrClose(startMain);
        } else if ("back".equals(backAction)) {
            goBackOrClose(startMain);
        } else if ("close".equals(backAction)) {
            closeWindow(startMain);
        } else {
            mWebView.loadUrl("javascript:" + backAction);
        }
    }

    /**
     * Steps back through WebView history while it has any, closing only from the first page.
     */
    private void goBackOrClose(boolean startMain) {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            closeWindow(startMain);
        }
    }

    private void closeWindow(boolean startMain) {
        // With startMain, closing opens the main screen when login info exists, or the login
        // screen otherwise, before finishing.
        if (startMain) {
            if (hasLoginInfo()) {
                startActivity(MainActivity.getStartIntent(this));
            } else {
                startActivity(LoginActivity.createIntent(this));
            }
        }
        finish();
    }

    @Override
    protected void onWebCloseClicked() {
        super.onWebCloseClicked();
        finish();
        // The transition is set right after finish so the exit uses the left-to-right slide.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    protected void onRightBtn1Clicked() {
        super.onRightBtn1Clicked();
        // Sharing is done by the page's own share() function.
        mWebView.loadUrl("javascript:share()");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so every back press goes through the backAction handling
        // in onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // Clients are detached before destroy so no WebViewClient or WebChromeClient callback
            // reaches this finishing activity; destroy also turns later loadUrl calls into no-ops.
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
            mWebView.removeAllViews();
            mWebView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onBackAction(String params) {
        // A null payload resets backAction, returning the back key to history navigation.
        backAction = params;
    }


    @Override
    public void onReload() {
        showLoading();
        // activityType 1 and 2 show the loading indicator but load nothing here; every other value
        // loads url.
        switch (activityType) {
            case 1:
                break;
            case 2:
                break;
            default:
                openUrl(url);
        }
    }


    public class WebChromeCallback extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Loading is hidden both here at 100% and in onPageFinished, whichever comes first.
            if (newProgress == 100) {
                hideLoading();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Page titles replace the header only when changeTitle allows it and the title is
            // non-empty.
            if (!StringUtils.isEmpty(title)) {
                if(changeTitle){
                    setTitleText(title);
                }
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            result.cancel();
            return false;
        }

        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            Log.d("webview", message + " -- From line " + lineNumber + " of " + sourceID);
        }
    }
}
