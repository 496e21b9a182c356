// Stand-in for com.qumeng.advlib.core.IMultiAdRequest (Qumeng ad SDK request).
package com.qumeng.advlib.core;

public interface IMultiAdRequest {
    void invokeADV(AdRequestParam param);
}
