/*
 * Defines a caller's own banner adapter that fails on an empty slot. The test checks that the
 * failure reaches the banner listener as onAdError and is logged to the server with adv_id 90, an
 * empty tagid and the adapter's code.
 */
package com.yd.saas.base.custom;

import android.content.Context;
import android.view.View;

import com.yd.saas.base.custom.banner.CustomBannerAdapter;
import com.yd.saas.base.interfaces.AdViewBannerListener;
import com.yd.saas.bd.AdTestSupport;
import com.yd.saas.ydsdk.YdBanner;

import org.junit.Test;

import java.util.Map;

/** A caller's own network, named by a source's adapter_class, that fails is reported with its source. */
public class CustomNetworkTest extends AdTestSupport {
    /** The caller's network: an empty slot fails. */
    public static class SlotBanner extends CustomBannerAdapter {
        @Override
        public void loadAd(Context context, Map<String, Object> para, Map<String, Object> extComData) {
            // Fails only for an empty tag; a source with a tag gets neither a success nor a
            // failure callback.
            if (getAdSource().tagId.isEmpty()) loadListener.onError("9901", "empty slot");
        }

        @Override
        public View createAdView() {
            return null;
        }
    }

    @Test
    public void aFailedCustomSourceIsReportedWithItsAdvIdAndTagId() throws Exception {
        new YdBanner.Builder(activity).setAdUnitId("custom-banner").setWidth(360).setHeight(60)
                .setListener(record(AdViewBannerListener.class, events)).build().loadAd();
        until(() -> events.contains("onAdError"));
        // The empty tagid in the report is what made SlotBanner fail, and 9901 is its own code
        // passed through.
        until(() -> server.reports("log/error_response2").stream().anyMatch(r -> r.contains("{\"adv_id\":\"90\",\"tagid\":\"\",\"code\":\"9901\"}")));
    }
}
