/*
 * Callbacks that report load end, click, impression and close events.
 */
package com.yd.saas.base.adapter.base;

public interface ReportEventListener {
    void reportClick();

    void reportLoadEnd();

    void reportImpression();

    void reportClose();
}
