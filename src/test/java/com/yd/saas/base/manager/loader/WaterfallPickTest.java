/*
 * Drives AdViewManager.selectAdShow directly. Its AdapterGenerator records reported loads and load
 * failures, and answers hasFailed from those failures. Each test sets the manager's place and done
 * flags by hand and fills the waterfall or bid pools with adapters that carry only a price and a
 * sortIndex. It then checks which adapter becomes current and what was reported.
 */
package com.yd.saas.base.manager.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;

import com.yd.saas.base.adapter.base.BaseAdAdapter;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.interfaces.AdViewListener;
import com.yd.saas.base.manager.api.AdapterGenerator;
import com.yd.saas.common.saas.bean.AdPlace;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.exception.YdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WaterfallPickTest {
    private final List<AdSource> loaded = new ArrayList<>();
    private final List<String> failures = new ArrayList<>();

    /**
     * hasFailed reads the failures list, so the manager sees its own earlier onLoadFailed calls.
     */
    private final AdViewManager manager = new AdViewManager(new AdapterGenerator() {
        public void loadAd(AdSource adSource) {}
        public void cacheAdapter(AdapterAPI adapter) {}
        public AdapterAPI getCachedAdapter(String cacheKey, long cacheTime) { return null; }
        public void requestBidding(AdPlace adPlace) {}
        public void reportAdLoaded(AdSource adSource) { loaded.add(adSource); }
        public void notifyFailed(YdError error) {}
        public boolean hasFailed() { return !failures.isEmpty(); }
        public void onLoadFailed(YdError error) { failures.add(error.getMsg()); }
    });

    /**
     * Adds the adapter to the waterfall pool, keyed by its source.
     */
    private AdapterAPI filled(int price, int sortIndex) {
        AdapterAPI adapter = adapter(price, sortIndex);
        manager.putWaterfallAdapter(adapter.getAdSource(), adapter);
        return adapter;
    }

    /**
     * Builds an adapter outside any pool; its load and error hooks do nothing, so only price and
     * sortIndex can affect selection.
     */
    private AdapterAPI adapter(int price, int sortIndex) {
        AdSource source = new AdSource();
        source.price = price;
        source.sortIndex = sortIndex;
        return new BaseAdAdapter<AdViewListener>() {
            public String getBuilderKey() { return null; }
            protected void startLoad(Activity activity) {}
            public void onAdError(YdError error) {}
        }.withAdSource(source);
    }

    @Test
    public void highestPriceWinsThenLowestSortIndex() {
        manager.adPlace = new AdPlace();
        // 500 beats 300 on price; the two at 500 tie, and sortIndex 1 beats 2.
        filled(300, 0);
        filled(500, 2);
        AdapterAPI winner = filled(500, 1);
        // Marks the waterfall finished so selectAdShow picks now.
        manager.waterfallDone = true;

        manager.selectAdShow();

        assertSame(winner, manager.getCurrentAdapter());
        // Exactly one load is reported, for the winner's source.
        assertEquals(1, loaded.size());
        assertSame(winner.getAdSource(), loaded.get(0));
        assertEquals(0, failures.size());
    }

    @Test
    public void aSecondRequestPicksItsOwnBidWinner() {
        manager.adPlace = new AdPlace();
        // With client bidding on and its round done, the bid pool takes part.
        manager.c2sBidding = true;
        manager.c2sBidDone = true;
        manager.waterfallDone = true;
        AdapterAPI first = adapter(500, 0);
        manager.putBidAdapter(first.getAdSource(), first);
        manager.selectAdShow();
        // Emptying the bid pool and resetting callbackDone readies the same manager for a second
        // selection.
        manager.bidAds.clear();
        manager.callbackDone = false;
        AdapterAPI second = adapter(300, 0);
        manager.putBidAdapter(second.getAdSource(), second);

        manager.selectAdShow();

        // The 300 bid wins even though 500 won before, so an earlier round's winner is not carried
        // over.
        assertSame(second, manager.getCurrentAdapter());
        // The second reported load belongs to the second round.
        assertSame(second.getAdSource(), loaded.get(1));
    }

    @Test
    public void anEmptyPoolWithoutBiddingFails() {
        // No adapters in any pool and bidding off.
        manager.adPlace = new AdPlace();
        manager.waterfallDone = true;

        manager.selectAdShow();

        assertNull(manager.getCurrentAdapter());
        assertEquals("load ad list is null", failures.get(0));
    }
}
