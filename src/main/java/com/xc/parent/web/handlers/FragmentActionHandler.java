/*
 * Forwards the payload of event 4099, the page's chosen back action, to a ShareListener; other ids
 * get only the base class's no-op.
 */
package com.xc.parent.web.handlers;

import android.content.Context;

import com.xc.parent.web.WebActionHandler;

public class FragmentActionHandler extends WebActionHandler {

    private ShareListener listener;

    public FragmentActionHandler(Context context, ShareListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onEvent(int eventId, String params) {
        super.onEvent(eventId, params);
        if (eventId == 4099) {
            if(listener!=null){
                // params is passed on unchanged, including null or empty values.
                listener.onBackAction(params);
            }
        }
    }

    public interface ShareListener {
        void onBackAction(String params);
    }
}
