// Stand-in for Pangle (CSJ) SDK com.bytedance.sdk.openadsdk.TTAdDislike (not available here): the dislike (close) callback of an ad.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
