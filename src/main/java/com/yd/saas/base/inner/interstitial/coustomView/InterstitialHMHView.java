/*
 * Builds a horizontal interstitial ad card from an inflated layout and fills it through the setter
 * calls. Text setters fill the title, description and call-to-action views. setMedia shows either
 * a media view sized from the dialog width or a static preview image, and hides the other area.
 * bindView later overlays a caller's view at the bottom centre of the layout's container,
 * shrinking it to fit bounds measured from whichever area setMedia left visible. The
 * call-to-action view is the click target, and render does nothing, so content appears as each
 * setter runs.
 */
package com.yd.saas.base.inner.interstitial.coustomView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.yd.saas.base.inner.InnerNativeCustomView;
import com.yd.saas.base.inner.interstitial.InterstitialViewHelper;
import com.yd.saas.base.innterNative.BindActionView;
import com.yd.saas.common.util.ViewHelper;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.s2s.R;

public class InterstitialHMHView implements InnerNativeCustomView, BindActionView {

    private final View rootView;
    private final ImageView imageView;
    private final FrameLayout mediaContainer;
    private final TextView titleView;
    private final TextView descView;
    private final TextView ctaView;

    private final Context context;

    public InterstitialHMHView(Context context) {
        this.context = context;
        rootView = ViewHelper.inflateView(context, R.layout.yd_saas_interstitial_h_material_h);
        this.imageView = rootView.findViewById(R.id.yd_saas_interstitial_img);
        this.mediaContainer = rootView.findViewById(R.id.yd_saas_interstitial_media_container);
        this.titleView = rootView.findViewById(R.id.tv_yd_saas_interstitial_title);
        this.descView = rootView.findViewById(R.id.tv_yd_saas_interstitial_des);
        this.ctaView = rootView.findViewById(R.id.tv_yd_saas_interstitial_cta);
    }

    /**
     * Sizes and attaches the overlay view using the on-screen size of the visible image or media
     * area. The width limit is the width minus ten paddings. The height limit is the smaller of
     * the height minus five paddings and one third of the width. Example with a 30px padding and a
     * 900x600 area: maxWidth 600, maxHeight min(450, 300) = 300, so an 800x200 overlay gets scale
     * min(0.75, 1.5) = 0.75.
     */
    private void fitAndAddView(View insertView) {
        View area = imageView.getVisibility() == View.VISIBLE ? imageView : mediaContainer;
        int containerWidth = area.getWidth();
        int containerHeight = area.getHeight();
        int[] size = ViewHelper.measureView(insertView);
        int measuredWidth = size[0];
        int measuredHeight = size[1];
        int padding = DeviceUtil.dp2px(10.0F);
        int maxWidth = containerWidth - padding * 2 * 5;
        int maxHeight = Math.min(containerHeight - padding * 5, Math.round(containerWidth * 1 / 3f));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // 超出可用区域时以底部中点为轴缩小
        if (maxWidth < measuredWidth || maxHeight < measuredHeight) {
            // A pivot at the bottom centre keeps the shrunken view anchored to the bottom edge
            // where its gravity places it.
            insertView.setPivotY(measuredHeight);
            insertView.setPivotX(measuredWidth / 2f);
            // Taking the smaller ratio makes both dimensions fit while keeping the overlay's
            // aspect ratio.
            float scale = Math.min(maxWidth / (float) measuredWidth, maxHeight / (float) measuredHeight);
            insertView.setScaleY(scale);
            insertView.setScaleX(scale);
        }
        lp.setMargins(0, 0, 0, padding * 1);
        FrameLayout container = rootView.findViewById(R.id.yd_saas_interstitial_container);
        container.addView(insertView, lp);
    }

    @Override
    public View getClickView() {
        return ctaView;
    }

    @Override
    public void bindView(View view) {
        if (view == null) {
            return;
        }
        // A view can have only one parent, so it is detached before being added to the container.
        ViewHelper.removeFromParent(view);
        // Posting defers the fit until after layout, so the widths and heights read in
        // fitAndAddView are real sizes instead of zero.
        imageView.post(() -> fitAndAddView(view));
    }

    @Override
    public InnerNativeCustomView setDescription(String description) {
        ViewHelper.setTextAndShow(descView, description);
        return this;
    }

    @Override
    public Consumer<Bitmap> getIconConsumer() {
        return null;
    }

    @Override
    public InnerNativeCustomView setCallToAction(String ctaText) {
        ViewHelper.setTextAndShow(ctaView, ctaText);
        return this;
    }

    @Override
    public InnerNativeCustomView setMedia(View mediaView, @Nullable Drawable previewImg) {
        if (mediaView != null) {
            mediaContainer.removeAllViews();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // With a preview image, the media height follows the preview's aspect ratio across the
            // full dialog width: for a 1000px dialog and a 1280x720 preview, 1000*720/1280 = 562.5
            // rounds to 563.
            if (previewImg != null) {
                int containerWidth = InterstitialViewHelper.getDialogSize().first;
                int viewHeight = previewImg.getIntrinsicHeight();
                int viewWidth = previewImg.getIntrinsicWidth();
                lp.height = Math.round((float) containerWidth * viewHeight / viewWidth);
            }
            mediaContainer.addView(mediaView, lp);
            mediaContainer.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        } else if (previewImg != null) {
            imageView.setImageDrawable(previewImg);
            mediaContainer.setVisibility(View.GONE);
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

    }

    @Override
    public InnerNativeCustomView setTitle(String title) {
        ViewHelper.setTextAndShow(titleView, title);
        return this;
    }

}
