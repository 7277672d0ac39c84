/*
 * Activity base that lets other objects observe its create, start, stop and destroy callbacks.
 * Listeners register with addListener, which ignores one already present by equals, and are called
 * in registration order right after the matching super call, each receiving this activity.
 * LifecycleAdapter gives no-op versions of all four callbacks so a listener can override only the
 * ones it needs.
 */
package com.xc.parent.utils.crop;

import android.os.Bundle;

import com.xc.parent.base.BaseActivity;

import java.util.ArrayList;

abstract class ListenableActivity extends BaseActivity {

    /**
     * Iterated directly in each callback, so a listener must not add or remove listeners from
     * inside a callback, or the ArrayList iterator throws ConcurrentModificationException.
     */
    private final ArrayList<LifecycleListener> listeners = new ArrayList<>();

    public void addListener(LifecycleListener listener) {
        if (listeners.contains(listener)) return;
        listeners.add(listener);
    }

    public void removeListener(LifecycleListener listener) {
        listeners.remove(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate runs first, so listeners see an activity whose base setup is done; a
        // listener added only after onCreate misses this event.
        for (LifecycleListener l : listeners) l.onActivityCreated(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (LifecycleListener l : listeners) l.onActivityDestroyed(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (LifecycleListener l : listeners) l.onActivityStarted(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (LifecycleListener l : listeners) l.onActivityStopped(this);
    }

    public static class LifecycleAdapter implements LifecycleListener {

        @Override
        public void onActivityDestroyed(ListenableActivity activity) {
        }

        @Override
        public void onActivityStopped(ListenableActivity activity) {
        }

        @Override
        public void onActivityStarted(ListenableActivity activity) {
        }

        @Override
        public void onActivityCreated(ListenableActivity activity) {
        }

    }
    public interface LifecycleListener {

        public void onActivityDestroyed(ListenableActivity activity);

        public void onActivityStopped(ListenableActivity activity);

        public void onActivityStarted(ListenableActivity activity);

        public void onActivityCreated(ListenableActivity activity);

    }

}
