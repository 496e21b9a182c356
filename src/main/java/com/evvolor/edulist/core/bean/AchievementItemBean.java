/*
 * Holds one medal entry: an int id plus image and name strings, each set through a setter that
 * returns this so calls can be chained.
 */
package com.evvolor.edulist.core.bean;

public class AchievementItemBean {
    /**
     * Reads 0 until setMedalId is called.
     */
    private int medalId;

    public int getMedalId() {
        return medalId;
    }

    public AchievementItemBean setMedalId(int medalId) {
        this.medalId = medalId;
        return this;
    }

    /**
     * 勋章图片
     */
    private String medalImg;

    public String getMedalImg() {
        return medalImg;
    }

    public AchievementItemBean setMedalImg(String medalImg) {
        this.medalImg = medalImg;
        return this;
    }


    /**
     * 勋章名称
     */
    private String medalName;

    public String getMedalName() {
        return medalName;
    }

    public AchievementItemBean setMedalName(String medalName) {
        this.medalName = medalName;
        return this;
    }
}
