/*
 * Base for rewarded video adapters. showVideo clears the showing flag, reports a click and
 * delegates to the subclass's doShowVideo. reportLoadEnd sets the flag and reportClose clears it.
 * The other methods forward events to the listener after the base reporting.
 */
package com.yd.saas.base.adapter;

import com.yd.saas.base.adapter.base.BuilderLoadAdapter;
import com.yd.saas.base.base.builder.InnerVideoBuilder;
import com.yd.saas.base.base.listener.InnerVideoListener;
import com.yd.saas.base.interfaces.AdViewVideoListener;

public abstract class AdViewVideoAdapter extends BuilderLoadAdapter<InnerVideoBuilder<?>, AdViewVideoListener> {

    /**
     * True from reportLoadEnd until showVideo or reportClose clears it.
     */
    private boolean showing;

    public AdViewVideoAdapter() {
    }

    public boolean isShowing() {
        return showing;
    }

    protected void notifyAdClose() {
        notifyListener( InnerVideoListener::onAdClose);
    }

    protected void notifyRewardProgress() {
        // customPrice is used when it is positive, otherwise price; for example, customPrice 0 and
        // price 120 give a reward of 120.
        double reward = getAdSource().customPrice > 0 ? getAdSource().customPrice : getAdSource().price;
        notifyListener(listener -> listener.onRewardProgress(reward));
    }

    protected void notifyVideoCompleted() {
        notifyListener(InnerVideoListener::onVideoCompleted);
    }



    protected abstract void doShowVideo();

    public void showVideo() {
        this.showing = false;
        reportClick();
        doShowVideo();
    }

    @Override
    public void reportLoadEnd() {
        this.showing = true;
        super.reportLoadEnd();
    }

    @Override
    public void reportImpression() {
        super.reportImpression();
        notifyListener(listener -> listener.onAdFailed(""));
    }

    @Override
    public void showAd() {
        super.showAd();
        notifyListener(InnerVideoListener::onAdLoaded);
    }

    @Override
    public void reportClose() {
        this.showing = false;
        super.reportClose();
        notifyListener(InnerVideoListener::onAdShow);
    }
}
