/*
 * Collects slot settings through Builder and forwards each loadAd call to the shared
 * S2sRequestHelper. The Context is held only weakly from Builder onward. Width and height stay 0
 * unless their setters are called.
 */
package com.yd.saas.s2s.sdk.helper;

import android.content.Context;

import com.yd.saas.common.saas.bean.AdSource;

import java.lang.ref.WeakReference;

public class YDSDK {

    private final WeakReference<Context> contextRef;
    private String slotId;
    private int slotWidth;
    private int slotHeight;
    private int adCount;
    private OnYqAdListener listener;

    public YDSDK(WeakReference<Context> contextRef, String slotId, int slotWidth, int slotHeight, int adCount, OnYqAdListener listener) {
        this.contextRef = contextRef;
        this.slotId = slotId;
        this.slotWidth = slotWidth;
        this.slotHeight = slotHeight;
        this.adCount = adCount;
        this.listener = listener;
    }

    /**
     * Marks source as locked before the request starts. The outcome reaches the listener given to
     * Builder, not a return value.
     */
    public void loadAd(int adType,AdSource source) {
        source.isLocked=true;
        S2sRequestHelper.getInstance().requestAd(contextRef,adType, slotWidth, slotHeight, adCount, listener,source);
    }

    public static class Builder {
        private String slotId;
        private int slotWidth;
        private int slotHeight;
        private int adCount;
        private OnYqAdListener listener;
        private final WeakReference<Context> contextRef;

        public Builder(Context context) {
            contextRef = new WeakReference<>(context);
        }

        public YDSDK build() {
            // Raises any count below 1 to 1; for example, 0 or -3 becomes 1, while 4 stays 4.
            if (adCount<1){
                adCount=1;
            }
            return new YDSDK(contextRef, slotId, slotWidth, slotHeight, adCount, listener);
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setHeight(int height) {
            this.slotHeight = height;
            return this;
        }

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setListener(OnYqAdListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setWidth(int width) {
            this.slotWidth = width;
            return this;
        }
    }

}
