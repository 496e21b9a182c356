/*
 * Base for splash adapters. A subclass completes loading through onAdViewReady, passing either a
 * ready View or an AdViewLoadListener; this records the load time and reports load end. showAd
 * then either hands a SpreadAd to the builder's SpreadLoadListener so the caller renders it later,
 * or places the ad into the builder's container at once. loadAdView uses the stored View first,
 * then the load listener, and otherwise reports an error. The ad height is computed from the
 * builder and cached.
 */
package com.yd.saas.base.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.yd.saas.base.adapter.base.BuilderLoadAdapter;
import com.yd.saas.base.base.builder.InnerSpreadBuilder;
import com.yd.saas.base.base.listener.InnerSpreadListener;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.base.interfaces.ISplashEyeAd;
import com.yd.saas.base.interfaces.SpreadLoadListener;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.ViewHelper;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;

public abstract class AdViewSpreadAdapter extends BuilderLoadAdapter<InnerSpreadBuilder<?>, AdViewSpreadListener> {

    private final String tag = CommConstant.objectTag(this);
    /**
     * Zero means no ad has been loaded; isAdReady treats that as not ready.
     */
    private long loadTime = 0;
    private SpreadLoadListener.SpreadAd spreadAd;
    /**
     * Read once, when the adapter is constructed.
     */
    private final int screenWidth =DeviceUtil.getScreenWidth();

    /**
     * -1 marks the height as not yet computed; any positive value is reused.
     */
    private int adHeightCache = -1;





    private View adView;
    private AdViewLoadListener viewLoadListener;

    public AdViewSpreadAdapter() {
    }
    private void dispatchSpreadAd(SpreadLoadListener spreadLoadListener) {
        spreadLoadListener.onSpreadLoaded(getSpreadAd());

    }

    private void loadAdViewFromBuilder() {
        loadAdView(mapBuilder(InnerSpreadBuilder::getContainer));
    }

    /**
     * Example: with a non-null container and a stored View, the View is added with match-parent
     * params; with no View but a listener, the listener fills the container.
     */
    private void loadAdView(ViewGroup viewGroup) {
        LogcatUtil.logChunked(tag, "loadAdView");
        if (viewGroup == null) {
            disposeError(new YdError("container is null"));
        } else if (adView != null) {
            viewGroup.addView(adView, ViewHelper.matchParentLayoutParams());
            LogcatUtil.logChunked(tag, "viewGroup addView");
        } else if (viewLoadListener != null) {
            viewLoadListener.loadInto(viewGroup);
            LogcatUtil.logChunked(tag, "viewGroup AdViewLoad");
        } else {
            disposeError(new YdError("Ad filling Exception"));
        }
    }

    @Override
    protected boolean requiresActivity() {
        return true;
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    protected int getAdHeightDp() {
        return DeviceUtil.px2dp(getAdHeight()) ;
    }

    protected int getAdHeight() {
        if (adHeightCache > 0) {
            return adHeightCache;
        }
        // With builder width 0 and ratio 0.8 on a 2000px-high screen, the height is 1600px. With a
        // positive width, that value is converted from dp to px and used as the height. A result
        // of 0 is not cached and is recomputed on each call.
        float ratio = mapBuilder(InnerSpreadBuilder::getRatio);
        int adWidth = mapBuilder(InnerSpreadBuilder::getWidth);
        this.adHeightCache = adWidth <= 0 ? (int) (DeviceUtil.getScreenHeight() * ratio) : DeviceUtil.dp2px(adWidth);
        return this.adHeightCache;
    }

    public ISplashEyeAd getSplashEyeAd() {
        return null;
    }

    protected int getScreenWidthDp() {
        return  DeviceUtil.px2dp(screenWidth);
    }

    protected int getScreenWidth() {
        return screenWidth;

    }

    /**
     * Created lazily and then reused, so every caller shares one SpreadLoadAd and its shown flag.
     */
    public SpreadLoadListener.SpreadAd getSpreadAd() {
        LogcatUtil.logChunked(tag, "loadSpreadAd");
        if (spreadAd == null) {
            spreadAd = new SpreadLoadAd();
        }
        return spreadAd;
    }

    @Override
    public void reportImpression() {
        super.reportImpression();
        notifyListener(listener -> listener.onAdFailed(""));
    }

    protected void notifyAdClose() {
        notifyListener( InnerSpreadListener::onAdClose);
    }





    /**
     * Inner class that reads and reports through the enclosing adapter's state.
     */
    class SpreadLoadAd implements SpreadLoadListener.SpreadAd {

        private boolean shown;

        private SpreadLoadAd() {
        }

        private void showAdOn(ViewGroup viewGroup, Activity activity) {

            showIn(activity, viewGroup);
        }

        @Override
        public void render(final ViewGroup viewGroup) {
            // Does nothing when no Activity is available.
            getActivityOptional().ifPresent(
                    activity -> showAdOn(viewGroup, activity)
            );
        }

        // 加载后 30 分钟内有效
        @Override
        public boolean isAdReady() {
            // Example: loaded 10 minutes ago gives 600000 < 1800000, so the ad is ready; never
            // loaded (loadTime 0) or already shown gives false.
            return !shown && loadTime != 0 && (DeviceUtil.currentTimeMillis() - loadTime) < 1800000L;
        }

        @Override
        public int getEcpm() {
            return getAdSource().getPrice();
        }

        @Override
        public AdMaterial.AdMaterialData getMaterialData() {
            if (AdViewSpreadAdapter.this instanceof AdMaterial) {
                return ((AdMaterial) AdViewSpreadAdapter.this).getMaterialData();
            }
            // Fallback material used when the adapter does not implement AdMaterial.
            return AdMaterial.AdMaterialData.of(-1, "");
        }

        @Override
        public void showIn(Activity activity, ViewGroup container) {
            // Makes showIn one-shot: a second call returns without reporting another click.
            if (shown) {
                return;
            }
            reportClick();
            shown = true;
            // Any exception while attaching the context or loading the view becomes a disposeError
            // carrying its message.
            try {
                withContext(activity);
                LogcatUtil.logChunked(tag, "spreadLoadListener show:" + (container == null));
                loadAdView(container);
            } catch (Exception e) {
                e.printStackTrace();
                disposeError(new YdError(e.getMessage()));
            }
        }
    }

    /**
     * Shorthand for a load that yields a ready View and no listener.
     */
    protected void showAdView(View view) {
        this.onAdViewReady(view, null);
    }

    @Override
    public void showAd() {
        LogcatUtil.logChunked(tag, "show");
        super.showAd();
        optionalMap(InnerSpreadBuilder::getSpreadLoadListener)
                .ifPresentOrElse(this::dispatchSpreadAd, this::loadAdViewFromBuilder);
    }

    protected void onAdViewReady(View adView, AdViewLoadListener viewLoadListener) {
        // Set before reportLoadEnd, so isAdReady already sees the ad as loaded when load end is
        // reported.
        this.loadTime = DeviceUtil.currentTimeMillis();
        this.adView = adView;
        this.viewLoadListener = viewLoadListener;
        super.reportLoadEnd();
    }

   public void onFocusChanged(boolean hasFocus) {

    }

    @Override
    public void reportClose() {
        super.reportClose();
        notifyListener( InnerSpreadListener::onAdShow);
    }

    /**
     * Used when a subclass cannot supply a View; loadAdView calls loadInto with the target
     * container.
     */
    public interface AdViewLoadListener {

        void loadInto(ViewGroup container);
    }
}
