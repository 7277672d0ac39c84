/*
 * Sets up process-wide state for the app. When the class loads, it installs default header and
 * footer creators for every SmartRefreshLayout. In onCreate it publishes the instance, loads or
 * creates a persisted device id, initializes the shared Retrofit client and starts tracking
 * activities. The lifecycle callbacks keep the most recently started activity in a static field
 * that getCurrentActivity returns.
 */
package com.xc.parent.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.xc.parent.network.RetrofitClient;
import com.xc.parent.utils.AppUtils;
import com.xc.parent.utils.PrefsUtils;

public class XCAppliaction extends Application {
    /**
     * Set in onCreate; it is null before the application has been created.
     */
    public static XCAppliaction instance;

    public static String deviceId;

    /**
     * Updated only in onActivityStarted, so it holds whichever activity started last, even after
     * that activity has stopped.
     */
    private static Activity currentActivity;

    public static Activity getCurrentActivity() {
        return currentActivity;
    }


    static {
        // The static block runs when the class loads, so these creators are in place before any
        // SmartRefreshLayout is built.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> createHeader(context, layout));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> createFooter(context, layout));
    }

    private static RefreshHeader createHeader(Context context, RefreshLayout layout) {
        return new ClassicsHeader(context);
    }

    private static RefreshFooter createFooter(Context context, RefreshLayout layout) {
        // REFRESH_FOOTER_FINISH is a static field, so each footer creation sets the shared
        // finished-state text to empty before building the footer.
        ClassicsFooter.REFRESH_FOOTER_FINISH = "";
        return new ClassicsFooter(context).setTextSizeTitle(20.0F);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The value is stored under deviceIdKey. When it is missing or empty, a new device id is
        // saved and read back, so deviceId matches what is stored. If that id is also empty, it
        // is tried again on the next launch.
        deviceId = PrefsUtils.getStringOrDefault(PrefsUtils.deviceIdKey, "");
        if (TextUtils.isEmpty(deviceId)) {
            PrefsUtils.saveString(PrefsUtils.deviceIdKey, AppUtils.getDeviceId());
            deviceId = PrefsUtils.getStringOrDefault(PrefsUtils.deviceIdKey, "");
        }

        RetrofitClient.getInstance().initRetrofit();
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Created as a field initializer, so it already exists when onCreate registers it.
     */
    Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            Log.d("LifecycleLog", activity + "onActivityCreated");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            Log.d("LifecycleLog", activity + "onActivityStarted");
            currentActivity = activity;
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

}
