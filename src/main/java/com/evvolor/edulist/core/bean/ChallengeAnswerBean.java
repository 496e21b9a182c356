/*
 * Pairs an answer string with a right flag that stays false until setRight(true) is called;
 * setters return this for chaining.
 */
package com.evvolor.edulist.core.bean;

public class ChallengeAnswerBean {
    private String str;
    private boolean right;

    public String getStr() {
        return str;
    }

    public ChallengeAnswerBean setStr(String str) {
        this.str = str;
        return this;
    }

    public boolean isRight() {
        return right;
    }

    public ChallengeAnswerBean setRight(boolean right) {
        this.right = right;
        return this;
    }
}
