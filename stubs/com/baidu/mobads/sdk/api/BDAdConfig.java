// Stand-in for com.baidu.mobads.sdk.api.BDAdConfig (Baidu Mobads SDK init): nothing to set up; no key or licence is checked.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {

    public void init() {
    }

    public static class Builder {

        public Builder setAppsid(String appsid) {
            return this;
        }

        public Builder setHttps(boolean https) {
            return this;
        }

        public Builder setDialogParams(BDDialogParams params) {
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig();
        }
    }
}
