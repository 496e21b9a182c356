package com.evvolor.edulist.core.bean;

/**
 * How many free tips the user has left.
 */
public class IdiomTipsAnswerBean {
    private int freeTipsCount;

    public int getFreeTipsCount() {
        return freeTipsCount;
    }
}
