/*
 * Shared helpers for the Robolectric tests. startServer() runs once per test class and
 * freshInstall() runs before each test, clearing statics that outlive the Application. await() is
 * the only way to wait. It alternates idling the main looper with short real sleeps, so replies
 * from background threads get delivered. login(), click(), row() and layout() build on it or on
 * looper idling to drive screens the way a user would.
 */
package com.xc.parent;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.xc.parent.login.activity.LoginActivity;
import com.xc.parent.utils.PrefsUtils;

import com.bumptech.glide.Glide;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import schoolserver.SchoolServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the school's server stand-in, waiting for the app's network answers, and a
 * login through the app's own login screen.
 */
public final class AppTestSupport {

    /**
     * Only static helpers; never instantiated.
     */
    private AppTestSupport() {
    }

    /** Starts the server stand-in once and points the app's "xc.server" setting at it. */
    public static void startServer() {
        // Each test class calls this from @BeforeClass, before any Activity reads the setting.
        System.setProperty("xc.server", SchoolServer.get().baseUrl());
    }

    /**
     * A new install for each test, on a freshly seeded server: Robolectric gives each test a new
     * Application, but the app keeps preferences, the session and toasts in statics, and ButterKnife
     * its click switch, which outlive a test.
     */
    public static void freshInstall() {
        // The server is reset first, so anything the previous test changed on it is gone before
        // the app makes new calls.
        server().reset();
        // Drops Glide's singleton so it is rebuilt for the new test's Application instead of
        // holding the old one.
        Glide.tearDown();
        // Each pair is a class name relative to com.xc.parent and one of its static fields, for
        // example utils.ToastUtils with toast, which becomes com.xc.parent.utils.ToastUtils.toast.
        // All of them are set to null below, so they must be reference-typed.
        String[][] statics = {{"utils.PrefsUtils", "preferences"}, {"login.bean.LoginBean", "loginInfo"},
                {"login.bean.UserInfoBean", "userInfo"}, {"personal.bean.ChildInfoBean", "cachedChildren"},
                {"bean.SettingInfoBean", "settingInfoBean"}, {"utils.ToastUtils", "toast"}, {"utils.ToastUtils", "lastMessage"}};
        try {
            for (String[] s : statics) {
                Field field = Class.forName("com.xc.parent." + s[0]).getDeclaredField(s[1]);
                field.setAccessible(true);
                field.set(null, null);
            }
            // ButterKnife clears this switch on a click and turns it back on in a posted task. A
            // click left pending at the end of a test would otherwise drop the next test's first
            // click.
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
        } catch (ReflectiveOperationException e) {
            // A renamed class or field shows up as a test failure that names the cause.
            throw new AssertionError(e);
        }
    }

    public static SchoolServer server() {
        return SchoolServer.get();
    }

    /** Runs the main looper until the condition holds; fails after 10 seconds. */
    public static void await(BooleanSupplier condition) {
        // The limit is wall-clock time, not looper time, so it also covers work on network
        // threads.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // idle() runs only tasks already due. It does not move the looper clock forward, so
            // delayed posts still need idleFor.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that turns true on the
            // last round still passes.
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            try {
                // The real sleep gives background threads time to post their results to the main
                // looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the app starts that screen; screens it started before are passed over. */
    public static Intent awaitStarted(Class<?> screen) {
        // A one-element array because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        await(() -> {
            // Reading a started Intent removes it from the queue. Non-matching starts before the
            // match are used up, and later ones stay queued. Intents with no component are
            // skipped.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Logs in on the login screen as a parent does; returns when the token is saved. */
    public static void login(String account, String password) {
        // Emptying the token first makes the wait below depend on this login. Otherwise a token
        // from an earlier login would end it at once.
        PrefsUtils.saveString(PrefsUtils.tokenKey, "");
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.login_user_name)).setText(account);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.login_btn).performClick();
        await(() -> !PrefsUtils.getStringOrDefault(PrefsUtils.tokenKey, "").isEmpty());
        // The login screen is taken through pause, stop and destroy so it does not stay alive
        // alongside the screens under test.
        controller.pause().stop().destroy();
    }

    /** Clicks with the looper idled around it, so ButterKnife's debounce lets the next click through. */
    public static void click(View view) {
        // The idle before the click runs ButterKnife's pending re-enable. The idle after runs
        // whatever the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row now laid out at that adapter position of the list. */
    public static View row(RecyclerView list, int position) {
        // Scrolling and laying out first gives the position a view holder. Without it the lookup
        // returns null and itemView throws a NullPointerException.
        list.scrollToPosition(position);
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lays the view out again at its size, after the looper ran. */
    public static void layout(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        // Uses EXACTLY with the view's current size, so its bounds stay the same and only its
        // children are measured and placed again. A view that has never been laid out measures to
        // zero.
        v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
    }

    public static String text(View root, int id) {
        // The id must name a TextView under root. Otherwise this throws a ClassCastException or
        // NullPointerException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
