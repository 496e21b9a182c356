// Stand-in for com.baidu.mobads.sdk.api.ExpressResponse (Baidu Mobads SDK express ad): render() makes a view labelled with the slot id; exposure when shown, click on tap.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class ExpressResponse {
    private final ExpressAdData adData;
    private final TextView view;
    private ExpressInteractionListener interactionListener;

    ExpressResponse(Context context, String slotId) {
        adData = new ExpressAdData(slotId);
        view = new TextView(context);
        view.setOnClickListener(v -> {
            if (interactionListener != null) interactionListener.onAdClick();
        });
    }

    public ExpressAdData getAdData() {
        return adData;
    }

    public View getExpressAdView() {
        return view;
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        interactionListener = listener;
    }

    /** The stand-in offers no dislike menu, so the listener is never called. */
    public void setAdDislikeListener(ExpressDislikeListener listener) {
    }

    public void render() {
        view.setText(adData.getTitle());
        if (interactionListener == null) return;
        interactionListener.onAdRenderSuccess(view, -1, -2);
        view.post(interactionListener::onAdExposed);
    }

    public boolean isAdAvailable() {
        return true;
    }

    /** The stand-in prices every ad the same. */
    public String getECPMLevel() {
        return "100";
    }

    /** The stand-in has no auction to notify. */
    public void biddingSuccess(String secondPrice) {
    }

    public void biddingFail(String reason) {
    }

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdUnionClick();

        void onAdExposed();

        void onAdRenderSuccess(View view, float width, float height);

        void onAdRenderFail(View view, String message, int code);
    }

    public interface ExpressDislikeListener {
        void onDislikeWindowShow();

        void onDislikeItemClick(String reason);

        void onDislikeWindowClose();
    }
}
