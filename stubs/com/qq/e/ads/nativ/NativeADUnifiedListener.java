// Stand-in for Tencent GDT SDK com.qq.e.ads.nativ.NativeADUnifiedListener (not available here).
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> list);

    void onNoAD(AdError error);
}
