package com.yd.saas.tt;

import static com.yd.saas.gdt.GdtAdaptersTest.dialogText;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.api.mixNative.NativeEventListener;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.bd.AdTestSupport;
import com.yd.saas.base.interfaces.AdViewDrawVideoListener;
import com.yd.saas.base.interfaces.AdViewFullVideoListener;
import com.yd.saas.base.interfaces.AdViewTemplateListener;
import com.yd.saas.base.interfaces.AdViewVideoListener;
import com.yd.saas.base.manager.MixNativeManager;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.YdDrawVideo;
import com.yd.saas.ydsdk.YdFullVideo;
import com.yd.saas.ydsdk.YdTemplate;
import com.yd.saas.ydsdk.YdVideo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Pangle (adv_id 1) ad types through the SDK from places whose only source is Pangle, then a client bid against GDT. The
 * places are cached as the server answers them, all with one Pangle app id: TTAdManagerHolder keeps the first app id
 * of the process and refuses another.
 */
public class TtAdaptersTest extends AdTestSupport {
    @Test
    public void fullVideo() throws Exception {
        cachePlace("tt-full", "ad_sources", source(1, 100));
        YdFullVideo video = new YdFullVideo.Builder(activity).setAdUnitId("tt-full")
                .setListener(record(AdViewFullVideoListener.class, events)).build();
        video.loadAd();
        until(video::isReady);
        video.show();
        assertEquals("TT full screen video 40001", dialogText());
        ShadowDialog.getLatestDialog().dismiss();
        until(() -> events.contains("onPageDismiss"));
        assertEquals("[onAdShow, onVideoPlayStart, onPageDismiss]", events.toString());
    }

    @Test
    public void template() throws Exception {
        cachePlace("tt-template", "ad_sources", source(1, 100));
        new YdTemplate.Builder(activity).setAdUnitId("tt-template")
                .setListener(record(AdViewTemplateListener.class, events, container)).build().loadAd();
        until(() -> events.contains("onAdFailed"));
        ((FrameLayout) container.getChildAt(0)).performClick();
        assertEquals("TT express 40001 #0", ((TextView) ((FrameLayout) container.getChildAt(0)).getChildAt(0)).getText().toString());
        // the core's template vocabulary: onAdFailed(index) = shown
        assertEquals("[onViewsLoaded, onAdFailed, onAdClick]", events.toString());
    }

    @Test
    public void drawVideo() throws Exception {
        List<YdNativePojo> pojos = new ArrayList<>();
        cachePlace("tt-draw", "ad_sources", source(1, 100));
        new YdDrawVideo.Builder(activity).setAdUnitId("tt-draw").setListener(new AdViewDrawVideoListener() {
            public void onDrawVideoLoaded(List<YdNativePojo> list) { pojos.addAll(list); }
            public void onVideoError(int index) { events.add("shown " + index); }
            public void onPageChanged(int index) { events.add("clicked " + index); }
            public void onAdError(YdError error) { events.add(error.getMsg()); }
        }).build().loadAd();
        until(() -> !pojos.isEmpty());
        container.addView(pojos.get(0).getAdView());
        until(() -> !events.isEmpty());
        assertEquals("[shown 0]", events.toString());
    }

    /** A feed (ad_type 1) as self-rendered and as express (ad_style 2) ads through the mix-native handler. */
    @Test
    public void mixNative() throws Exception {
        List<NativeAd> ads = new ArrayList<>();
        String[] places = {"tt-type1", "tt-express-type1"};
        for (int i = 0; i < places.length; i++) {
            int loaded = i + 1;
            cachePlace(places[i], "ad_sources", source(1, 100).put("ad_style", i + 1).put("ad_type", 1));
            new MixNativeManager(activity, new AdParams.Builder(places[i]).build(), new NativeLoadListener() {
                public void onAdLoaded(NativeAd ad) { ads.add(ad); }
                public void onAdError(YdError error) { events.add(error.getMsg()); }
            }).load();
            until(() -> ads.size() + events.size() >= loaded);
        }
        assertEquals("[]", events.toString());
        assertEquals("TT native 40001 #0", ads.get(0).getMaterial().getTitle());
        NativeAd express = ads.get(1);
        NativeAdView adView = new NativeAdView(activity);
        container.addView(adView);
        express.setEventListener(record(NativeEventListener.class, events));
        express.registerView(adView, express.getMaterial().getAdView());
        express.registerPrepareInfo(new NativePrepareInfo());
        adView.addView(express.getMaterial().getAdView());
        until(() -> !events.isEmpty());
        View label = ((FrameLayout) express.getMaterial().getAdView()).getChildAt(0);
        assertEquals("TT express 40001 #0", ((TextView) label).getText().toString());
        // BaseNativeAd reports an impression as onAdClose
        assertEquals("[onAdClose]", events.toString());
    }

    /** Two client-bidding sources: Pangle's higher bid beats GDT's and Pangle's video is the one shown. */
    @Test
    public void higherClientBidWins() throws Exception {
        cachePlace("bid", "client_bid_ad_sources", source(2, 100), source(1, 300));
        YdVideo video = new YdVideo.Builder(activity).setAdUnitId("bid")
                .setVideoListener(record(AdViewVideoListener.class, events)).build();
        video.loadAd();
        until(video::isReady);
        video.show();
        assertEquals("TT reward video 40001", dialogText());
    }
}
