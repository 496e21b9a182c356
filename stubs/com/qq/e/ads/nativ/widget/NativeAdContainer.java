// Stand-in for Tencent GDT SDK com.qq.e.ads.nativ.widget.NativeAdContainer (not available here): the frame a native ad is bound to.
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }
}
