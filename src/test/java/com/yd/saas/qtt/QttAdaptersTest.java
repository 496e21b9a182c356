/*
 * Loads every Qumeng ad type the SDK offers through its builders and checks the calls each
 * listener records, in order. Spread also checks its shown text and waits for an impression report
 * at the server. The native test clicks a bound view after release(). Interstitial and reward
 * video differ: the first is closed by dismissing its dialog, while the second is waited on until
 * it closes by itself.
 */
package com.yd.saas.qtt;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.base.interfaces.AdViewInterstitialListener;
import com.yd.saas.base.interfaces.AdViewNativeListener;
import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.base.interfaces.AdViewTemplateListener;
import com.yd.saas.base.interfaces.AdViewVideoListener;
import com.yd.saas.base.manager.MixNativeManager;
import com.yd.saas.bd.AdTestSupport;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.YdInterstitial;
import com.yd.saas.ydsdk.YdNative;
import com.yd.saas.ydsdk.YdSpread;
import com.yd.saas.ydsdk.YdTemplate;
import com.yd.saas.ydsdk.YdVideo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Each Qumeng ad type, loaded through the SDK from a server place whose only source is Qumeng (adv_id 10). */
public class QttAdaptersTest extends AdTestSupport {
    @Test
    public void spread() throws Exception {
        new YdSpread.Builder(activity).setAdUnitId("qtt-spread").setLoadListener(ad -> ad.render(container))
                .setAdListener(record(AdViewSpreadListener.class, events)).build().loadAd();
        until(() -> container.getChildCount() > 0);
        // The splash's first child in container is its text label.
        assertEquals("Qumeng ad tag-qtt-spread", ((TextView) container.getChildAt(0)).getText().toString());
        idleFor(6);
        assertEquals("[onAdShow, onAdClose]", events.toString());
        // Polls the JSON bodies posted to log/impress until one carries this place's tagid.
        until(() -> server.reports("log/impress").toString().contains("\"tagid\":\"tag-qtt-spread\""));
    }

    @Test
    public void interstitial() throws Exception {
        YdInterstitial interstitial = new YdInterstitial.Builder(activity).setAdUnitId("qtt-inter")
                .setListener(record(AdViewInterstitialListener.class, events)).build();
        interstitial.loadAd();
        until(interstitial::isReady);
        interstitial.show(activity);
        // No dialog text is checked here, so the test only waits for a dialog to exist before
        // dismissing it.
        until(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().dismiss();
        until(() -> events.contains("onAdClosed"));
        assertEquals("[onAdReady, onAdShow, onAdClosed]", events.toString());
    }

    @Test
    public void rewardVideo() throws Exception {
        YdVideo video = new YdVideo.Builder(activity).setAdUnitId("qtt-video")
                .setVideoListener(record(AdViewVideoListener.class, events)).build();
        video.loadAd();
        until(video::isReady);
        video.show();
        // Nothing is dismissed; the whole video sequence, reward and close included, must arrive
        // by itself.
        until(() -> events.contains("onAdClose"));
        assertEquals("[onVideoPrepared, onAdShow, onVideoCompleted, onVideoReward, onAdClose]", events.toString());
    }

    @Test
    public void nativeAd() throws Exception {
        YdNative ad = new YdNative.Builder(activity).setAdUnitId("qtt-native")
                .setListener(record(AdViewNativeListener.class, events)).build();
        ad.loadAd();
        until(() -> !events.isEmpty());
        YdNativePojo pojo = ad.getNativeAds().get(0);
        View click = new View(activity);
        container.addView(click);
        pojo.bindViews(Collections.singletonList(click));
        pojo.registerView(container);
        // As in the Kuaishou test, release() precedes the click, and onAdError, the click, must
        // still be recorded.
        pojo.release();
        idleFor(1);
        click.performClick();
        assertEquals("Qumeng ad tag-qtt-native", pojo.getTitle());
        // onAdShow follows registerView and onAdError the click.
        assertEquals("[onNativeLoaded, onAdShow, onAdError]", events.toString());
    }

    @Test
    public void template() throws Exception {
        new YdTemplate.Builder(activity).setAdUnitId("qtt-template")
                .setListener(record(AdViewTemplateListener.class, events, container)).build().loadAd();
        // The template's view is the container's first child; one second of looper time passes
        // before its first child is clicked.
        until(() -> container.getChildCount() > 0);
        idleFor(1);
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        // onAdFailed is this listener's show callback and onAdClick the click.
        assertEquals("[onViewsLoaded, onAdFailed, onAdClick]", events.toString());
    }

    @Test
    public void mixNative() throws Exception {
        List<NativeAd> ads = new ArrayList<>();
        new MixNativeManager(activity, new AdParams.Builder("qtt-mix").build(), new NativeLoadListener() {
            public void onAdLoaded(NativeAd ad) { ads.add(ad); }
            public void onAdError(YdError error) { events.add(error.getMsg()); }
        }).load();
        // Ends on the first ad or error; after an error ads is empty and get(0) below throws.
        until(() -> ads.size() + events.size() > 0);
        assertEquals("Qumeng ad tag-qtt-mix", ads.get(0).getMaterial().getTitle());
    }
}
