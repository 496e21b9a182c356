/*
 * Banner load callbacks for the loaded view, a failure message, a click and readiness.
 */
package com.yd.saas.base.base.listener;

import android.view.View;

public interface InnerBannerListener {

    void onViewLoaded(View v);

    void onAdFailed(String msg);

    void onAdClick();

    void onAdReady();

}
