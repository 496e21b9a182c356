package com.yd.saas.s2s;

import static org.junit.Assert.assertEquals;

import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.base.interfaces.SpreadLoadListener;
import com.yd.saas.bd.AdTestSupport;
import com.yd.saas.ydsdk.YdSpread;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** A place with has_api_bid: the s2s network bids through ad/api_bidding beside the waterfall, and the higher price shows. */
public class ApiBiddingTest extends AdTestSupport {
    @Test
    public void theApiBidOutbidsTheWaterfall() throws Exception {
        List<SpreadLoadListener.SpreadAd> ads = new ArrayList<>();
        new YdSpread.Builder(activity).setAdUnitId("api-bid").setLoadListener(ads::add)
                .setAdListener(record(AdViewSpreadListener.class, events)).build().loadAd();
        until(() -> !ads.isEmpty());
        // the stand-in's api_bidding ad (the place's api_bid_price 300 against GDT's 200), id from the request's place_id
        assertEquals(300, ads.get(0).getEcpm());
        ads.get(0).render(container);
        until(() -> server.reports("track/impress").stream().anyMatch(q -> q.startsWith("ad=api-bid-0&")));
    }
}
