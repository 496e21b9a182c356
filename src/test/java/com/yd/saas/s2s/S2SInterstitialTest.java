package com.yd.saas.s2s;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.yd.saas.bd.AdTestSupport;
import com.yd.saas.base.interfaces.AdViewInterstitialListener;
import com.yd.saas.ydsdk.YdInterstitial;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The SDK's own interstitial, drawn in its dialog. */
public class S2SInterstitialTest extends AdTestSupport {
    /** The place gives a countdown of 3 s (the widget starts from 5 by itself). */
    @Test
    public void countdownRunsForThePlacesLength() throws Exception {
        YdInterstitial interstitial = new YdInterstitial.Builder(activity).setAdUnitId("s2s-countdown")
                .setListener(record(AdViewInterstitialListener.class, events)).build();
        interstitial.loadAd();
        until(interstitial::isReady);
        interstitial.show(activity);
        until(() -> events.contains("onAdShow"));
        TextView skip = ShadowDialog.getLatestDialog().findViewById(R.id.tv_skip);
        assertEquals("3s", skip.getText().toString());
    }
}
