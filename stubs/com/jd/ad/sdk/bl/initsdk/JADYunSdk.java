// Stand-in for com.jd.ad.sdk.bl.initsdk.JADYunSdk (JD ad SDK init): nothing to set up; no key or licence is checked.
package com.jd.ad.sdk.bl.initsdk;

import android.content.Context;

public class JADYunSdk {

    public static void init(Context context, JADYunSdkConfig config) {
    }
}
