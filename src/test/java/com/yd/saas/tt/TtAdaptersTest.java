package com.yd.saas.tt;

import static com.yd.saas.gdt.GdtAdaptersTest.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
 * Pangle (adv_id 1) ad types through the SDK from server places whose only source is Pangle, then places of several
 * sources. The server gives every Pangle source of an app key one app id: TTAdManagerHolder keeps the first app id
 * of the process and refuses another.
 */
public class TtAdaptersTest extends AdTestSupport {
    @Test
    public void fullVideo() throws Exception {
        YdFullVideo video = new YdFullVideo.Builder(activity).setAdUnitId("tt-full")
                .setListener(record(AdViewFullVideoListener.class, events)).build();
        video.loadAd();
        until(video::isReady);
        video.show();
        assertEquals("TT full screen video tag-tt-full", dialogText());
        ShadowDialog.getLatestDialog().dismiss();
        until(() -> events.contains("onPageDismiss"));
        assertEquals("[onAdShow, onVideoPlayStart, onPageDismiss]", events.toString());
    }

    @Test
    public void template() throws Exception {
        new YdTemplate.Builder(activity).setAdUnitId("tt-template")
                .setListener(record(AdViewTemplateListener.class, events, container)).build().loadAd();
        until(() -> events.contains("onAdFailed"));
        ((FrameLayout) container.getChildAt(0)).performClick();
        assertEquals("TT express tag-tt-template #0", ((TextView) ((FrameLayout) container.getChildAt(0)).getChildAt(0)).getText().toString());
        // the core's template vocabulary: onAdFailed(index) = shown
        assertEquals("[onViewsLoaded, onAdFailed, onAdClick]", events.toString());
    }

    /** A Pangle draw place after a Pangle full-video place in one process, and a Kuaishou video (numeric slot id), all through the server. */
    @Test
    public void secondPanglePlaceAndKuaishou() throws Exception {
        YdFullVideo full = new YdFullVideo.Builder(activity).setAdUnitId("tt-full")
                .setListener(record(AdViewFullVideoListener.class, new ArrayList<>())).build();
        full.loadAd();
        until(full::isReady);
        List<YdNativePojo> pojos = new ArrayList<>();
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
        YdVideo video = new YdVideo.Builder(activity).setAdUnitId("ks-video")
                .setVideoListener(record(AdViewVideoListener.class, new ArrayList<>())).build();
        video.loadAd();
        until(video::isReady);
    }

    /** A feed (ad_type 1) as self-rendered and as express (ad_style 2) ads through the mix-native handler. */
    @Test
    public void mixNative() throws Exception {
        List<NativeAd> ads = new ArrayList<>();
        String[] places = {"tt-type1", "tt-express-type1"};
        for (int i = 0; i < places.length; i++) {
            int loaded = i + 1;
            new MixNativeManager(activity, new AdParams.Builder(places[i]).build(), new NativeLoadListener() {
                public void onAdLoaded(NativeAd ad) { ads.add(ad); }
                public void onAdError(YdError error) { events.add(error.getMsg()); }
            }).load();
            until(() -> ads.size() + events.size() >= loaded);
        }
        assertEquals("[]", events.toString());
        assertEquals("TT native tag-tt-type1 #0", ads.get(0).getMaterial().getTitle());
        // the stand-in's feed ad is a video (image mode 5)
        assertTrue(ads.get(0).getMaterial().isVideo());
        NativeAd express = ads.get(1);
        NativeAdView adView = new NativeAdView(activity);
        container.addView(adView);
        express.setEventListener(record(NativeEventListener.class, events));
        express.registerView(adView, express.getMaterial().getAdView());
        express.registerPrepareInfo(new NativePrepareInfo());
        adView.addView(express.getMaterial().getAdView());
        until(() -> !events.isEmpty());
        View label = ((FrameLayout) express.getMaterial().getAdView()).getChildAt(0);
        assertEquals("TT express tag-tt-express-type1 #0", ((TextView) label).getText().toString());
        // BaseNativeAd reports an impression as onAdClose
        assertEquals("[onAdClose]", events.toString());
    }

    /**
     * Places of several sources (ad-places.json): three waterfall sources whose dearest (GDT 300) has an empty slot,
     * so the next dearest (Pangle 200) shows; and a client bidder (Pangle 300) dearer than the waterfall (GDT 100).
     */
    @Test
    public void waterfallAndClientBid() throws Exception {
        for (String place : new String[]{"waterfall", "client-bid"}) {
            YdVideo video = new YdVideo.Builder(activity).setAdUnitId(place)
                    .setVideoListener(record(AdViewVideoListener.class, events)).build();
            video.loadAd();
            until(video::isReady);
            video.show();
            assertEquals("TT reward video tag-" + place, dialogText());
            ShadowDialog.getLatestDialog().dismiss();
        }
    }
}
