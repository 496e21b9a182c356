// Stand-in for Tencent GDT SDK com.qq.e.ads.nativ.NativeADMediaListener (not available here).
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

/**
 * Video callbacks; bindMediaView here never calls any of them.
 */
public interface NativeADMediaListener {
    void onVideoInit();

    void onVideoLoading();

    void onVideoReady();

    void onVideoLoaded(int videoDuration);

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoError(AdError error);

    void onVideoClicked();

    void onVideoStop();
}
