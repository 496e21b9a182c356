// Stand-in for Tencent GDT SDK com.qq.e.ads.nativ.NativeADEventListener (not available here).
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
