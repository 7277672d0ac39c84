/*
 * Single callback for bridge events: an integer id and a payload string that may be null.
 */
package com.xc.parent.web;

public interface WebEventListener {

    public void onEvent(int eventId, String params);
}
