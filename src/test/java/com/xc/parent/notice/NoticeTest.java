/*
 * Drives the notice screens end to end under Robolectric against the test school server. The
 * server starts once for the class, and every test then begins from a fresh install with the test
 * account logged in. The list test walks through paging, the type filter, the read mark set when a
 * detail returns and the empty placeholder. The detail test covers images, attachments, copy and
 * the position handed back. The attachment and picture tests first mount shadow external storage,
 * because their saves land under FileUtils.getStorageRoot(); one test drives FileDownloadPresenter
 * directly through a proxy view to catch the failure it reports.
 */
package com.xc.parent.notice;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xc.parent.AppTestSupport;
import com.xc.parent.R;
import com.xc.parent.activity.PicShowActivity;
import com.xc.parent.base.BaseRecyclerAdapter;
import com.xc.parent.bean.PicShowBean;
import com.xc.parent.notice.activity.AccountFlieActivity;
import com.xc.parent.notice.activity.NoticeActivity;
import com.xc.parent.notice.activity.NoticeDetailsActivity;
import com.xc.parent.notice.adapter.NoticeAdapter;
import com.xc.parent.notice.bean.AttactBean;
import com.xc.parent.presenter.FileDownloadPresenter;
import com.xc.parent.utils.FileUtils;
import com.xc.parent.utils.PrefsUtils;
import com.xc.parent.view.DownloadView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import schoolserver.SchoolServer;

import static com.xc.parent.AppTestSupport.layout;
import static com.xc.parent.AppTestSupport.row;
import static com.xc.parent.AppTestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notice list, notice detail, attachment download, picture viewer. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    /**
     * Runs once per class so that all tests share one server; the login before each test needs
     * that server to be running.
     */
    @BeforeClass
    public static void server() {
        AppTestSupport.startServer();
    }

    @Before
    public void login() {
        // The fresh install comes before the login, so each test starts from the same installed
        // state with the account logged in.
        AppTestSupport.freshInstall();
        AppTestSupport.login(SchoolServer.ACCOUNT, SchoolServer.PASSWORD);
    }

    /**
     * The Robolectric application serves as the context for every intent, string and service
     * lookup in these tests.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The code under test saves files to external storage, so this marks it mounted and registers
     * the same block count for total, free and available space on the storage root. The root then
     * reports no space used. Every test that writes files calls this first.
     */
    private static void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(FileUtils.getStorageRoot(), 100000, 100000, 100000);
    }

    @Test
    public void listPagesFiltersByTypeMarksReadAndShowsEmpty() {
        // One activity runs through four phases in order: paging, filtering, marking read and
        // emptying. Each phase starts from the list state that the previous one left behind.
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class,
                NoticeActivity.createIntent(app())).setup().get();
        XRecyclerView list = activity.findViewById(R.id.notice_list);
        // 12 notices: a full first page of 10 (plus the load-more footer), newest first
        AppTestSupport.await(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("寒假放假安排的通知", text(row(list, 0), R.id.notice_title));
        // Row 1 is a notice whose tv_question view is visible; for row 0 only the title is
        // checked.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_question).getVisibility());
        // reaching the last row loads page 2 (2 rows), a short page that ends load-more
        row(list, 10);
        // Row 10 has just been shown, so feeding an idle scroll state lets XRecyclerView see the
        // last row and ask for the next page; without this call, page 2 is never requested.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // 10 rows plus the footer made 11. After 2 more notices the count is 12 with no footer,
        // because the short page has ended load-more.
        AppTestSupport.await(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("秋季运动会", text(row(list, 11), R.id.notice_title));

        // the title opens the type list; 质疑公告 reloads with types "1"
        activity.findViewById(R.id.title_view_container).performClick();
        // rv_class_list holds the notice types, and rl_list is the panel that stays visible while
        // a type is being chosen.
        RecyclerView types = activity.findViewById(R.id.rv_class_list);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_list).getVisibility());
        // Position 2 in the type list is 质疑公告, as the title check below confirms.
        row(types, 2).performClick();
        assertEquals("质疑公告", ((TextView) activity.findViewById(R.id.title_view)).getText().toString());
        // Choosing a type closes the panel before the list reloads.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_list).getVisibility());
        // Only two notices have this type, so the count of 2 has no footer row.
        AppTestSupport.await(() -> list.getAdapter().getItemCount() == 2);
        View first = row(list, 0);
        assertEquals("结果公示期质疑公告", text(first, R.id.notice_title));
        // A visible read_status marks a notice that has not been read yet.
        assertEquals(View.VISIBLE, first.findViewById(R.id.read_status).getVisibility());

        // a tap opens the detail; coming back from it marks the row read
        first.performClick();
        // The detail is started for a result, and that result is what lets the list update the row
        // afterwards.
        Intent detailIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("n02", detailIntent.getStringExtra("announcementId"));
        // The detail is built from the intent that was actually started, so it opens the same
        // announcementId.
        NoticeDetailsActivity detail = Robolectric.buildActivity(NoticeDetailsActivity.class, detailIntent).setup().get();
        // Opening the detail marks the notice read on the server. Waiting for that keeps the back
        // step from racing the request.
        AppTestSupport.await(() -> AppTestSupport.server().isRead(SchoolServer.ACCOUNT, "n02"));
        detail.onBackPressed();
        // Robolectric does not pass results between the two activities by itself, so the detail's
        // result code and intent are handed to the list here.
        shadowOf(activity).receiveResult(detailIntent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // INVISIBLE rather than GONE: the read mark keeps its place in the row once the notice is
        // read.
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.read_status).getVisibility());

        // an empty first page shows the placeholder row
        AppTestSupport.server().clearNotices();
        // refresh() asks again for the first page, which the cleared server now answers with no
        // notices.
        list.refresh();
        // View type -1 is the placeholder row. A count of 1 alone could not tell it apart from a
        // single notice.
        AppTestSupport.await(() -> list.getAdapter().getItemCount() == 1
                && list.getAdapter().getItemViewType(0) == -1);
        assertEquals("暂无数据", text(row(list, 0), R.id.desc_view));
    }

    @Test
    public void plainNoticeRowInflates() {
        // The adapter is built outside any activity as an anonymous subclass with a plain
        // FrameLayout parent, so a row inflates and binds with no network involved.
        NoticeAdapter adapter = new NoticeAdapter(app()) {};
        // One item makes position 0 valid for the bind below.
        adapter.addItem("n01");
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app()), 0);
        adapter.onBindViewHolder((BaseRecyclerAdapter.ViewHolder) holder, 0);
        assertTrue(holder.itemView.findViewById(R.id.notice_title) instanceof TextView);
    }

    @Test
    public void detailShowsImagesAttachmentsCopiesAndReturnsPosition() {
        // The detail opens for notice n01 at list position 3, and back must return that same 3 in
        // its result.
        NoticeDetailsActivity activity = Robolectric.buildActivity(NoticeDetailsActivity.class,
                NoticeDetailsActivity.createIntent(app(), "n01", 3)).setup().get();
        TextView title = activity.findViewById(R.id.tv_title);
        // The title is filled only after the detail request returns, so a non-empty title means
        // the screen has loaded.
        AppTestSupport.await(() -> title.length() > 0);
        assertEquals("寒假放假安排的通知", title.getText().toString());
        // Sender and time share one view, joined by two spaces.
        assertEquals("教务处  2024-12-20 09:00", text(activity.getWindow().getDecorView(), R.id.tv_sender));
        RecyclerView pics = activity.findViewById(R.id.pic_elementView);
        RecyclerView files = activity.findViewById(R.id.account_list);
        // Notice n01 has two images and two attachments. With attachments present, tv_account must
        // be visible.
        assertEquals(2, pics.getAdapter().getItemCount());
        assertEquals(2, files.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_account).getVisibility());

        // the second image opens the picture viewer at that image
        row(pics, 1).performClick();
        // getNextStartedActivity removes the intent from Robolectric's queue, so each started
        // intent is read exactly once.
        Intent show = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicShowActivity.class.getName(), show.getComponent().getClassName());
        // The index counts from zero, so tapping the second image gives 1.
        assertEquals(1, show.getIntExtra("index", -1));
        ArrayList<PicShowBean> urls = (ArrayList<PicShowBean>) show.getSerializableExtra("urls");
        // The viewer receives every image as a full URL on the test server, in the order the
        // detail lists them.
        assertEquals(AppTestSupport.server().baseUrl() + "files/notice-n01-2.png", urls.get(1).getImgUrl());

        // an attachment opens its screen
        View calendar = row(files, 1);
        assertEquals("校历.pdf", text(calendar, R.id.tv_account_name));
        calendar.performClick();
        // The tapped attachment travels to its screen as the Serializable extra attact, and its
        // suffix comes through intact.
        AttactBean bean = (AttactBean) shadowOf(activity).getNextStartedActivity().getSerializableExtra("attact");
        assertEquals("pdf", bean.getSuffix());

        // a long press on the content offers "copy", which puts the text on the clipboard
        TextView content = activity.findViewById(R.id.tv_content);
        content.performLongClick();
        // The copy popup is taken from the application shadow, which records the latest popup
        // window shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The whole content text becomes the first item of the primary clip.
        assertEquals(content.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Tapping copy also dismisses the popup.
        assertFalse(popup.isShowing());

        activity.onBackPressed();
        // Back finishes with RESULT_OK and the position the detail was opened with. This is the
        // result the list test feeds back to clear the read mark.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("position", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void attachmentReplacesStaleFileDownloadsAndOpens() throws Exception {
        mountStorage();
        // The file sits on the test server, and its bytes are read back so they can be compared
        // with what lands on disk.
        String link = AppTestSupport.server().baseUrl() + "files/n01-calendar.pdf";
        byte[] served = AppTestSupport.server().file(link);
        JsonObject json = new JsonObject();
        json.addProperty("title", "校历.pdf");
        json.addProperty("suffix", "pdf");
        json.addProperty("link", link);
        // size carries the served byte count. The copy already on disk is shorter, and the test
        // expects it to be replaced.
        json.addProperty("size", served.length);
        // Gson fills the bean from JSON field names, the same way the bean is built from a server
        // response.
        AttactBean attact = new Gson().fromJson(json, AttactBean.class);
        // The path is where the download is expected to write: xc/downAttachment under the storage
        // root, named after the title.
        File file = new File(FileUtils.getStorageRoot() + "/xc/downAttachment/校历.pdf");
        file.getParentFile().mkdirs();
        // A file with the same name but different content is written first, so this test can tell
        // a fresh download from reusing the file already there.
        Files.write(file.toPath(), "an older, shorter copy".getBytes("UTF-8"));

        AccountFlieActivity activity = Robolectric.buildActivity(AccountFlieActivity.class,
                AccountFlieActivity.createIntent(app(), attact)).setup().get();
        assertEquals("校历.pdf", text(activity.getWindow().getDecorView(), R.id.acc_file_name));
        View open = activity.findViewById(R.id.acc_open_file);
        // acc_open_file becomes visible only once the download has finished, so it serves as the
        // wait condition.
        AppTestSupport.await(() -> open.getVisibility() == View.VISIBLE);
        // Byte-for-byte equality shows that the old copy was overwritten rather than kept.
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
        // pro_rel is hidden again once the download completes.
        assertEquals(View.GONE, activity.findViewById(R.id.pro_rel).getVisibility());

        open.performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        // The saved file goes to the system viewer with ACTION_VIEW and the pdf MIME type, and the
        // URI path is the file on disk.
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertEquals(file.getAbsolutePath(), viewer.getData().getPath());
    }

    /** An attachment whose file cannot be written is not offered to open. */
    @Test
    public void attachmentThatCannotBeSavedIsNotOfferedToOpen() {
        // Storage is mounted here as well, so the save fails only because of the target path and
        // not because storage is missing.
        mountStorage();
        JsonObject json = new JsonObject();
        json.addProperty("title", "2024/2025学年校历.pdf"); // no folder 2024 to write into
        json.addProperty("suffix", "pdf");
        json.addProperty("link", AppTestSupport.server().baseUrl() + "files/n01-calendar.pdf");
        AccountFlieActivity activity = Robolectric.buildActivity(AccountFlieActivity.class,
                AccountFlieActivity.createIntent(app(), new Gson().fromJson(json, AttactBean.class))).setup().get();
        AppTestSupport.await(() -> shadowOf(activity.loadingDialog).hasBeenDismissed()); // the download has ended
        // Because the write failed, the open button never leaves GONE, even though the download
        // request itself finished.
        assertEquals(View.GONE, activity.findViewById(R.id.acc_open_file).getVisibility());
    }

    @Test
    public void pictureViewerPagesTogglesTitleAndSaves() {
        mountStorage();
        ArrayList<PicShowBean> pics = new ArrayList<>();
        for (String name : Arrays.asList("notice-n01-1.png", "notice-n01-2.png", "notice-n02-1.png")) {
            PicShowBean bean = new PicShowBean();
            bean.setImgUrl(AppTestSupport.server().baseUrl() + "files/" + name);
            pics.add(bean);
        }
        // The viewer opens at index 1 of three, so the counter reads 2 / 3 because it counts from
        // one.
        PicShowActivity activity = Robolectric.buildActivity(PicShowActivity.class,
                PicShowActivity.createIntent(app(), pics, 1, "", "")).setup().get();
        TextView title = activity.findViewById(R.id.title_view);
        View titleBar = activity.findViewById(R.id.title_all_view);
        android.support.v4.view.ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals("2 / 3", title.getText().toString());
        // The title bar starts hidden; only a tap on the picture shows it.
        assertEquals(View.GONE, titleBar.getVisibility());
        pager.setCurrentItem(2);
        // Paging updates the counter straight away, with no wait.
        assertEquals("3 / 3", title.getText().toString());

        // a tap on the picture shows the title bar; its "下载" saves the picture to the album
        layout(pager);
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        assertEquals(View.VISIBLE, titleBar.getVisibility());
        // desc_textView is the title bar's 下载 action.
        activity.findViewById(R.id.desc_textView).performClick();
        String saved = app().getString(R.string.pic_already_saved_to_album);
        // The save finishes later than the click, and its toast is the signal that it is done.
        AppTestSupport.await(() -> saved.equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one non-empty .jpg shows that only the current picture was saved.
        File[] images = new File(FileUtils.getStorageRoot() + "/xc/downImage").listFiles();
        assertEquals(1, images.length);
        assertTrue(images[0].getName().endsWith(".jpg") && images[0].length() > 0);
    }

    /** Two pictures saved one right after the other land in two files. */
    @Test
    public void pictureViewerSavesTwoPicturesInARow() {
        mountStorage();
        ArrayList<PicShowBean> pics = new ArrayList<>();
        for (String name : Arrays.asList("notice-n01-1.png", "notice-n01-2.png")) {
            PicShowBean bean = new PicShowBean();
            bean.setImgUrl(AppTestSupport.server().baseUrl() + "files/" + name);
            pics.add(bean);
        }
        // The viewer starts at the first of two pictures, and each save is triggered from the page
        // that is current at that moment.
        PicShowActivity activity = Robolectric.buildActivity(PicShowActivity.class,
                PicShowActivity.createIntent(app(), pics, 0, "", "")).setup().get();
        AppTestSupport.click(activity.findViewById(R.id.desc_textView));
        for (long t = System.currentTimeMillis(); t == System.currentTimeMillis(); ) ; // files are named by the millisecond
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        AppTestSupport.click(activity.findViewById(R.id.desc_textView));
        File dir = new File(FileUtils.getStorageRoot() + "/xc/downImage");
        // Waits until both saves have written. dir.list() returns null until the folder exists.
        AppTestSupport.await(() -> dir.list() != null && dir.list().length == 2);
    }

    /** A picture whose body is no image (an error page) is reported as failed, not saved. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureThatIsNoImageIsReportedNotSaved() {
        // NATIVE graphics mode makes bitmap decoding real, so a body that is not an image fails to
        // decode.
        mountStorage();
        // An empty picture list is enough here, because the activity only supplies the context for
        // the presenter.
        PicShowActivity activity = Robolectric.buildActivity(PicShowActivity.class,
                PicShowActivity.createIntent(app(), new ArrayList<PicShowBean>(), 0, "", "")).setup().get();
        Throwable[] failure = new Throwable[1];
        // A dynamic proxy implements DownloadView. Every call returns null, and only showException
        // keeps its throwable for the wait below.
        DownloadView view = (DownloadView) Proxy.newProxyInstance(DownloadView.class.getClassLoader(),
                new Class<?>[]{DownloadView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("showException")) failure[0] = (Throwable) args[0];
                    return null;
                });
        // The page URL returns something other than an image. The name page is expected to map to
        // page.jpg under xc/downImage, the path checked below.
        new FileDownloadPresenter(view, 1).startDownload(activity, AppTestSupport.server().baseUrl() + "pages/none", "page");
        AppTestSupport.await(() -> failure[0] != null);
        // A reported failure is not enough on its own; no file may be left behind either.
        assertFalse(new File(FileUtils.getStorageRoot() + "/xc/downImage/page.jpg").exists());
    }
}
