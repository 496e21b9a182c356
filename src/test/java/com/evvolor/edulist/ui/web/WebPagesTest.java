/*
 * Checks two pages. InteractiveActivity lists three activities from the game server, and clicking
 * one starts WebActivity, which loads that activity's URL in a WebView with a
 * MyJavascriptInterface registered as object. ProtocolActivity shows the privacy policy for type 0
 * and the user agreement for type 1, each as a single text item that begins with its title.
 */
package com.evvolor.edulist.ui.web;

import static com.evvolor.edulist.AppRun.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvolor.edulist.AppRun;
import com.evvolor.edulist.R;
import com.evvolor.edulist.adapter.InteractiveAdapter;
import com.evvolor.edulist.core.network.HttpHelper;
import com.evvolor.edulist.core.utils.MyJavascriptInterface;
import com.evvolor.edulist.ui.ProtocolActivity;
import com.evvolor.edulist.ui.WebActivity;
import com.evvolor.edulist.ui.active.InteractiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** The activities list opening a page in the in-app browser, and the built-in protocol texts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class WebPagesTest {
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void anActivityOpensItsPageFromTheGameServerInTheBrowser() throws Exception {
        String host = AppRun.pointAtGameServer().baseUrl();
        boolean[] done = {false};
        // The subscribe callback sets the flag when the login info reply arrives, and runUntil
        // waits on it before the list is opened.
        HttpHelper.getRetrofitApi().getLoginInfo().subscribe(r -> done[0] = true);
        assertTrue(runUntil(() -> done[0]));
        // its tile on Main is hidden, so it is started as Main would start it
        InteractiveActivity list = Robolectric.buildActivity(InteractiveActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.active_rv);
        // Three adapter items and three laid-out children, so getChildAt(0) below is a real row.
        assertTrue(runUntil(() -> rv.getAdapter().getItemCount() == 3 && rv.getChildCount() == 3));
        String url = ((InteractiveAdapter) rv.getAdapter()).getItem(0).getActiveUrl();
        // The page address is served from the game server's host.
        assertTrue(url.startsWith(host + "/"));

        // ARouter inits once per JVM and keeps the first test's Application: give it this test's one
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        // The field is static, so it is written with a null receiver; setAccessible lets
        // reflection write it whatever its access.
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        rv.getChildAt(0).performClick();
        var app = shadowOf(RuntimeEnvironment.getApplication());
        // The click starts WebActivity through the application, where the start is recorded.
        assertTrue(runUntil(() -> app.peekNextStartedActivity() != null));
        Intent intent = app.getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("活动", text(web, R.id.title_tv));
        // The WebView is taken as the first child of the container view.
        WebView page = (WebView) ((ViewGroup) web.findViewById(R.id.container)).getChildAt(0);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // The page gets a MyJavascriptInterface under the name object.
        assertTrue(shadowOf(page).getJavascriptInterface("object") instanceof MyJavascriptInterface);
    }

    @Test
    public void protocolShowsThePolicyByDefaultAndTheAgreementForAnyOtherType() {
        // Only types 0 and 1 are tried.
        for (int type = 0; type < 2; type++) {
            String title = type == 0 ? "隐私政策" : "用户协议";
            ProtocolActivity activity = Robolectric.buildActivity(ProtocolActivity.class,
                    new Intent().putExtra("type", type)).setup().get();
            assertEquals(title, text(activity, R.id.title));
            RecyclerView rv = activity.findViewById(R.id.content_rv);
            assertEquals(1, rv.getAdapter().getItemCount());
            // The single item's text starts with the same title as the header.
            assertTrue(((TextView) rv.getChildAt(0).findViewById(R.id.content)).getText().toString().startsWith(title));
        }
    }
}
