// Stand-in for com.baidu.mobads.sdk.api.ExpressAdData (Baidu Mobads SDK express ad texts).
package com.baidu.mobads.sdk.api;

import java.util.Collections;
import java.util.List;

public class ExpressAdData {
    private final String slotId;

    ExpressAdData(String slotId) {
        this.slotId = slotId;
    }

    public String getTitle() {
        return "Baidu express " + slotId;
    }

    public String getDesc() {
        return "Stand-in ad for slot " + slotId;
    }

    public String getIconUrl() {
        // Image getters return empty values here, where the real SDK gives the ad's URLs.
        return "";
    }

    public String getImageUrl() {
        return "";
    }

    public List<String> getMultiPicUrls() {
        return Collections.emptyList();
    }
}
