/*
 * Describes one level with an int levelStatue, a levelNumber held as a String, and an int levelId;
 * setters return this so calls chain.
 */
package com.evvolor.edulist.core.bean;

public class GuessLevelBean {
    private int levelStatue;
    /**
     * Kept as a String, so it is stored and returned as given with no numeric parsing.
     */
    private String levelNumber;
    private int levelId;
    public int getLevelStatue() {
        return levelStatue;
    }

    public GuessLevelBean setLevelStatue(int levelStatue) {
        this.levelStatue = levelStatue;
        return this;
    }

    public String getLevelNumber() {
        return levelNumber;
    }

    public GuessLevelBean setLevelNumber(String levelNumber) {
        this.levelNumber = levelNumber;
        return this;
    }

    public int getLevelId() {
        return levelId;
    }

    public GuessLevelBean setLevelId(int levelId) {
        this.levelId = levelId;
        return this;
    }


}
