/*
 * Template ad callbacks for one or many loaded views, a click with its index and message, or a
 * failure code.
 */
package com.yd.saas.base.base.listener;

import android.view.View;

import java.util.List;

public interface InnerTemplateListener {

    void onViewLoaded(View v);

    void onViewsLoaded(List<View> vs);

    void onAdClick(int index, String message);

    void onAdFailed(int statusCode);
}
