/*
 * Robolectric tests for the in-app web screen and its fragment. Each test starts from a fresh
 * install against one local school server and opens a page. It then calls the page's js_invoke
 * bridge object directly, as page script would, and checks how the screen responds. Work that
 * bridge calls or new intents hand to the UI thread runs only when idle() drains the main looper,
 * so assertions come after it. The first and third tests log in first because the URL placeholders
 * are filled from the saved token and the fetched user and child.
 */
package com.xc.parent.web;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.xc.parent.AppTestSupport;
import com.xc.parent.R;
import com.xc.parent.activity.MainActivity;
import com.xc.parent.activity.PicShowActivity;
import com.xc.parent.bean.PicShowBean;
import com.xc.parent.permission.PermissionActivity;
import com.xc.parent.application.XCAppliaction;
import com.xc.parent.utils.AppUtils;
import com.xc.parent.utils.PrefsUtils;
import com.xc.parent.utils.UrlTemplateUtils;
import com.xc.parent.web.activity.MeXueWebActivity;
import com.xc.parent.web.activity.MeXueWebFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;

import schoolserver.SchoolServer;

import static com.xc.parent.AppTestSupport.awaitStarted;
import static com.xc.parent.AppTestSupport.click;
import static com.xc.parent.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web screen: opened with the user's values in its URL, then driven by the page's js_invoke events. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    /**
     * The server is started once for the whole class and shared by every test; reset() only wipes
     * the app's own state.
     */
    @BeforeClass
    public static void server() {
        AppTestSupport.startServer();
    }

    @Before
    public void reset() {
        AppTestSupport.freshInstall();
        // The server's release info is set to the same fixed values before each test, so no test
        // depends on what an earlier one left there.
        AppTestSupport.server().setRelease(1, "1.0.0", false);
    }

    /**
     * Runs every task now queued on the main looper; without it, work posted by bridge calls or
     * newIntent would not have happened when the next assertion runs.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void linkOpensWebPageWithUserValuesAndPageEventsDriveTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        AppTestSupport.login(SchoolServer.ACCOUNT, SchoolServer.PASSWORD);
        ActivityController<MainActivity> mainController =
                Robolectric.buildActivity(MainActivity.class, MainActivity.getStartIntent(app)).setup();
        // Waits until login has saved both userInfo and childInfo, because the URL check below
        // needs the parent and child ids those saves provide.
        AppTestSupport.await(() -> !PrefsUtils.getStringOrEmpty("userInfo").isEmpty()
                && !PrefsUtils.getStringOrEmpty("childInfo").isEmpty());

        // a link handed to the running main screen opens the web screen, for the school's own pages only
        String base = AppTestSupport.server().baseUrl();
        // A link whose target is not on the school server's base URL must not open the web screen.
        mainController.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("xcparent://web?targetUrl=http://h5.example/grow.html?t=TOKEN")));
        idle();
        // Draining every started intent checks them all and also empties the queue, so
        // awaitStarted below sees only what the second link starts.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals(MeXueWebActivity.class.getName(), i.getComponent().getClassName());
        }
        mainController.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("xcparent://web?targetUrl=" + base + "pages/grow.html?t=TOKEN&u=USER_ID&c=CHILD_ID")));
        Intent web = awaitStarted(MeXueWebActivity.class);
        // Robolectric only records the started intent, so the activity is built from it by hand.
        MeXueWebActivity page = Robolectric.buildActivity(MeXueWebActivity.class, web).setup().get();
        ShadowWebView webView = shadowOf((android.webkit.WebView) page.findViewById(R.id.webView));
        // Each placeholder is replaced by a saved value: "t=TOKEN&u=USER_ID&c=CHILD_ID" becomes
        // "t=<saved token>&u=<PARENT_ID>&c=s01", with s01 being the child id this test expects for
        // the logged-in account.
        assertEquals(base + "pages/grow.html?t=" + PrefsUtils.getStringOrEmpty(PrefsUtils.tokenKey)
                + "&u=" + SchoolServer.PARENT_ID + "&c=s01", webView.getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) page.findViewById(R.id.webView)).getSettings().getMixedContentMode());

        JsBridge bridge = (JsBridge) webView.getJavascriptInterface("js_invoke");
        // A literal "null" payload must not throw; the next call shows that the title still
        // updates afterwards.
        bridge.getWebTitle("null");
        idle();
        bridge.getWebTitle("{\"name\":\"成长档案\"}");
        idle();
        assertEquals("成长档案", ((TextView) page.findViewById(R.id.title_view)).getText().toString());

        // Made visible first so that the GONE check below can only pass if hideTopClose changed
        // it.
        page.webCloseView.setVisibility(View.VISIBLE);
        bridge.hideTopClose();
        idle();
        assertEquals(View.GONE, page.webCloseView.getVisibility());

        // The JSON index 1 becomes the "index" extra, and the images keep their order in the
        // "urls" list, so urls.get(1) is b.png.
        bridge.showImage("{\"images\":[\"http://h5.example/a.png\",\"http://h5.example/b.png\"],\"index\":1}");
        idle();
        Intent pics = shadowOf(page).getNextStartedActivity();
        assertEquals(PicShowActivity.class.getName(), pics.getComponent().getClassName());
        assertEquals(1, pics.getIntExtra("index", 0));
        @SuppressWarnings("unchecked")
        ArrayList<PicShowBean> urls = (ArrayList<PicShowBean>) pics.getSerializableExtra("urls");
        assertEquals("http://h5.example/b.png", urls.get(1).getImgUrl());

        // the page's own back action runs in the page; "close" closes the screen
        bridge.getBackAction("leaveGrow()");
        idle();
        click(page.findViewById(R.id.back_view));
        assertEquals("javascript:leaveGrow()", webView.getLastLoadedUrl());
        assertFalse(page.isFinishing());
        bridge.getBackAction("close");
        idle();
        click(page.findViewById(R.id.back_view));
        assertTrue(page.isFinishing());
    }

    /** Job 1: the launcher's title stays, back walks the page history, .apk and tel: links leave the page. */
    @Test
    public void launchedPageKeepsItsTitleGoesBackAndHandsOnApkAndTelLinks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String page = AppTestSupport.server().baseUrl() + "pages/banner-1.html";
        android.app.Activity caller = Robolectric.setupActivity(android.app.Activity.class);
        // setChangeTitle(false) keeps "Help" as the title even after the page reports its own
        // title "Banner".
        WebViewLauncher.create(caller).setUrl(page).setTitle("Help").setChangeTitle(false).launch();
        Intent web = shadowOf(caller).getNextStartedActivity();
        MeXueWebActivity screen = Robolectric.buildActivity(MeXueWebActivity.class, web).setup().get();
        WebView view = screen.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(view);
        assertEquals(page, shadow.getLastLoadedUrl());
        // The first load sends the page's own URL as its Referer header.
        assertEquals(page, shadow.getLastAdditionalHttpHeaders().get("Referer"));
        shadow.getWebChromeClient().onReceivedTitle(view, "Banner");
        assertEquals("Help", text(screen.getWindow().getDecorView(), R.id.title_view));

        // the page asks for a reload from the bridge's own thread; the WebView gets it on its thread
        JsBridge bridge = (JsBridge) shadow.getJavascriptInterface("js_invoke");
        // reload is called from a thread other than the main one: after join there are still no
        // reloads, and one appears only after idle, so the call is posted to the WebView's thread.
        Thread script = new Thread(bridge::reload);
        script.start();
        script.join();
        assertEquals(0, shadow.getReloadInvocations());
        idle();
        assertEquals(1, shadow.getReloadInvocations());

        // Returning true keeps the WebView from loading the .apk; instead, a browsable ACTION_VIEW
        // intent is started.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, "http://h5.example/parent.apk"));
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));
        // Registers an activity that handles ACTION_CALL for this number, so the call intent
        // resolves under Robolectric's package manager.
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new android.content.pm.ActivityInfo();
        dialer.activityInfo.packageName = "phone.example";
        dialer.activityInfo.name = "phone.example.Call";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_CALL, Uri.parse("tel:02012345678")), dialer);
        // without the call permission the user is asked for it; granted, the call starts
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, "tel:02012345678"));
        Intent ask = shadowOf(screen).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // Delivering a granted result for CALL_PHONE to the permission screen makes the web screen
        // start the pending call.
        asking.onRequestPermissionsResult(0x40, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CALL, shadowOf(screen).getNextStartedActivity().getAction());
        // Once the permission is held, a second tel: link starts ACTION_CALL directly, with no
        // permission screen.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, "tel:02012345678"));
        assertEquals(Intent.ACTION_CALL, shadowOf(screen).getNextStartedActivity().getAction());

        // Two history entries give the WebView somewhere to go back to, so the back button calls
        // goBack once instead of finishing; the close view finishes the screen either way.
        shadow.pushEntryToHistory(page);
        shadow.pushEntryToHistory(AppTestSupport.server().baseUrl() + "pages/banner-2.html");
        click(screen.findViewById(R.id.back_view));
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(screen.isFinishing());
        click(screen.webCloseView);
        assertTrue(screen.isFinishing());

        // the page closes its own window
        MeXueWebActivity second = Robolectric.buildActivity(MeXueWebActivity.class, web).setup().get();
        ((JsBridge) shadowOf((WebView) second.findViewById(R.id.webView)).getJavascriptInterface("js_invoke")).closeCurrentWindow();
        // closeCurrentWindow's finish is posted, so the screen is finishing only after the looper
        // runs.
        idle();
        assertTrue(second.isFinishing());
    }

    /** Job 3: the same page in a fragment fills its URL and hands the bridge's events to its host. */
    @Test
    public void fragmentLoadsFilledUrlAndRoutesBridgeEvents() {
        Application app = RuntimeEnvironment.getApplication();
        AppTestSupport.login(SchoolServer.ACCOUNT, SchoolServer.PASSWORD);
        MainActivity host = Robolectric.buildActivity(MainActivity.class, MainActivity.getStartIntent(app)).setup().get();
        MeXueWebFragment fragment = new MeXueWebFragment();
        // commitNow attaches the fragment synchronously, so its WebView exists before loadUrl is
        // called.
        host.getSupportFragmentManager().beginTransaction().add(R.id.activity_main_content, fragment).commitNow();
        // The fragment loads a host outside the school server, which the activity link above
        // refused, and still fills TOKEN from the saved token.
        fragment.loadUrl("http://h5.example/notice.html?t=TOKEN");
        ShadowWebView shadow = shadowOf((WebView) fragment.getView().findViewById(R.id.webView));
        assertEquals("http://h5.example/notice.html?t=" + PrefsUtils.getStringOrEmpty(PrefsUtils.tokenKey), shadow.getLastLoadedUrl());

        JsBridge bridge = (JsBridge) shadow.getJavascriptInterface("js_invoke");
        bridge.getWebTitle("{\"name\":\"通知\"}");
        bridge.showImage("{\"images\":[\"http://h5.example/a.png\"],\"index\":0}");
        idle();
        // The title lands in the host activity's title_view, which is found by searching the
        // host's decor view rather than the fragment's.
        assertEquals("通知", text(host.getWindow().getDecorView(), R.id.title_view));
        Intent pics = awaitStarted(PicShowActivity.class);
        // The default of -1 makes 0 count only when the extra is really set to 0.
        assertEquals(0, pics.getIntExtra("index", -1));
    }

    /** APP_VERSION is filled before the shorter VERSION; EVA_ID is the saved evaluation, MACHINE_ID the device. */
    @Test
    public void placeholdersWithSharedNamesAreFilledWhole() {
        // Saved under "evaid" so that EVA_ID has a known value to become.
        PrefsUtils.saveString("evaid", "eva2024a");
        String version = AppUtils.getVersionName(RuntimeEnvironment.getApplication());
        // A non-empty version is needed so that a filled placeholder can be told apart from one
        // that was dropped.
        assertFalse(version.isEmpty());
        // With a version of 1.0.0, "a=APP_VERSION" must become "a=1.0.0"; if VERSION were replaced
        // first, it would become "a=APP_1.0.0". USER_TYPE becomes "parent", and MACHINE_ID becomes
        // XCAppliaction.deviceId.
        assertEquals("http://h5.example/e.html?a=" + version + "&v=" + version + "&e=eva2024a&m="
                        + XCAppliaction.deviceId + "&r=parent",
                UrlTemplateUtils.replacePlaceholders("http://h5.example/e.html?a=APP_VERSION&v=VERSION&e=EVA_ID&m=MACHINE_ID&r=USER_TYPE"));
    }
}
