// Stand-in for com.jd.ad.sdk.nativead.JADNative (JD ad SDK self-render): one plain material titled with the slot id; fails on an empty slot id.
package com.jd.ad.sdk.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.dl.model.IJADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JADNative {
    private final JADSlot slot;
    private final List<JADMaterialData> dataList = new ArrayList<>();

    public JADNative(JADSlot slot) {
        this.slot = slot;
    }

    /**
     * Unlike the JD SDK, which requests material over the network, this stub builds one local
     * material on the main thread and fails only on an empty slot id; each call appends to the
     * same list.
     */
    public void loadAd(JADNativeLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String slotId = slot.getSlotID();
            if (TextUtils.isEmpty(slotId)) {
                listener.onLoadFailure(-1, "empty slot id");
                return;
            }
            dataList.add(new JADMaterialData() {
                @Override
                public String getTitle() {
                    return "JD ad " + slotId;
                }

                @Override
                public String getDescription() {
                    return "Stand-in ad for slot " + slotId;
                }

                @Override
                public List<String> getImageUrls() {
                    return Collections.emptyList();
                }

                @Override
                public String getVideoUrl() {
                    return "";
                }

                @Override
                public int getMediaSpecSetType() {
                    return 10001;
                }

                @Override
                public int getEventInteractionType() {
                    return 0;
                }
            });
            listener.onLoadSuccess();
        });
    }

    public List<JADMaterialData> getDataList() {
        return dataList;
    }

    public void registerNativeView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                   JADNativeInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(listener::onClick);
        }
        for (View view : creativeViews) {
            if (view != null) view.setOnClickListener(listener::onClick);
        }
        // Exposure is reported when the container runs its queued task, whether or not the ad is
        // on screen.
        container.post(listener::onExposure);
    }

    /** The stand-in prices every ad the same. */
    public IJADExtra getJADExtra() {
        return () -> 100;
    }

    public void destroy() {
    }
}
