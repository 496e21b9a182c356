// Stand-in for com.baidu.mobads.sdk.api.IFeedPortraitListener (Baidu Mobads SDK portrait video callbacks).
package com.baidu.mobads.sdk.api;

public interface IFeedPortraitListener {
    void playRenderingStart();

    void playPause();

    void playResume();

    void playCompletion();

    void playError();

    void pauseBtnClick();
}
