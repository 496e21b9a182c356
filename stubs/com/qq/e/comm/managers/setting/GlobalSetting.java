// Stand-in for Tencent GDT SDK com.qq.e.comm.managers.setting.GlobalSetting (not available here): privacy switches, only stored.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    public static boolean agreePrivacyStrategy = true;
    public static int personalizedState;

    public static void setAgreePrivacyStrategy(boolean agree) {
        agreePrivacyStrategy = agree;
    }

    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }
}
