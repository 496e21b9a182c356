// Stand-in for com.jd.ad.sdk.feed.JADFeedListener (JD ad SDK feed callbacks).
package com.jd.ad.sdk.feed;

import android.view.View;

public interface JADFeedListener {
    void onLoadSuccess();

    void onLoadFailure(int code, String message);

    void onRenderSuccess(View view);

    void onRenderFailure(int code, String message);

    void onExposure();

    void onClick();

    void onClose();
}
