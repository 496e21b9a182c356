/*
 * Holds one process-wide switch for personalized ads, stored on DeviceUtil.
 */
package com.yd.saas.base.manager;

import com.yd.saas.config.utils.DeviceUtil;

/**
 * 个性化广告控制类
 */
public class AdPersonalizedManager {

    /**
     * 设置是否启用个性化广告
     *
     * @param enable 开关控制
     *               false：禁用个性化广告
     *               true：启用个性化广告
     */
    public static void setPersonalizedEnabled(boolean enable) {
        // This is a static field, so the setting applies to every later read of it in the process.
        DeviceUtil.personalizedEnabled = enable;
    }

}
