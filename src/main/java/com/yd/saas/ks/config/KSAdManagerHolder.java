/*
 * Starts the KS ad SDK with a custom controller that lets host-level privacy flags restrict what
 * device data the SDK may read. The flags in DeviceUtil and YdConfig are read each time a
 * controller method runs, not captured at init, so later changes to them still take effect. After
 * init, personalised recommendation is set from DeviceUtil.personalizedEnabled, and debug mode
 * follows LogcatUtil.enabled.
 */
package com.yd.saas.ks.config;

import android.content.Context;
import android.location.Location;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.SdkConfig;
import com.yd.saas.base.rest.ConfigHelper;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.ydsdk.manager.YdConfig;

import java.util.List;

public class KSAdManagerHolder {

    /**
     * When DeviceUtil.isInitializeKs is false, this logs and returns without calling KsAdSDK.init. Any
     * exception from init is printed and swallowed, so callers cannot tell whether the SDK
     * started.
     */
    public static void initSdk(Context context, String appId) {
        try {
            if (!DeviceUtil.isInitializeKs) {
                LogcatUtil.logChunked("YdSDK-KS-Manager","isInitializeKS:"+ DeviceUtil.isInitializeKs);
                return;
            }
            // Controller methods that only call super keep the base controller's default. Only
            // location, phone state, MAC address and the installed-app list are overridden with
            // host rules.
            KsAdSDK.init(context, new SdkConfig.Builder()
                    .appId(appId)
                    .showNotification(true)
                    .customController(new KsCustomController() {
                        @Override
                        public boolean canReadLocation() {
                            // A location limit forces false. Otherwise the base controller's
                            // default decides.
                            if (DeviceUtil.isLimitLocation) {
                                return false;
                            }
                            return super.canReadLocation();
                        }

                        @Override
                        public Location getLocation() {
                            // Pass-through overrides like this one add no behaviour beyond the
                            // base class.
                            return super.getLocation();
                        }

                        @Override
                        public boolean canUsePhoneState() {
                            // isLimitReadDeviceInfos blocks phone-state access. The same flag also
                            // blocks MAC address access below.
                            if (DeviceUtil.isLimitReadDeviceInfos) {
                                return false;
                            }
                            return super.canUsePhoneState();
                        }

                        @Override
                        public String getImei() {
                            return super.getImei();
                        }

                        @Override
                        public String[] getImeis() {
                            return super.getImeis();
                        }

                        @Override
                        public String getAndroidId() {
                            return super.getAndroidId();
                        }

                        @Override
                        public boolean canUseNetworkState() {
                            return super.canUseNetworkState();
                        }

                        @Override
                        public boolean canUseMacAddress() {
                            if (DeviceUtil.isLimitReadDeviceInfos) {
                                return false;
                            }
                            return super.canUseMacAddress();
                        }

                        @Override
                        public String getMacAddress() {
                            return super.getMacAddress();
                        }

                        @Override
                        public boolean canReadInstalledPackages() {
                            // The base default is ignored here, so installed-package access
                            // depends entirely on the YdConfig setting.
                            return YdConfig.getInstance().isAppListEnabled(3);
                        }

                        @Override
                        public List<String> getInstalledPackages() {
                            // The package list comes from ConfigHelper rather than from the SDK
                            // querying the device itself.
                            return ConfigHelper.getInstance().getAppList();
                        }

                        @Override
                        public boolean canUseStoragePermission() {
                            return super.canUseStoragePermission();
                        }

                        @Override
                        public boolean canUseOaid() {
                            return super.canUseOaid();
                        }

                        @Override
                        public String getOaid() {
                            return super.getOaid();
                        }
                    })
                    .debug(LogcatUtil.enabled)
                    .build());
            // 设置个性化推荐开关
            KsAdSDK.setPersonalRecommend(DeviceUtil.personalizedEnabled);
            // Reached only when init did not throw. The early-return path logs only the flag
            // value, never this line.
            LogcatUtil.logChunked("YdSDK-KS","init finish");
        } catch (Exception e) {
            // Swallowing the exception means the later bid or load call is the first place an init
            // failure surfaces.
            e.printStackTrace();
        }
    }
}
