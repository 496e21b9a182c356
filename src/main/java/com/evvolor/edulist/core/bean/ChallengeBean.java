/*
 * Holds one challenge entry: str, its pinyin and a separate showStr, plus three flags, failer,
 * right and show. Every setter returns this, so an entry can be built in one chained expression.
 */
package com.evvolor.edulist.core.bean;

public class ChallengeBean {
    private String str;
    private String pinyin;
    private String showStr;
    /**
     * All three flags start false, so a new entry reads as not failer, not right and not shown
     * until set.
     */
    private boolean failer;
    private boolean right;
    private boolean show;

    public String getPinyin() {
        return pinyin;
    }

    public ChallengeBean setPinyin(String pinyin) {
        this.pinyin = pinyin;
        return this;
    }

    public String getShowStr() {
        return showStr;
    }

    public ChallengeBean setShowStr(String showStr) {
        this.showStr = showStr;
        return this;
    }

    public String getStr() {
        return str;
    }

    public ChallengeBean setStr(String str) {
        this.str = str;
        return this;
    }

    public boolean isFailer() {
        return failer;
    }

    public ChallengeBean setFailer(boolean failer) {
        this.failer = failer;
        return this;
    }

    public boolean isRight() {
        return right;
    }

    public ChallengeBean setRight(boolean right) {
        this.right = right;
        return this;
    }

    public boolean isShow() {
        return show;
    }

    public ChallengeBean setShow(boolean show) {
        this.show = show;
        return this;
    }
}
