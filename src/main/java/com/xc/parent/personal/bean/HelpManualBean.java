/*
 * Pairs a name with a URL; both fields only have getters.
 */
package com.xc.parent.personal.bean;

public class HelpManualBean {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
