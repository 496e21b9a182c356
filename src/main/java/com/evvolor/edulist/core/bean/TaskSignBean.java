package com.evvolor.edulist.core.bean;

/**
 * One day of the sign-in week. signedStatue 0 is not signed; dateName is "今天" for today.
 */
public class TaskSignBean {
    private String dateName;
    private int signedStatue;
    private int score;
    private int freeTipsCount;

    public String getDateName() {
        return dateName;
    }

    public int getSignedStatue() {
        return signedStatue;
    }

    public int getScore() {
        return score;
    }

    public int getFreeTipsCount() {
        return freeTipsCount;
    }
}
