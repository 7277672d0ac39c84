/*
 * Checks the start-up flow on a new install. The manifest launcher must be WelcomeActivity, and it
 * starts nothing before 1 s of looper time. By 2.5 s it has finished and asked for the guide.
 * Reaching page index 3 of the guide reveals the button that opens login, and a second launch in
 * the same test goes straight to login.
 */
package com.xc.parent;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.xc.parent.activity.GuidePageActivity;
import com.xc.parent.activity.WelcomeActivity;
import com.xc.parent.login.activity.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: the launcher's welcome countdown, the guide on a new install, then login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Points the app at the test server once, before any test builds an Activity.
     */
    @BeforeClass
    public static void server() {
        AppTestSupport.startServer();
    }

    /** Starts the manifest's launcher and lets the countdown run; returns the screen it asks for. */
    private static Intent startLauncher() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity welcome = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertTrue(welcome instanceof WelcomeActivity);
        // These two idles split the countdown. Nothing is started by 1000 ms, and by 2500 ms the
        // welcome screen is finishing, so the countdown must end somewhere in between.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull("no screen before the countdown ends", shadowOf(welcome).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(welcome.isFinishing());
        // Returns the screen the welcome Activity itself asked for. Starts made through the
        // Application are not checked here.
        return shadowOf(welcome).getNextStartedActivity();
    }

    /**
     * Clearing the preferences static each time makes every test begin as a new install, with the
     * guide not yet seen.
     */
    @Before
    public void fresh() {
        AppTestSupport.freshInstall();
    }

    @Test
    public void newInstallGoesThroughTheGuideToLogin() throws Exception {
        Intent next = startLauncher();
        assertEquals(GuidePageActivity.class.getName(), next.getComponent().getClassName());

        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class, next).setup().get();
        View button = guide.findViewById(R.id.next_btn);
        // The button stays GONE on the earlier pages. Moving the pager to index 3 is what makes it
        // VISIBLE.
        assertEquals(View.GONE, button.getVisibility());
        ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(3);
        assertEquals(View.VISIBLE, button.getVisibility());
        // Clicking it both asks for login and finishes the guide, as the next two assertions
        // check.
        button.performClick();

        assertEquals(LoginActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // Once the guide has been seen, the next start goes straight to login.
        assertEquals(LoginActivity.class.getName(), startLauncher().getComponent().getClassName());
    }
}
