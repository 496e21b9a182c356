/*
 * Tests YdNative on the "s2s-native" place without subclassing AdTestSupport. Each test starts its
 * own server with startSdk, uses the static record, until and idleFor helpers, and stops the
 * server at its end. One test checks that onDestroy clears the ads and suppresses the show report.
 * The other checks that refresh loads again.
 */
package com.yd.saas.ydsdk;

import static com.yd.saas.bd.AdTestSupport.idleFor;
import static com.yd.saas.bd.AdTestSupport.record;
import static com.yd.saas.bd.AdTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.yd.saas.bd.AdTestSupport;
import com.yd.saas.base.interfaces.AdViewNativeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import server.AdServer;

/**
 * A plain Application is used, so the SDK is set up only by startSdk.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YdNativeTest {

    /** onDestroy ends the ad: its list is gone, and a view registered before is not reported as shown once it appears. */
    @Test
    public void onDestroyDestroys() throws Exception {
        AdServer server = AdTestSupport.startSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        YdNative ad = new YdNative.Builder(activity).setAdUnitId("s2s-native").setListener(record(AdViewNativeListener.class, events)).build();
        ad.loadAd();
        until(() -> !events.isEmpty());
        FrameLayout container = new FrameLayout(activity);
        // The view is registered while it is still detached, and onDestroy is called before the
        // view is ever attached.
        ad.getNativeAds().get(0).registerView(container);
        ad.onDestroy();
        // The view is attached only after onDestroy, so any impression would have to come from a
        // view the ad no longer owns.
        activity.setContentView(container);
        idleFor(1);
        // Only the load event is recorded, with no show callback, even after idling with the view
        // on screen.
        assertEquals("[onNativeLoaded]", events.toString());
        // After onDestroy the list is null, not empty.
        assertNull(ad.getNativeAds());
        server.stop();
    }

    /** refresh loads the ads again: the listener hears a second load. */
    @Test
    public void refreshLoadsAgain() throws Exception {
        AdServer server = AdTestSupport.startSdk();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        YdNative ad = new YdNative.Builder(activity).setAdUnitId("s2s-native").setListener(record(AdViewNativeListener.class, events)).build();
        ad.loadAd();
        until(() -> !events.isEmpty());
        ad.refresh();
        // Waits for a second event, which has to be another onNativeLoaded from the refresh.
        until(() -> events.size() > 1);
        assertEquals("[onNativeLoaded, onNativeLoaded]", events.toString());
        server.stop();
    }
}
