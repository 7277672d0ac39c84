/*
 * Tests the main screen against the seeded test server. Each test logs in through the real login
 * screen, builds MainActivity and waits on preferences and views filled by its network replies.
 * The tests then check the home headers, tab switching and fragment restore after recreate, the
 * evaluation stage timeline, and the update flow. That flow runs from the dialog through
 * DownloadManager to the installer Intent. Screen size is set through qualifiers so lists lay out
 * fully, or so they scroll.
 */
package com.xc.parent.home;

import android.app.DownloadManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.JsonParser;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xc.parent.AppTestSupport;
import com.xc.parent.R;
import com.xc.parent.activity.EvaluationPhaseTimeAxisActivity;
import com.xc.parent.activity.MainActivity;
import com.xc.parent.dialog.UpdateDialog;
import com.xc.parent.fragment.HomeFragment;
import com.xc.parent.fragment.MineFragment;
import com.xc.parent.login.activity.LoginActivity;
import com.xc.parent.notice.activity.NoticeDetailsActivity;
import com.xc.parent.permission.PermissionManager;
import com.xc.parent.utils.PrefsUtils;
import com.xc.parent.web.activity.MeXueWebActivity;
import com.xc.parent.widget.HeaderBannerView;
import com.xc.parent.widget.HeaderNoticeView;
import com.xc.parent.widget.HeaderTimeAxisView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import schoolserver.SchoolServer;

import static com.xc.parent.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Main screen, home tab, evaluation timeline, app update. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeTest {

    /**
     * Points the app at the test server once for the whole class.
     */
    @BeforeClass
    public static void server() {
        AppTestSupport.startServer();
    }

    /**
     * Each test starts with a fresh server and cleared statics, so seeded values such as the term
     * id and notice titles are predictable.
     */
    @Before
    public void reset() {
        AppTestSupport.freshInstall();
    }

    /** Logs in, opens the main screen and lets it load everything (incl. the delayed second round). */
    private static MainActivity startMain() {
        // Logs in first. Without a token MainActivity sends the user to login, as
        // mainScreenWithoutLoginGoesToLogin shows.
        AppTestSupport.login(SchoolServer.ACCOUNT, SchoolServer.PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The child list is the first result. The waits that follow depend on it arriving.
        AppTestSupport.await(() -> !PrefsUtils.getStringOrDefault("childInfo", "").isEmpty());
        // Moves the looper clock forward a second so delayed posts run. await() alone only runs
        // tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Waits until every header the tests read is filled: term id, settings, the user name, the
        // notice header in the list, and at least one flipper child.
        AppTestSupport.await(() -> !PrefsUtils.getStringOrDefault("evaid", "").isEmpty()
                && !PrefsUtils.getStringOrDefault("setting", "").isEmpty()
                && main.findViewById(R.id.user_name_view) != null
                && ((TextView) main.findViewById(R.id.user_name_view)).length() > 0
                && find(main.findViewById(R.id.recycleView), HeaderNoticeView.class) != null
                && ((ViewFlipper) main.findViewById(R.id.filpper)).getChildCount() > 0);
        return main;
    }

    /**
     * Depth-first and checks root itself first, so it returns the first match in child order, or
     * null if there is none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void mainScreenLoadsUserChildrenTermSettingsAndSwitchesTabs() {
        // Picks child s15 before start-up; the check below expects that child first in the saved
        // child list.
        PrefsUtils.saveString("currentChildId", "s15");
        MainActivity main = startMain();

        assertTrue(PrefsUtils.getStringOrEmpty("userInfo").contains(SchoolServer.PARENT_ID));
        assertEquals("s15", JsonParser.parseString(PrefsUtils.getStringOrEmpty("childInfo"))
                .getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString());
        // Matches the term id seeded on the test server.
        assertEquals("eva2024a", PrefsUtils.getStringOrEmpty("evaid"));
        assertTrue(PrefsUtils.getStringOrEmpty("setting").contains("pages/report.html"));
        assertTrue(main.currentFragment instanceof HomeFragment);

        View homeTab = main.findViewById(R.id.home_tab), mineTab = main.findViewById(R.id.mine_tab);
        // Each click goes through click(), so ButterKnife's debounce does not swallow the second
        // tab change.
        click(mineTab);
        assertTrue(main.currentFragment instanceof MineFragment);
        assertTrue(main.currentFragment.isVisible());
        // The tab's selected state must follow the shown fragment both ways; the home click must
        // also clear it.
        assertTrue(mineTab.isSelected());
        click(homeTab);
        assertTrue(main.currentFragment instanceof HomeFragment);
        assertTrue(main.currentFragment.isVisible());
        assertFalse(mineTab.isSelected());
    }

    @Test
    public void recreatedMainScreenKeepsOneFragmentPerTab() {
        AppTestSupport.login(SchoolServer.ACCOUNT, SchoolServer.PASSWORD);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup();
        click(controller.get().findViewById(R.id.mine_tab));
        // recreate() destroys the Activity and builds a new one from its saved state, so the
        // fragment manager restores both tab fragments.
        MainActivity main = controller.recreate().get(); // e.g. a rotation while on the mine tab
        shadowOf(Looper.getMainLooper()).idle();
        // Counts all tab fragments, hidden ones included. Three would mean start-up added a new
        // home over the restored one.
        assertEquals(2, tabs(main, false)); // the restored home and mine, no second home on top
        assertTrue(main.currentFragment instanceof HomeFragment && main.currentFragment.isVisible());
        // Exactly one tab fragment may be visible at a time, both after the restore and after
        // switching.
        assertEquals(1, tabs(main, true));
        // the mine fragment has a row of the same id, so the tab is looked up in the tab bar
        click(((View) main.findViewById(R.id.home_tab).getParent()).findViewById(R.id.mine_tab));
        assertTrue(main.currentFragment instanceof MineFragment && main.currentFragment.isVisible());
        assertEquals(1, tabs(main, true));
    }

    /**
     * Counts only HomeFragment and MineFragment instances. When visibleOnly is set, hidden ones
     * are left out.
     */
    private static int tabs(MainActivity main, boolean visibleOnly) {
        int count = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if ((f instanceof HomeFragment || f instanceof MineFragment) && (!visibleOnly || f.isVisible())) count++;
        }
        return count;
    }

    @Test
    public void mainScreenWithoutLoginGoesToLogin() {
        // No login was done in this test, and freshInstall cleared any saved session.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void homeTabFillsHeadersAndRefreshDoesNotRepeatNotices() {
        MainActivity main = startMain();
        View list = main.findViewById(R.id.recycleView);
        HeaderBannerView banner = find(list, HeaderBannerView.class);
        // The banner header shows the seeded parent's name.
        assertEquals("李小华的家长", ((TextView) banner.findViewById(R.id.user_name_view)).getText().toString());
        ViewPager pages = find(banner, ViewPager.class);
        // The seed has two banner pages.
        assertEquals(2, pages.getAdapter().getCount());
        ViewFlipper flipper = main.findViewById(R.id.filpper);
        // Saved so the count after the refresh can show that the notices were replaced, not added
        // a second time.
        int notices = flipper.getChildCount();
        assertEquals("寒假放假安排的通知", ((TextView) flipper.getChildAt(0)).getText().toString());
        HeaderTimeAxisView timeAxis = find(list, HeaderTimeAxisView.class);
        // the time line answers on its own; the test must not outrun it
        AppTestSupport.await(() -> ((TextView) timeAxis.findViewById(R.id.time_view)).length() > 0);
        assertEquals("结果公示期：2024-12-16-2024-12-31",
                ((TextView) timeAxis.findViewById(R.id.time_view)).getText().toString());
        // rows: the child's evaluation items, then the trend per grade
        assertEquals(2, ((RecyclerView) list).getAdapter().getItemCount() - 4);

        // The first banner page opens the web screen with that banner's page address as
        // PARAMETER_URL.
        click(pages.getChildAt(0));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(MeXueWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("PARAMETER_URL").endsWith("pages/banner-1.html"));
        click(flipper.getChildAt(0));
        assertEquals(NoticeDetailsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The request count from before the refresh lets the wait tell when the refresh's own
        // notice request has reached the server.
        int listCalls = AppTestSupport.server().requestCount("GET mobile/notice/list");
        ((XRecyclerView) list).refresh();
        // Waiting on both the new request and the end of loading ensures the refreshed notices
        // have been applied before the count is compared.
        AppTestSupport.await(() -> AppTestSupport.server().requestCount("GET mobile/notice/list") > listCalls
                && !main.isLoading());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(notices, flipper.getChildCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h300dp")
    public void evaluationTimelineMarksCurrentStageAndTitleBarTurnsOpaque() {
        AppTestSupport.login(SchoolServer.ACCOUNT, SchoolServer.PASSWORD);
        EvaluationPhaseTimeAxisActivity activity = Robolectric.buildActivity(EvaluationPhaseTimeAxisActivity.class,
                EvaluationPhaseTimeAxisActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycleView);
        // Waits until the stages reply has filled the adapter before reading any rows.
        AppTestSupport.await(() -> list.getAdapter().getItemCount() == 6);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2024-2025学年第一学期各评价阶段",
                ((TextView) list.findViewById(R.id.title_view)).getText().toString());
        View titleBar = activity.findViewById(R.id.title_container);
        // At the top of the list the title bar's background is fully transparent.
        assertEquals(0, ((ColorDrawable) titleBar.getBackground()).getAlpha());
        // Thirty scrolls of 10 px move the list 300 px, far enough for the background alpha to
        // reach 255.
        for (int i = 0; i < 30; i++) {
            list.scrollBy(0, 10);
        }
        assertEquals(255, ((ColorDrawable) titleBar.getBackground()).getAlpha());
        // stage rows follow the header: Result_Open (4th) is the current one
        View current = list.getLayoutManager().findViewByPosition(4);
        assertEquals("结果公示期", ((TextView) current.findViewById(R.id.item_phase_stage)).getText().toString());
        assertEquals("进行中", ((TextView) current.findViewById(R.id.item_phase_state)).getText().toString());
        // The first stage row, right after the header, is already over.
        assertEquals("已结束", ((TextView) list.getLayoutManager().findViewByPosition(1)
                .findViewById(R.id.item_phase_state)).getText().toString());
    }

    @Test
    public void newerReleaseShowsUpdateDialogAndInstallsTheDownload() {
        // Storage permission is granted before start-up, so accepting the update starts the
        // download instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionManager.fileStoragePermissions);
        MainActivity main = startMain();
        // The dialog comes from the version check, which runs only after the main screen has
        // loaded.
        AppTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        String url = AppTestSupport.server().baseUrl() + "files/xc-parent-1.1.0.apk";
        assertEquals(url, PrefsUtils.getStringOrEmpty("update_app_url"));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("V1.1.0", ((TextView) dialog.findViewById(R.id.update_version)).getText().toString());
        // The seeded release lists three changes.
        assertEquals(3, ((RecyclerView) dialog.findViewById(R.id.update_contents)).getAdapter().getItemCount());

        click(dialog.findViewById(R.id.update_ensure));
        // Accepting the update shows this toast and queues exactly one download.
        assertEquals("已进入后台下载", ShadowToast.getTextOfLatestToast());
        DownloadManager downloads = (DownloadManager) main.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // There is only one request, as checked above, so the first row of the query is the app's
        // download.
        Cursor cursor = downloads.query(new DownloadManager.Query());
        cursor.moveToFirst();
        long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        assertEquals(url, shadowOf(request).getUri().toString());

        // Marking the request successful and then sending the completion broadcast with its id
        // plays the part of DownloadManager finishing. The app answers by starting the package
        // installer Intent.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(main).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void noNewerReleaseClearsTheUpdateUrl() {
        // The server is set to announce a release that is not newer than the app.
        AppTestSupport.server().setRelease(1, "1.0.0", false);
        // A stale URL is saved first, so the test can see the version check clear it.
        PrefsUtils.saveString("update_app_url", "http://old/app.apk");
        startMain();
        // Both parts are waited on together, so the URL check cannot pass before the version
        // request has been made.
        AppTestSupport.await(() -> AppTestSupport.server().requestCount("GET mobile/version/check-version") > 0
                && PrefsUtils.getStringOrEmpty("update_app_url").isEmpty());
        // No update dialog should appear when there is no newer release.
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }
}
