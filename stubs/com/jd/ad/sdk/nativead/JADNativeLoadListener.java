// Stand-in for com.jd.ad.sdk.nativead.JADNativeLoadListener (JD ad SDK self-render load callbacks).
package com.jd.ad.sdk.nativead;

public interface JADNativeLoadListener {
    void onLoadSuccess();

    void onLoadFailure(int code, String message);
}
