/*
 * Keeps one shared list of activities in the order they were added, and finishes them by exact
 * class. Screens must call add and remove themselves. finishActivity and finishAllExcept both
 * finish matching entries and drop them from the list.
 */
package com.xc.parent.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Open screens in start order, so a flow can close the screens it started from.
 */
public class ActivityStack {
    private static ActivityStack instance;
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭指定类的所有页面
     */
    public void finishActivity(Class<?> cls) {
        // Looping over a copy lets entries be removed from the live list inside the loop without a
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            // The class must match exactly, so a subclass of cls is not finished.
            if (activity.getClass() == cls) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }

    /**
     * 关闭除指定类以外的所有页面
     */
    public void finishAllExcept(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() != cls) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }
}
