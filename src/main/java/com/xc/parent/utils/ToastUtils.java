/*
 * Shows short toasts through one shared Toast instance. Repeated calls update the same toast
 * instead of stacking new ones. A new message replaces the text in place, and the same message is
 * shown again.
 */
package com.xc.parent.utils;

import android.content.Context;
import android.widget.Toast;

import com.xc.parent.application.XCAppliaction;

public class ToastUtils {
    /**
     * Created on the first call and reused for every later message.
     */
    private static Toast toast;
    private static String lastMessage;
    private static long previousTime = 0;
    private static long currentTime = 0;

    public static void showToast(int resId) {
        showToast(XCAppliaction.instance, XCAppliaction.instance.getString(resId));
    }

    public static void showToast(String text) {
        showToast(XCAppliaction.instance, text);
    }

    public static void showToast(Context context, String text) {
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toast.show();
            previousTime = System.currentTimeMillis();
        } else {
            currentTime = System.currentTimeMillis();
            // lastMessage is not set when the toast is first created. So a second call with that
            // same text takes the branch below and records it.
            if (text.equals(lastMessage)) {
                if (currentTime - previousTime > 0) {
                    toast.show();
                }
            } else {
                lastMessage = text;
                toast.setText(text);
                toast.show();
            }
        }
        previousTime = currentTime;
    }
}
