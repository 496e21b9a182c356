/*
 * Builds a horizontal interstitial card around a vertical creative, with an icon, title,
 * description and call-to-action. setMedia either places a media view in its container at
 * five-ninths of the dialog width, keeping the preview as a background source, or shows the
 * preview in the image view. render then applies that kept preview as the image view's background.
 * bindView overlays a caller's view at the bottom of the container, scaled to fit bounds taken
 * from the image view's laid-out size. The call-to-action view is the click target.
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
import com.yd.saas.common.util.ImageUtils;
import com.yd.saas.common.util.ViewHelper;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.s2s.R;

public class InterstitialHMVView implements InnerNativeCustomView, BindActionView {

    private final View rootView;
    private final ImageView imageView;
    private final FrameLayout mediaContainer;
    private final TextView titleView;
    private final TextView descView;
    private final TextView ctaView;

    private final ImageView iconView;
    private final Context context;

    // 背景图(原图)
    private Drawable drawable;

    public InterstitialHMVView(Context context) {
        this.context = context;
        rootView = ViewHelper.inflateView(context, R.layout.yd_saas_interstitial_h_material_v);
        this.imageView = rootView.findViewById(R.id.yd_saas_interstitial_img);
        this.iconView = rootView.findViewById(R.id.iv_yd_saas_interstitial_icon);
        this.titleView = rootView.findViewById(R.id.tv_yd_saas_interstitial_title);
        this.descView = rootView.findViewById(R.id.tv_yd_saas_interstitial_des);
        this.ctaView = rootView.findViewById(R.id.tv_yd_saas_interstitial_cta);
        this.mediaContainer = rootView.findViewById(R.id.yd_saas_interstitial_media_container);
    }

    /**
     * Bounds always come from the image view here. Width is capped at the smaller of the width
     * minus six paddings and five-eighths of the width, and height at the height minus ten
     * paddings. Example with a 30px padding and an 800x1000 image view: maxWidth min(620, 500) =
     * 500 and maxHeight 700, so a 600x300 overlay gets scale min(0.83, 2.33), about 0.83.
     */
    private void fitAndAddView(View insertView) {
        int containerWidth = imageView.getWidth();
        int containerHeight = imageView.getHeight();
        int[] size = ViewHelper.measureView(insertView);
        int measuredWidth = size[0];
        int measuredHeight = size[1];
        int padding = DeviceUtil.dp2px(10.0F);
        int maxWidth = Math.min(containerWidth - padding * 2 * 3, Math.round(containerWidth * 5 / 8f));
        int maxHeight = containerHeight - padding * 2 * 5;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // 超出可用区域时以底部中点为轴缩小
        if (maxWidth > 0 && maxHeight > 0 && (maxWidth < measuredWidth || maxHeight < measuredHeight)) {
            insertView.setPivotY(measuredHeight);
            insertView.setPivotX(measuredWidth / 2f);
            float scale = Math.min(maxWidth / (float) measuredWidth, maxHeight / (float) measuredHeight);
            insertView.setScaleY(scale);
            insertView.setScaleX(scale);
        }
        lp.setMargins(0, 0, 0, padding * 2);
        FrameLayout container = rootView.findViewById(R.id.yd_saas_interstitial_container);
        container.addView(insertView, lp);
    }

    /**
     * Handed out through getIconConsumer; the icon view is made visible once a bitmap is
     * delivered.
     */
    private void setIcon(Bitmap bitmap){
        iconView.setVisibility(View.VISIBLE);
        iconView.setImageBitmap(bitmap);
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
        ViewHelper.removeFromParent(view);
        // The view is detached first because it can have only one parent, then fitted after layout
        // so the image view's size is known.
        imageView.post(() -> fitAndAddView(view));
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
        if (mediaView != null) {
            mediaContainer.removeAllViews();
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // The media height keeps the preview's aspect ratio over five-ninths of the dialog
            // width: for a 900px dialog and a 1280x720 preview, 500*720/1280 = 281.25 rounds to
            // 281.
            if(previewImg != null){
                int containerWidth = Math.round(InterstitialViewHelper.getDialogSize().first * 5 / 9);
                int viewHeight = previewImg.getIntrinsicHeight();
                int viewWidth = previewImg.getIntrinsicWidth();
                lp.height = Math.round((float) containerWidth * viewHeight / viewWidth);
                // 背景图(原图)
                this.drawable = previewImg;
            } else{
                //隐藏此处的 imageView
                imageView.setVisibility(View.GONE);
            }
            mediaContainer.addView(mediaView, lp);
            mediaContainer.setVisibility(View.VISIBLE);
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

        // Uses whatever setMedia stored, so render has to follow setMedia for the preview to
        // appear as the background.
        ImageUtils.setBackgroundImage(imageView, drawable);

    }
    @Override
    public InnerNativeCustomView setTitle(String title) {
        ViewHelper.setTextAndShow(titleView, title);
        return this;
    }

}
