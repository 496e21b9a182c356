// Stand-in for Kuaishou ad SDK com.kwad.sdk.api.KsImage (not available here): an image of a native ad.
package com.kwad.sdk.api;

public class KsImage {
    private final String url;

    public KsImage(String url) {
        this.url = url;
    }

    public boolean isValid() {
        return url != null && !url.isEmpty();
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
