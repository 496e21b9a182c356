/*
 * Runs each Baidu ad format end to end against the local ad server set up by AdTestSupport. A
 * builder is pointed at a place whose id names the format, and the recording listener collects
 * callback names into events. until then waits on the main looper for readiness, views or server
 * reports. Most assertions compare the whole ordered list of names, so an extra, missing or
 * reordered callback fails the test. Later tests cover a native-rendered splash, the mix-native
 * handler, server bidding, and the bidding handles that BiddingManager returns.
 */
package com.yd.saas.bd;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.api.mixNative.NativeEventListener;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.interfaces.AdViewBannerListener;
import com.yd.saas.base.interfaces.AdViewFullVideoListener;
import com.yd.saas.base.interfaces.AdViewInterstitialListener;
import com.yd.saas.base.interfaces.AdViewNativeListener;
import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.base.interfaces.AdViewTemplateListener;
import com.yd.saas.base.interfaces.AdViewVideoListener;
import com.yd.saas.base.bidding.BiddingHandle;
import com.yd.saas.base.bidding.BiddingManager;
import com.yd.saas.base.manager.MixNativeManager;
import com.yd.saas.base.type.AdType;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.YdBanner;
import com.yd.saas.ydsdk.YdFullVideo;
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

/** Each Baidu ad type, loaded through the SDK from a server place whose only source is Baidu (adv_id 6). */
public class BdAdaptersTest extends AdTestSupport {
    @Test
    public void rewardVideo() throws Exception {
        YdVideo video = new YdVideo.Builder(activity).setAdUnitId("bd-video")
                .setVideoListener(record(AdViewVideoListener.class, events)).build();
        video.loadAd();
        // isReady is polled because the server answers on other threads.
        until(video::isReady);
        video.show();
        until(() -> events.contains("onAdClose"));
        // The list pins the full sequence from prepare through reward to close.
        assertEquals("[onVideoPrepared, onAdShow, onVideoCompleted, onVideoReward, onAdClose]", events.toString());
    }

    @Test
    public void fullVideo() throws Exception {
        YdFullVideo video = new YdFullVideo.Builder(activity).setAdUnitId("bd-full")
                .setListener(record(AdViewFullVideoListener.class, events)).build();
        video.loadAd();
        until(video::isReady);
        video.show();
        // Full-screen video ends with onPageDismiss, not onAdClose.
        until(() -> events.contains("onPageDismiss"));
        assertEquals("[onAdShow, onVideoPlayStart, onPageDismiss]", events.toString());
    }

    @Test
    public void interstitial() throws Exception {
        YdInterstitial interstitial = new YdInterstitial.Builder(activity).setAdUnitId("bd-inter")
                .setListener(record(AdViewInterstitialListener.class, events)).build();
        interstitial.loadAd();
        until(interstitial::isReady);
        interstitial.show(activity);
        // The interstitial shows as a dialog; dismissing it produces onAdClosed.
        until(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().dismiss();
        until(() -> events.contains("onAdClosed"));
        assertEquals("[onAdReady, onAdShow, onAdClosed]", events.toString());
    }

    @Test
    public void spread() throws Exception {
        // The load listener renders into container as soon as the splash arrives.
        new YdSpread.Builder(activity).setAdUnitId("bd-spread").setLoadListener(ad -> ad.render(container))
                .setAdListener(record(AdViewSpreadListener.class, events)).build().loadAd();
        until(() -> container.getChildCount() > 0);
        assertEquals("Baidu splash tag-bd-spread", ((TextView) container.getChildAt(0)).getText().toString());
        // Six seconds on the main looper clock run out the splash countdown, which closes it.
        idleFor(6);
        assertEquals("[onAdShow, onAdClose]", events.toString());
        // The impression report must carry the place's tag.
        until(() -> server.reports("log/impress").toString().contains("\"tagid\":\"tag-bd-spread\""));
    }

    @Test
    public void banner() throws Exception {
        // Passing container makes the listener add the banner view it is handed, so the banner can
        // be clicked.
        new YdBanner.Builder(activity).setAdUnitId("bd-banner")
                .setListener(record(AdViewBannerListener.class, events, container)).build().loadAd();
        until(() -> events.contains("onAdReady"));
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        // the core's banner vocabulary: onAdReady = shown, onAdFailed(String) = clicked
        assertEquals("[onViewLoaded, onAdReady, onAdFailed]", events.toString());
    }

    @Test
    public void nativeAd() throws Exception {
        YdNative ad = new YdNative.Builder(activity).setAdUnitId("bd-native")
                .setListener(record(AdViewNativeListener.class, events)).build();
        ad.loadAd();
        // Any first callback ends the wait, and the assertion at the end requires it to be
        // onNativeLoaded.
        until(() -> !events.isEmpty());
        YdNativePojo pojo = ad.getNativeAds().get(0);
        View click = new View(activity);
        container.addView(click);
        pojo.bindViews(Collections.singletonList(click));
        pojo.registerView(container);
        pojo.release();
        // One second on the clock lets the shown view be noticed before the click.
        idleFor(1);
        click.performClick();
        assertEquals("Baidu ad tag-bd-native", pojo.getTitle());
        // the core's native vocabulary: onAdShow(index) = shown, onAdError = clicked
        assertEquals("[onNativeLoaded, onAdShow, onAdError]", events.toString());
    }

    @Test
    public void template() throws Exception {
        // Template views handed to the listener go into container, where they are clicked.
        new YdTemplate.Builder(activity).setAdUnitId("bd-template")
                .setListener(record(AdViewTemplateListener.class, events, container)).build().loadAd();
        until(() -> container.getChildCount() > 0);
        idleFor(1);
        container.getChildAt(0).performClick();
        // the core's template vocabulary: onAdFailed(index) = shown
        assertEquals("[onViewsLoaded, onAdFailed, onAdClick]", events.toString());
    }

    @Test
    public void nativeRenderedSpread() throws Exception {
        // This place renders its splash from native material; only show and close are checked.
        new YdSpread.Builder(activity).setAdUnitId("506-type1-spread").setLoadListener(ad -> ad.render(container))
                .setAdListener(record(AdViewSpreadListener.class, events)).build().loadAd();
        until(() -> events.contains("onAdShow"));
        idleFor(6);
        assertEquals("[onAdShow, onAdClose]", events.toString());
    }

    /** Feed (ad_type 1), pre-movie (2), draw (3) and express (ad_style 2) through the mix-native handler. */
    @Test
    public void mixNative() throws Exception {
        String[] places = {"bd-type1-feed", "bd-type2-premovie", "bd-type3-draw", "bd-express-type4"};
        List<NativeAd> ads = new ArrayList<>();
        for (int i = 0; i < places.length; i++) {
            new MixNativeManager(activity, new AdParams.Builder(places[i]).build(), new NativeLoadListener() {
                public void onAdLoaded(NativeAd ad) { ads.add(ad); }
                public void onAdError(YdError error) { events.add(error.getMsg()); }
            }).load();
            // A per-round copy for the lambda: each place must answer with one ad or error before
            // the next one loads, so ads stay in place order.
            int loads = i + 1;
            until(() -> ads.size() + events.size() == loads);
        }
        // No error messages were heard, so all four places loaded.
        assertEquals("[]", events.toString());
        assertEquals(4, ads.size());
        // Index 3 is the express place, because loads finish in order.
        NativeAd express = ads.get(3);
        View view = express.getMaterial().getAdView();
        NativeAdView adView = new NativeAdView(activity);
        adView.addView(view);
        container.addView(adView);
        express.setEventListener(record(NativeEventListener.class, events));
        // Registering the view and the prepare info lets the ad notice its impression.
        express.registerView(adView, view);
        express.registerPrepareInfo(new NativePrepareInfo());
        // BaseNativeAd hands an impression on as onAdClose
        until(() -> events.contains("onAdClose"));
        assertEquals("Baidu express tag-bd-express-type4", ((TextView) view).getText().toString());
    }

    /** Of the place's two sources bid for through the server, Baidu's (the higher floor) wins and loads with the adapter that bid. */
    @Test
    public void bidding() throws Exception {
        YdVideo video = new YdVideo.Builder(activity).setAdUnitId("server-bid")
                .setVideoListener(record(AdViewVideoListener.class, events)).build();
        video.loadAd();
        // isReady only shows that some ad loaded; the price report below shows that the bid set
        // it.
        until(video::isReady);
        // the load answered at the server's bid price (its floor 50 + 10), not the place's price 100
        until(() -> server.reports("log/adv_response").toString().contains("\"price\":60,"));
    }

    /** Every Baidu bidder BiddingManager finds writes the SDK's bidding token for the source. */
    @Test
    public void biddingHandles() {
        // Each pair is an AdType and an adv_id: 506, 606 and 706 pick the splash, interstitial and
        // banner bidders, and a null type is tried with 6.
        Object[][] bidders = {{AdType.RewardVideo, 6}, {AdType.FullVideo, 6}, {AdType.Interstitial, 6}, {AdType.Native, 6},
                {AdType.Template, 6}, {null, 6}, {AdType.Spread, 506}, {AdType.Interstitial, 606}, {AdType.Banner, 706}};
        for (Object[] bidder : bidders) {
            AdSource source = new AdSource();
            source.tagId = "tag-" + bidder[1];
            source.adType = 1;
            ((BiddingHandle) BiddingManager.getInstance().createBidding((AdType) bidder[0], (int) bidder[1])).bid(activity, source);
            // The token is bd-token- plus the tag, for example bd-token-tag-506.
            assertEquals("bd-token-tag-" + bidder[1], source.sourceGroup);
        }
    }
}
