// Stand-in for Kuaishou ad SDK com.kwad.sdk.api.KsAdVideoPlayConfig (not available here): in-feed play options, only kept.
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {
    public final boolean videoSoundEnable;

    private KsAdVideoPlayConfig(boolean videoSoundEnable) {
        this.videoSoundEnable = videoSoundEnable;
    }

    public static class Builder {
        private boolean videoSoundEnable;

        public Builder videoSoundEnable(boolean enable) {
            videoSoundEnable = enable;
            return this;
        }

        /**
         * The autoplay flag is dropped here; the Kuaishou SDK applies it.
         */
        public Builder dataFlowAutoStart(boolean autoStart) {
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return new KsAdVideoPlayConfig(videoSoundEnable);
        }
    }
}
