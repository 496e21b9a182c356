/*
 * Feeds ConfigHelper.parseAdPlace a server answer built as JSON and checks where each field lands
 * in AdPlace and in its AdSource lists. Values in the answer are distinct, so each assertion shows
 * which key fills which field. Many keys land in fields of other names, for example test_id in
 * tagId and bid_ad_sources in fallbackSources.
 */
package com.yd.saas.base.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.yd.saas.common.saas.bean.AdPlace;
import com.yd.saas.common.saas.bean.AdSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigHelperTest {

    /**
     * Each source's values come from its adv_id: 3 gives tag3, price 300, app3 and a.Custom3.
     * Every source shares the same ext string.
     */
    private static JSONArray sources(int... advIds) throws JSONException {
        JSONArray array = new JSONArray();
        for (int advId : advIds) {
            array.put(new JSONObject().put("adv_id", advId).put("tagid", "tag" + advId).put("price", advId * 100)
                    .put("app_id", "app" + advId).put("adapter_class", "a.Custom" + advId).put("ext", "{\"k\":1}"));
        }
        return array;
    }

    @Test
    public void serverAnswerFillsThePlaceAndEverySourceList() throws JSONException {
        JSONObject answer = new JSONObject().put("place_id", "p1").put("group_id", "g1").put("test_id", "t1")
                .put("all_time", 8000).put("timeout", 2000).put("request_interval", 300)
                .put("has_api_bid", true).put("api_timeout", 1500).put("client_timeout", 2500)
                .put("server_verify", true).put("adv_cache_sts", "A").put("enhance_target", 2)
                .put("adv_cache_time", 5).put("floating_ratio", 1.2).put("quick_request", "A")
                .put("adv_cacheabled_list", new JSONArray().put(1).put(3))
                .put("ad_sources", sources(1, 2)).put("bid_ad_sources", sources(3))
                .put("bottom_ad_sources", sources(4)).put("client_bid_ad_sources", sources(6, 10));

        // req-1 and p1 are the request id and place id that every source is stamped with.
        AdPlace place = ConfigHelper.getInstance().parseAdPlace(answer, "req-1", "p1");

        assertEquals(2, place.adSources.size());
        // bid_ad_sources fill fallbackSources, and bottom_ad_sources fill c2sSources.
        assertEquals(3, place.fallbackSources.get(0).advId);
        assertEquals(4, place.c2sSources.get(0).advId);
        // The two client_bid_ad_sources entries fill sdkSources.
        assertEquals(2, place.sdkSources.size());
        assertEquals(1, place.requestNum); // absent request_num stays 1, so layers can be counted
        // appId takes the request id passed in, not a key from the answer.
        assertEquals("req-1", place.appId);
        assertEquals("t1", place.tagId);
        assertEquals(8000, place.allTimeout);
        assertEquals(300, place.intervalMs);
        assertTrue(place.bidding && place.autoRefresh && place.cacheOnly && place.isPreloadAll());
        assertEquals(1500, place.retryInterval);
        assertEquals(2500, place.maxWait);
        // adv_cache_time 5 is read as minutes: 5 * 60 * 1000 = 300000 ms.
        assertEquals(5 * 60 * 1000L, place.lastUpdate);
        assertEquals(1.2, place.weight, 0);
        assertEquals(Arrays.asList(1, 3), place.adSourceIds);

        AdSource second = place.adSources.get(1);
        assertEquals("tag2", second.tagId);
        assertEquals(200, second.price);
        // sortIndex is the position in ad_sources, so the second source has 1.
        assertEquals(1, second.sortIndex);
        assertEquals("req-1", second.reqId);
        assertEquals("p1", second.placeId);
        assertEquals("g1", second.groupId);
        assertEquals("t1", second.testId);
        assertEquals("a.Custom2", second.customClassName);
        assertEquals("{\"k\":1}", second.extJson);
        // Each source copies the place's adUnitId.
        assertEquals(place.adUnitId, second.adUnitId);
    }
}
