package com.yd.saas.base.widget;

/**
 * Which network (adv_id) and slot (tagid) served the shown ad; empty() before one did.
 */
public class AdInfo {

    public final int advId;
    public final String tagId;

    private AdInfo(int advId, String tagId) {
        this.advId = advId;
        this.tagId = tagId;
    }

    public static AdInfo create(int advId, String tagId) {
        return new AdInfo(advId, tagId);
    }

    public static AdInfo empty() {
        return new AdInfo(0, "");
    }
}
