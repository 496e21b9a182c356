/*
 * Pairs a string with its pinyin string; both are null until set, and both setters return this for
 * chaining.
 */
package com.evvolor.edulist.core.bean;

public class GuessContentBean {
    private String str;
    private String pinyin;

    public String getPinyin() {
        return pinyin;
    }

    public GuessContentBean setPinyin(String pinyin) {
        this.pinyin = pinyin;
        return this;
    }
    public String getStr() {
        return str;
    }

    public GuessContentBean setStr(String str) {
        this.str = str;
        return this;
    }
}
