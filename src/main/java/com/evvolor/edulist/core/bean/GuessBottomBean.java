/*
 * Wraps one string with a show flag; both setters return this.
 */
package com.evvolor.edulist.core.bean;

public class GuessBottomBean {
    private String str;
    /**
     * Starts true, unlike the other flags here, so a new item counts as shown until
     * setShow(false).
     */
    private boolean show=true;

    public String getStr() {
        return str;
    }

    public GuessBottomBean setStr(String str) {
        this.str = str;
        return this;
    }

    public boolean isShow() {
        return show;
    }

    public GuessBottomBean setShow(boolean show) {
        this.show = show;
        return this;
    }
}
