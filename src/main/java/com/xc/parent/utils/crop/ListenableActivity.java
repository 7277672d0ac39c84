package com.xc.parent.utils.crop;

import android.os.Bundle;

import com.xc.parent.base.BaseActivity;

import java.util.ArrayList;

abstract class ListenableActivity extends BaseActivity {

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
        for (LifecycleListener l : listeners) l.onCreate2(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (LifecycleListener l : listeners) l.onDestroy2(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (LifecycleListener l : listeners) l.onStart2(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (LifecycleListener l : listeners) l.onStop2(this);
    }

    public static class LifecycleAdapter implements LifecycleListener {

        @Override
        public void onDestroy2(ListenableActivity activity) {
        }

        @Override
        public void onStop2(ListenableActivity activity) {
        }

        @Override
        public void onStart2(ListenableActivity activity) {
        }

        @Override
        public void onCreate2(ListenableActivity activity) {
        }

    }
    public interface LifecycleListener {

        public void onDestroy2(ListenableActivity activity);

        public void onStop2(ListenableActivity activity);

        public void onStart2(ListenableActivity activity);

        public void onCreate2(ListenableActivity activity);

    }

}
