/*
 * Read-only holder of the signed-in user: each field is filled when the bean is built from JSON
 * and is exposed through a getter with no setter, so code that reads it cannot change it.
 */
package com.evvolor.edulist.core.bean;

/**
 * The signed-in user as the server returns it; UserUtils stores it as JSON under "EDU_BASEINFO".
 */
public class UserBean {
    private String userId;
    private String nickname;
    private String headImg;
    /**
     * The int fields stay 0 unless the parsed answer sets them.
     */
    private int score;
    private int loginType;
    private String mobile;
    private int sex;
    private String token;
    private String unionId;

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getScore() {
        return score;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getMobile() {
        return mobile;
    }

    public int getSex() {
        return sex;
    }

    public String getToken() {
        return token;
    }

    public String getUnionId() {
        return unionId;
    }
}
