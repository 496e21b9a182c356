// Stand-in for com.jd.ad.sdk.dl.model.JADSlot (JD ad SDK request slot).
package com.jd.ad.sdk.dl.model;

public class JADSlot {
    private final String slotID;

    private JADSlot(Builder builder) {
        slotID = builder.slotID;
    }

    public String getSlotID() {
        return slotID;
    }

    public static class Builder {
        private String slotID;

        public Builder setSlotID(String slotID) {
            this.slotID = slotID;
            return this;
        }

        /**
         * Only the slot id is kept; size, timing, skip, close and ad type settings are dropped
         * here.
         */
        public Builder setSize(float width, float height) {
            return this;
        }

        public Builder setImageSize(float width, float height) {
            return this;
        }

        public Builder setTolerateTime(float seconds) {
            return this;
        }

        public Builder setSkipTime(int seconds) {
            return this;
        }

        public Builder setSkipButtonHidden(boolean hidden) {
            return this;
        }

        public Builder setCloseButtonHidden(boolean hidden) {
            return this;
        }

        public Builder setAdType(int adType) {
            return this;
        }

        public JADSlot build() {
            return new JADSlot(this);
        }
    }
}
