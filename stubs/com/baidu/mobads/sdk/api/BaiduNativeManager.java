// Stand-in for com.baidu.mobads.sdk.api.BaiduNativeManager (Baidu Mobads SDK feed/express loader): one plain ad per load for a non-empty slot id, else onNoAd.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {
    private final Context context;
    private final String slotId;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BaiduNativeManager(Context context, String slotId) {
        this(context, slotId, 0);
    }

    /**
     * timeoutMillis is ignored here, and each load answers on a later main-looper turn without any
     * network request, where the real SDK fetches ads from its server and can time out.
     */
    public BaiduNativeManager(Context context, String slotId, int timeoutMillis) {
        this.context = context;
        this.slotId = slotId;
    }

    public String getFeedBiddingToken(RequestParameters parameters) {
        return "bd-token-" + slotId;
    }

    public String getPortraitVideoBiddingToken(RequestParameters parameters) {
        return "bd-token-" + slotId;
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        loadFeed(slotId, listener);
    }

    public void loadBidAdForFeed(String token, FeedAdListener listener) {
        loadFeed(token, listener);
    }

    public void loadPortraitVideoAd(RequestParameters parameters, FeedAdListener listener) {
        loadFeed(slotId, listener);
    }

    public void loadBidAdForPortraitVideo(String token, FeedAdListener listener) {
        loadFeed(token, listener);
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        loadExpress(slotId, listener);
    }

    public void loadBidAdForExpress(String token, ExpressAdListener listener) {
        loadExpress(token, listener);
    }

    /** request is the slot id, or the bidding token on the bidding path. */
    private void loadFeed(String request, FeedAdListener listener) {
        handler.post(() -> {
            // Any non-empty token is accepted, and the ad is built from slotId rather than from
            // the token, so bidding and non-bidding loads give the same single ad.
            if (TextUtils.isEmpty(slotId) || TextUtils.isEmpty(request)) listener.onNoAd(-1, "empty slot id");
            else listener.onNativeLoad(Collections.singletonList(new XAdNativeResponse(slotId)));
        });
    }

    private void loadExpress(String request, ExpressAdListener listener) {
        handler.post(() -> {
            if (TextUtils.isEmpty(slotId) || TextUtils.isEmpty(request)) listener.onNoAd(-1, "empty slot id");
            else listener.onNativeLoad(Collections.singletonList(new ExpressResponse(context, slotId)));
        });
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNoAd(int code, String message);

        void onNativeFail(int code, String message);

        void onLpClosed();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> list);

        void onNoAd(int code, String message);

        void onNativeFail(int code, String message);

        void onLpClosed();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }
}
