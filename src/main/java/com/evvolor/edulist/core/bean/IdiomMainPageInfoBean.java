/*
 * Carries an int levelId, the userLevelImg, userLevelName and userRoomImg strings, and two more
 * ints, expExchange and exchangeType. Each setter stores its value with no checks and returns
 * this, so the whole object can be filled in one chained expression.
 */
package com.evvolor.edulist.core.bean;

public class IdiomMainPageInfoBean {
    private int levelId;
    private String userLevelImg;
    private String userLevelName;
    private String userRoomImg;
    /**
     * Both ints read 0 until set, and any int value, including a negative one, is stored as given.
     */
    private int expExchange;
    private int exchangeType;

    /**
     * exchangeType's accessors sit first in the class, ahead of levelId's; this order has no
     * effect on behaviour.
     */
    public int getExchangeType() {
        return exchangeType;
    }

    public IdiomMainPageInfoBean setExchangeType(int exchangeType) {
        this.exchangeType = exchangeType;
        return this;
    }

    public int getLevelId() {
        return levelId;
    }

    public IdiomMainPageInfoBean setLevelId(int levelId) {
        this.levelId = levelId;
        return this;
    }

    public String getUserLevelImg() {
        return userLevelImg;
    }

    public IdiomMainPageInfoBean setUserLevelImg(String userLevelImg) {
        this.userLevelImg = userLevelImg;
        return this;
    }

    public String getUserLevelName() {
        return userLevelName;
    }

    public IdiomMainPageInfoBean setUserLevelName(String userLevelName) {
        this.userLevelName = userLevelName;
        return this;
    }

    public String getUserRoomImg() {
        return userRoomImg;
    }

    public IdiomMainPageInfoBean setUserRoomImg(String userRoomImg) {
        this.userRoomImg = userRoomImg;
        return this;
    }



    public int getExpExchange() {
        return expExchange;
    }

    public IdiomMainPageInfoBean setExpExchange(int expExchange) {
        this.expExchange = expExchange;
        return this;
    }
}
