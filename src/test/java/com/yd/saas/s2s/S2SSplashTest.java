/*
 * Runs the SDK against a fresh AdServer for each test, with the SDK host pointed at it through a
 * system property. One test runs the app's SplashActivity through show, click, landing page and
 * close. One test checks that a no-fill place ends in onAdError alone. One test sends a traffic
 * report and reads its decoded body. The waitFor method pumps the main looper until a condition
 * holds, and find walks the view tree for the first match.
 */
package com.yd.saas.s2s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.evvolor.edulist.R;
import com.evvolor.edulist.core.config.ThirdPartConfig;
import com.evvolor.edulist.core.utils.KVUtils;
import com.evvolor.edulist.ui.MainActivity;
import com.evvolor.edulist.ui.SplashActivity;
import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.base.rest.ReportHelper;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.widget.CountDownTextView;
import com.yd.saas.common.widget.h5.YdH5Activity;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.YdSpread;
import com.yd.saas.ydsdk.manager.YdConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import server.AdServer;

/**
 * The app's splash ad (SplashActivity: YdConfig init, YdSpread rendering into its container),
 * served by the AdServer stand-in through config, waterfall and the s2s splash adapter.
 */
@RunWith(RobolectricTestRunner.class)
public class S2SSplashTest {
    private AdServer server;

    @Before
    public void setUp() {
        server = AdServer.start(0);
        // The host gets a trailing slash after the base URL; it is set here so every SDK request
        // in the test goes to this server.
        System.setProperty(CommConstant.API.HOST_PROPERTY, server.baseUrl() + "/");
    }

    @After
    public void tearDown() {
        // The property is cleared before the server stops, so no later test inherits this server's
        // host.
        System.clearProperty(CommConstant.API.HOST_PROPERTY);
        server.stop();
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms each round, so the wait
     * lasts at least about 5 s before the final check fails with "timed out".
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Searches depth-first, checking a view before its children, and returns the first view that
     * matches, or null when none does.
     */
    private static View find(View view, Predicate<View> test) {
        if (test.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void splashIsShownClickedAndClosed() throws Exception {
        // Stored before the activity is built, so SplashActivity's setup already sees the value.
        KVUtils.putBoolean("first_launch", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup container = splash.findViewById(R.id.fl_container);
        // Both the log report and the track report of the impression must arrive, so the wait is
        // on both of them.
        waitFor(() -> !server.reports("log/impress").isEmpty() && !server.reports("track/impress").isEmpty());
        assertEquals(1, container.getChildCount());

        // The countdown view also has a click listener, so it is excluded, and the click lands on
        // the ad view itself.
        find(container, v -> v.hasOnClickListeners() && !(v instanceof CountDownTextView)).performClick();
        waitFor(() -> !server.reports("log/click").isEmpty() && !server.reports("track/click").isEmpty());
        Intent opened = shadowOf(splash).getNextStartedActivity();
        assertEquals(YdH5Activity.class.getName(), opened.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(YdH5Activity.class, opened).setup().get();
        WebView web = (WebView) find(page.getWindow().getDecorView(), v -> v instanceof WebView);
        // The landing URL is the base URL plus "/landing/" plus the ad id of the splash place.
        assertEquals(server.baseUrl() + "/landing/tag-splash-slot-id-0", shadowOf(web).getLastLoadedUrl());
        // a download link that no app opens leaves the page running
        shadowOf(page.getApplication()).checkActivities(true);
        shadowOf(web).getDownloadListener().onDownloadStart("nohandler://ad.apk", "", "", "", 0);
        shadowOf(page.getApplication()).checkActivities(false);

        // Advances the main looper's clock by 6 s; after that the splash container must be empty
        // and the next started activity must be MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(0, container.getChildCount());
        // The YdH5Activity intent was already taken at the click above, so this is the next intent
        // that was started.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noFillEndsInOnAdError() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain activity has no SplashActivity setup, so the SDK is initialised here by hand
        // with the app's key.
        YdConfig.getInstance().init(activity, ThirdPartConfig.AD_SDK_KEY);
        List<String> events = new ArrayList<>();
        // The loaded ad is rendered into a detached FrameLayout; only the callbacks matter in this
        // test.
        new YdSpread.Builder(activity).setAdUnitId("nofill-splash").setLoadListener(ad -> ad.render(new FrameLayout(activity)))
                .setAdListener(new AdViewSpreadListener() {
                    public void onAdShow() { events.add("show"); }
                    public void onAdFailed(String msg) { events.add("click"); }
                    public void onAdClose() { events.add("close"); }
                    public void onAdError(YdError error) { events.add("error"); }
                }).build().loadAd();
        waitFor(() -> !events.isEmpty());
        // After the first event, 6 s more of looper time let any later show or close callback
        // arrive, so the list must hold "error" alone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(List.of("error"), events);
    }

    @Test
    public void reportReachesTheStandInDecoded() throws Exception {
        AdSource source = new AdSource();
        source.placeId = "s2s-splash";
        source.advId = 5;
        // The report is sent without any ad load; only the place id and the advertiser id are set
        // on the source.
        ReportHelper.getInstance().reportTrafficRequest(source);
        waitFor(() -> !server.reports("log/traffic_request").isEmpty());
        // The first traffic_request report must parse as JSON, and its place_id must equal the
        // placeId set above.
        JSONObject report = new JSONObject(server.reports("log/traffic_request").get(0));
        assertEquals("s2s-splash", report.getString("place_id"));
    }
}
