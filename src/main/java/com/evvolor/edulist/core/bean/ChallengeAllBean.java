/*
 * Groups one challenge's id, desc and source text with two lists, answerList of
 * ChallengeAnswerBean and challengeList of ChallengeBean. Every setter returns this so calls
 * chain.
 */
package com.evvolor.edulist.core.bean;

import java.util.ArrayList;

public class ChallengeAllBean {

    private int id;
    private String desc;
    private String source;
    /**
     * Both lists are null until set, and their getters then return null.
     */
    private ArrayList<ChallengeAnswerBean> answerList;
    private ArrayList<ChallengeBean> challengeList;

    public ArrayList<ChallengeAnswerBean> getAnswerList() {
        return answerList;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getAnswerList.
     */
    public ChallengeAllBean setAnswerList(ArrayList<ChallengeAnswerBean> answerList) {
        this.answerList = answerList;
        return this;
    }

    public ArrayList<ChallengeBean> getChallengeList() {
        return challengeList;
    }

    public ChallengeAllBean setChallengeList(ArrayList<ChallengeBean> challengeList) {
        this.challengeList = challengeList;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public ChallengeAllBean setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public int getId() {
        return id;
    }

    public ChallengeAllBean setId(int id) {
        this.id = id;
        return this;
    }

    public String getSource() {
        return source;
    }

    public ChallengeAllBean setSource(String source) {
        this.source = source;
        return this;

    }

}
