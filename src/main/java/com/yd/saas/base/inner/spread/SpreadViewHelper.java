package com.yd.saas.base.inner.spread;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.base.inner.InnerNativeCustomView;
import com.yd.saas.base.inner.spread.coustomView.NativeSpreadView;
import com.yd.saas.base.inner.spread.coustomView.SpreadHorizontalView;
import com.yd.saas.base.inner.spread.coustomView.SpreadVerticalView;
import com.yd.saas.common.util.Check;
import com.yd.saas.common.util.ImageLoader;
import com.yd.saas.common.util.ViewHelper;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.common.widget.CountDownTextView;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;

/**
 * Builds the self-rendered splash: the material layout in a root layout, with a countdown skip
 * text at the top right. The image is loaded in the constructor; onSpreadReady fires once it is
 * there, and the layout is built in bindView.
 */
public class SpreadViewHelper implements NativeSpreadView {
    private static final int COUNT_DOWN = 5;

    private final Context context;
    private final NativeMaterial material;
    private final SpreadViewEvent event;
    private final FrameLayout rootLayout;
    private final CountDownTextView skipView;

    private NativeAdView adView;
    private InnerNativeCustomView customView;
    private Drawable drawable;
    /**
     * Set by dismiss and release, so the countdown or a late skip click closes nothing more.
     */
    private boolean closed;

    public SpreadViewHelper(Context context, NativeMaterial material, SpreadViewEvent event) {
        this.context = context;
        this.material = material;
        this.event = event;
        this.rootLayout = new FrameLayout(context);
        this.skipView = new CountDownTextView(context);
        this.skipView.setTextFormatter(d -> "跳过 " + d);
        this.skipView.setTextColor(Color.WHITE);
        this.skipView.setBackgroundColor(0x80000000);
        this.skipView.setFinishListener(this::onSkip);
        this.skipView.setVisibility(View.GONE);
        loadMedia();
    }

    /**
     * With no image a media view alone is enough; with neither an error is reported.
     */
    private void loadMedia() {
        String imageUrl = Check.firstNonNull(material.getImageUrls());
        if (TextUtils.isEmpty(imageUrl)) {
            if (material.getAdView() != null) {
                event.onSpreadReady(this);
            } else {
                event.onAdError(YdError.create("media and imgUrl is empty"));
            }
        } else {
            ImageLoader.loadDrawableWithError(imageUrl, this::onImageLoaded, event::onAdError);
        }
    }

    private void onImageLoaded(Drawable drawable) {
        this.drawable = drawable;
        event.onSpreadReady(this);
    }

    private void onSkip() {
        if (closed) {
            return;
        }
        dismiss();
        event.onDismiss();
    }

    @Override
    public void bindView(boolean isLandscape, View bottomView) {
        customView = isLandscape ? new SpreadHorizontalView(context) : new SpreadVerticalView(context);
        Consumer<Bitmap> icon = customView.getIconConsumer();
        if (icon != null && !TextUtils.isEmpty(material.getIconUrl())) {
            ImageLoader.loadBitmap(material.getIconUrl(), icon);
        }
        customView.setTitle(material.getTitle())
                .setDescription(material.getDescription())
                .setCallToAction(material.getCallToAction())
                .setMedia(material.getAdView(), drawable)
                .render();
        rootLayout.addView(customView.getAdView(), ViewHelper.matchParentLayoutParams());
        if (bottomView != null) {
            // An ActionView has put itself in the root layout already: moved above the material.
            ViewHelper.removeFromParent(bottomView);
            rootLayout.addView(bottomView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        lp.topMargin = lp.rightMargin = DeviceUtil.dp2px(16f);
        rootLayout.addView(skipView, lp);
    }

    /**
     * Without skip the countdown still runs and closes the ad, but a tap on it does nothing.
     */
    @Override
    public void setSkipEnabled(boolean enable) {
        skipView.setOnClickListener(enable ? v -> onSkip() : null);
        skipView.setClickable(enable);
    }

    @Override
    public void show() {
        skipView.setCount(COUNT_DOWN);
        skipView.setVisibility(View.VISIBLE);
    }

    /**
     * The countdown starts when the network reports the exposure.
     */
    @Override
    public void onExpose() {
        if (!closed) {
            skipView.start();
        }
    }

    @Override
    public void dismiss() {
        if (closed) {
            return;
        }
        closed = true;
        ViewHelper.removeFromParent(getNativeAdView());
    }

    @Override
    public void release() {
        closed = true;
        rootLayout.removeAllViews();
    }

    @Override
    public NativeAdView getNativeAdView() {
        // Created once, so registerView and the container get the same wrapper.
        if (adView == null) {
            adView = new NativeAdView(context);
            adView.addView(rootLayout, ViewHelper.matchParentLayoutParams());
        }
        return adView;
    }

    @Override
    public ViewGroup getRootLayout() {
        return rootLayout;
    }

    @Override
    public View getCustomClickView() {
        return customView == null ? null : customView.getClickView();
    }

    /**
     * The material layout without the skip text, so a tap on skip is not an ad click.
     */
    @Override
    public View[] getClickViews() {
        return new View[]{customView == null ? rootLayout : customView.getAdView()};
    }
}
