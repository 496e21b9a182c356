/*
 * Full video callbacks for show, click, page dismissal and playback start.
 */
package com.yd.saas.base.base.listener;

public interface InnerFullVideoListener {
    void onAdShow();

    void onAdClicked();

    void onPageDismiss();

    void onVideoPlayStart();
}
