/*
 * Thin static wrappers over ARouter; initRouter must run once with the application, as
 * AppEngine.init does, before buildPostcard or navigate is called.
 */
package com.evvolor.edulist.core.utils;

import android.app.Application;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

public class ArouterUtils {
    public static Postcard buildPostcard(String path){
        return ARouter.getInstance().build(path);
    }

    public static void initRouter(Application application) {
        ARouter.init(application);
    }

    public static void navigate(String path) {
        buildPostcard(path).navigation();
    }
}
