/*
 * Notifies a listener once, the first time any part of a view is on screen, by polling on the main
 * thread. create wires the view and listener and starts polling at once. startMonitoring posts
 * message 1, which reschedules itself until the view shows, then posts message 2, which clears
 * pending checks and calls onVisible. release nulls both fields, which ends the loop at its next
 * tick without a callback.
 */
package com.yd.saas.s2s.sdk.helper;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

public class ViewVisibleHelper {
    private View view;
    private VisibilityListener listener;

    /**
     * Returns null for a null view. A null listener yields a helper that never polls.
     */
    public static ViewVisibleHelper create(View view, VisibilityListener listener) {
        if (view == null) return null;
        ViewVisibleHelper helper = new ViewVisibleHelper();
        helper.setView(view)
                .setListener(listener)
                .startMonitoring();
        return helper;
    }

    private boolean isViewVisible(View view) {
        if (view == null) return false;
        Rect visibleRect = new Rect();
        // getGlobalVisibleRect returns true when any part of the view is unclipped on screen, so
        // partial visibility counts. The rectangle itself is discarded.
        return view.getGlobalVisibleRect(visibleRect);
    }

    public ViewVisibleHelper setListener(VisibilityListener listener) {
        this.listener = listener;
        return this;
    }

    public ViewVisibleHelper setView(View view) {
        this.view = view;
        return this;
    }

    public void release(){
        if (view!=null){
            view=null;
        }
        if (listener!=null){
            listener=null;
        }
    }

    /**
     * Each call creates a new Handler that nothing else references. Calling this twice therefore
     * runs two loops and produces two onVisible calls, and only release stops them.
     */
    public void startMonitoring() {
        if (view == null || listener == null) return;
        try {
            // Polls every 300 ms on the main thread until the view becomes visible
            new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 1:
                            if (view == null) return;
                            if (isViewVisible(view)) {
                                sendEmptyMessageDelayed(2, 0L);
                            } else {
                                sendEmptyMessageDelayed(1, 300L);
                            }
                            break;
                        case 2:
                            // Drops any check still queued on this handler before the single
                            // onVisible call.
                            removeMessages(1);
                            if (listener != null) listener.onVisible();
                            break;
                    }
                }
            }.sendEmptyMessage(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
