// Stand-in for Tencent GDT SDK com.qq.e.comm.pi.LADI (not available here): price and validity of a loaded ad.
package com.qq.e.comm.pi;

public interface LADI {
    int getECPM();

    boolean isValid();
}
