// Stand-in for com.jd.ad.sdk.dl.addata.JADMaterialData (JD ad SDK self-render material).
package com.jd.ad.sdk.dl.addata;

import java.util.List;

public interface JADMaterialData {
    String getTitle();

    String getDescription();

    List<String> getImageUrls();

    String getVideoUrl();

    /** 10001..10006: image layouts. */
    int getMediaSpecSetType();

    /** 1 shake, 2 swipe, 0 none. */
    int getEventInteractionType();
}
