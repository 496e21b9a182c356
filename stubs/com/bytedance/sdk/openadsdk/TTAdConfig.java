// Stand-in for Pangle (CSJ) SDK com.bytedance.sdk.openadsdk.TTAdConfig (not available here): SDK settings, only kept.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public final String appId;

    /**
     * Only the app id is kept; every other builder setting is dropped here, unlike the real SDK
     * config, which carries them to initialisation.
     */
    private TTAdConfig(Builder builder) {
        appId = builder.appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder useMediation(boolean use) {
            return this;
        }

        public Builder useTextureView(boolean use) {
            return this;
        }

        public Builder appName(String name) {
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder customController(TTCustomController controller) {
            return this;
        }

        public Builder data(String data) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
