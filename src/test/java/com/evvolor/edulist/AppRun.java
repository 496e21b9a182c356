package com.evvolor.edulist;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evvolor.edulist.core.config.ThirdPartConfig;
import com.evvolor.edulist.core.utils.KVUtils;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.ydsdk.manager.YdConfig;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.AdServer;
import server.GameServer;

/** What the tests share: one game server per JVM (the app reads its address once), the ad server and the main looper run. */
public final class AppRun {
    private static GameServer server;
    private static AdServer adServer;

    private AppRun() {
    }

    /** Points the app's own save_base_url setting at the game server stand-in. */
    public static synchronized GameServer pointAtGameServer() {
        if (server == null) {
            server = GameServer.start(0);
        }
        KVUtils.putString("save_base_url", server.baseUrl());
        return server;
    }

    /** Points the ad SDK's host setting at the ad server stand-in. */
    public static synchronized AdServer pointAtAdServer() {
        if (adServer == null) {
            adServer = AdServer.start(0);
        }
        System.setProperty(CommConstant.API.HOST_PROPERTY, adServer.baseUrl() + "/");
        return adServer;
    }

    /** Sets the ad SDK up as the app does at its start, against the ad server stand-in. */
    public static void startAdSdk() {
        pointAtAdServer();
        YdConfig.getInstance().init(RuntimeEnvironment.getApplication(), ThirdPartConfig.AD_SDK_KEY);
    }

    /** Runs the main looper, as the network's answers arrive, until done or about 15 seconds pass. */
    public static boolean runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }
}
