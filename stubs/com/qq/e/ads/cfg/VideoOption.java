// Stand-in for Tencent GDT SDK com.qq.e.ads.cfg.VideoOption (not available here): video play options, only kept.
package com.qq.e.ads.cfg;

/**
 * Only the muted flag is kept; the other builder options are ignored here.
 */
public class VideoOption {
    public final boolean autoPlayMuted;

    private VideoOption(Builder builder) {
        autoPlayMuted = builder.autoPlayMuted;
    }

    public static class Builder {
        private boolean autoPlayMuted = true;

        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            autoPlayMuted = muted;
            return this;
        }

        public Builder setNeedCoverImage(boolean need) {
            return this;
        }

        public Builder setNeedProgressBar(boolean need) {
            return this;
        }

        public Builder setEnableDetailPage(boolean enable) {
            return this;
        }

        public Builder setEnableUserControl(boolean enable) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}
