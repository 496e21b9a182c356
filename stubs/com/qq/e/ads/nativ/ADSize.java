// Stand-in for Tencent GDT SDK com.qq.e.ads.nativ.ADSize (not available here): requested express size (-1 full width, -2 auto height).
package com.qq.e.ads.nativ;

public class ADSize {
    public final int width;
    public final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
