package com.evvolor.edulist.core.config;

/**
 * Keys of the third-party services. These are placeholders: the real keys are issued to the
 * publisher by each service and are not part of the source.
 */
public class ThirdPartConfig {
    /** Analytics and share. */
    public static final String UMENG_APP_KEY = "umeng-app-key";
    /** Crash reporting app id. */
    public static final String ENVIRONMENT_KEY = "crash-report-app-id";
    /** Ad SDK app key, splash slot and reward video slot. */
    public static final String AD_SDK_KEY = "ad-sdk-app-key";
    public static final String SPLASH_AD_KEY = "splash-slot-id";
    public static final String SDK_KEY_L = "reward-video-slot-id";
    /** WeChat sign-in and share. */
    public static final String WECHAT_APP_ID = "wechat-app-id";
    public static final String WECHAT_APP_SECRET = "wechat-app-secret";
}
