// Stand-in for com.baidu.mobads.sdk.api.XNativeView (Baidu Mobads SDK feed media view): shows the ad's title; render() starts it.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.TextView;

public class XNativeView extends TextView {
    private NativeResponse item;
    private INativeVideoListener videoListener;

    public XNativeView(Context context) {
        super(context);
    }

    public void setNativeItem(NativeResponse item) {
        this.item = item;
    }

    public void setVideoMute(boolean mute) {
    }

    public void setNativeVideoListener(INativeVideoListener listener) {
        videoListener = listener;
    }

    public void render() {
        if (item != null) setText(item.getTitle());
        if (videoListener != null) videoListener.onRenderingStart();
    }
}
