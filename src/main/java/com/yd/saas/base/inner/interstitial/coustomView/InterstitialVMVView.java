/*
 * Builds a vertical interstitial in which a full-size video or image fills the card, with a title,
 * call-to-action and ad logo over it. setMedia stores the preview and shows either the media view,
 * stretched to match its container, or the preview in the image view. render then sets that
 * preview as the background image. This layout does not use the description or the icon.
 */
package com.yd.saas.base.inner.interstitial.coustomView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.yd.saas.base.inner.InnerNativeAdLogo;
import com.yd.saas.base.inner.InnerNativeCustomView;
import com.yd.saas.common.util.ImageUtils;
import com.yd.saas.common.util.ViewHelper;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.s2s.R;

public class InterstitialVMVView implements InnerNativeCustomView, InnerNativeAdLogo {

    private final View rootView;

    private final ImageView backgroundView;

    private final FrameLayout videoContainer;
    private final ImageView imageView;

    private final ImageView adLogoView;
    private final View contentView;
    private final TextView titleView;
    private final TextView ctaView;

    // 背景图(原图)
    private Drawable drawable;

    public InterstitialVMVView(Context context) {
        rootView = ViewHelper.inflateView(context, R.layout.yd_saas_interstitial_v_material_v);
        this.titleView = rootView.findViewById(R.id.tv_yd_saas_custom_vertical_title);
        this.ctaView = rootView.findViewById(R.id.tv_yd_saas_custom_vertical_btn);
        this.imageView = rootView.findViewById(R.id.iv_yd_saas_custom_vertical_img);
        this.videoContainer = rootView.findViewById(R.id.iv_yd_saas_custom_vertical_video);
        this.adLogoView = rootView.findViewById(R.id.iv_yd_saas_custom_vertical_adlogo);
        this.contentView = rootView.findViewById(R.id.rl_yd_saas_custom_content);
        this.backgroundView = rootView.findViewById(R.id.yd_saas_view_background);
    }

    @Override
    public View getClickView() {
        return ctaView;
    }

    @Override
    public void showAdLogo(Bitmap adLogo) {
        // Draws the ad logo bitmap supplied through the InnerNativeAdLogo interface.
        adLogoView.setImageBitmap(adLogo);
    }

    @Override
    public InnerNativeCustomView setDescription(String description) {
        // There is no description view here, so the text is dropped.
        return this;
    }

    @Override
    public Consumer<Bitmap> getIconConsumer() {
        // There is no icon slot, so no icon consumer is offered.
        return null;
    }

    @Override
    public InnerNativeCustomView setCallToAction(String ctaText) {
        ViewHelper.setTextAndShow(ctaView, ctaText);
        return this;
    }

    @Override
    public InnerNativeCustomView setMedia(View mediaView, @Nullable Drawable previewImg) {
        // Stored before branching, so render uses this preview as the background even when a media
        // view is shown; a null preview is stored too.
        this.drawable = previewImg;
        if (mediaView != null) {
            videoContainer.removeAllViews();
            videoContainer.addView(mediaView, ViewHelper.matchParentLayoutParams());
            videoContainer.setVisibility(View.VISIBLE);

            imageView.setVisibility(View.GONE);
        } else if (previewImg != null) {
            imageView.setImageDrawable(previewImg);

            videoContainer.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    @Override
    public View getAdView() {
        return rootView;
    }

    @Override
    public void render() {
        // Reads drawable, so render must run after setMedia to pick up the preview.
        ImageUtils.setBackgroundImage(backgroundView, drawable);
    }

    @Override
    public InnerNativeCustomView setTitle(String title) {
        ViewHelper.setTextAndShow(titleView, title);

        // The content block is made visible only for a non-empty title and is never hidden again
        // here.
        if (!TextUtils.isEmpty(title)) {
            contentView.setVisibility(View.VISIBLE);
        }
        return this;
    }

}
