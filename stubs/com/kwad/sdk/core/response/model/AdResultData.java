// Stand-in for Kuaishou ad SDK com.kwad.sdk.core.response.model.AdResultData (not available here): the raw templates of a load.
package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

public class AdResultData {
    private final List<AdTemplate> templates = new ArrayList<>();

    public List<AdTemplate> getAdTemplateList() {
        return templates;
    }

    public static class AdTemplate {
        public String mOriginJString;
    }
}
