/*
 * Single-method callback signalling that a preload has finished.
 */
package com.yd.saas.base.interfaces;

public interface PreloadDoneCallback {
    void onPreloadDone();
}
