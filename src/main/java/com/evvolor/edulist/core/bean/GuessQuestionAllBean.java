/*
 * Groups one question's name and imageUrl with two lists: bottom, of plain strings, and answer, of
 * GuessQuestionBean entries. Setters store each reference and return this, so getters hand back
 * the same list objects the caller passed in.
 */
package com.evvolor.edulist.core.bean;

import java.util.ArrayList;

public class GuessQuestionAllBean {

    private String name;
    private String imageUrl;
    /**
     * Both lists are null until set.
     */
    private ArrayList<String> bottom;
    private ArrayList<GuessQuestionBean> answer;

    public ArrayList<GuessQuestionBean> getAnswer() {
        return answer;
    }

    public GuessQuestionAllBean setAnswer(ArrayList<GuessQuestionBean> answer) {
        this.answer = answer;
        return this;
    }

    public ArrayList<String> getBottom() {
        return bottom;
    }

    public GuessQuestionAllBean setBottom(ArrayList<String> bottom) {
        this.bottom = bottom;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public GuessQuestionAllBean setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public String getName() {
        return name;
    }

    public GuessQuestionAllBean setName(String name) {
        this.name = name;
        return this;
    }

}
