/*
 * Routes events to one listener per event id and runs that listener on the Handler's thread, so
 * bridge calls arriving off the UI thread reach their handlers there. Events whose id has no
 * registered listener are dropped silently.
 */
package com.xc.parent.web;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

public class WebEventDispatcher implements WebEventListener{

    private Map<Integer, WebEventListener> listeners = new HashMap<>();
    private Handler handler;

    public WebEventDispatcher(Handler handler) {
        this.handler = handler;
    }

    public void registerListener(Integer eventId, WebEventListener listener) {
        if (listener == null) return;

        // The first registration wins; a second listener for the same id is ignored rather than
        // replacing it.
        if (!listeners.containsKey(eventId)) {
            listeners.put(eventId, listener);
        }
    }

    @Override
    public void onEvent(final int eventId, final String data) {
        handler.post(new Runnable() {
            @Override
            public void run() {

                for (Map.Entry<Integer, WebEventListener> entry : listeners.entrySet()) {
                    if(eventId == entry.getKey()){
                        entry.getValue().onEvent(eventId, data);
                        return;
                    }
                }
            }
        });
    }
}
