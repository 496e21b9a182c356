// Stand-in for Tencent GDT SDK com.qq.e.ads.LiteAbstractAD (not available here): bid result notices of a full-screen ad (no auction here: no-ops).
package com.qq.e.ads;

public abstract class LiteAbstractAD {
    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String adnId) {
    }
}
