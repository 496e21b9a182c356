// Stand-in for com.jd.ad.sdk.bl.initsdk.JADPrivateController (JD ad SDK privacy controller, supplied by the app).
package com.jd.ad.sdk.bl.initsdk;

public abstract class JADPrivateController {
    public abstract boolean isCanUsePhoneState();

    public abstract String getOaid();
}
