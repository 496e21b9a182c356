/*
 * Draw-video callbacks for a playback error code and page position changes.
 */
package com.yd.saas.base.base.listener;

public interface InnerDrawVideoListener {

    void onVideoError(int code);

    void onPageChanged(int position);
}
