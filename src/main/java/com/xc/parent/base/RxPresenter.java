/*
 * Holds the shared RxSchedulers and a CompositeDisposable; after disposeAll, any disposable added
 * later is disposed at once.
 */
package com.xc.parent.base;

import com.xc.parent.network.d.RxSchedulers;

public class RxPresenter {
    public RxSchedulers schedulers;
    public io.reactivex.disposables.CompositeDisposable disposables;
    public RxPresenter() {
        this.schedulers = RxSchedulers.getInstance();
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
    }
    public void disposeAll() {
        disposables.dispose();
    }
}
