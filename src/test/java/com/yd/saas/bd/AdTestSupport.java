package com.yd.saas.bd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yd.saas.common.util.CommConstant;
import com.yd.saas.ydsdk.manager.YdConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.AdServer;

/**
 * Shared by the network adapter tests: the SDK set up as the app does against the SDK server
 * stand-in, a plain activity with a container for the ads, listeners that record what they hear,
 * and waits on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class AdTestSupport {
    protected final List<String> events = new ArrayList<>();
    protected AdServer server;
    protected Activity activity;
    protected FrameLayout container;

    @Before
    public void setUp() {
        server = startSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    public static AdServer startSdk() {
        AdServer server = AdServer.start(0);
        System.setProperty(CommConstant.API.HOST_PROPERTY, server.baseUrl() + "/");
        YdConfig.getInstance().init(RuntimeEnvironment.getApplication(), "test-app");
        return server;
    }

    /** A listener of the given type that adds the name of each call it gets to events. */
    public static <T> T record(Class<T> type, List<String> events) {
        return record(type, events, null);
    }

    /** As above; ad views handed to the listener are shown in container, as an app would. */
    public static <T> T record(Class<T> type, List<String> events, ViewGroup container) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
            }
            events.add(method.getName());
            for (Object arg : args == null ? new Object[0] : args) {
                for (Object item : arg instanceof List ? (List<?>) arg : Collections.singletonList(arg)) {
                    if (container != null && item instanceof View && ((View) item).getParent() == null) {
                        container.addView((View) item);
                    }
                }
            }
            return method.getReturnType() == boolean.class ? false : null;
        }));
    }

    /**
     * Runs the main looper until done holds, at most 10 s; its clock moves on with real time, as
     * the server answers on other threads.
     */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Moves the main looper's clock on (splash countdowns). */
    public static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
