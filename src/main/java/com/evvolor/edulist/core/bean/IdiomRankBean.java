/*
 * Holds one ranking row: headImg and name strings plus the ints progress and rankIndex, with
 * setters that return this so calls chain.
 */
package com.evvolor.edulist.core.bean;

public class IdiomRankBean {
    private String headImg;
    private String name;
    /**
     * Both ints read 0 until set and are stored with no range check, so any int is kept as given.
     */
    private int progress;
    private int rankIndex;

    public String getHeadImg() {
        return headImg;
    }

    public IdiomRankBean setHeadImg(String headImg) {
        this.headImg = headImg;
        return this;
    }

    public String getName() {
        return name;
    }

    public IdiomRankBean setName(String name) {
        this.name = name;
        return this;
    }

    public int getProgress() {
        return progress;
    }

    public IdiomRankBean setProgress(int progress) {
        this.progress = progress;
        return this;
    }

    public int getRankIndex() {
        return rankIndex;
    }

    public IdiomRankBean setRankIndex(int rankIndex) {
        this.rankIndex = rankIndex;
        return this;
    }
}
