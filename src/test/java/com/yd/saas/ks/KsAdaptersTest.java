/*
 * Loads Kuaishou native ads and the spread, interstitial and banner built on them, and checks each
 * one's listener calls in order. The native test clicks a bound view after release(); the others
 * wait for a show or ready event and then close or idle. State and helpers come from
 * AdTestSupport.
 */
package com.yd.saas.ks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.yd.saas.bd.AdTestSupport;
import com.yd.saas.base.interfaces.AdViewBannerListener;
import com.yd.saas.base.interfaces.AdViewInterstitialListener;
import com.yd.saas.base.interfaces.AdViewNativeListener;
import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.ydsdk.YdBanner;
import com.yd.saas.ydsdk.YdInterstitial;
import com.yd.saas.ydsdk.YdNative;
import com.yd.saas.ydsdk.YdSpread;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/**
 * Kuaishou (adv_id 3) native ads and the native-rendered spread, interstitial and banner (503, 603,
 * 703) built on them, from server places whose only source is Kuaishou (its slot ids are numbers).
 */
public class KsAdaptersTest extends AdTestSupport {
    @Test
    public void nativeAd() throws Exception {
        YdNative ad = new YdNative.Builder(activity).setAdUnitId("ks-native")
                .setListener(record(AdViewNativeListener.class, events)).build();
        ad.loadAd();
        until(() -> !events.isEmpty());
        YdNativePojo pojo = ad.getNativeAds().get(0);
        View click = new View(activity);
        container.addView(click);
        pojo.bindViews(Collections.singletonList(click));
        pojo.registerView(container);
        // release() comes before the click and one second of looper time, yet the recorded calls
        // must still end with the click.
        pojo.release();
        idleFor(1);
        click.performClick();
        // A pattern, not equality, because the title includes a number; the title is also the
        // failure message.
        assertTrue(pojo.getTitle(), pojo.getTitle().matches("KS native \\d+ #0"));
        // the core's native vocabulary: onAdShow(index) = shown, onAdError = clicked
        assertEquals("[onNativeLoaded, onAdShow, onAdError]", events.toString());
    }

    @Test
    public void nativeRenderedSpread() throws Exception {
        new YdSpread.Builder(activity).setAdUnitId("503-ks-spread").setLoadListener(ad -> ad.render(container))
                .setAdListener(record(AdViewSpreadListener.class, events)).build().loadAd();
        // Waits for onAdShow rather than a child in container; six more seconds must then bring
        // onAdClose without any dismissal.
        until(() -> events.contains("onAdShow"));
        idleFor(6);
        assertEquals("[onAdShow, onAdClose]", events.toString());
    }

    @Test
    public void nativeRenderedInterstitial() throws Exception {
        YdInterstitial interstitial = new YdInterstitial.Builder(activity).setAdUnitId("603-ks-inter")
                .setListener(record(AdViewInterstitialListener.class, events)).build();
        interstitial.loadAd();
        until(interstitial::isReady);
        interstitial.show(activity);
        until(() -> events.contains("onAdShow"));
        // Dismissed only after onAdShow, so the three calls arrive in the expected order.
        ShadowDialog.getLatestDialog().dismiss();
        until(() -> events.contains("onAdClosed"));
        assertEquals("[onAdReady, onAdShow, onAdClosed]", events.toString());
    }

    @Test
    public void nativeRenderedBanner() throws Exception {
        new YdBanner.Builder(activity).setAdUnitId("703-ks-banner")
                .setListener(record(AdViewBannerListener.class, events, container)).build().loadAd();
        until(() -> events.contains("onAdReady"));
        // No click, so the banner reports only its load and show.
        assertEquals("[onViewLoaded, onAdReady]", events.toString());
    }
}
