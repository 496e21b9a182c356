// Stand-in for Tencent GDT SDK com.qq.e.ads.nativ.MediaView (not available here): the video area of a native ad.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
