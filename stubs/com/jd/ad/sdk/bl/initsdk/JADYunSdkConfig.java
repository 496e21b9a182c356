// Stand-in for com.jd.ad.sdk.bl.initsdk.JADYunSdkConfig (JD ad SDK init settings); the stand-in needs none.
package com.jd.ad.sdk.bl.initsdk;

public class JADYunSdkConfig {

    public static class Builder {

        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            return this;
        }

        public Builder setPrivateController(JADPrivateController controller) {
            return this;
        }

        public JADYunSdkConfig build() {
            return new JADYunSdkConfig();
        }
    }
}
