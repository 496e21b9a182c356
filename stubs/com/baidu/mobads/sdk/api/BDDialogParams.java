// Stand-in for com.baidu.mobads.sdk.api.BDDialogParams (Baidu Mobads SDK): download dialog style; the stand-in shows no download dialog.
package com.baidu.mobads.sdk.api;

public class BDDialogParams {

    public static class Builder {

        public Builder setDlDialogType(int type) {
            return this;
        }

        public Builder setDlDialogAnimStyle(int style) {
            return this;
        }

        public BDDialogParams build() {
            return new BDDialogParams();
        }
    }
}
