package com.yd.saas.base.custom.nativead;

import com.yd.saas.common.pojo.YdNativePojo;

/**
 * <pre>
 *     desc   : 自定义原生素材
 * </pre>
 */
public abstract class CustomNativeData extends YdNativePojo {
    /*
     *自定义平台原生广告素材事件监听器
     */
    public interface CustomNativeEventListener {
        /**
         * 广告曝光
         */
        void onAdExposed(int ecpm);

        /**
         * 广告点击
         */
        void onAdClicked(int ecpm);
    }
}
