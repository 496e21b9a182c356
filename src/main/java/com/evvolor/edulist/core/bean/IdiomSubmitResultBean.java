/*
 * Carries five ints, levelId, score, exp, expExchange and exchangeType, each declared beside its
 * own getter and setter. Every setter stores the value unchecked and returns this, so the result
 * can be built in one chained expression.
 */
package com.evvolor.edulist.core.bean;

public class IdiomSubmitResultBean {
    /**
     * Like the other four fields, this reads 0 until its setter runs.
     */
    private int levelId;

    public int getLevelId() {
        return levelId;
    }

    public IdiomSubmitResultBean setLevelId(int levelId) {
        this.levelId = levelId;
        return this;
    }

    private int score;

    public int getScore() {
        return score;
    }

    public IdiomSubmitResultBean setScore(int score) {
        this.score = score;
        return this;
    }

    private int exp;

    public int getExp() {
        return exp;
    }

    public IdiomSubmitResultBean setExp(int exp) {
        this.exp = exp;
        return this;
    }

    private int expExchange;

    public int getExpExchange() {
        return expExchange;
    }

    public IdiomSubmitResultBean setExpExchange(int expExchange) {
        this.expExchange = expExchange;
        return this;
    }

    private int exchangeType;

    public int getExchangeType() {
        return exchangeType;
    }
    public IdiomSubmitResultBean setExchangeType(int exchangeType) {
        this.exchangeType = exchangeType;
        return this;
    }
}
