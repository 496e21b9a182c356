/*
 * Gives express-ad material fixed empty answers for the self-render fields, so subclasses supply
 * only the view and texts through the rest of NativeMaterial.
 */
package com.yd.saas.base.innterNative;

import android.graphics.Bitmap;

import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeMaterial;

import java.util.Collections;
import java.util.List;

/**
 * Material of an express ad: the network supplies the view (getAdView) and a few texts, so the
 * self-render fields are empty.
 */
public abstract class NativeExpressMaterial implements NativeMaterial {

    @Override
    public double getVideoDuration() {
        return 0;
    }

    @Override
    public List<String> getImageUrls() {
        // An empty list rather than null, so callers can iterate it without a null check.
        return Collections.emptyList();
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public String getCallToAction() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public boolean isVideo() {
        // False together with a null video URL and zero duration, so this material never reads as
        // video.
        return false;
    }

    @Override
    public String getAdChoiceUrl() {
        return null;
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public String getAdLogoUrl() {
        return null;
    }

    @Override
    public NativeAdAppInfo getAdAppInfo() {
        return null;
    }
}
