/*
 * Base for splash "eye" ads. It holds the adapter, the view, the container and the listener for
 * one ad. setup stores the listener and then has the subclass render. destroy tears everything
 * down exactly once per reference and always gives the subclass a chance to release its own
 * resources.
 */
package com.yd.saas.base.manager;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.interfaces.ISplashEyeAd;
import com.yd.saas.base.interfaces.SplashEyeAdListener;

public abstract class CustomSplashEyeAd implements ISplashEyeAd {

    protected SplashEyeAdListener listener;
    protected View view;
    protected ViewGroup container;
    protected AdapterAPI adapter;

    public CustomSplashEyeAd(AdapterAPI adapter) {
        this.adapter = adapter;
    }

    @Override
    public void attachTo(ViewGroup container) {
        this.container = container;
    }

    @Override
    public final void setup(Context context, Rect rect, SplashEyeAdListener listener) {
        // Stored before renderAd so a subclass can reach it through getListener while rendering.
        this.listener = listener;
        renderAd(context, rect);
    }

    @Override
    public final void destroy() {
        // Each reference is nulled after cleanup, so a second destroy call skips parts already
        // released; view and container are detached from their parents first.
        try {
            if (adapter != null) {
                adapter.destroy();
                adapter = null;
            }
            listener = null;
            if (view != null) {
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                view = null;
            }
            if (container != null) {
                if (container.getParent() != null) {
                    ((ViewGroup) container.getParent()).removeView(container);
                }
                container = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // In its own try block so releaseResources still runs when the teardown above throws.
        try {
            releaseResources();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    protected abstract void renderAd(Context context, Rect rect);

    public abstract void releaseResources();

    public SplashEyeAdListener getListener() {
        return listener;
    }

    public void setView(View view) {
        this.view = view;
    }
}
