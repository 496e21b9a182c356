/*
 * Callbacks for a spread ad's show, failure message and close.
 */
package com.yd.saas.base.base.listener;

public interface InnerSpreadListener {
    void onAdShow();

    void onAdFailed(String msg);

    void onAdClose();
}
