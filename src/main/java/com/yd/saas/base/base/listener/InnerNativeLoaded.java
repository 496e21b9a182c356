/*
 * Groups two callbacks that each deliver a list of YdNativePojo items: one for native display
 * loads and one for draw-video loads.
 */
package com.yd.saas.base.base.listener;

import com.yd.saas.common.pojo.YdNativePojo;

import java.util.List;

public interface InnerNativeLoaded {

    interface NativeDisplay {
        void onNativeLoaded(List<YdNativePojo> dataList);
    }

    interface DrawVideoLoaded {
        void onDrawVideoLoaded(List<YdNativePojo> dataList);
    }
}
