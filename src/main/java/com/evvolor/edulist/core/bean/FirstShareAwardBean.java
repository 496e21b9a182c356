/*
 * Holds two ints, score and freeTipsCount, both 0 until set; each setter stores the value without
 * checks and returns this.
 */
package com.evvolor.edulist.core.bean;

public class FirstShareAwardBean {
    private int score;

    public int getScore() {
        return score;
    }

    public FirstShareAwardBean setScore(int score) {
        this.score = score;
        return this;
    }
    private int freeTipsCount;

    public int getFreeTipsCount() {
        return freeTipsCount;
    }

    public FirstShareAwardBean setFreeTipsCount(int freeTipsCount) {
        this.freeTipsCount = freeTipsCount;
        return this;
    }
}
