package com.yd.saas.base.inner;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.yd.saas.common.util.feature.Consumer;

/**
 * One material layout. The setters return the view for chaining; render() runs last, once all
 * material is set.
 */
public interface InnerNativeCustomView {

    InnerNativeCustomView setTitle(String title);

    InnerNativeCustomView setDescription(String description);

    InnerNativeCustomView setCallToAction(String callToAction);

    /**
     * A media view, or else the image, is shown.
     */
    InnerNativeCustomView setMedia(View mediaView, Drawable image);

    /**
     * Null when the layout has no icon.
     */
    Consumer<Bitmap> getIconConsumer();

    /**
     * The call-to-action view, or null.
     */
    View getClickView();

    View getAdView();

    void render();
}
