/*
 * Keeps the signed-in user's profile as one process-wide cached UserBean, stored through KVUtils
 * under the key "EDU_BASEINFO". getUserBean loads that entry lazily the first time the cache is
 * empty. Every field getter goes through getUserBean and returns an empty string (0 for sex) when
 * no user is stored or the field is empty. saveUserBean writes both the store and the cache,
 * clearUserCache removes both, and resetUserBean drops only the in-memory copy, so the next read
 * reloads from the store.
 */
package com.evvolor.edulist.core.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evvolor.edulist.core.bean.UserBean;

public class UserUtils {

    /**
     * Shared cache. Null means nothing is loaded yet or nothing is stored. Every method that reads
     * or writes it directly is synchronized, and the getters reach it only through getUserBean.
     */
    private static UserBean userBean;

    public synchronized static void clearUserCache() {
        KVUtils.remove("EDU_BASEINFO");
        userBean = null;
    }

    public static String getHeadImg() {
        String imgStr = "";
        UserBean user = getUserBean();
        if (user != null && !TextUtils.isEmpty(user.getHeadImg())) {
            imgStr = user.getHeadImg();
        }
        return imgStr;
    }

    public static String getMobile() {
        String mobile = "";
        UserBean user = getUserBean();
        if (user != null && !TextUtils.isEmpty(user.getMobile())) {
            mobile = user.getMobile();
        }
        return mobile;
    }


    public static String getNickname() {
        String nickName = "";
        UserBean user = getUserBean();
        if (user != null && !TextUtils.isEmpty(user.getNickname())) {
            nickName = user.getNickname();
        }
        return nickName;
    }

    public static int getSex() {
        int sex = 0;

        UserBean user = getUserBean();
        if (user != null) {
            sex = user.getSex();
        }
        return sex;
    }

    public static String getToken() {
        String token = "";
        UserBean user = getUserBean();
        if (user != null && !TextUtils.isEmpty(user.getToken())) {
            token = user.getToken();
        }
        return token;
    }

    public static String getUnionId() {
        String unionId = "";
        UserBean user = getUserBean();
        if (user != null && !TextUtils.isEmpty(user.getUnionId())) {
            unionId = user.getUnionId();
        }

        return unionId;
    }


    public synchronized static UserBean getUserBean() {
        if (userBean == null) {
            // If the store has no entry the field stays null, so each later call tries the load
            // again instead of caching the miss.
            userBean = KVUtils.getObject("EDU_BASEINFO", UserBean.class);
        }
        return userBean;
    }

    public static String getUserId() {
        String userId = "";
        UserBean user = getUserBean();
        if (user != null && !TextUtils.isEmpty(user.getUserId())) {
            userId = user.getUserId();
        }
        return userId;
    }

    public static boolean isTokenValid(@Nullable String token) {
        boolean isValid = false;

        UserBean user = getUserBean();
        // Returns false with no stored user or an empty argument. Otherwise it does an exact,
        // case-sensitive comparison, so a stored null token also gives false.
        if (user != null && !TextUtils.isEmpty(token)) {
            isValid = token.equals(user.getToken());
        }

        return isValid;
    }

    public static synchronized void resetUserBean() {
        // The store is untouched, so the next getUserBean call rebuilds the same user from it.
        userBean = null;
    }

    /**
     * <br>缓存用户信息
     *
     * @param userBean 用户实体类信息
     */
    public synchronized static void saveUserBean(UserBean userBean) {
        // A null argument is ignored and does not clear anything; clearUserCache is the way to
        // remove the user.
        if (userBean != null) {
            KVUtils.putObject("EDU_BASEINFO", userBean);
            UserUtils.userBean = userBean;
        }
    }


}
