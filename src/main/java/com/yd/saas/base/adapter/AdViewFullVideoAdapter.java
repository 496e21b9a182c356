/*
 * Base for full-screen video adapters that need an Activity. The playing flag is set when the load
 * ends and cleared by reportClose or resetPlaying; resetPlaying also marks the adapter used.
 * setBuilder reads mute, defaulting to false. showAd, impression and close each notify the
 * listener after the base handling.
 */
package com.yd.saas.base.adapter;

import com.yd.saas.base.adapter.base.BuilderLoadAdapter;
import com.yd.saas.base.base.builder.InnerFullVideoBuilder;
import com.yd.saas.base.base.listener.InnerFullVideoListener;
import com.yd.saas.base.interfaces.AdViewFullVideoListener;

public abstract class AdViewFullVideoAdapter extends BuilderLoadAdapter<InnerFullVideoBuilder<?>, AdViewFullVideoListener> {

    private boolean mute = false;
    private boolean playing;

    @Override
    protected boolean requiresActivity() {
        return true;
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isPlaying() {
        return playing;
    }

    protected void notifyPageDismiss() {
        notifyListener(InnerFullVideoListener::onPageDismiss);
    }

    @Override
    public AdViewFullVideoAdapter setBuilder(InnerFullVideoBuilder<?> builder) {
        super.setBuilder(builder);
        this.mute = optionalMap(InnerFullVideoBuilder::isMute).orElse(false);
        return this;
    }

    public void resetPlaying() {
        this.playing = false;
        this.markUsed();
    }
    /**
     * playing becomes true before the base reportLoadEnd runs, so any code reached from it already
     * sees isPlaying as true.
     */
    @Override
    public void reportLoadEnd() {
        this.playing = true;
        super.reportLoadEnd();
    }

    @Override
    public void reportImpression() {
        super.reportImpression();
        notifyListener(InnerFullVideoListener::onAdClicked);
    }

    @Override
    public void showAd() {
        super.showAd();
        notifyListener(InnerFullVideoListener::onAdShow);
    }

    @Override
    public void reportClose() {
        this.playing = false;
        super.reportClose();
        notifyListener(InnerFullVideoListener::onVideoPlayStart);
    }
}
