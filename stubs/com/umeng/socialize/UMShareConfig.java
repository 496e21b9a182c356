// Stand-in for com.umeng.socialize.UMShareConfig (Umeng share SDK): sign-in options.
package com.umeng.socialize;

public class UMShareConfig {
    private boolean needAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
        return this;
    }
}
