/*
 * Runs the app end to end in one JUnit test. launch takes the launcher activity from the package
 * manager, then loops until the deadline. Each round it advances the main looper by 100 ms, prints
 * any new screen, answers the privacy dialog and follows any activity started by the current
 * activity or by the application. print keys each screen by class and visible texts so it prints
 * only once. screenshot draws the last activity and any showing dialogs, centred, into one PNG.
 */
package com.evvolor.edulist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvolor.edulist.core.utils.KVUtils;
import com.yd.saas.common.util.CommConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.AdServer;
import server.GameServer;

/**
 * The host's part of a start, with Robolectric as Android: starts the game-server and ad-server
 * stand-ins, points the app at them through its own save_base_url setting and the ad SDK's host
 * setting, launches the manifest's launcher activity
 * and lets the app's flow run, printing each screen it reaches (activity, dialogs, visible texts)
 * and saving the last one as target/screen.png. The user's one answer, agree or decline in the
 * first launch's privacy dialog, is -Dprivacy=agree|decline; -Dseconds= sets how long the flow runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    /**
     * Keys of screens already printed, each a class name followed by its text list, so a screen
     * prints again only when its visible texts change.
     */
    private final List<Object> printed = new ArrayList<>();

    @Test
    public void launch() throws Exception {
        // Robolectric's media player plays what it is told exists: every clip lasts longer than a run.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
        var server = GameServer.start(0);
        KVUtils.putString("save_base_url", server.baseUrl());
        var ads = AdServer.start(0);
        System.setProperty(CommConstant.API.HOST_PROPERTY, ads.baseUrl() + "/");
        var app = RuntimeEnvironment.getApplication();
        var main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Only the first match is used; with no launcher activity, get(0) throws
        // IndexOutOfBoundsException and the test fails here.
        var info = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo;
        System.out.println("launcher activity: " + info.name + " (game server " + server.baseUrl() + ", ad server " + ads.baseUrl() + ")");
        main.setClassName(app, info.name);
        Activity current = start(main);
        // Run length in seconds from -Dseconds, default 8; -Dseconds=20, for example, gives a
        // 20000 ms window.
        long end = System.currentTimeMillis() + 1000L * Long.getLong("seconds", 8);
        while (System.currentTimeMillis() < end) {
            // idleFor moves the looper's clock by 100 ms, and the 20 ms of real sleep gives
            // background threads time to post results such as network replies.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            print(current);
            answerPrivacyDialog();
            // An activity started from the current activity is checked first, then one started
            // through the application context; only intents naming a component are followed.
            var next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                current = start(next);
            }
        }
        screenshot(current);
        server.stop();
        ads.stop();
    }

    private Activity start(Intent intent) throws ClassNotFoundException {
        // setup takes the activity through create, start and resume and makes it visible, so its
        // layout has sizes for print and screenshot.
        var cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private void answerPrivacyDialog() {
        var dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        // Only -Dprivacy=decline taps cb_sure, while agree or no property taps tv_sure; the id is
        // looked up by name in the app's package at run time.
        var name = "decline".equals(System.getProperty("privacy")) ? "cb_sure" : "tv_sure";
        View button = dialog.findViewById(dialog.getContext().getResources().getIdentifier(name, "id", "com.evvolor.edulist"));
        // Only a dialog whose class is named PrivacyPolicyDialog is answered, and the button is
        // cast to TextView, so another view type would throw ClassCastException.
        if (button != null && dialog.getClass().getSimpleName().equals("PrivacyPolicyDialog")) {
            System.out.println("user taps " + ((TextView) button).getText());
            button.performClick();
        }
    }

    private void print(Activity activity) {
        var screens = new ArrayList<Object>();
        screens.add(activity);
        // getShownDialogs can still hold dialogs that were dismissed, so only those showing now
        // are printed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                screens.add(dialog);
            }
        }
        for (Object screen : screens) {
            var root = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView()
                    : ((Dialog) screen).getWindow().getDecorView();
            var texts = new ArrayList<String>();
            texts(root, texts);
            // For example, an activity Main showing "Start" and "Help" gives the key "Main[Start,
            // Help]" with the full class name.
            var key = screen.getClass().getName() + texts;
            if (!printed.contains(key)) {
                printed.add(key);
                System.out.println((screen instanceof Dialog ? "  dialog " : "screen ") + screen.getClass().getName());
                texts.forEach(t -> System.out.println("    " + t));
            }
        }
    }

    private static void texts(View view, List<String> out) {
        // A hidden or zero-sized view is skipped together with its whole subtree, so only texts
        // laid out on screen are collected.
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Line breaks become spaces so each text prints on one output line.
            out.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void screenshot(Activity activity) throws Exception {
        var root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        var bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        var canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                var view = dialog.getWindow().getDecorView();
                canvas.save();
                // Each dialog is centred on the activity: a 300x200 dialog over a 720x1280 root is
                // drawn at (210, 540).
                canvas.translate((root.getWidth() - view.getWidth()) / 2f, (root.getHeight() - view.getHeight()) / 2f);
                view.draw(canvas);
                canvas.restore();
            }
        }
        // The relative path resolves against the working directory, and a missing target directory
        // makes FileOutputStream throw FileNotFoundException.
        var file = new File("target/screen.png");
        try (var out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot of " + activity.getClass().getName() + ": " + file.getAbsolutePath());
    }
}
