/*
 * Pairs a string with an int id; both setters return this, and an unset id reads 0 while an unset
 * str reads null.
 */
package com.evvolor.edulist.core.bean;

public class ChallengeSubmitBean {
    private String str;
    private int id;

    public String getStr() {
        return str;
    }

    public ChallengeSubmitBean setStr(String str) {
        this.str = str;
        return this;
    }

    public int getId() {
        return id;
    }

    public ChallengeSubmitBean setId(int id) {
        this.id = id;
        return this;
    }
}
