/*
 * Drives an s2s banner from the "s2s-download" place through a click, the agree button of the
 * download dialog and the apk download, then checks the notification, the saved file and the
 * download reports.
 */
package com.yd.saas.s2s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.yd.saas.base.interfaces.AdViewBannerListener;
import com.yd.saas.bd.AdTestSupport;
import com.yd.saas.s2s.sdk.helper.DownloadTipDialog;
import com.yd.saas.ydsdk.YdBanner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.nio.file.Files;

/** An ac_type "1" s2s ad clicked: the download dialog, then on agree the download with its notices and progress notification. */
public class S2SDownloadTest extends AdTestSupport {
    @Test
    public void agreeingDownloadsTheApp() throws Exception {
        new YdBanner.Builder(activity).setAdUnitId("s2s-download").setWidth(360).setHeight(60)
                .setListener(record(AdViewBannerListener.class, events, container)).build().loadAd();
        // The banner counts as rendered once the container holds a touchable view, and the first
        // touchable is the one clicked below.
        until(() -> !container.getTouchables().isEmpty());
        idleFor(1);
        Thread.sleep(600); // s2s ads take one click per half second
        container.getTouchables().get(0).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof DownloadTipDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yd_saas_s2s_download).performClick();

        ShadowNotificationManager notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
        // Checked before waiting for download_end, so this looks at the notification while it is
        // still posted: the first one must be on the "dxy_app_update" channel.
        assertEquals("dxy_app_update", notifications.getAllNotifications().get(0).getChannelId());
        // The file name is "tag-" plus the place id plus "-0.apk", the same ad id pattern the
        // assertions on the file's content use.
        File apk = new File(activity.getCacheDir(), "tag-s2s-download-0.apk");
        until(() -> !server.reports("track/download_end").isEmpty());
        assertEquals(1, server.reports("track/download_start").size());
        assertEquals("apk tag-s2s-download-0.apk", new String(Files.readAllBytes(apk.toPath())));
        // After download_end the notification list is empty again, and download_start had to be
        // reported exactly once.
        assertTrue(notifications.getAllNotifications().isEmpty());
    }
}
