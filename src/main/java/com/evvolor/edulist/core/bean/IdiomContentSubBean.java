/*
 * Pairs a pinyin string with a str string, both null until set; each setter returns this so calls
 * chain.
 */
package com.evvolor.edulist.core.bean;

public class IdiomContentSubBean {
    private String pinyin;
    private String str;

    public String getPinyin() {
        return pinyin;
    }

    public IdiomContentSubBean setPinyin(String pinyin) {
        this.pinyin = pinyin;
        return this;
    }

    public String getStr() {
        return str;
    }

    public IdiomContentSubBean setStr(String str) {
        this.str = str;
        return this;
    }
}
