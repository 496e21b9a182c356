/*
 * Loads an express native ad for the adhub-express place through MixNativeManager and waits for
 * the ad or an error. It then shows the returned view inside a NativeAdView and clicks it. Load
 * errors and the event listener's call names go into the same events list, so the final check also
 * proves that no load error was heard.
 */
package com.yd.saas.adhub;

import static com.yd.saas.bd.AdTestSupport.record;
import static com.yd.saas.bd.AdTestSupport.until;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.api.mixNative.NativeEventListener;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.base.manager.MixNativeManager;
import com.yd.saas.bd.AdTestSupport;
import com.yd.saas.config.exception.YdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import server.AdServer;

/** Adhub's one ad type: an express native ad through the mix-native handler (adv_id 15, ad_style 2). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdhubAdaptersTest {

    @Test
    public void expressNative() throws Exception {
        AdServer server = AdTestSupport.startSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        List<NativeAd> ads = new ArrayList<>();
        new MixNativeManager(activity, new AdParams.Builder("adhub-express").build(), new NativeLoadListener() {
            public void onAdLoaded(NativeAd ad) { ads.add(ad); }
            public void onAdError(YdError error) { events.add(error.getMsg()); }
        }).load();
        // Waits for either outcome, so a failed load ends the wait early; ads.get(0) then throws
        // if only an error came.
        until(() -> ads.size() + events.size() > 0);
        NativeAd ad = ads.get(0);
        TextView view = (TextView) ad.getMaterial().getAdView();
        // The ad's text carries the place id.
        assertEquals("Adhub ad tag-adhub-express", view.getText().toString());
        NativeAdView adView = new NativeAdView(activity);
        adView.addView(view);
        // The listener is set before the view is attached, so the impression fired on attach is
        // heard.
        ad.setEventListener(record(NativeEventListener.class, events));
        // Attaching the view to the activity's window is what starts the impression.
        activity.setContentView(adView);
        // The click is made only after the impression, so the two events arrive in a fixed order.
        until(() -> !events.isEmpty());
        view.performClick();
        // BaseNativeAd's vocabulary: an impression arrives as onAdClose, a click as onAdExpose
        assertEquals("[onAdClose, onAdExpose]", events.toString());
        server.stop();
    }
}
