// Stand-in for com.baidu.mobads.sdk.api.INativeVideoListener (Baidu Mobads SDK feed video callbacks).
package com.baidu.mobads.sdk.api;

public interface INativeVideoListener {
    void onRenderingStart();

    void onPause();

    void onResume();

    void onCompletion();

    void onError();
}
