/*
 * Loads GDT ad types through the SDK's public builders and checks the text the ad shows and the
 * exact order of the listener calls recorded in events. activity, container, events and the
 * helpers record, until and idleFor come from AdTestSupport. The ad tests wait with until for the
 * asynchronous load before acting. The last test checks the personalized state GDT holds after the
 * SDK is started twice.
 */
package com.yd.saas.gdt;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.managers.setting.GlobalSetting;
import com.yd.saas.bd.AdTestSupport;
import com.yd.saas.base.interfaces.AdViewBannerListener;
import com.yd.saas.base.interfaces.AdViewInterstitialListener;
import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.base.interfaces.AdViewVideoListener;
import com.yd.saas.base.manager.AdPersonalizedManager;
import com.yd.saas.gdt.config.GDTManagerHolder;
import com.yd.saas.ydsdk.YdBanner;
import com.yd.saas.ydsdk.YdInterstitial;
import com.yd.saas.ydsdk.YdSpread;
import com.yd.saas.ydsdk.YdVideo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** GDT (adv_id 2) ad types, each loaded through the SDK from a server place whose only source is GDT. */
public class GdtAdaptersTest extends AdTestSupport {
    /** The label of the ad the stand-ins show in a dialog (videos, interstitials). */
    public static String dialogText() {
        // Takes the first child of the latest dialog's content frame as a TextView; this throws if
        // no dialog was shown or that child isn't a TextView.
        return ((TextView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    @Test
    public void rewardVideo() throws Exception {
        YdVideo video = new YdVideo.Builder(activity).setAdUnitId("gdt-video")
                .setVideoListener(record(AdViewVideoListener.class, events)).build();
        video.loadAd();
        until(video::isReady);
        video.show();
        // The dialog is read only after the reward; dismissing it then brings onAdClose.
        until(() -> events.contains("onVideoReward"));
        assertEquals("GDT reward video tag-gdt-video", dialogText());
        ShadowDialog.getLatestDialog().dismiss();
        until(() -> events.contains("onAdClose"));
        // Exact list, so any extra, missing or reordered callback fails.
        assertEquals("[onVideoPrepared, onAdShow, onVideoCompleted, onVideoReward, onAdClose]", events.toString());
    }

    @Test
    public void spread() throws Exception {
        // The load listener renders the ad into container; nothing is dismissed, yet after four
        // seconds of looper time the calls must end in onAdClose.
        new YdSpread.Builder(activity).setAdUnitId("gdt-spread").setLoadListener(ad -> ad.render(container))
                .setAdListener(record(AdViewSpreadListener.class, events)).build().loadAd();
        until(() -> container.getChildCount() > 0);
        assertEquals("GDT splash tag-gdt-spread", ((TextView) container.getChildAt(0)).getText().toString());
        idleFor(4);
        assertEquals("[onAdShow, onAdClose]", events.toString());
    }

    @Test
    public void banner() throws Exception {
        new YdBanner.Builder(activity).setAdUnitId("gdt-banner")
                .setListener(record(AdViewBannerListener.class, events, container)).build().loadAd();
        // The clicked view is the first child of the container's first child; the expected list
        // ends in onAdFailed, which is how a banner reports the click.
        until(() -> events.contains("onAdReady"));
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        // the core's banner vocabulary: onAdReady = shown, onAdFailed(String) = clicked
        assertEquals("[onViewLoaded, onAdReady, onAdFailed]", events.toString());
    }

    @Test
    public void interstitial() throws Exception {
        YdInterstitial interstitial = new YdInterstitial.Builder(activity).setAdUnitId("gdt-inter")
                .setListener(record(AdViewInterstitialListener.class, events)).build();
        interstitial.loadAd();
        until(interstitial::isReady);
        interstitial.show(activity);
        assertEquals("GDT interstitial tag-gdt-inter", dialogText());
        ShadowDialog.getLatestDialog().dismiss();
        until(() -> events.contains("onAdClosed"));
        // The close comes from dismissing the dialog, so onAdClosed is awaited after it.
        assertEquals("[onAdReady, onAdShow, onAdClosed]", events.toString());
    }

    /** Personalized ads switched off and on again are on again at the next SDK start. */
    @Test
    public void personalizedAdsBackOn() {
        AdPersonalizedManager.setPersonalizedEnabled(false);
        GDTManagerHolder.initSdk(activity, "gdt-app");
        AdPersonalizedManager.setPersonalizedEnabled(true);
        // After off then on, the second init must leave personalizedState at 0.
        GDTManagerHolder.initSdk(activity, "gdt-app");
        assertEquals(0, GlobalSetting.personalizedState);
    }
}
