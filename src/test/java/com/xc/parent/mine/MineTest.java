/*
 * Checks the mine tab and the screens it reaches against the shared SchoolServer: name editing,
 * child switching, account security, the six-digit signature-password pad, drawing and uploading a
 * signature, settings, Glide shapes and logout. Most tests log in through AppTestSupport and then
 * build the screen under test directly from its static intent factory. Tests that need the home
 * tab's data first go through startMain. Each started Intent is followed with awaitStarted into
 * the next buildActivity. Server effects are read back by field, request count or uploaded file
 * bytes. The tall screen qualifier keeps long lists and the whole keypad laid out, so their view
 * holders can be looked up by position.
 */
package com.xc.parent.mine;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.xc.parent.AppTestSupport;
import com.xc.parent.R;
import com.xc.parent.activity.MainActivity;
import com.xc.parent.fragment.MineFragment;
import com.xc.parent.login.activity.LoginActivity;
import com.xc.parent.permission.PermissionManager;
import com.xc.parent.personal.activity.AccountSecurityActivity;
import com.xc.parent.personal.activity.InputEditActivity;
import com.xc.parent.personal.activity.ModifyPwdActivity;
import com.xc.parent.personal.activity.MySignatureActivity;
import com.xc.parent.personal.activity.SetNewSignaturePwdActivity;
import com.xc.parent.personal.activity.SettingActivity;
import com.xc.parent.personal.activity.SignatureActivity;
import com.xc.parent.personal.activity.SwitchChildActivity;
import com.xc.parent.personal.adapter.SwitchChildAdapter;
import com.xc.parent.personal.bean.ChildInfoBean;
import com.xc.parent.utils.GlideUtils;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import schoolserver.SchoolServer;

import static com.xc.parent.AppTestSupport.awaitStarted;
import static com.xc.parent.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab, switch child, account security, signature password, signature, settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MineTest {

    /**
     * The one account every test logs in with and whose server record is checked.
     */
    private static final String ACCOUNT = SchoolServer.ACCOUNT;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Starts the server once for the class; each test then begins from freshInstall.
     */
    @BeforeClass
    public static void server() {
        AppTestSupport.startServer();
    }

    @Before
    public void reset() {
        AppTestSupport.freshInstall();
    }

    /** Logs in through the login screen; forgets the screens it started. */
    private static void login() {
        AppTestSupport.login(ACCOUNT, SchoolServer.PASSWORD);
        // Clears the starts the login flow recorded, so later awaitStarted calls see only starts
        // caused by the test.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Logs in and opens the main screen as the app does; returns once user, children and settings are in. */
    private static MainActivity startMain() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                MainActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        // childInfo appears once the children have loaded. Idling one second of looper time lets
        // delayed work run, and then the settings and update URL must be stored as well.
        AppTestSupport.await(() -> !PrefsUtils.getStringOrDefault("childInfo", "").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppTestSupport.await(() -> !PrefsUtils.getStringOrDefault("setting", "").isEmpty()
                && !PrefsUtils.getStringOrDefault("update_app_url", "").isEmpty());
        // Drops the starts made during loading, so a test's first awaitStarted matches its own
        // click.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /**
     * Presses keypad keys by adapter position. findViewHolderForAdapterPosition is null for keys
     * not laid out, which the tall screen config avoids.
     */
    private static void typePassword(SetNewSignaturePwdActivity activity, String digits) {
        RecyclerView keys = activity.findViewById(R.id.keyboard_recyclerview);
        for (char c : digits.toCharArray()) {
            // Digits 1 to 9 sit at positions 0 to 8 and 0 sits at position 10: '5' gives '5' - '1'
            // = 4, and '0' gives 10. Position 11 holds the delete key.
            int position = c == '0' ? 10 : c - '1';
            keys.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.number_btn).performClick();
        }
    }

    /**
     * Concatenates the six boxes in order, so an emptied pad reads as "" and one typed digit reads
     * as that digit.
     */
    private static String pwdBoxes(SetNewSignaturePwdActivity activity) {
        StringBuilder text = new StringBuilder();
        for (int id : new int[]{R.id.text_pwd1, R.id.text_pwd2, R.id.text_pwd3, R.id.text_pwd4, R.id.text_pwd5, R.id.text_pwd6}) {
            text.append(((TextView) activity.findViewById(id)).getText());
        }
        return text.toString();
    }

    /** The first signature password, set on the screen the mine tab opens for a parent without one. */
    private SignatureActivity setFirstPassword(String password) {
        // newIntent(app, true, true, true) opens the first-set mode, where set_pwd_hint is
        // visible. Typing six digits saves straight away, finishes the screen, and starts
        // SignatureActivity, whose Intent is built here.
        SetNewSignaturePwdActivity set = Robolectric.buildActivity(SetNewSignaturePwdActivity.class,
                SetNewSignaturePwdActivity.newIntent(app, true, true, true)).setup().get();
        assertEquals(View.VISIBLE, set.findViewById(R.id.set_pwd_hint).getVisibility());
        typePassword(set, password);
        AppTestSupport.await(set::isFinishing);
        assertEquals(password, AppTestSupport.server().parent(ACCOUNT, "signPassword"));
        Intent next = awaitStarted(SignatureActivity.class);
        return Robolectric.buildActivity(SignatureActivity.class, next).setup().get();
    }

    /** Job 1: name and avatar shown; the name edited through InputEdit is saved by head-url; rows open their screens. */
    @Test
    public void mineTabEditsNameAndOpensItsScreens() {
        MainActivity main = startMain();
        click(main.findViewById(R.id.mine_tab));
        // The tab's content is read from the fragment MainActivity holds as currentFragment after
        // the tab click.
        View mine = ((MineFragment) main.currentFragment).getView();
        TextView name = mine.findViewById(R.id.mine_name);
        assertEquals("李华", name.getText().toString());

        click(mine.findViewById(R.id.mine_name_edit));
        ShadowActivity.IntentForResult edit = shadowOf(main).getNextStartedActivityForResult();
        InputEditActivity input = Robolectric.buildActivity(InputEditActivity.class, edit.intent).setup().get();
        EditText field = input.findViewById(R.id.et_input_edit);
        assertEquals("李华", field.getText().toString());
        // A name the screen rejects only shows the toast and leaves the screen open. An accepted
        // name finishes with result code 10.
        field.setText("Tom_1");
        click(input.findViewById(R.id.desc_textView));
        assertEquals(app.getString(R.string.toast_name_no_pass), ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());
        field.setText("王小明");
        click(input.findViewById(R.id.desc_textView));
        assertEquals(10, shadowOf(input).getResultCode());

        // Handing the result back to MainActivity, as if InputEditActivity had returned, triggers
        // the save. The label and the server's name field must both change.
        shadowOf(main).receiveResult(edit.intent, 10, shadowOf(input).getResultIntent());
        AppTestSupport.await(() -> "王小明".equals(name.getText().toString()));
        assertEquals("王小明", AppTestSupport.server().parent(ACCOUNT, "name"));

        // Parallel arrays: clicking rows[i] must start screens[i]. The last row is the signature
        // row, because this parent has no signature password yet.
        int[] rows = {R.id.mine_tab, R.id.mine_safety, R.id.mine_setting, R.id.mine_sign};
        Class<?>[] screens = {SwitchChildActivity.class, AccountSecurityActivity.class, SettingActivity.class,
                SetNewSignaturePwdActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(mine.findViewById(rows[i]));
            Intent started = awaitStarted(screens[i]);
            if (i == 3) { // ver-sign: no signature password yet -> set it first, then sign
                assertTrue(started.getBooleanExtra("isFirstOpen", false));
                assertTrue(started.getBooleanExtra("isSetting", false));
            }
        }
    }

    /** Job 3: the list comes from the server; confirming a child saves it first, broadcasts, and home reloads for it. */
    @Test
    public void switchChildSavesBroadcastsAndHomeReloads() {
        MainActivity main = startMain();
        TextView homeName = main.findViewById(R.id.user_name_view);
        // The home header must show the current child before counting. asked holds the getStudents
        // count so the switcher's own fetch can be told apart.
        AppTestSupport.await(() -> "李小华的家长".equals(homeName.getText().toString()));
        int asked = AppTestSupport.server().requestCount("GET mobile/student/getStudents");

        SwitchChildActivity switcher = Robolectric.buildActivity(SwitchChildActivity.class,
                SwitchChildActivity.newIntent(app)).setup().get();
        // Opening the switcher must issue exactly one more getStudents request.
        AppTestSupport.await(() -> AppTestSupport.server().requestCount("GET mobile/student/getStudents") == asked + 1);
        RecyclerView list = switcher.findViewById(R.id.recyclerView);
        AppTestSupport.await(() -> list.findViewHolderForAdapterPosition(1) != null);
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("李小雨", ((TextView) second.findViewById(R.id.item_switch_name)).getText().toString());
        // Position 0 is the current child, and its row is disabled.
        assertFalse(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_switch_child).isEnabled());
        // once the server's list is shown, a later empty answer keeps it switchable
        AppTestSupport.await(() -> ((SwitchChildAdapter) list.getAdapter()).getItems() != ChildInfoBean.getInstance());
        // An empty list passed straight to showChildren stands in for the later empty answer. The
        // second row captured above must still work afterwards.
        switcher.showChildren(new ArrayList<>());

        click(second.findViewById(R.id.item_switch_child));
        // Confirming stores s15 as currentChildId, moves that child to the front of the childInfo
        // JSON array and sends a switch_child broadcast; the home header then follows.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn));
        assertEquals("s15", PrefsUtils.getStringOrEmpty("currentChildId"));
        assertEquals("s15", JsonParser.parseString(PrefsUtils.getStringOrEmpty("childInfo"))
                .getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString());
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "switch_child".equals(i.getAction())));
        AppTestSupport.await(() -> "李小雨的家长".equals(homeName.getText().toString()));
    }

    /** Job 4: login password -> ModifyPwd(phone, 0); signature password -> ModifyPwd(phone, 1) -> SMS code -> new signature password. */
    @Test
    public void accountSecurityLeadsToLoginAndSignaturePasswords() {
        login();
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class,
                AccountSecurityActivity.createIntent(app)).setup().get();
        click(security.findViewById(R.id.login_pwd_btn));
        // Both rows open ModifyPwdActivity with the account phone. A default of -1 makes a missing
        // jumpState fail: it must be 0 for the login password and 1 for the signature password.
        Intent login = awaitStarted(ModifyPwdActivity.class);
        assertEquals(ACCOUNT, login.getStringExtra("userPhoneStr"));
        assertEquals(0, login.getIntExtra("jumpState", -1));
        click(security.findViewById(R.id.signature_pwd_btn));
        Intent sign = awaitStarted(ModifyPwdActivity.class);
        assertEquals(1, sign.getIntExtra("jumpState", -1));

        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class, sign).setup().get();
        click(modify.findViewById(R.id.verify_login_get_code_btn));
        // Waits for the server to hold a code for the account before typing it.
        AppTestSupport.await(() -> AppTestSupport.server().lastSmsCode(ACCOUNT) != null);
        ((EditText) modify.findViewById(R.id.verify_login_code_edit)).setText(AppTestSupport.server().lastSmsCode(ACCOUNT));
        click(modify.findViewById(R.id.verify_login_next_btn));
        Intent setPwd = awaitStarted(SetNewSignaturePwdActivity.class);

        SetNewSignaturePwdActivity set = Robolectric.buildActivity(SetNewSignaturePwdActivity.class, setPwd).setup().get();
        typePassword(set, "246810");
        AppTestSupport.await(set::isFinishing);
        assertEquals("246810", AppTestSupport.server().parent(ACCOUNT, "signPassword"));
        // Saving the new signature password finishes both ModifyPwdActivity and the pad screen.
        assertTrue(modify.isFinishing());
        assertNull(shadowOf(set).getNextStartedActivity()); // needJump false: no signature screen
    }

    /** Job 5: the pad fills six boxes; setting saves sign/password, checking asks sign/checkPassword. */
    @Test
    public void signaturePasswordIsSetThenChecked() {
        login();
        SignatureActivity signature = setFirstPassword("135790");
        assertEquals("135790", signature.getIntent().getStringExtra("signaturePwd"));

        SetNewSignaturePwdActivity check = Robolectric.buildActivity(SetNewSignaturePwdActivity.class,
                SetNewSignaturePwdActivity.newIntent(app, false, false, true)).setup().get();
        // newIntent(app, false, false, true) opens check mode, where the setting hint is
        // INVISIBLE.
        assertEquals(View.INVISIBLE, check.findViewById(R.id.set_pwd_hint).getVisibility());
        typePassword(check, "13");
        RecyclerView keys = check.findViewById(R.id.keyboard_recyclerview);
        keys.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.delete_btn).performClick();
        // Typing 1 and 3 and then deleting once leaves "1". Five more 1s give the six digits
        // 111111, which trigger a check the server rejects, and the boxes are emptied.
        assertEquals("1", pwdBoxes(check));
        typePassword(check, "11111");
        AppTestSupport.await(() -> "签名密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", pwdBoxes(check));
        assertFalse(check.isFinishing());

        typePassword(check, "135790");
        AppTestSupport.await(check::isFinishing);
        awaitStarted(SignatureActivity.class);
        // Two checkPassword requests: the rejected 111111 and the accepted 135790.
        assertEquals(2, AppTestSupport.server().requestCount("GET mobile/eva/sign/checkPassword"));
    }

    /** Job 6: draw, clear, draw again, complete -> storage permission -> JPEG upload -> sign/parent -> MySignature. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawnSignatureIsUploadedAndSaved() {
        login();
        SignatureActivity signature = setFirstPassword("123456");
        View pad = signature.findViewById(R.id.signature_pad);
        TextView complete = signature.findViewById(R.id.desc_textView);
        // Completing with an empty pad only shows the hint toast.
        click(complete);
        assertEquals(app.getString(R.string.please_save_signature_hint), ShadowToast.getTextOfLatestToast());

        stroke(pad);
        // A stroke hides tv_hint and clear_button shows it again; the second stroke is the one
        // uploaded.
        assertEquals(View.GONE, signature.findViewById(R.id.tv_hint).getVisibility());
        click(signature.findViewById(R.id.clear_button));
        assertEquals(View.VISIBLE, signature.findViewById(R.id.tv_hint).getVisibility());
        stroke(pad);

        click(complete);
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // No upload may happen before permission. The test then grants both permissions and
        // delivers the result for request code 7, with two grants (PERMISSION_GRANTED is 0).
        assertEquals(0, AppTestSupport.server().requestCount("POST manager/file/upload")); // asked for permission first
        shadowOf(app).grantPermissions(storage);
        signature.onRequestPermissionsResult(7, storage, new int[]{0, 0});

        AppTestSupport.await(signature::isFinishing);
        assertEquals("签名保存成功！", ShadowToast.getTextOfLatestToast());
        // signImage holds the uploaded file's URL, and server().file returns those bytes for
        // decoding.
        String url = AppTestSupport.server().parent(ACCOUNT, "signImage");
        byte[] jpeg = AppTestSupport.server().file(url);
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The pixel at (1, 1) must be near white, and the darkest red channel over all pixels
        // below 100. That shows paper was drawn and the strokes reached it.
        assertTrue(Color.red(saved.getPixel(1, 1)) > 240); // white paper with dark strokes on it
        int darkest = 255;
        for (int x = 0; x < saved.getWidth(); x++) {
            for (int y = 0; y < saved.getHeight(); y++) darkest = Math.min(darkest, Color.red(saved.getPixel(x, y)));
        }
        assertTrue(darkest < 100);
        Intent next = awaitStarted(MySignatureActivity.class);
        assertTrue(next.getBooleanExtra("refresh", false));
    }

    /**
     * One down-move-up gesture from (20,20) through (120,60) to (200,90), at times t, t+10 and
     * t+20. Idling then lets the pad's posted updates run.
     */
    private static void stroke(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 90, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 7: my signature loads sign/get-one; update_signature_btn asks the password before a new signature. */
    @Test
    public void mySignatureLoadsAndLeadsToUpdate() {
        login();
        MySignatureActivity my = Robolectric.buildActivity(MySignatureActivity.class,
                MySignatureActivity.createIntent(app, false, true)).setup().get();
        // Waits for one get-one request and for loading to end, so the update click is not made
        // while the screen is still busy.
        AppTestSupport.await(() -> AppTestSupport.server().requestCount("GET mobile/eva/sign/get-one") == 1 && !my.isLoading());
        click(my.findViewById(R.id.update_signature_btn));
        Intent update = awaitStarted(SetNewSignaturePwdActivity.class);
        // The update path opens the pad in check mode (isSetting false) and goes on to a new
        // signature afterwards.
        assertFalse(update.getBooleanExtra("isSetting", true));
        assertTrue(update.getBooleanExtra("isJumpToSignature", false));
    }

    /** Job 8: version, cache size cleared after ConfirmDialog, help pdf through the web screen, version -> download. */
    @Test
    public void settingsClearCacheOpenHelpAndDownloadUpdate() throws IOException {
        // startMain loads the home tab, so Glide may already have cached images. That is why the
        // size is only checked for a KB suffix.
        startMain();
        File cache = new File(app.getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "a.0"))) {
            // 2048 zero bytes in Glide's disk-cache directory give the cache a non-zero size to
            // clear.
            out.write(new byte[2048]);
        }
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, SettingActivity.newIntent(app)).setup().get();
        TextView size = settings.findViewById(R.id.setting_cache_number);
        assertEquals("1.0.0", ((TextView) settings.findViewById(R.id.setting_version_new)).getText().toString());
        assertTrue(size.getText().toString().endsWith("KB")); // 2 KB of ours, plus what Glide cached on the home tab

        click(settings.findViewById(R.id.setting_clear_cache));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn));
        // The files are removed after the dialog is confirmed. Three seconds of looper time then
        // let the size label refresh to 0.0B.
        AppTestSupport.await(() -> cache.list() == null || cache.list().length == 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("0.0B", size.getText().toString());

        click(settings.findViewById(R.id.setting_help));
        Intent help = awaitStarted(MeXueWebActivity.class);
        // The help address is built from the server's base URL plus the manual's path.
        assertEquals(AppTestSupport.server().baseUrl() + "files/parent-manual.pdf", help.getStringExtra("PARAMETER_URL"));

        assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_version_icon).getVisibility());
        // Permissions are granted up front so the version click goes straight to DownloadManager,
        // which must get exactly one request.
        shadowOf(app).grantPermissions(PermissionManager.fileStoragePermissions);
        click(settings.findViewById(R.id.setting_version));
        DownloadManager downloads = (DownloadManager) settings.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    /** The same picture shown round (avatar) and then with rounded corners (signature) keeps each shape. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void samePictureRoundThenRoundedKeepsEachShape() throws IOException {
        File photo = new File(app.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 300x200 PNG, loaded through Glide from the file path.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView round = new ImageView(app);
        GlideUtils.loadCircle(photo.getPath(), round, 0, null, 300, 200);
        File cache = new File(app.getCacheDir(), "image_manager_disk_cache");
        AppTestSupport.await(() -> round.getDrawable() != null && cache.list((dir, name) -> name.endsWith(".0")).length == 1);
        // The circle load yields a 200-wide bitmap, the shorter side. Its .0 disk-cache entry is
        // awaited so the second load could be served from cache.
        assertEquals(200, ((BitmapDrawable) round.getDrawable()).getBitmap().getWidth());

        ImageView rounded = new ImageView(app);
        GlideUtils.loadRounded(photo.getPath(), rounded, 0, null, 300, 200);
        AppTestSupport.await(() -> rounded.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) rounded.getDrawable()).getBitmap();
        // The rounded load must keep the full 300x200 size rather than reuse the circle's cached
        // result.
        assertEquals("300x200", shown.getWidth() + "x" + shown.getHeight()); // not the round one's cached square
    }

    /** Job 8: logout -> DELETE logout -> local logout -> login screen. */
    @Test
    public void logoutEndsSessionAndOpensLogin() {
        login();
        // The token is kept before logout so the test can check that the server no longer accepts
        // it.
        String token = PrefsUtils.getStringOrEmpty(PrefsUtils.tokenKey);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, SettingActivity.newIntent(app)).setup().get();
        click(settings.findViewById(R.id.setting_logout));
        // Logout finishes the settings screen, clears the local token and starts LoginActivity.
        AppTestSupport.await(settings::isFinishing);
        assertFalse(AppTestSupport.server().tokenValid(token));
        assertEquals("", PrefsUtils.getStringOrEmpty(PrefsUtils.tokenKey));
        awaitStarted(LoginActivity.class);
    }
}
