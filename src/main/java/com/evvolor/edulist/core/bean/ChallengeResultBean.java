/*
 * Carries three int results, score, exp and freeTipsCount, each 0 until its setter runs; setters
 * return this for chaining.
 */
package com.evvolor.edulist.core.bean;

public class ChallengeResultBean {
    private int score;

    public int getScore() {
        return score;
    }

    public ChallengeResultBean setScore(int score) {
        this.score = score;
        return this;
    }

    private int exp;

    public int getExp() {
        return exp;
    }

    public ChallengeResultBean setExp(int exp) {
        this.exp = exp;
        return this;
    }
    /**
     * Like score and exp, this has no bound check; any int, including a negative one, is stored as
     * given.
     */
    private int freeTipsCount;

    public int getFreeTipsCount() {
        return freeTipsCount;
    }

    public ChallengeResultBean setFreeTipsCount(int freeTipsCount) {
        this.freeTipsCount = freeTipsCount;
        return this;
    }
}
