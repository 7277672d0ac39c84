/*
 * Exercises the publicity screen, where MyPublicityActivity hosts DataPublicityFragment and is
 * reached from the home tab's core header. openFromHome waits for the stored child, term and
 * settings data and for the header view before clicking it, and open waits until the fragment's
 * view exists; every test depends on this sequence. The server's current stage decides what the
 * screen shows: the class list with its picker, rank badges, or only a hint. The sign test first
 * stores a signature through PersonalApi, then checks the sign and summary requests and the
 * reloaded status line. The qualifier fixes the screen at 360 by 640 dp.
 */
package com.xc.parent.publicity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.xc.parent.AppTestSupport;
import com.xc.parent.R;
import com.xc.parent.activity.MainActivity;
import com.xc.parent.network.RetrofitClient;
import com.xc.parent.personal.api.PersonalApi;
import com.xc.parent.publicity.activity.MyPublicityActivity;
import com.xc.parent.publicity.fragment.DataPublicityFragment;
import com.xc.parent.utils.PrefsUtils;
import com.xc.parent.web.activity.MeXueWebActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import schoolserver.SchoolServer;

import static com.xc.parent.AppTestSupport.click;
import static com.xc.parent.AppTestSupport.layout;
import static com.xc.parent.AppTestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publicity screen, class lists with the picker, the parent's sign and summary. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PublicityTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.startServer();
    }

    @Before
    public void login() {
        AppTestSupport.freshInstall();
        AppTestSupport.login(SchoolServer.ACCOUNT, SchoolServer.PASSWORD);
    }

    /** Opens the publicity screen from the home tab's core header, as a parent does. */
    private static MyPublicityActivity openFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        // the children come first; the term (evaid) and settings follow after a delay
        AppTestSupport.await(() -> !PrefsUtils.getStringOrEmpty("childInfo").isEmpty());
        // Advancing the main looper by a second lets the delayed term and settings requests go
        // out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The header sits at home row 3. Each poll scrolls there and runs a layout, so
        // notice_container exists once that row is bound.
        AppTestSupport.await(() -> {
            RecyclerView home = main.findViewById(R.id.recycleView);
            if (home != null) {
                home.scrollToPosition(3);
                layout(home);
            }
            return !PrefsUtils.getStringOrEmpty("evaid").isEmpty() && !PrefsUtils.getStringOrEmpty("setting").isEmpty()
                    && main.findViewById(R.id.notice_container) != null;
        });
        click(main.findViewById(R.id.notice_container));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The header click must start MyPublicityActivity; its intent is then used to build that
        // screen.
        assertEquals(MyPublicityActivity.class.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    private static MyPublicityActivity open(Intent intent) {
        MyPublicityActivity activity = Robolectric.buildActivity(MyPublicityActivity.class, intent).setup().get();
        // The fragment's view exists only after the fragment has been created, so the tests wait
        // for it before looking up views.
        AppTestSupport.await(() -> fragment(activity) != null && fragment(activity).getView() != null);
        return activity;
    }

    private static MyPublicityActivity openInStage(String stage) {
        // The stage is set on the server before the home screen loads, and it decides what the
        // publicity screen shows.
        AppTestSupport.server().setCurrentStage(stage);
        return openFromHome();
    }

    private static DataPublicityFragment fragment(MyPublicityActivity activity) {
        // Found by its container id in the activity's fragment manager, so it is null until the
        // fragment has been added.
        return (DataPublicityFragment) activity.getSupportFragmentManager().findFragmentById(R.id.publicity_container);
    }

    private static String text(MyPublicityActivity activity, int id) {
        return AppTestSupport.text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void opensFromHomeCoreHeaderWithCurrentStage() {
        MyPublicityActivity activity = openFromHome();
        assertEquals("数据公示", text(activity, R.id.title_view));
        // Under the default stage the screen's evaluation id is Result_Open.
        assertEquals("Result_Open", activity.getEvaId());
        AppTestSupport.await(() -> ((TextView) activity.findViewById(R.id.tv_stages)).length() > 0
                && ((TextView) activity.findViewById(R.id.tv_status)).length() > 0);
        // The stages line lists all five stage names, joined by 、.
        assertEquals("评价阶段：数据录入、数据审核、数据公示、结果公示、设置结果", text(activity, R.id.tv_stages));
        // Nothing is signed or filled in on a fresh install; a full-width space separates the two
        // parts.
        assertEquals("家长签字：未签字　家长总结：未填写", text(activity, R.id.tv_status));
    }

    @Test
    public void classListPagesByTenAppendsMoreAndPicksAnotherClass() {
        // Under Data_Open, rows show tv_chakan and hide the rank badge.
        MyPublicityActivity activity = openInStage("Data_Open");
        RecyclerView list = activity.findViewById(R.id.rv_class_list);
        // 七年级1班 has 12 pupils: a first page of 10 plus the load-more footer
        AppTestSupport.await(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("七年级1班", text(activity, R.id.tv_class_name));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_chakan).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.iv_rank).getVisibility());
        // reaching the last row appends page 2 (2 pupils) below page 1
        row(list, 10);
        ((com.jcodecraeer.xrecyclerview.XRecyclerView) list).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        AppTestSupport.await(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("卫青", AppTestSupport.text(row(list, 11), R.id.tv_name));
        // Row 0 still holds the first pupil from page 1, which shows that page 2 was appended.
        assertEquals("李小华", AppTestSupport.text(row(list, 0), R.id.tv_name));

        // "查看" opens the pupil's evaluation page
        click(row(list, 0).findViewById(R.id.tv_chakan));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(MeXueWebActivity.class.getName(), web.getComponent().getClassName());
        // The evaluation URL carries the pupil id s01 and isFull=false ahead of the #/report
        // fragment.
        assertTrue(web.getStringExtra("PARAMETER_URL").contains("studentId=s01&isFull=false#/report"));

        // the picker: grade 八年级, then its 1班 -> that class's 2 pupils replace the list
        click(activity.findViewById(R.id.tv_class_name));
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView grades = picker.findViewById(R.id.lv_grade), classes = picker.findViewById(R.id.lv_class);
        assertEquals(2, grades.getCount());
        // Grade index 1 is 八年级, which has one class. Choosing class index 0 both picks it and
        // closes the dialog.
        grades.performItemClick(null, 1, 1);
        assertEquals(1, classes.getCount());
        classes.performItemClick(null, 0, 0);
        assertTrue(!picker.isShowing());
        // The class has 2 pupils, fewer than a page, so there is no footer row.
        AppTestSupport.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("八年级1班", text(activity, R.id.tv_class_name));
        assertEquals("李小雨", AppTestSupport.text(row(list, 0), R.id.tv_name));
    }

    @Test
    public void resultStageRowsShowRankBadgeAndDetail() {
        MyPublicityActivity activity = openInStage("Result");
        RecyclerView list = activity.findViewById(R.id.rv_class_list);
        AppTestSupport.await(() -> list.getAdapter().getItemCount() == 11);
        View first = row(list, 0);
        // Under Result, rows show iv_rank and tv_detail, and hide tv_chakan.
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_rank).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_detail).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.tv_chakan).getVisibility());
        // tv_detail opens the same web screen that tv_chakan opens in the earlier stage.
        click(first.findViewById(R.id.tv_detail));
        assertEquals(MeXueWebActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inputStageShowsOnlyTheHintPanel() {
        MyPublicityActivity activity = openInStage("Data_Input");
        // Before the data stage opens, the class panel is hidden and the empty panel shows the
        // hint.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_class).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_empty).getVisibility());
        assertEquals("数据公示阶段尚未开始", text(activity, R.id.desc_view));
        // A zero request count shows the grade list was never fetched in this stage.
        assertEquals(0, AppTestSupport.server().requestCount("GET manager/grade/gradelist"));
    }

    @Test
    public void signAndSummaryGoToTheServerAndTheStatusReloads() throws Exception {
        // the parent's stored signature (sign/get-one), made as the signature screen does
        PersonalApi api = RetrofitClient.getInstance().create(PersonalApi.class);
        // The password is set first, because the signature request below carries the same value.
        api.updatePassword("123456").blockingFirst();
        // The signature image is a file URL on the test server; evaSign later returns it as
        // element 0.
        String image = AppTestSupport.server().baseUrl() + "files/sign-p01.png";
        api.saveParentSignature(RequestBody.create(MediaType.parse("application/json; charset=UTF-8"),
                "{\"password\":\"123456\",\"signImage\":\"" + image + "\",\"type\":\"parent\",\"userId\":\"p01\"}")).blockingFirst();

        MyPublicityActivity activity = openFromHome();
        AppTestSupport.await(() -> ((TextView) activity.findViewById(R.id.tv_status)).length() > 0);
        // Pupil s01 has no evaluation sign before the tap.
        assertNull(AppTestSupport.server().evaSign("s01"));

        // a tap before the stored signature has come back only shows a hint, so tap until it is sent
        AppTestSupport.await(() -> {
            click(activity.findViewById(R.id.btn_sign));
            return AppTestSupport.server().requestCount("POST mobile/eva/sign/saveEvaStudentByStudentIdList") > 0;
        });
        AppTestSupport.await(() -> text(activity, R.id.tv_status).contains("已签字"));
        // The saved sign for s01 holds the stored signature image at index 0 and, later, the
        // summary at index 1.
        assertEquals(image, AppTestSupport.server().evaSign("s01")[0]);

        ((EditText) activity.findViewById(R.id.et_summary)).setText("孩子本学期进步很大");
        // The summary is sent from the text typed into et_summary; the status line reloads once
        // the server has it.
        click(activity.findViewById(R.id.btn_summary));
        AppTestSupport.await(() -> text(activity, R.id.tv_status).contains("已填写"));
        // Both halves of the status line have now changed, and the full-width space still
        // separates them.
        assertEquals("家长签字：已签字　家长总结：已填写", text(activity, R.id.tv_status));
        assertEquals("孩子本学期进步很大", AppTestSupport.server().evaSign("s01")[1]);
    }
}
