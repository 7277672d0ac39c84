/*
 * Pairs a help manual title with its pdf value; callers can only read both.
 */
package com.xc.parent.bean;

/**
 * 帮助手册 (pdf)
 */
public class PdfBean {
    private String title;
    private String pdf;

    public String getTitle() {
        return title;
    }

    public String getPdf() {
        return pdf;
    }
}
