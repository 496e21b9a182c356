// Stand-in for Pangle (CSJ) SDK com.bytedance.sdk.openadsdk.TTImage (not available here): an image of a native ad.
package com.bytedance.sdk.openadsdk;

public class TTImage {
    private final String url;

    public TTImage(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return url;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }
}
