/*
 * Loads JD ad types through the SDK and checks the shown text, the order of listener calls, and
 * for spread an impression report that reaches the server. The native test also checks how
 * registerView treats a view that has siblings. mixNative loads two places in turn, waiting for
 * each result before the next, so the results keep their order.
 */
package com.yd.saas.jd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.base.interfaces.AdViewBannerListener;
import com.yd.saas.base.interfaces.AdViewNativeListener;
import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.base.manager.MixNativeManager;
import com.yd.saas.bd.AdTestSupport;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.YdBanner;
import com.yd.saas.ydsdk.YdNative;
import com.yd.saas.ydsdk.YdSpread;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The JD ad types, loaded through the SDK from places whose only source is JD (adv_id 4, native-rendered 704). */
public class JdAdaptersTest extends AdTestSupport {
    @Test
    public void spread() throws Exception {
        new YdSpread.Builder(activity).setAdUnitId("jd-spread").setLoadListener(ad -> ad.render(container))
                .setAdListener(record(AdViewSpreadListener.class, events)).build().loadAd();
        until(() -> container.getChildCount() > 0);
        assertEquals("JD splash tag-jd-spread", ((TextView) container.getChildAt(0)).getText().toString());
        // Six seconds of looper time, after which the spread must have closed by itself.
        idleFor(6);
        assertEquals("[onAdShow, onAdClose]", events.toString());
        // Polls the JSON bodies posted to log/impress until one carries this place's tagid.
        until(() -> server.reports("log/impress").toString().contains("\"tagid\":\"tag-jd-spread\""));
    }

    @Test
    public void nativeAd() throws Exception {
        YdNative ad = new YdNative.Builder(activity).setAdUnitId("jd-native")
                .setListener(record(AdViewNativeListener.class, events)).build();
        ad.loadAd();
        until(() -> !events.isEmpty());
        // The only call after loading is onNativeLoaded; nothing is shown or clicked before it.
        assertEquals("[onNativeLoaded]", events.toString());
        assertEquals("JD ad tag-jd-native", ad.getNativeAds().get(0).getTitle());
        // a registered view that has siblings keeps its place, now inside the SDK's wrapper
        LinearLayout list = new LinearLayout(activity);
        FrameLayout card = new FrameLayout(activity);
        list.addView(card);
        list.addView(new View(activity));
        container.addView(list);
        ad.getNativeAds().get(0).registerView(card);
        // card's new parent, the wrapper, now sits at index 0 of list, where card was, and the
        // sibling View stays second.
        assertSame(card.getParent(), list.getChildAt(0));
    }

    @Test
    public void nativeRenderedBanner() throws Exception {
        new YdBanner.Builder(activity).setAdUnitId("704-jd-banner")
                .setListener(record(AdViewBannerListener.class, events, container)).build().loadAd();
        until(() -> events.contains("onAdReady"));
        // No click here, so only the two load calls are expected.
        assertEquals("[onViewLoaded, onAdReady]", events.toString());
    }

    /** Express (ad_style 2, a rendered JADFeed view) and self-render (JADNative material). */
    @Test
    public void mixNative() throws Exception {
        List<NativeAd> ads = new ArrayList<>();
        // Loaded one after another so ads.get(0) is the express ad and get(1) the self-render one.
        for (String place : new String[]{"jd-express", "jd-mix"}) {
            new MixNativeManager(activity, new AdParams.Builder(place).build(), new NativeLoadListener() {
                public void onAdLoaded(NativeAd ad) { ads.add(ad); }
                public void onAdError(YdError error) { events.add(error.getMsg()); }
            }).load();
            // One more result, ad or error, than already recorded; e.g. after the first place
            // gives an ad, loads is 1 + 0 + 1 = 2. An error also ends the wait, and get(1) below
            // then fails.
            int loads = ads.size() + events.size() + 1;
            until(() -> ads.size() + events.size() == loads);
        }
        // The express material's view is itself a TextView, read for its text; the self-render ad
        // exposes a title instead.
        assertEquals("JD feed tag-jd-express", ((TextView) ads.get(0).getMaterial().getAdView()).getText().toString());
        assertEquals("JD ad tag-jd-mix", ads.get(1).getMaterial().getTitle());
    }
}
