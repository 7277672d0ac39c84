/*
 * Reads display size and density from the context's resources, and probes whether the camera can
 * be opened.
 */
package com.xc.parent.utils;

import android.content.Context;
import android.hardware.Camera;

/**
 * Screen sizes in pixels and dp conversion.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 = 5
        // px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 相机能否打开: a granted permission may still leave the camera blocked or busy.
     */
    public static boolean isCameraAvailable() {
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) {
                // Releasing in finally frees the camera again, since the probe only needs to know
                // whether open succeeded.
                camera.release();
            }
        }
    }
}
