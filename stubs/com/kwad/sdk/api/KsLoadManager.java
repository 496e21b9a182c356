// Stand-in for Kuaishou ad SDK com.kwad.sdk.api.KsLoadManager (not available here): loads ads made from the scene's position id; an empty (0) id fails.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Ads are built locally here with no network request, while the Kuaishou SDK fetches them from its
 * servers.
 */
public class KsLoadManager {
    private final Context context;

    KsLoadManager(Context context) {
        this.context = context;
    }

    private interface ErrorListener {
        void onError(int code, String msg);
    }

    private interface Factory<T> {
        T create(String label);
    }

    /** Runs the answer on the main thread, or reports the failure when the position id is empty. */
    private static void answer(KsScene scene, ErrorListener listener, Runnable answer) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Only a missing scene or a position id of 0 or below fails, and always with code
            // 40003; no other load error is ever raised here.
            if (scene == null || scene.posId <= 0) {
                listener.onError(40003, "no ad: empty posId");
            } else {
                answer.run();
            }
        });
    }

    /**
     * The scene's bid response is never read, so a bidding load gives the same ads as an ordinary
     * one.
     */
    private static <T> List<T> ads(KsScene scene, String kind, Factory<T> factory) {
        List<T> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, scene.adNum); i++) {
            ads.add(factory.create("KS " + kind + " " + scene.posId + " #" + i));
        }
        return ads;
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        answer(scene, listener::onError, () -> listener.onDrawAdLoad(ads(scene, "draw", KsDrawAd::new)));
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        answer(scene, listener::onError, () -> {
            List<KsFullScreenVideoAd> ads = ads(scene, "full screen video", KsFullScreenVideoAd::new);
            listener.onFullScreenVideoResult(ads);
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        answer(scene, listener::onError, () -> {
            listener.onRequestResult(1);
            listener.onInterstitialAdLoad(ads(scene, "interstitial", KsInterstitialAd::new));
        });
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        answer(scene, listener::onError, () -> listener.onNativeAdLoad(ads(scene, "native", KsNativeAd::new)));
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        answer(scene, listener::onError, () -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd("KS splash " + scene.posId));
        });
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        answer(scene, listener::onError, () -> listener.onFeedAdLoad(ads(scene, "feed", label -> new KsFeedAd(context, label))));
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        answer(scene, listener::onError, () -> {
            List<KsRewardVideoAd> ads = ads(scene, "reward video", KsRewardVideoAd::new);
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        });
    }

    /**
     * The token is built from the position id alone rather than issued by the SDK.
     */
    public String getBidRequestTokenV2(KsScene scene) {
        return "ks-bid-token-" + scene.posId;
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }
}
