// Stand-in for Pangle (CSJ) SDK com.bytedance.sdk.openadsdk.LocationProvider (not available here): a location handed to the SDK.
package com.bytedance.sdk.openadsdk;

public interface LocationProvider {
}
