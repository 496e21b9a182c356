// Stand-in for Kuaishou ad SDK com.kwad.sdk.api.KsScene (not available here): one ad request (position id, count, size, server bid response).
package com.kwad.sdk.api;

public class KsScene {
    final long posId;
    int adNum = 1;
    String bidResponse;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public static class Builder {
        private final KsScene scene;

        public Builder(long posId) {
            scene = new KsScene(posId);
        }

        public Builder adNum(int adNum) {
            scene.adNum = adNum;
            return this;
        }

        public Builder width(int width) {
            return this;
        }

        public Builder height(int height) {
            return this;
        }

        public Builder setBidResponseV2(String bidResponse) {
            scene.bidResponse = bidResponse;
            return this;
        }

        public KsScene build() {
            return scene;
        }
    }
}
