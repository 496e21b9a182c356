/*
 * Base for draw-video adapters that need an Activity and deliver a list of YdNativePojo.
 * setPojoList accepts only a non-empty list, sets hasData and ends the load. notifyError clears
 * hasData, closes, marks the adapter used and notifies the listener. setBuilder reads width,
 * defaulting to 1, and autoPlay, defaulting to false. showAd passes the list to onShow, or raises
 * an error if none was set.
 */
package com.yd.saas.base.adapter;

import com.yd.saas.base.adapter.base.BuilderLoadAdapter;
import com.yd.saas.base.base.builder.InnerDrawVideoBuilder;
import com.yd.saas.base.interfaces.AdViewDrawVideoListener;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.config.exception.YdError;

import java.util.List;

public abstract class AdViewDrawVideoAdapter extends BuilderLoadAdapter<InnerDrawVideoBuilder<?>, AdViewDrawVideoListener> {

    private List<YdNativePojo> pojoList;
    private int width;
    private boolean autoPlay = false;
    protected boolean hasData;

    @Override
    protected boolean requiresActivity() {
        return true;
    }

    private void notifyPojoList(AdViewDrawVideoListener listener) {
        listener.onShow(pojoList);
    }

    public int getWidth() {
        return width;
    }


    public boolean isAutoPlay() {
        return autoPlay;
    }

    protected void notifyLoadFailed(int msg) {
        super.reportImpression();
        notifyListener(listener -> listener.onClick(msg));
    }

    protected void setPojoList(List<YdNativePojo> pojoList) {
        // A null or empty list is ignored, so the load does not end and hasData keeps its previous
        // value.
        if (pojoList == null || pojoList.isEmpty()) {
            return;
        }
        hasData = true;
        this.pojoList = pojoList;
        super.reportLoadEnd();
    }

    protected void notifyError(int msg) {
        hasData = false;
        super.reportClose();
        this.markUsed();
        notifyListener(listener -> listener.onExpose(msg));
    }
    @Override
    public AdViewDrawVideoAdapter setBuilder(InnerDrawVideoBuilder<?> builder) {
        super.setBuilder(builder);
        this.width = optionalMap(InnerDrawVideoBuilder::getWidth).orElse(1);
        this.autoPlay = optionalMap(InnerDrawVideoBuilder::isAutoPlay).orElse(false);
        return this;
    }

    @Override
    public void showAd() {
        super.showAd();
        // pojoList stays set after notifyError, which clears only hasData.
        if (pojoList == null) {
            onAdError(YdError.create("Exception: DrawVideo showAd, but pojoList is null"));
        } else {
            notifyListener(this::notifyPojoList);
        }
    }
}
