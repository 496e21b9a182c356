/*
 * Route path constants passed to ArouterUtils to open the main, web, idiom game and challenge
 * screens.
 */
package com.evvolor.edulist.core.utils;

public interface ArouterConst {

    /**
     * 首页
     */
    String mainPath = "/main/main";

    /**
     * web
     */
    String webPath = "/mine/web";

    /**
     * 成语游戏
     */
    String idiomPath = "/game/idiom";

    /**
     * 挑战游戏页面
     */
    String challengePath = "/game/challenge";
}
