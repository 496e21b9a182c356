/*
 * Carries desc and source text, a list of GuessContentBean entries, a levelId and points. Setters
 * store values as given, including the list reference, and return this so calls chain.
 */
package com.evvolor.edulist.core.bean;

import java.util.ArrayList;

public class GuessSubmitResultBean {
    private String desc;
    private String source;
    /**
     * Null until setContent is called; getContent then returns that same list.
     */
    private ArrayList<GuessContentBean> content;
    private int levelId;

    public String getDesc() {
        return desc;
    }

    public GuessSubmitResultBean setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public String getSource() {
        return source;
    }

    public GuessSubmitResultBean setSource(String source) {
        this.source = source;
        return this;
    }

    public ArrayList<GuessContentBean> getContent() {
        return content;
    }

    public GuessSubmitResultBean setContent(ArrayList<GuessContentBean> content) {
        this.content = content;
        return this;
    }

    public int getLevelId() {
        return levelId;
    }

    public GuessSubmitResultBean setLevelId(int levelId) {
        this.levelId = levelId;
        return this;
    }

    /**
     * Declared after the other members but part of the same object; it reads 0 until setPoints
     * runs.
     */
    private int points;

    public int getPoints() {
        return points;
    }

    public GuessSubmitResultBean setPoints(int points) {
        this.points = points;
        return this;
    }
}
