/*
 * Callbacks for a video's start, completion and playback errors, the error passing two int codes.
 */
package com.yd.saas.s2s.sdk.util;

/**
 * Playback events of S2SVideoView.
 */
public interface S2SVideoPlayListener {

    void onVideoPlayStart();

    void onVideoPlayComplete();

    void onVideoPlayError(int what, int extra);
}
