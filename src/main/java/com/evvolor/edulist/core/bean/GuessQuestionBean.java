/*
 * Pairs a content string with a show flag that starts false; both setters return this for
 * chaining.
 */
package com.evvolor.edulist.core.bean;

public class GuessQuestionBean {
    private String content;
    private boolean show;

    public String getContent() {
        return content;
    }

    public GuessQuestionBean setContent(String content) {
        this.content = content;
        return this;
    }

    public boolean isShow() {
        return show;
    }

    public GuessQuestionBean setShow(boolean show) {
        this.show = show;
        return this;
    }
}
