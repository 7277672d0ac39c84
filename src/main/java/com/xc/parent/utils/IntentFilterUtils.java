/*
 * Adds one action to a broadcast IntentFilter by delegating to addAction.
 */
package com.xc.parent.utils;

import android.content.IntentFilter;

/**
 * 广播过滤器
 */
public class IntentFilterUtils {

    public static void addAction(IntentFilter filter, String action) {
        filter.addAction(action);
    }
}
