/*
 * Drives the SDK's banner, interstitial, native, template, mix-native, full-video and draw-video
 * ads end to end against a local AdServer, whose URL reaches the SDK through a system property.
 * Before each ad is built, show() gives it a fresh container and clears heard; its listener,
 * mostly a recording proxy from listener(), appends one line per callback to heard.
 * clickAndClose() then waits for a clickable view, clicks it, closes any dialog and prints heard.
 * Server answers arrive on other threads, so waitFor() and idle() advance Robolectric's main
 * looper between short sleeps. container is shared state: the proxy adds the views it receives to
 * whatever container is current, so show() must run before the ad's builder.
 */
package com.yd.saas.example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.api.mixNative.NativeEventListener;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.interfaces.AdViewBannerListener;
import com.yd.saas.base.interfaces.AdViewDrawVideoListener;
import com.yd.saas.base.interfaces.AdViewFullVideoListener;
import com.yd.saas.base.interfaces.AdViewInterstitialListener;
import com.yd.saas.base.interfaces.AdViewNativeListener;
import com.yd.saas.base.interfaces.AdViewTemplateListener;
import com.yd.saas.base.manager.MixNativeManager;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.YdBanner;
import com.yd.saas.ydsdk.YdDrawVideo;
import com.yd.saas.ydsdk.YdFullVideo;
import com.yd.saas.ydsdk.YdInterstitial;
import com.yd.saas.ydsdk.YdNative;
import com.yd.saas.ydsdk.YdTemplate;
import com.yd.saas.ydsdk.manager.YdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

import server.AdServer;

/**
 * The SDK's other ad types as a caller uses them, with Robolectric as the host and the ad server
 * stand-in: each is loaded once into a plain activity, shown (an ad that hands over a view is
 * clicked there, one in a dialog is closed), and one line prints the calls its listener received.
 * Run: mvn -q test -Dtest=SdkExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdkExample {
    /**
     * Lists listener calls whose names don't say what happened, keyed by interface simple name and
     * method; e.g. a banner's onAdFailed("x") is logged as onAdFailed("x")=clicked. Map.of rejects
     * duplicate keys at class load.
     */
    private static final Map<String, String> MEANS = Map.of("AdViewBannerListener.onAdReady", "shown", "AdViewBannerListener.onAdFailed", "clicked",
            "AdViewInterstitialListener.onAdFailed", "clicked", "AdViewNativeListener.onAdError", "clicked", "AdViewTemplateListener.onAdFailed", "shown",
            "NativeEventListener.onAdClose", "shown", "NativeEventListener.onAdExpose", "clicked",
            "AdViewDrawVideoListener.onVideoError", "shown", "AdViewDrawVideoListener.onPageChanged", "clicked");
    /**
     * Callback lines for the current ad only; show() clears it and clickAndClose() prints it.
     */
    private final List<String> heard = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;

    @Test
    public void run() throws Exception {
        AdServer server = AdServer.start(0);
        // Set before YdConfig is initialized below, with a slash appended to the server's base
        // URL.
        System.setProperty(CommConstant.API.HOST_PROPERTY, server.baseUrl() + "/");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        YdConfig.getInstance().init(activity, "example-app");

        // s2s (the SDK's own network): banner, interstitial, native, template, mix-native
        new YdBanner.Builder(show()).setAdUnitId("s2s-banner").setWidth(360).setHeight(60).setListener(listener(AdViewBannerListener.class)).build().loadAd();
        // A banner has no ready check; clickAndClose waits itself until a view with a click
        // listener appears in the container.
        clickAndClose("YdBanner s2s-banner", false);

        YdInterstitial interstitial = new YdInterstitial.Builder(show()).setAdUnitId("s2s-inter").setListener(listener(AdViewInterstitialListener.class)).build();
        interstitial.loadAd();
        // show() is called only once isReady is true; the ad then appears in a dialog, hence
        // inDialog is true below.
        waitFor(interstitial::isReady);
        interstitial.show(activity);
        clickAndClose("YdInterstitial s2s-inter", true);

        YdNative nativeAd = new YdNative.Builder(show()).setAdUnitId("s2s-native").setListener(listener(AdViewNativeListener.class)).build();
        nativeAd.loadAd();
        // The first native callback marks the end of the load; getNativeAds() is read only after
        // it.
        waitFor(() -> !heard.isEmpty());
        YdNativePojo pojo = nativeAd.getNativeAds().get(0);
        TextView title = label(pojo.getTitle());
        container.addView(title);
        // bindViews and registerView give the pojo the caller's label and container; clickAndClose
        // then clicks the first view in the container that has a click listener.
        pojo.bindViews(List.of(title));
        pojo.registerView(container);
        clickAndClose("YdNative s2s-native", false);

        new YdTemplate.Builder(show()).setAdUnitId("s2s-template").setListener(listener(AdViewTemplateListener.class)).build().loadAd();
        clickAndClose("YdTemplate s2s-template", false);

        List<NativeAd> mixed = new ArrayList<>();
        // An inline listener rather than listener(), so the loaded ads are kept for use below
        // while onAdLoaded and onAdError are still logged to heard.
        new MixNativeManager(show(), new AdParams.Builder("s2s-mix").build(), new NativeLoadListener() {
            public void onAdLoaded(NativeAd ad) { mixed.add(ad); heard.add("onAdLoaded(\"" + ad.getMaterial().getTitle() + "\")"); }
            public void onAdError(YdError error) { heard.add("onAdError(" + error.getMsg() + ")"); }
        }).load();
        waitFor(() -> !mixed.isEmpty());
        NativeAd mix = mixed.get(0);
        NativeAdView adView = new NativeAdView(activity);
        adView.addView(label(mix.getMaterial().getTitle()));
        container.addView(adView);
        mix.setEventListener(listener(NativeEventListener.class));
        // The caller's NativeAdView is registered together with the material's own view; the
        // prepare info then names the same NativeAdView as the view to click.
        mix.registerView(adView, mix.getMaterial().getAdView());
        NativePrepareInfo prepare = new NativePrepareInfo();
        prepare.setActivity(activity);
        prepare.setClickViews(adView);
        mix.registerPrepareInfo(prepare);
        clickAndClose("MixNativeManager s2s-mix", false);

        // full and draw video come from the other networks' stand-ins
        YdFullVideo full = new YdFullVideo.Builder(show()).setAdUnitId("gdt-full").setListener(listener(AdViewFullVideoListener.class)).build();
        full.loadAd();
        waitFor(full::isReady);
        // Unlike the interstitial, show() takes no activity; the ad still appears in a dialog, so
        // inDialog is true.
        full.show();
        clickAndClose("YdFullVideo gdt-full", true);

        new YdDrawVideo.Builder(show()).setAdUnitId("tt-draw").setListener(listener(AdViewDrawVideoListener.class)).build().loadAd();
        clickAndClose("YdDrawVideo tt-draw", false);
        // Reached only if every step above passed.
        server.stop();
    }

    /** A fresh, empty screen for the next ad. */
    private Activity show() {
        // setContentView replaces the previous ad's screen, so leftover views can't be found by
        // clickable().
        container = new FrameLayout(activity);
        activity.setContentView(container);
        heard.clear();
        return activity;
    }

    /**
     * A listener of the type that notes each call with its arguments (views and pojos it gets are
     * shown); where the SDK's vocabulary names a call otherwise, its meaning follows (see the
     * listeners' docs).
     */
    private <T> T listener(Class<T> type) {
        // A dynamic proxy that implements the interface; methods of Object are answered here
        // (equals by identity, hashCode 0, toString the simple name) so that printing or comparing
        // the listener logs nothing.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : type.getSimpleName();
            }
            List<String> said = new ArrayList<>();
            // args is null for methods without parameters; a List argument is flattened so each
            // item gets its own entry.
            for (Object arg : args == null ? new Object[0] : args) {
                for (Object item : arg instanceof List ? (List<?>) arg : List.of(arg)) {
                    View view = item instanceof YdNativePojo ? ((YdNativePojo) item).getAdView() : item instanceof View ? (View) item : null;
                    // Views that have no parent are added to the container so they can be clicked;
                    // views already placed stay where they are.
                    if (view != null && view.getParent() == null) {
                        container.addView(view);
                    }
                    // Text is taken in this order: the pojo's title, a String argument, then the
                    // first non-empty TextView found in the view.
                    String text = item instanceof YdNativePojo && ((YdNativePojo) item).getTitle() != null ? ((YdNativePojo) item).getTitle()
                            : item instanceof String ? (String) item
                            : find(view, v -> v instanceof TextView && ((TextView) v).length() > 0) instanceof TextView t ? t.getText().toString() : null;
                    // Without text a view shows as its class name, a YdError as its message and
                    // anything else through String.valueOf, so a null argument reads null.
                    said.add(text != null ? "\"" + text + "\"" : view != null ? view.getClass().getSimpleName()
                            : item instanceof YdError ? ((YdError) item).getMsg() : String.valueOf(item));
                }
            }
            String meaning = MEANS.get(type.getSimpleName() + "." + method.getName());
            heard.add(method.getName() + "(" + String.join(", ", said) + ")" + (meaning == null ? "" : "=" + meaning));
            // A boolean method needs false, because a null return for a primitive result throws
            // NullPointerException in the SDK's caller; void and object methods get null.
            return method.getReturnType() == boolean.class ? false : null;
        }));
    }

    /**
     * Clicks the ad, in the screen or in the dialog it shows itself in, closes a dialog left open
     * and prints what the listener heard.
     */
    private void clickAndClose(String name, boolean inDialog) throws InterruptedException {
        // Looked up again on every poll, since the dialog exists only after the ad shows; until
        // then the supplier gives null and clickable(null) keeps waitFor waiting.
        Supplier<View> root = () -> !inDialog ? container : ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitFor(() -> clickable(root.get()) != null);
        // One second of looper time after the view appears, before the pause and the click.
        idle(1);
        Thread.sleep(600); // s2s ads take one click per half second
        // Taken just before the click, so the wait below ends only on a callback the click caused.
        int before = heard.size();
        clickable(root.get()).performClick();
        waitFor(() -> heard.size() > before);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Clears Robolectric's latest dialog, so the next ad shown in a dialog can't find this
        // one.
        ShadowDialog.reset();
        idle(1);
        System.out.println(name + ": " + String.join(" ", heard));
    }

    /** A caller's own view for a self-rendered ad's title. */
    private TextView label(String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        return view;
    }

    /** The view, or the first inside it, that passes the test. */
    private static View find(View view, Predicate<View> test) {
        // Depth-first: the view itself, then each child in index order; a null view returns null.
        if (view == null || test.test(view)) {
            return view;
        }
        // The instanceof check also ends the loop at once for a view that has no children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View clickable(View root) {
        return find(root, View::hasOnClickListeners);
    }

    /** Runs the main looper, as the server's answers arrive on other threads, until done (at most 10 s). */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 20 ms of looper time and a 20 ms sleep, then a last check whose
        // failure prints everything heard.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle(0);
            Thread.sleep(20);
        }
        assertTrue("timed out; heard " + heard, done.getAsBoolean());
    }

    private static void idle(int seconds) {
        // 0 means one 20 ms step; any other value is that many seconds of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(seconds == 0 ? Duration.ofMillis(20) : Duration.ofSeconds(seconds));
    }
}
