/*
 * Read-only content of a native ad: text, image and video data, icon, call to action, ad logo and
 * app info, or a ready View for express ads. getAdChoiceUrl may return null.
 */
package com.yd.saas.api.mixNative;

import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.List;

public interface NativeMaterial {

    String getTitle();

    String getDescription();

    double getVideoDuration();

    List<String> getImageUrls();

    String getVideoUrl();

    String getCallToAction();

    String getIconUrl();

    View getAdView();

    boolean isVideo();

    @Nullable
    String getAdChoiceUrl();

    Bitmap getAdLogo();

    String getAdLogoUrl();

    int getAdType();

    NativeAdAppInfo getAdAppInfo();


}
