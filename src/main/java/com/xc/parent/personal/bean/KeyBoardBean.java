/*
 * Mutable holder for one keypad key; type and number are set and read through plain accessors.
 */
package com.xc.parent.personal.bean;

/**
 * 密码键盘的按键: type 1 数字, 2 删除, 3 空白
 */
public class KeyBoardBean {
    private int type;
    private String number;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
