/*
 * Builds and shows the interstitial dialog for a native ad's material. The constructor inflates
 * the layout, wires the close button and skip countdown, and starts loadMedia. loadMedia picks a
 * custom view by image shape and reports onViewReady or onError through the event callback. Before
 * showIn, the caller configures rain, orientation, close button and countdown through fluent
 * setters. showIn binds text and logo, sizes the container, wraps the root in a NativeAdView and
 * shows a non-cancelable dialog; dismissing it calls event.onDismiss. Touch routing rests on the
 * InterceptClickLayout root, which holds the registered intercept views and an intercept mode
 * switched by the optional rain texture.
 */
package com.yd.saas.base.inner.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.base.inner.InnerNativeAdLogo;
import com.yd.saas.base.inner.InnerNativeCustomView;
import com.yd.saas.base.inner.InnerNativeViewHelper;
import com.yd.saas.base.inner.interstitial.coustomView.InterstitialHMHView;
import com.yd.saas.base.inner.interstitial.coustomView.InterstitialHMVView;
import com.yd.saas.base.inner.interstitial.coustomView.InterstitialVMHView;
import com.yd.saas.base.inner.interstitial.coustomView.InterstitialVMVView;
import com.yd.saas.base.inner.interstitial.coustomView.NativeInterstitialView;
import com.yd.saas.base.innterNative.BindActionView;
import com.yd.saas.base.widget.RainTextureView;
import com.yd.saas.common.saas.bean.CloseButtonPosition;
import com.yd.saas.common.saas.bean.Orientation;
import com.yd.saas.common.util.Check;
import com.yd.saas.common.util.ImageLoader;
import com.yd.saas.common.util.StringUtils;
import com.yd.saas.common.util.ViewHelper;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.common.widget.CountDownTextView;
import com.yd.saas.common.widget.InterceptClickLayout;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.s2s.R;

public class InterstitialViewHelper implements NativeInterstitialView {
    private final Context context;
    private final InterceptClickLayout clickLayout;
    private final FrameLayout adContainer;
    private final CountDownTextView skipText;
    private final ImageView logoView, closeView;
    private final RelativeLayout closeLayout;

    private final InterstitialViewEvent event;
    private final NativeMaterial material;

    /**
     * Created in showIn; onCloseClick dismisses it, so it exists only once the dialog has been
     * shown.
     */
    private Dialog dialog;
    private NativeAdView adView;
    /**
     * Null until loadMedia or onImageLoaded picks a layout.
     */
    private InnerNativeCustomView customView;
    /**
     * Set by setOrientation; createCustomView and layoutContainer read it, so it only matters for
     * calls made after it is set.
     */
    private Orientation orientation;
    private Drawable drawable;
    /**
     * Non-null only while rain is enabled and not yet finished; resetTexture clears it.
     */
    private RainTextureView textureView;

    public InterstitialViewHelper(Context context, NativeMaterial material, InterstitialViewEvent event) {
        this.context = context;
        this.material = material;
        this.event = event;

        this.clickLayout = (InterceptClickLayout) ViewHelper.inflateView(context, R.layout.yd_saas_interstitial);
        this.adContainer = clickLayout.findViewById(R.id.yd_saas_interstitial_ad_container);
        this.skipText = this.clickLayout.findViewById(R.id.tv_skip);
        this.logoView = this.clickLayout.findViewById(R.id.iv_ad_logo);
        this.closeView = this.clickLayout.findViewById(R.id.iv_close);
        this.closeLayout = clickLayout.findViewById(R.id.yd_saas_interstitial_close_layout);


        this.closeView.setOnClickListener(this::onCloseClick);
        // Counts are shown as seconds, e.g. 5 becomes "5s".
        this.skipText.setTextFormatter(d -> d + "s");
        // When the countdown ends, the skip text gives way to the close button.
        this.skipText.setFinishListener(this::showCloseButton);
        this.clickLayout.addInterceptViews(this.closeView);
        // Runs last because it uses the event callback and may create the custom view
        // synchronously.
        loadMedia();
    }

    private void showCloseButton() {
        this.skipText.setVisibility(View.INVISIBLE);
        this.closeView.setVisibility(View.VISIBLE);
    }

    private boolean isTouchInTexture(float x, float y) {
        // While the rain runs, every touch counts as inside the texture; afterwards only touches
        // that hit it do.
        return textureView != null && (textureView.hitTest(x, y) || textureView.isRunning());
    }

    private void resetTexture() {
        this.textureView = null;
        // Called when the rain finishes: dropping the texture makes isTouchInTexture false, and
        // mode 0 returns the layout to its normal interception.
        this.clickLayout.setInterceptMode(0);
    }

    private void onDialogDismiss(DialogInterface dialog) {
        this.event.onDismiss();
    }

    private void setAdLogo(Bitmap logo) {
        // A null bitmap leaves the logo unchanged.
        if (logo == null) {
            return;
        }
        // A custom view that can show the logo itself gets it, and the shared logo view is hidden.
        if (customView instanceof InnerNativeAdLogo) {
            ((InnerNativeAdLogo) customView).showAdLogo(logo);
            this.logoView.setVisibility(View.GONE);
        } else {
            this.logoView.setImageBitmap(logo);
            this.logoView.setVisibility(View.VISIBLE);
        }
    }

    private void loadMedia() {
        View media = material.getAdView();
        // The AdChoice URL is preferred; otherwise Check.firstNonNull picks from the image URLs.
        String imageUrl = !TextUtils.isEmpty(material.getAdChoiceUrl())
                ? material.getAdChoiceUrl()
                : Check.firstNonNull(material.getImageUrls());
        if (TextUtils.isEmpty(imageUrl)) {
            if (media != null) {
                // This runs inside the constructor, before setOrientation can be called, so
                // createCustomView sees a null orientation here and returns InterstitialVMVView.
                customView = createCustomView(Orientation.VERTICAL);
                addCustomView(customView, null);
                // Readiness is reported synchronously here, but after the asynchronous image load
                // in the other branch.
                event.onViewReady(this);
            } else {
                event.onError(YdError.create("media and imgUrl is empty"));
            }
        } else {
            // A loaded drawable goes to onImageLoaded, and a load failure goes straight to
            // event.onError.
            ImageLoader.loadDrawableWithError(imageUrl, this::onImageLoaded, this.event::onError);
        }
    }

    private void bindView() {
        // When the material has no call-to-action text, a fixed default text is passed instead.
        customView.setTitle(material.getTitle())
                .setCallToAction(StringUtils.orDefault(material.getCallToAction(), () -> "查看详情"))
                .setDescription(material.getDescription())
                .render();
        if (material.getAdLogo() != null) {
            setAdLogo( material.getAdLogo());
        } else if (!TextUtils.isEmpty(material.getAdLogoUrl())) {
            ImageLoader.loadBitmap(material.getAdLogoUrl(), this::setAdLogo);
        }
        // The container and the custom view's click view become intercept views; the close view
        // was added in the constructor.
        clickLayout.addInterceptViews(adContainer, customView.getClickView());
    }

    private void releaseTexture() {
        // Stops the rain if a texture exists; with rain off this does nothing.
        Optional.ofNullable(textureView).ifPresent(RainTextureView::stopRain);
    }

    private boolean layoutContainer() {
        ViewGroup.LayoutParams lp = adContainer.getLayoutParams();
        try {
            Pair<Integer, Integer> size = getDialogSize();
            lp.width = size.first;
            // Horizontal dialogs wrap the content height; any other orientation, including null,
            // takes the full dialog height.
            lp.height = (orientation == Orientation.HORIZONTAL) ? ViewGroup.LayoutParams.WRAP_CONTENT : size.second;
        } catch (Exception e) {
            e.printStackTrace();
            // A failure here makes showIn return false before any content is set.
            return false;
        }
        adContainer.setLayoutParams(lp);
        if (textureView != null) {
            //对rainTextureView 不能被拦截点击事件 插入closeLayout倒数第二个index
            closeLayout.addView(textureView, closeLayout.getChildCount() - 1, ViewHelper.matchParentLayoutParams());
        }
        return true;
    }

    private void addBottomView() {
        // Returns when the material yields no bottom text.
        TextView bottomView = InnerNativeViewHelper.createBottomTextView(context, material);
        if (bottomView == null) {
            return;
        }
        FrameLayout.LayoutParams lpBottom = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 10dp padding on the sides and bottom, pinned to the bottom of the root layout.
        int padding = DeviceUtil.dp2px(10.0F);
        bottomView.setPadding(padding, 0, padding, padding);
        lpBottom.gravity = Gravity.BOTTOM;
        this.clickLayout.addView(bottomView, lpBottom);
        this.clickLayout.addInterceptViews(bottomView);
    }

    private void addCustomView(InnerNativeCustomView customView, Drawable img) {
        View media = null;
        // The material's ad view counts as media only for ad type 3; otherwise setMedia gets null
        // and uses the drawable.
        if (material.getAdType() == 3 && material.getAdView() != null) {
            media = material.getAdView();
        }
        customView.setMedia(media, img);
        // Adds this.customView's ad view, which each caller has just set to the same object as the
        // parameter.
        adContainer.addView(this.customView.getAdView());
    }

    private InnerNativeCustomView createCustomView(Orientation orientation) {
        // The dialog orientation chooses one pair of views, and the argument chooses within that
        // pair; a null dialog orientation takes the second pair.
        if (this.orientation == Orientation.HORIZONTAL) {
            switch (orientation) {
                case VERTICAL:
                    return new InterstitialHMVView(context);
                case HORIZONTAL:
                    return new InterstitialHMHView(context);
                default:
                    break;
            }
        } else {
            switch (orientation) {
                case VERTICAL:
                    return new InterstitialVMVView(context);
                case HORIZONTAL:
                    return new InterstitialVMHView(context);
                default:
                    break;
            }
        }
        // Any other argument value falls through to InterstitialVMVView.
        return new InterstitialVMVView(context);
    }

    @NonNull
    public static Pair<Integer, Integer> getDialogSize() {
        // The screen height is the base. On a 1080x2400 portrait screen it gives height 1920 and
        // width 1920/16*9 = 1080. On a 2400x1080 landscape screen it gives width 864 and height
        // 864/9*16 = 1536.
        int maxSize = DeviceUtil.getScreenHeight();
        int width, height;
        // A square screen takes the else branch.
        if (maxSize > DeviceUtil.getScreenWidth()) {  //height > width
            height = Math.round(maxSize * 0.8f);
            width = Math.round(height / 16f * 9);
        } else {
            width = Math.round(maxSize * 0.8f);
            height = Math.round(width / 9f * 16);
        }
        return Pair.create(width, height);
    }

    private void onImageLoaded(Drawable drawable) {
        //切换绘制VH
        customView = createCustomView(drawable.getIntrinsicWidth() > drawable.getIntrinsicHeight() ? Orientation.HORIZONTAL : Orientation.VERTICAL);

        // The icon is loaded only when the chosen layout offers a consumer and the material has an
        // icon URL.
        Consumer<Bitmap> icon = customView.getIconConsumer();
        if (icon != null && !TextUtils.isEmpty(material.getIconUrl())) {
            ImageLoader.loadBitmap(material.getIconUrl(), icon);
        }
        addCustomView(customView, drawable);
        // Reported after the custom view is in the container, so the adapter's reportLoadEnd
        // follows a built layout.
        event.onViewReady(this);
    }

    private void onCloseClick(View view) {
        dialog.dismiss();
    }

    @Override
    public View getCustomClickView() {
        // Null when the custom view offers no click view.
        return Optional.of(customView).map(InnerNativeCustomView::getClickView).orElse(null);
    }

    @Override
    public NativeInterstitialView setRainEnabled(boolean enabled) {
        if (!enabled) {
            // With rain off, no texture is created and the intercept mode is left as it is.
            return this;
        }

        textureView = new RainTextureView(context);
        // Mode 2 makes the layout consult the interceptor, so touches inside the running rain are
        // claimed by the texture.
        clickLayout.setInterceptMode(2);
        clickLayout.setInterceptor((x, y) -> isTouchInTexture(x, y));
        // Rain starts here, before layoutContainer attaches the texture, so this must be called
        // before showIn for the texture to appear.
        textureView.startRain();
        textureView.setOnFinishListener(()->resetTexture());
        return this;
    }

    @Override
    public NativeInterstitialView startCountDown() {
        // A hidden skip text means setAutoClose already showed the close button, so there is
        // nothing to count down.
        if (this.skipText.getVisibility() == View.VISIBLE) {
            this.skipText.start();
        }
        return this;
    }

    @Override
    public ViewGroup getRootLayout() {
        return clickLayout;
    }

    @Override
    public NativeAdView getNativeAdView() {
        // Created once and reused, so registerView and dialog.setContentView share the same
        // wrapper.
        if (this.adView == null) {
            adView = new NativeAdView(context);
            adView.addView(getRootLayout(), ViewHelper.matchParentLayoutParams());
        }
        return adView;
    }

    @Override
    public NativeInterstitialView setCloseButtonPosition(@NonNull CloseButtonPosition position) {
        // The floating top-right position keeps the layout's own rules.
        if (position == CloseButtonPosition.FLOAT_TOP_RIGHT) {
            return this;
        }
        RelativeLayout.LayoutParams skipParams = (RelativeLayout.LayoutParams) this.skipText.getLayoutParams();
        RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) this.closeView.getLayoutParams();
        // The default right and top alignment is removed from both views before the new rules are
        // added.
        skipParams.removeRule(RelativeLayout.ALIGN_RIGHT);
        skipParams.removeRule(RelativeLayout.ALIGN_TOP);
        closeParams.removeRule(RelativeLayout.ALIGN_RIGHT);
        closeParams.removeRule(RelativeLayout.ALIGN_TOP);
        int target = DeviceUtil.dp2px(20.0F);
        switch (position) {
            // Both views sit centered below the ad container, 20dp under it.
            case IMAGE_BOTTOM_CENTER:
                skipParams.addRule(RelativeLayout.BELOW, R.id.yd_saas_interstitial_ad_container);
                skipParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                skipParams.setMargins(0, target, 0, 0);
                this.skipText.setLayoutParams(skipParams);

                closeParams.addRule(RelativeLayout.BELOW, R.id.yd_saas_interstitial_ad_container);
                closeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                closeParams.setMargins(0, target, 0, 0);
                break;
            case IMAGE_TOP_RIGHT:
                // Both views sit above the ad container's right edge, 20dp over it.
                skipParams.addRule(RelativeLayout.ABOVE, R.id.yd_saas_interstitial_ad_container);
                skipParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.yd_saas_interstitial_ad_container);
                skipParams.setMargins(0, 0, 0, target);
                this.skipText.setLayoutParams(skipParams);

                closeParams.addRule(RelativeLayout.ABOVE, R.id.yd_saas_interstitial_ad_container);
                closeParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.yd_saas_interstitial_ad_container);
                closeParams.setMargins(0, 0, 0, target);
                break;
            default:
                return this;
        }
        this.closeView.setLayoutParams(closeParams);
        return this;
    }

    @Override
    public NativeInterstitialView setCloseButtonSize(int size) {
        // A zero or negative size keeps the layout's size.
        if (size <= 0) {
            return this;
        }
        ViewGroup.LayoutParams lp = closeView.getLayoutParams();
        // The size scales so that 50 maps to 20dp: 100 gives 40dp and 30 gives 12dp.
        lp.width = lp.height = DeviceUtil.dp2px(size * 20 / 50.0F);
        closeView.setLayoutParams(lp);
        return this;
    }

    @Override
    public void onAdClicked() {
        // A click only stops the rain; the texture is cleared when its finish listener fires.
        releaseTexture();
    }

    @Override
    public NativeInterstitialView setAutoClose(boolean show, int duration) {
        // With the countdown hidden, the close button shows at once. With it shown, the close
        // button appears only when the countdown of duration seconds finishes.
        if (!show) {
            skipText.setVisibility(View.INVISIBLE);
            closeView.setVisibility(View.VISIBLE);
        } else {
            skipText.setVisibility(View.VISIBLE);
            closeView.setVisibility(View.INVISIBLE);
            skipText.setCount(duration);
        }
        return this;
    }

    @Override
    public ViewGroup getContentContainer() {
        // The ad container, into which an ActionView ad places its own view.
        return adContainer;
    }

    @Override
    public boolean showIn(Activity activity) {
        // Text and logo are bound first, so they are in place before the dialog appears.
        bindView();
        dialog = new Dialog(activity);
        Window window = dialog.getWindow();
        // Window features must be requested before setContentView, hence this order.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setWindowAnimations(R.style.yd_saas_dialog_scale);
        dialog.getWindow().setDimAmount(0.7f);//周围透明背景
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // A transparent window background leaves only the dim and the content visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        //layout adContainer
        if (!layoutContainer()) {
            // The dialog is never shown in this case, and the adapter reports the failure.
            return false;
        }
        dialog.setContentView(getNativeAdView());
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Back presses and outside touches do not dismiss; within this class only the close button
        // calls dismiss.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Every dismissal reaches event.onDismiss, which the adapter uses to report the close and
        // destroy the ad.
        dialog.setOnDismissListener(this::onDialogDismiss);
        // Added after setContentView, on top of the root layout's existing children.
        addBottomView();
        dialog.show();
        return true;
    }

    @Override
    public void setCustomView(View view) {
        // A null view from the ad's own rendering is ignored.
        if (view == null) {
            return;
        }
        clickLayout.addInterceptViews(view);
        // A custom view that can bind an action view is handed the ad-rendered view.
        if (this.customView instanceof BindActionView) {
            ((BindActionView) customView).bindView(view);
        }
    }

    @Override
    public NativeInterstitialView setOrientation(Orientation orientation) {
        this.orientation = orientation;
        return this;
    }

    @Override
    public View[] getClickViews() {
        // The first entry is null when rain is disabled or has finished.
        return new View[]{textureView, adContainer};
    }

}
