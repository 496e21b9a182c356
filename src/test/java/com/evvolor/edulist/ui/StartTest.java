/*
 * Drives the launch sequence as Android would run it. SplashActivity shows a privacy dialog on
 * first start. Agreeing clears the first_launch flag and starts MainActivity, whose login stores a
 * user id and cookies. Declining exits the process with status 0 and leaves the flag set. Both
 * servers are repointed before each test, ahead of any activity being built.
 */
package com.evvolor.edulist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static com.evvolor.edulist.AppRun.runUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evvolor.edulist.AppRun;
import com.evvolor.edulist.R;
import com.evvolor.edulist.core.utils.KVUtils;
import com.evvolor.edulist.core.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The app's start as Android runs it: Splash, the privacy dialog, then Main against the game server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void pointAtServer() {
        AppRun.pointAtGameServer();
        AppRun.pointAtAdServer();
    }

    @Test
    public void firstLaunchAgreeOpensMainLoggedIn() throws Exception {
        var splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        var dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_sure).performClick();
        // first_launch defaults to true when unset, so false proves the agree handler wrote it.
        assertFalse(KVUtils.getBoolean("first_launch", true));

        // The next activity is started asynchronously, so runUntil polls instead of checking once.
        assertTrue(runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null));
        var next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Building Main from the captured intent runs it as the launch would have.
        Robolectric.buildActivity(MainActivity.class, next).setup();
        // Login is asynchronous; a null or empty user id means it has not finished.
        assertTrue(runUntil(() -> UserUtils.getUserId() != null && !UserUtils.getUserId().isEmpty()));
        assertNotNull(KVUtils.getString("cookies"));
    }

    @Test
    public void declineEndsTheApp() {
        var splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A one-element array lets the anonymous class write the status; -1 means exit was never
        // called.
        var exit = new int[]{-1};
        // System.exit now reports its status and throws instead of ending the test JVM;
        // checkPermission is left empty so every other check passes.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit");
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            // The SecurityException unwinds the click handler at the exit call, and catching it
            // lets the assertions run; finally removes the manager even if something else throws.
            ShadowDialog.getLatestDialog().findViewById(R.id.cb_sure).performClick();
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals(0, exit[0]);
        assertTrue(splash.isFinishing());
        // Declining does not record the launch, so the dialog would show again on the next start.
        assertTrue(KVUtils.getBoolean("first_launch", true));
    }
}
