/*
 * Initializes the GDT ad SDK and records the result in a shared static flag. Privacy and
 * personalization settings come from DeviceUtil flags and are applied before GDTAdSdk.init.
 */
package com.yd.saas.gdt.config;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;

/**
 * @Description 广点通客户端初始化入口
 */
public class GDTManagerHolder {

    /**
     * Set to true on both branches of every initSdk call and never reset here.
     */
    public static boolean initialized;

    /**
     * 隐私相关设置在初始化 GDTAdSdk 之前调用。
     */
    public static boolean initSdk(Context context, String appId) {
        if (DeviceUtil.isInitializeGdt) {
            // Limiting the device identifiers withdraws privacy consent.
            if (DeviceUtil.isLimitReadDeviceInfos) {
                GlobalSetting.setAgreePrivacyStrategy(false); //禁用三个设备信息，需要关闭隐私协议
            }
            GlobalSetting.setPersonalizedState(DeviceUtil.personalizedEnabled ? 0 : 1);//1: 关闭个性化广告
            GDTAdSdk.init(context, appId);
            initialized = true;
        } else {
            // With isInitializeGdt false the SDK is left uninitialized and only the flag value is
            // logged.
            initialized = true;
            LogcatUtil.logChunked("YdSDK-GDT-Manager", "isInitializeGDT:" + DeviceUtil.isInitializeGdt);
        }
        return initialized;
    }
}
