// Stand-in for com.baidu.mobads.sdk.api.FeedPortraitVideoView (Baidu Mobads SDK portrait video view): shows the ad's title; playing starts when it is shown.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.TextView;

public class FeedPortraitVideoView extends TextView {
    private IFeedPortraitListener listener;

    public FeedPortraitVideoView(Context context) {
        super(context);
    }

    public void setAdData(NativeResponse response) {
        setText(response.getTitle());
    }

    public void setCanClickVideo(boolean canClick) {
    }

    public void setVideoMute(boolean mute) {
    }

    public void setFeedPortraitListener(IFeedPortraitListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) listener.playRenderingStart();
    }
}
