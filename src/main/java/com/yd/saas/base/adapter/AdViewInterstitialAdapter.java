/*
 * Base for interstitial adapters that load through a builder and show inside an Activity.
 * showInActivity clears the showing flag, reports a click and picks an Activity, which it passes
 * to the subclass's doShowAd. If no usable Activity is found, failIfNoActivity either reports an
 * error or calls doShowAd with null. The showing flag is set by reportLoadEnd and cleared again by
 * showInActivity and reportClose.
 */
package com.yd.saas.base.adapter;

import android.app.Activity;

import com.yd.saas.base.adapter.base.BuilderLoadAdapter;
import com.yd.saas.base.base.builder.InnerInterstitialBuilder;
import com.yd.saas.base.base.listener.InnerInterstitialListener;
import com.yd.saas.base.interfaces.AdViewInterstitialListener;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;

public abstract  class AdViewInterstitialAdapter extends BuilderLoadAdapter<InnerInterstitialBuilder<?>, AdViewInterstitialListener> {

    private static final String TAG = CommConstant.classTag(AdViewInterstitialAdapter.class);

    /**
     * True from reportLoadEnd until the next showInActivity or reportClose clears it.
     */
    private boolean showing;

    @Override
    protected boolean requiresActivity() {
        return true;
    }

    public final boolean isShowing() {
        return this.showing;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    protected void notifyAdClosed() {
        notifyListener(InnerInterstitialListener::onAdClosed);
    }

    /**
     * Returns true here, so by default a missing Activity ends in an error; a subclass that
     * returns false gets doShowAd(null) instead.
     */
    protected boolean isActivityValid() {
        return true;
    }

    protected abstract  void doShowAd(Activity activity);

    public final void showInActivity(Activity activity) {
        this.showing = false;
        this.reportClick();

        // A passed Activity that is finishing is filtered out, so the Activity from
        // getActivityOptional is tried instead; a null argument falls back the same way.
        Optional<Activity> activityOpt = Optional.ofNullable(activity)
                .filter(act -> !act.isFinishing())
                .or(this::getActivityOptional);

        activityOpt.ifPresentOrElse(
                this::doShowAd,
                this::failIfNoActivity
        );
    }

    private void failIfNoActivity() {
        // The error path is chosen whenever isActivityValid is true; only an override returning
        // false makes doShowAd receive null, which its implementation must then accept.
        if (this.isActivityValid()) {
            this.disposeError(YdError.create("request show but Activity is null or invalid"));
        } else {
            this.doShowAd(null);
        }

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
        getListenerOptional().ifPresent(InnerInterstitialListener::onAdReady);
    }

    @Override
    public void reportClose() {
        this.showing = false;
        super.reportClose();
        notifyListener(InnerInterstitialListener::onAdShow);
    }
}
