/*
 * Holds a ranking view: the current user's myHeadImg, myName, myRankIndex and myProgress, a
 * topRank flag, and a list of IdiomRankBean rows. Setters store each value as given and return
 * this, so the object can be filled in one chained expression.
 */
package com.evvolor.edulist.core.bean;

import java.util.ArrayList;

public class IdiomRankAllBean {

    private String myHeadImg;
    private String myName;
    private int myRankIndex;
    private int myProgress;
    /**
     * Null until setList runs; the stored list is the caller's own, so changes to it show through
     * getList.
     */
    private ArrayList<IdiomRankBean> list;
    /**
     * False by default.
     */
    private boolean topRank;

    public ArrayList<IdiomRankBean> getList() {
        return list;
    }

    public IdiomRankAllBean setList(ArrayList<IdiomRankBean> list) {
        this.list = list;
        return this;
    }

    public String getMyHeadImg() {
        return myHeadImg;
    }

    public IdiomRankAllBean setMyHeadImg(String myHeadImg) {
        this.myHeadImg = myHeadImg;
        return this;
    }

    public String getMyName() {
        return myName;
    }

    public IdiomRankAllBean setMyName(String myName) {
        this.myName = myName;
        return this;
    }

    public int getMyRankIndex() {
        return myRankIndex;
    }

    public IdiomRankAllBean setMyRankIndex(int myRankIndex) {
        this.myRankIndex = myRankIndex;
        return this;
    }

    public boolean isTopRank() {
        return topRank;
    }

    public IdiomRankAllBean setTopRank(boolean topRank) {
        this.topRank = topRank;
        return this;
    }

    public int getMyProgress() {
        return myProgress;
    }

    public IdiomRankAllBean setMyProgress(int myProgress) {
        this.myProgress = myProgress;
        return this;
    }
}
