/*
 * Ends the user's session in two ways. One wipes stored login state. The other starts
 * LoginActivity, either in a fresh task or from the current foreground Activity while finishing
 * the rest of the stack.
 */
package com.xc.parent.utils;

import android.content.Context;
import android.content.Intent;

import com.xc.parent.activity.MainActivity;
import com.xc.parent.application.XCAppliaction;
import com.xc.parent.login.activity.LoginActivity;

public class SessionUtils {

    /**
     * Also blanks "currentChildId", which clearSession does not touch.
     */
    public static void logout(Context context) {
        PrefsUtils.clearSession();
        PrefsUtils.saveString("currentChildId", "");
    }

    public static void startLogin(Context context, boolean pastDue) {
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK makes LoginActivity the only Activity in its task. NEW_TASK
        // also lets a non-Activity context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("past_due", pastDue);
        context.startActivity(intent);
    }

    /**
     * Stored session data is left as is here. Only the screens change.
     */
    public static void logoutAndRestart(boolean pastDue) {
        Intent intent = new Intent(XCAppliaction.getCurrentActivity(), LoginActivity.class);
        intent.putExtra("past_due", pastDue);
        XCAppliaction.getCurrentActivity().startActivity(intent);
        XCAppliaction.getCurrentActivity().finish();
        // Runs after the current Activity is finished, and closes every stacked Activity except
        // MainActivity.
        ActivityStack.getInstance().finishAllExcept(MainActivity.class);
    }

}
