/*
 * Carries one int, challengeCount, which reads 0 until set; the setter returns this.
 */
package com.evvolor.edulist.core.bean;

public class ChallengeApplyBean {
    private int challengeCount;

    public int getChallengeCount() {
        return challengeCount;
    }

    public ChallengeApplyBean setChallengeCount(int challengeCount) {
        this.challengeCount = challengeCount;
        return this;
    }
}
