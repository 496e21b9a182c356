package com.yd.saas.ydsdk.manager;

import android.content.Context;

import com.yd.saas.base.adapter.AdapterManager;
import com.yd.saas.base.rest.ReportHelper;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.OaidUtils;
import com.yd.saas.config.utils.SPUtil;

/**
 * SDK 配置入口。init must run before the first ad request.
 */
public class YdConfig {

    private static final YdConfig instance = new YdConfig();

    public static YdConfig getInstance() {
        return instance;
    }

    /**
     * 初始化 SDK: storage first, since the OAID and the config cache read it; then the OAID, the
     * init report (which also brings the preload places, loaded once it answers) and the networks' pre-initializers.
     *
     * @param context 上下文
     * @param appId   媒体ID
     */
    public void init(Context context, String appId) {
        Context appContext = context.getApplicationContext();
        DeviceUtil.init(appContext);
        DeviceUtil.appId = appId;
        SPUtil.getInstance().init(appContext);
        OaidUtils.init(appContext);
        ReportHelper.getInstance().preload(appContext);
        ReportHelper.getInstance().flushPreloadAds();
        AdapterManager.preInitializeAll(appContext);
    }

    /**
     * Whether the installed apps matched against the server's list are kept for the networks.
     */
    public boolean isCollectAppList() {
        return DeviceUtil.getAppListFlag() == 1;
    }

    /**
     * Whether the network with this advertiser id may read the app list.
     */
    public boolean isAppListEnabled(int advId) {
        return isCollectAppList();
    }
}
