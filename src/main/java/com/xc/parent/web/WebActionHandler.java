/*
 * Base WebEventListener whose onEvent does nothing; subclasses override it and can use the context
 * and, when the two-argument constructor was used, the fragment, which is null otherwise.
 */
package com.xc.parent.web;

import android.content.Context;
import android.support.v4.app.Fragment;

public class WebActionHandler implements WebEventListener {


    protected Context context;
    protected Fragment fragment;

    public WebActionHandler(Context context) {
        this.context = context;
    }

    public WebActionHandler(Context context ,Fragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public void onEvent(int eventId, String params) {}
}
