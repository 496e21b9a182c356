// Stand-in for com.jd.ad.sdk.nativead.JADNativeWidget (JD ad SDK logo and gesture widgets): the stand-in has no logo art and no gesture widgets.
package com.jd.ad.sdk.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

public class JADNativeWidget {

    public static Bitmap getLogo(Context context) {
        return null;
    }

    public static View getSwipeAnimationView(Context context) {
        return null;
    }

    public static View getShakeAnimationView(Context context) {
        return null;
    }
}
