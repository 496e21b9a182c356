// Stand-in for com.beizi.fusion.BeiZis (BeiZi/Adhub ad SDK init): nothing to set up; no key or licence is checked.
package com.beizi.fusion;

import android.content.Context;

public class BeiZis {

    public static void init(Context context, String appId) {
    }
}
