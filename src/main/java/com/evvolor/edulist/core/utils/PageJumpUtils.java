package com.evvolor.edulist.core.utils;

/**
 * Opens pages by their ARouter path, so this module needs no reference to the app's screens.
 */
public class PageJumpUtils {

    /**
     * Shows url in the in-app browser (route /mine/web) with title as its heading.
     */
    public static void openWebPage(String url, String title) {
        ArouterUtils.buildPostcard("/mine/web")
                .withString("url", url)
                .withString("title", title)
                .navigation();
    }
}
