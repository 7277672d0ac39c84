/*
 * Read-only holder of a page title's name and back strings.
 */
package com.xc.parent.web.bean;

public class WebviewTitle {
    private String name;
    private String back;

    public String getBack() {
        return back;
    }

    public String getName() {
        return name;
    }
}
