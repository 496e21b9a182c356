/*
 * Builds a vertical interstitial card with a blurred background, icon, title, description and
 * call-to-action. setMedia stores the preview image and shows either a media view, sized from the
 * dialog width less side margins, or the preview in a static image view. render blurs a
 * bitmap-backed preview on a pool thread and posts the result back to the UI thread, where
 * applyBitmap fills the background view. The background view is hidden whenever setMedia gets no
 * preview, so render should follow setMedia.
 */
package com.yd.saas.base.inner.interstitial.coustomView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.yd.saas.base.inner.InnerNativeCustomView;
import com.yd.saas.base.inner.interstitial.InterstitialViewHelper;
import com.yd.saas.common.util.ImageUtils;
import com.yd.saas.common.util.ViewHelper;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.net.ThreadPoolManager;
import com.yd.saas.s2s.R;

public class InterstitialVMHView implements InnerNativeCustomView {

    private final View rootView;

    private final ImageView backgroundView;
    private final ImageView iconView;
    private final FrameLayout mediaContainer;
    private final ImageView imageView;
    private final TextView titleView;
    private final TextView descView;
    private final TextView ctaView;

    private final Context context;

    /**
     * Preview from the latest setMedia call; render blurs it only when it wraps a bitmap.
     */
    private Drawable drawable;

    public InterstitialVMHView(Context context) {
        this.context = context;
        rootView = ViewHelper.inflateView(context, R.layout.yd_saas_interstitial_v_material_h);
        this.backgroundView = rootView.findViewById(R.id.yd_saas_view_background);
        this.iconView = rootView.findViewById(R.id.iv_yd_saas_custom_interstitia_icon);
        this.mediaContainer = rootView.findViewById(R.id.yd_saas_custom_interstitial_media_container);
        this.imageView = rootView.findViewById(R.id.iv_yd_saas_custom_interstitial);
        this.titleView = rootView.findViewById(R.id.tv_yd_saas_custom_interstitia_title);
        this.descView = rootView.findViewById(R.id.tv_yd_saas_custom_interstitia_desc);
        this.ctaView = rootView.findViewById(R.id.tv_yd_saas_custom_interstitia_btn);
    }

    private void setIcon(Bitmap iconBitmap){
        iconView.setVisibility(View.VISIBLE);
        iconView.setImageBitmap(iconBitmap);
    }

    @Override
    public View getClickView() {
        return ctaView;
    }

    @Override
    public InnerNativeCustomView setDescription(String description) {
        ViewHelper.setTextAndShow(descView, description);
        return this;
    }

    @Override
    public Consumer<Bitmap> getIconConsumer() {
        return this::setIcon;
    }

    @Override
    public InnerNativeCustomView setCallToAction(String ctaText) {
        ViewHelper.setTextAndShow(ctaView, ctaText);
        return this;
    }

    @Override
    public InnerNativeCustomView setMedia(View mediaView, @Nullable Drawable previewImg) {
        this.drawable = previewImg;

        // The background view is shown only when there is a preview to blur into it.
        backgroundView.setVisibility(previewImg == null ? View.GONE: View.VISIBLE);
        if (mediaView != null) {
            mediaContainer.removeAllViews();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // The media height keeps the preview's aspect ratio over the dialog width minus 15dp
            // on each side: with a 1000px dialog and 45px margins, a 1280x720 preview gives
            // 910*720/1280 = 511.875, rounded to 512.
            if(previewImg != null){
                int containerWidth = InterstitialViewHelper.getDialogSize().first - DeviceUtil.dp2px(15.0F) * 2;
                int viewHeight = previewImg.getIntrinsicHeight();
                int viewWidth = previewImg.getIntrinsicWidth();
                lp.height = Math.round((float) containerWidth * viewHeight / viewWidth);
            } else{
                //隐藏此处的 imageView
                imageView.setVisibility(View.GONE);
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
        // 背景模糊
        if (drawable instanceof BitmapDrawable) {
            ThreadPoolManager.getInstance().execute(this::blurBackground);
        }
    }

    /**
     * Runs on a ThreadPoolManager thread so building the blurred bitmap stays off the UI thread;
     * the view update is handed back to the UI thread because views may only be touched there.
     */
    private void blurBackground() {
        BitmapDrawable drawable = (BitmapDrawable) this.drawable;
        Bitmap bitmap = drawable.getBitmap();
        Bitmap result = ImageUtils.createBackgroundBitmap(context, true,
                bitmap, 200);
        DeviceUtil.runOnUiThread(() -> applyBitmap(result));
    }

    /**
     * Sets the blurred bitmap on the background view and, when the media container is visible, on
     * the image view as well.
     */
    private void applyBitmap(Bitmap bitmap) {
        backgroundView.setImageBitmap(bitmap);
        if (mediaContainer.getVisibility() == View.VISIBLE) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public InnerNativeCustomView setTitle(String title) {
        ViewHelper.setTextAndShow(titleView, title);
        return this;
    }

}
