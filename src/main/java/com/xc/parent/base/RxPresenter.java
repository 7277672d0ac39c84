package com.xc.parent.base;

import com.xc.parent.network.d.RxSchedulers;

public class RxPresenter {
    public RxSchedulers apiClient;
    public a.a.b.a_2 disposables;
    public RxPresenter() {
        // Shared RxSchedulers instance; each presenter gets its own disposables object.
        this.apiClient = RxSchedulers.getInstance();
        this.disposables = new a.a.b.a_2();
    }
    public void disposeAll() {
        disposables.dispose();
    }
}
