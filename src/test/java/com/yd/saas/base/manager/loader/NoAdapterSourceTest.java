package com.yd.saas.base.manager.loader;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.base.interfaces.SpreadLoadListener;
import com.yd.saas.base.manager.MixNativeManager;
import com.yd.saas.bd.AdTestSupport;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.YdSpread;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** A source whose adv_id no adapter serves fails at once as a failed load, and the waterfall goes on. */
public class NoAdapterSourceTest extends AdTestSupport {
    @Test
    public void theNextSourceShowsBeforeAnyTimeout() throws Exception {
        // the place gives a minute for each layer, the interval and the whole request: until() gives up after 10 s
        List<SpreadLoadListener.SpreadAd> ads = new ArrayList<>();
        new YdSpread.Builder(activity).setAdUnitId("no-adapter").setLoadListener(ads::add)
                .setAdListener(record(AdViewSpreadListener.class, events)).build().loadAd();
        until(() -> !ads.isEmpty());
        ads.get(0).render(container);
        assertEquals("GDT splash tag-no-adapter", ((TextView) container.getChildAt(0)).getText().toString());
        until(() -> server.reports("log/error_response2").stream().anyMatch(r -> r.contains("\"adv_id\":\"99\"")));
    }

    @Test
    public void mixNativeGoesOnToTheNextSourceToo() throws Exception {
        List<String> heard = new ArrayList<>();
        new MixNativeManager(activity, new AdParams.Builder("no-adapter").build(), new NativeLoadListener() {
            public void onAdLoaded(NativeAd ad) { heard.add(ad.getMaterial().getTitle()); }
            public void onAdError(YdError error) { heard.add(error.getMsg()); }
        }).load();
        until(() -> !heard.isEmpty());
        assertEquals("GDT native tag-no-adapter #0", heard.get(0));
    }
}
