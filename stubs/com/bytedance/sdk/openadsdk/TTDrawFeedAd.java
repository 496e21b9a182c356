// Stand-in for Pangle (CSJ) SDK com.bytedance.sdk.openadsdk.TTDrawFeedAd (not available here): a full-page draw ad whose "video" is a labelled view.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

public class TTDrawFeedAd extends TTFeedAd {
    TTDrawFeedAd(Context context, String title) {
        super(context, title);
    }

    @Override
    public int getImageMode() {
        return 15;
    }

    public void setActivityForDownloadApp(Activity activity) {
    }

    public void setDrawVideoListener(DrawVideoListener listener) {
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public interface DrawVideoListener {
        void onClick();

        void onClickRetry();
    }
}
