package com.yd.saas.s2s;

import static org.junit.Assert.assertEquals;

import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.base.interfaces.SpreadLoadListener;
import com.yd.saas.bd.AdTestSupport;
import com.yd.saas.ydsdk.YdSpread;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** A place with has_api_bid: the s2s network bids through ad/api_bidding beside the waterfall, and the higher price shows. */
public class ApiBiddingTest extends AdTestSupport {
    @Test
    public void theApiBidOutbidsTheWaterfall() throws Exception {
        cachePlace(new JSONObject().put("place_id", "apibid-spread").put("cache_time", 3600).put("has_api_bid", true).put("all_time", 60000)
                .put("timeout", 60000).put("request_interval", 60000).put("ad_sources", new JSONArray().put(source(2, 50))));
        List<SpreadLoadListener.SpreadAd> ads = new ArrayList<>();
        new YdSpread.Builder(activity).setAdUnitId("apibid-spread").setLoadListener(ads::add)
                .setAdListener(record(AdViewSpreadListener.class, events)).build().loadAd();
        until(() -> !ads.isEmpty());
        // the stand-in's api_bidding ad: price 100, id from the request's place_id
        assertEquals(100, ads.get(0).getEcpm());
        ads.get(0).render(container);
        until(() -> server.reports("track/impress").stream().anyMatch(q -> q.startsWith("ad=apibid-spread-0&")));
    }
}
