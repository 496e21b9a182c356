package com.evvolor.edulist.core.utils;

import com.evvolor.edulist.core.log.Logger;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

/**
 * One place that sees every RxJava 1 error, so failures inside streams are logged.
 */
public class RxJava1Util {

    private static boolean registered;

    /**
     * RxJavaPlugins accepts one error handler per process and throws on a second one, so a repeated
     * init (one per Application created in the same process) keeps the first.
     */
    public static synchronized void init() {
        if (registered) {
            return;
        }
        try {
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                @Override
                public void handleError(Throwable e) {
                    Logger.e("RxJava error: " + e);
                }
            });
        } catch (IllegalStateException alreadySet) {
            // A stream that ran before init fixed the default handler; it stays.
        }
        registered = true;
    }
}
