// Stand-in for Kuaishou ad SDK com.kwad.sdk.api.model.AdExposureFailedReason (not available here): why a loaded ad was not shown (the winning price).
package com.kwad.sdk.api.model;

public class AdExposureFailedReason {
    public int winEcpm;
}
