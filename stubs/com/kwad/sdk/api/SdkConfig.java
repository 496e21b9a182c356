// Stand-in for Kuaishou ad SDK com.kwad.sdk.api.SdkConfig (not available here): SDK settings, only kept.
package com.kwad.sdk.api;

/**
 * Only appId is kept here; showNotification, customController and debug are ignored.
 */
public class SdkConfig {
    public final String appId;

    private SdkConfig(Builder builder) {
        appId = builder.appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder customController(KsCustomController controller) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
