package com.yd.saas.base.interfaces;

import com.yd.saas.base.base.listener.InnerDrawVideoListener;
import com.yd.saas.base.base.listener.InnerNativeLoaded;
import com.yd.saas.common.pojo.YdNativePojo;

import java.util.List;

/**
 * Draw 视频广告监听. As the manager's log names show, onVideoError(int) carries the show of the ad
 * at that index and onPageChanged(int) its click.
 */
public interface AdViewDrawVideoListener extends InnerDrawVideoListener, InnerNativeLoaded.DrawVideoLoaded, AdViewListener {

    default void onShow(List<YdNativePojo> list) {
        onDrawVideoLoaded(list);
    }

    default void onClick(int index) {
        onPageChanged(index);
    }

    default void onExpose(int index) {
        onVideoError(index);
    }
}
