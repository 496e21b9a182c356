/*
 * Builds a single-image banner ad view from an inflated layout with a title, a description and a
 * media container, looking these views up once in the constructor. The fluent setters fill the
 * text views. setMedia sizes the media container from the banner's height and a width capped at
 * 30% of the banner width, then fills it with a media view or the image drawable. setCallToAction
 * and render do nothing, and getClickView and getIconConsumer return null.
 */
package com.yd.saas.base.inner.banner.customView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.yd.saas.base.inner.InnerNativeCustomView;
import com.yd.saas.common.util.ImageUtils;
import com.yd.saas.common.util.ViewHelper;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.s2s.R;

public class BannerSingleImgView implements InnerNativeCustomView {

    private final Context context;
    private final View adView;
    private final TextView titleView;
    private final TextView descriptionView;
    private final FrameLayout mediaContainer;
    private final ImageView imageView;

    private final int width;
    private final int height;

    /**
     * width and height are the banner's pixel size; setMedia reads them to size the media
     * container.
     */
    public BannerSingleImgView(Context context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.adView = ViewHelper.inflateView(context, R.layout.yd_saas_banner_single_img);
        this.titleView = adView.findViewById(R.id.yd_saas_banner_title);
        this.descriptionView = adView.findViewById(R.id.yd_saas_banner_des);
        this.mediaContainer = adView.findViewById(R.id.yd_saas_banner_media_container);
        this.imageView = adView.findViewById(R.id.yd_saas_banner_img);
    }

    @Override
    public View getClickView() {
        return null;
    }

    @Override
    public InnerNativeCustomView setDescription(String description) {
        ViewHelper.setTextAndShow(descriptionView,  description);
        return this;
    }

    @Override
    public Consumer<Bitmap> getIconConsumer() {
        return null;
    }

    @Override
    public InnerNativeCustomView setCallToAction(String cta) {
        return this;
    }

    @Override
    public InnerNativeCustomView setMedia(View media, @Nullable Drawable img) {
        // A wider-than-tall drawable gets the width that keeps its aspect ratio at the banner
        // height, capped at 30% of the banner width: height 100, width 600 and a 300x200 image
        // give min(100*300/200, 180) = 150.
        int viewWidth = 0;
        if (img != null) {
            int mediaWidth = img.getIntrinsicWidth();
            int mediaHeight = img.getIntrinsicHeight();
            if (mediaHeight < mediaWidth) {
                viewWidth = Math.min(height * mediaWidth / mediaHeight, Math.round(width * 0.3f));
            }
        }
        // A missing, square or portrait drawable, or a computed width of 0, falls back to 30% of
        // the banner width, e.g. 180 for a width of 600.
        if (viewWidth == 0) {
            viewWidth = Math.round(width * 0.3f);
        }

        ViewGroup.LayoutParams lpMC = mediaContainer.getLayoutParams();
        lpMC.width = viewWidth;
        lpMC.height = height;
        mediaContainer.setLayoutParams(lpMC);

        // A supplied media view fills the container, and the drawable is then not shown at all.
        if (media != null) {
            mediaContainer.addView(media, ViewHelper.matchParentLayoutParams());

        } else {
            if (img != null) {
                int mediaWidth = img.getIntrinsicWidth();
                int mediaHeight = img.getIntrinsicHeight();
                // A square or portrait drawable also gets a center-cropped view inserted at index
                // 0, beneath the container's other children, filled through
                // ImageUtils.setBackgroundImage.
                if (mediaHeight >= mediaWidth) {
                    ImageView bg = new ImageView(context);
                    bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    mediaContainer.addView(bg, 0, ViewHelper.matchParentLayoutParams());
                    ImageUtils.setBackgroundImage(bg, img);
                }
                imageView.setImageDrawable(img);
            }
        }
        return this;
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public void render() {

    }

    @Override
    public InnerNativeCustomView setTitle(String title) {
        ViewHelper.setTextAndShow(titleView, title);
        return this;
    }
}
