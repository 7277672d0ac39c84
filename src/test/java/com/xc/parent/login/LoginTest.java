/*
 * Drives the password, first-login, SMS-code, forgotten-password and expired-session flows through
 * Robolectric against one SchoolServer shared by the whole class. Each test builds an activity,
 * types into its views, clicks, and feeds each started Intent into the next screen's
 * buildActivity. That way extras travel the way the app sends them. Anything that depends on a
 * server reply is awaited through AppTestSupport.await rather than checked at once. Assertions
 * then read back what the app stored in PrefsUtils and what the server recorded: tokens, SMS and
 * captcha codes, query strings and request counts.
 */
package com.xc.parent.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.xc.parent.AppTestSupport;
import com.xc.parent.R;
import com.xc.parent.activity.MainActivity;
import com.xc.parent.dialog.CaptchaDialog;
import com.xc.parent.login.activity.LoginActivity;
import com.xc.parent.login.activity.VerifyPhoneActivity;
import com.xc.parent.network.RetrofitClient;
import com.xc.parent.personal.activity.ModifyPwdActivity;
import com.xc.parent.personal.activity.SetNewLoginPwdActivity;
import com.xc.parent.utils.PrefsUtils;
import com.xc.parent.utils.SessionState;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import schoolserver.SchoolServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password login, first login, captcha, forgotten password, expired login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The same server started in startServer. Tests use it both to read the codes the app asked
     * for, instead of predicting them, and to inspect what the app sent.
     */
    private final SchoolServer server = AppTestSupport.server();

    /**
     * Runs once for the class, so every test talks to the same running server; only app-side state
     * is reset between tests.
     */
    @BeforeClass
    public static void startServer() {
        AppTestSupport.startServer();
    }

    /**
     * Called before each test, so prefs such as the token or remember_password start from
     * freshInstall's state and not from a previous test's login.
     */
    @Before
    public void reset() {
        AppTestSupport.freshInstall();
    }

    /**
     * Sets the text directly, with no key events; an id whose view is not a TextView fails with
     * ClassCastException.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Clicks as a user does; lets the debounced click listeners re-arm first. */
    private static void click(Activity a, int id) {
        // Without draining pending main-looper work first, a second press on the same button
        // within one test, as login_btn gets in passwordLogin, could be dropped.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    /**
     * Waits until any activity start is recorded, then pops it. Each call consumes one Intent, so
     * a later call waits for a newer start.
     */
    private static Intent awaitStarted(Activity a) {
        AppTestSupport.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** The app got the code: its countdown runs on the get-code button. */
    private static void awaitCodeSent(Activity a, int button) {
        // The button text changing to the countdown prefix is taken as proof that the send-code
        // request succeeded. Callers then read the code from the server with lastSmsCode.
        AppTestSupport.await(() -> ((TextView) a.findViewById(button)).getText().toString().startsWith("重试"));
    }

    @Test
    public void passwordLogin() {
        // The empty-fields toast comes from the activity itself, so it is asserted at once; the
        // wrong-password toast depends on a server reply and is awaited.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_btn);
        assertEquals(login.getString(R.string.user_name_and_pwd_not_null), ShadowToast.getTextOfLatestToast());

        type(login, R.id.login_user_name, SchoolServer.ACCOUNT);
        type(login, R.id.login_password, "wrong12");
        click(login, R.id.login_btn);
        AppTestSupport.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // Collects every message published on OkHttpClient's java.util.logging logger during the
        // successful login, so the test can later require that nothing was logged.
        List<String> logged = new ArrayList<>();
        Handler logs = new Handler() {
            @Override public void publish(LogRecord r) { logged.add(r.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        Logger.getLogger(OkHttpClient.class.getName()).addHandler(logs);
        type(login, R.id.login_password, SchoolServer.PASSWORD);
        click(login, R.id.login_btn);
        // The handler is removed only after the MainActivity start is seen, so it covers the whole
        // login request.
        assertEquals(MainActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
        Logger.getLogger(OkHttpClient.class.getName()).removeHandler(logs);
        // On success the stored token must be one the server accepts, and the user id, the
        // automatic-login flag and the remembered username must all be persisted.
        assertTrue(server.tokenValid(PrefsUtils.getStringOrEmpty(PrefsUtils.tokenKey)));
        assertEquals(SchoolServer.PARENT_ID, PrefsUtils.getStringOrEmpty(PrefsUtils.userIdKey));
        assertTrue(PrefsUtils.getBooleanOrDefault("isAutomatic", false));
        assertEquals(SchoolServer.ACCOUNT, PrefsUtils.getStringOrEmpty("remember_username"));
        assertTrue(login.isFinishing());
        // the password goes in the body, not the URL; neither it nor the session is logged or kept
        assertFalse(server.lastQuery("POST login").contains("password"));
        // An empty list prints as [], so any captured log line fails this check.
        assertEquals("[]", logged.toString());
        assertEquals("", PrefsUtils.getStringOrEmpty("remember_password"));
        // Clearing xc.server makes getBaseUrl fall back to its built-in value, which must use
        // https. startServer is then called again so the class's other tests keep the setup
        // @BeforeClass gave them.
        System.clearProperty("xc.server");
        assertTrue(RetrofitClient.getBaseUrl().startsWith("https://"));
        AppTestSupport.startServer();
    }

    @Test
    public void firstLoginVerifiesThePhone() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_user_name, SchoolServer.NEW_ACCOUNT);
        type(login, R.id.login_password, SchoolServer.NEW_PASSWORD);
        click(login, R.id.login_btn);
        // NEW_ACCOUNT logs in successfully but is routed to VerifyPhoneActivity instead of
        // MainActivity.
        Intent next = awaitStarted(login);
        assertEquals(VerifyPhoneActivity.class.getName(), next.getComponent().getClassName());

        // The started Intent is passed in so VerifyPhoneActivity gets the same extras; its phone
        // field must come prefilled with the account.
        VerifyPhoneActivity verify = Robolectric.buildActivity(VerifyPhoneActivity.class, next).setup().get();
        assertEquals(SchoolServer.NEW_ACCOUNT, ((TextView) verify.findViewById(R.id.verify_login_phone_edit)).getText().toString());
        click(verify, R.id.verify_login_get_code_btn);
        awaitCodeSent(verify, R.id.verify_login_get_code_btn);
        type(verify, R.id.verify_login_code_edit, server.lastSmsCode(SchoolServer.NEW_ACCOUNT));
        click(verify, R.id.verify_login_next_btn);

        assertEquals(MainActivity.class.getName(), awaitStarted(verify).getComponent().getClassName());
        // The server's parent record must now hold verified as the string "true". As with password
        // login, the password is not remembered.
        assertEquals("true", server.parent(SchoolServer.NEW_ACCOUNT, "verified"));
        assertTrue(server.tokenValid(PrefsUtils.getStringOrEmpty(PrefsUtils.tokenKey)));
        assertEquals("", PrefsUtils.getStringOrEmpty("remember_password"));
    }

    @Test
    public void secondCodeAsksForTheCaptcha() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches the screen to code mode, where login_user_phone and login_get_code_btn are the
        // fields in use.
        click(login, R.id.use_code_btn);
        type(login, R.id.login_user_phone, SchoolServer.ACCOUNT);
        click(login, R.id.login_get_code_btn);
        awaitCodeSent(login, R.id.login_get_code_btn);
        // Kept so the test can later notice a second, different SMS code being issued after the
        // captcha is passed.
        String first = server.lastSmsCode(SchoolServer.ACCOUNT);

        // A second code request must show CaptchaDialog instead of sending. The wait checks both
        // the type and isShowing, because the dialog can appear after an async reply.
        click(login, R.id.login_get_code_btn);
        AppTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof CaptchaDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog captcha = ShadowDialog.getLatestDialog();
        assertNotNull(((ImageView) captcha.findViewById(R.id.captcha_image)).getDrawable());
        // captchaCode is the code behind the image now served. A refresh must cause the second GET
        // kaptcha and change that code.
        String shown = server.captchaCode();

        captcha.findViewById(R.id.captcha_refresh_btn).performClick();
        AppTestSupport.await(() -> server.requestCount("GET kaptcha") == 2);
        assertNotEquals(shown, server.captchaCode());

        ((EditText) captcha.findViewById(R.id.captcha_edit)).setText(server.captchaCode());
        captcha.findViewById(R.id.sure_btn).performClick();
        assertFalse(captcha.isShowing());
        AppTestSupport.await(() -> !first.equals(server.lastSmsCode(SchoolServer.ACCOUNT)));

        type(login, R.id.login_code_edit, server.lastSmsCode(SchoolServer.ACCOUNT));
        click(login, R.id.login_btn); // code login is not offered: a toast, and no loading dialog left open
        assertEquals("验证码登录暂无法使用，请使用密码进行登录", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isLoading());
    }

    @Test
    public void forgottenPasswordSetsANewOne() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_user_name, SchoolServer.ACCOUNT);
        click(login, R.id.forget_password_btn);
        // Opening the forgotten-password screen needs no server call, so the Intent is read at
        // once without awaiting.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ModifyPwdActivity.class.getName(), next.getComponent().getClassName());

        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class, next).setup().get();
        click(modify, R.id.verify_login_get_code_btn);
        awaitCodeSent(modify, R.id.verify_login_get_code_btn);
        type(modify, R.id.verify_login_code_edit, server.lastSmsCode(SchoolServer.ACCOUNT));
        click(modify, R.id.verify_login_next_btn);
        // A valid SMS code moves on to SetNewLoginPwdActivity with the Intent ModifyPwdActivity
        // built.
        next = awaitStarted(modify);
        assertEquals(SetNewLoginPwdActivity.class.getName(), next.getComponent().getClassName());

        SetNewLoginPwdActivity setPwd = Robolectric.buildActivity(SetNewLoginPwdActivity.class, next).setup().get();
        type(setPwd, R.id.set_pwd_edit, "newpass1");
        click(setPwd, R.id.new_pwd_commit);
        // The screen finishes only once the server accepts the new password; the success toast is
        // checked after that.
        AppTestSupport.await(setPwd::isFinishing);
        assertEquals("修改密码成功!", ShadowToast.getTextOfLatestToast());
        // the code and the new password go in the body, not the URL
        assertFalse(server.lastQuery("POST sms/validCode").contains("code="));
        // String.matches tests the whole string, hence the .* on both sides of the parameter
        // group.
        assertFalse(server.lastQuery("PUT account/modify-password-by-phone").matches(".*(code|newPassword)=.*"));

        // Logging in again with the new password proves the server stored it.
        AppTestSupport.login(SchoolServer.ACCOUNT, "newpass1");
        assertTrue(server.tokenValid(PrefsUtils.getStringOrEmpty(PrefsUtils.tokenKey)));
    }

    @Test
    public void expiredLoginReturnsToLoginWithThePastDueDialog() {
        // expireTokens invalidates every token on the server. A direct blocking getUserInfo call
        // then makes the app's network layer meet the expired response outside any screen.
        AppTestSupport.login(SchoolServer.ACCOUNT, SchoolServer.PASSWORD);
        server.expireTokens();
        RetrofitClient.create(LoginApi.class).getUserInfo().blockingFirst();

        // The relogin screen is started from the application context, which Android only allows
        // with FLAG_ACTIVITY_NEW_TASK. The stored token must already be cleared.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("", PrefsUtils.getStringOrEmpty(PrefsUtils.tokenKey));

        // Building LoginActivity from that Intent shows the confirm dialog during setup. Pressing
        // sure must leave SessionState's showPastDue set.
        Robolectric.buildActivity(LoginActivity.class, next).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("登录信息已过期,请重新登录",
                ((TextView) dialog.findViewById(R.id.confirm_message)).getText().toString());
        dialog.findViewById(R.id.sure_btn).performClick();
        assertTrue(SessionState.getInstance().showPastDue);
    }
}
