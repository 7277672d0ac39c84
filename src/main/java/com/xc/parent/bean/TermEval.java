/*
 * Wraps one id, readable through getId and never set here.
 */
package com.xc.parent.bean;

/**
 * 当前学期评测
 */
public class TermEval {
    private String id;

    public String getId() {
        return id;
    }
}
