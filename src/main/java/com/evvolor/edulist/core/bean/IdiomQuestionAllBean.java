/*
 * Groups the freeTipsCount and curLevel ints with a GameDescriptionDto reference; setters return
 * this so calls chain.
 */
package com.evvolor.edulist.core.bean;

import com.evvolor.edulist.core.game.dto.GameDescriptionDto;

public class IdiomQuestionAllBean {

    /**
     * Both ints read 0 until set.
     */
    private int freeTipsCount;
    private int curLevel;
    /**
     * Null until setGameData runs; the getter returns the same reference that was stored.
     */
    private GameDescriptionDto gameData;

    public int getFreeTipsCount() {
        return freeTipsCount;
    }

    public IdiomQuestionAllBean setFreeTipsCount(int freeTipsCount) {
        this.freeTipsCount = freeTipsCount;
        return this;
    }

    public int getCurLevel() {
        return curLevel;
    }

    public IdiomQuestionAllBean setCurLevel(int curLevel) {
        this.curLevel = curLevel;
        return this;
    }

    public GameDescriptionDto getGameData() {
        return gameData;
    }

    public IdiomQuestionAllBean setGameData(GameDescriptionDto gameData) {
        this.gameData = gameData;
        return this;
    }
}
