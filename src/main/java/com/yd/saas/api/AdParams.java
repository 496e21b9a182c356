/*
 * Holds immutable request parameters for one ad load: an ad id, a requested size, the bidding and
 * s2s flags, and two counts. Instances come only from Builder, whose setters chain and whose build
 * copies every field once. Unset numbers stay 0 and unset flags stay false.
 */
package com.yd.saas.api;

public class AdParams {

    private final String adId;

    private final float width;
    private final float height;

    private final boolean bidding;

    private final boolean s2s;

    private final int maxCount;

    private final int count;

    private AdParams(Builder builder) {
        this.adId = builder.adId;
        this.width = builder.width;
        this.height = builder.height;
        this.count = builder.count;
        this.maxCount = builder.maxCount;
        this.bidding = builder.bidding;
        this.s2s = builder.s2s;
    }

    /**
     * A negative height reads as 0, so -1 gives 0. Width is returned unchanged, sign included.
     */
    public float getHeight() {
        return height<0?0:height;
    }

    public float getWidth() {
        return width;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getCount() {
        return count;
    }

    public String getAdId() {
        return adId;
    }

    public boolean isBidding() {
        return bidding;
    }

    public boolean isS2s() {
        return s2s;
    }

    /**
     * Flags can only be turned on, never off. One Builder can be built several times, and each
     * AdParams takes the values current at its build.
     */
    public static class Builder{
        private final String adId;
        private boolean bidding;
        private boolean s2s;
        private float height;
        private float width;
        private int count;
        private int maxCount;

        /**
         * adId is fixed here and is not checked for null.
         */
        public Builder(String adId){
            this.adId = adId;
        }

        public AdParams build(){
            return new AdParams(this);
        }
        public Builder enableBidding(){
            this.bidding = true;
            return this;
        }
        public Builder enableS2s(){
            this.s2s = true;
            return this;
        }

        public Builder setHeight(float height) {
            this.height = height;
            return this;
        }

        public Builder setWidth(float width) {
            this.width = width;
            return this;
        }

        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }
    }
}
