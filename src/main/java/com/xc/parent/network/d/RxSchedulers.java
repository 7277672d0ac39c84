/*
 * Supplies a shared transformer, for use with compose, that runs an Observable's upstream work on
 * the IO scheduler and delivers its results on the Android main thread.
 */
package com.xc.parent.network.d;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {
    private static RxSchedulers instance;

    private RxSchedulers() {
    }

    public synchronized static RxSchedulers getInstance() {
        if (instance == null) {
            instance = new RxSchedulers();
        }
        return instance;
    }

    public Scheduler io() {
        return Schedulers.io();
    }

    public Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    private ObservableSource applySchedulers(Observable upstream) {
        // subscribeOn sets the thread for the upstream work, and observeOn switches emissions to
        // the main thread, so subscribers can touch views.
        return upstream.subscribeOn(io()).observeOn(mainThread());
    }

    public <T> ObservableTransformer<T, T> singleTransformer() {
        return upstream -> applySchedulers(upstream);
    }
}
