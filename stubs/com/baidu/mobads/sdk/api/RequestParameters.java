// Stand-in for com.baidu.mobads.sdk.api.RequestParameters (Baidu Mobads SDK): request options; the stand-in's loads need none.
package com.baidu.mobads.sdk.api;

public class RequestParameters {

    public static class Builder {

        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public Builder addExtra(String key, String value) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
