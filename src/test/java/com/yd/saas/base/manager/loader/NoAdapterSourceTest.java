package com.yd.saas.base.manager.loader;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.base.interfaces.SpreadLoadListener;
import com.yd.saas.bd.AdTestSupport;
import com.yd.saas.ydsdk.YdSpread;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** A source whose adv_id no adapter serves fails at once as a failed load, and the waterfall goes on. */
public class NoAdapterSourceTest extends AdTestSupport {
    @Test
    public void theNextSourceShowsBeforeAnyTimeout() throws Exception {
        // a minute for each layer, the interval and the whole request: until() gives up after 10 s
        cachePlace(new JSONObject().put("place_id", "noadapter-spread").put("cache_time", 3600).put("all_time", 60000)
                .put("timeout", 60000).put("request_interval", 60000).put("ad_sources", new JSONArray().put(source(99, 100)).put(source(2, 50))));
        List<SpreadLoadListener.SpreadAd> ads = new ArrayList<>();
        new YdSpread.Builder(activity).setAdUnitId("noadapter-spread").setLoadListener(ads::add)
                .setAdListener(record(AdViewSpreadListener.class, events)).build().loadAd();
        until(() -> !ads.isEmpty());
        ads.get(0).render(container);
        assertEquals("GDT splash 40002", ((TextView) container.getChildAt(0)).getText().toString());
        until(() -> server.reports("log/error_response2").stream().anyMatch(r -> r.contains("\"adv_id\":\"99\"")));
    }
}
