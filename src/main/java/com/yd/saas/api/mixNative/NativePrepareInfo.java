/*
 * Collects the views a caller wants wired up before a native ad is bound: a main view, click
 * views, custom click views and close views, plus the hosting Activity. The two click lists skip
 * nulls, duplicates and the main view. The close list skips only nulls and duplicates. The
 * Activity is held weakly, so getActivity returns null if none was set or it has been collected.
 */
package com.yd.saas.api.mixNative;

import android.app.Activity;
import android.view.View;

import com.yd.saas.common.util.feature.Optional;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NativePrepareInfo {
    private final List<View> customClickViews = new ArrayList<>();
    private final List<View> clickViews = new ArrayList<>();

    private final List<View> closeViews = new ArrayList<>();

    private View mainView;

    private WeakReference<Activity> activityRef;

    /**
     * The main view is checked only when views are added, so set it before the click views. For
     * example, if A is added as a click view and then set as the main view, A stays in clickViews.
     */
    private synchronized void addViews(List<View> targetList, View... views) {
        if (views == null || views.length == 0) {
            return;
        }

        for (View view : views) {
            if (view != null && !targetList.contains(view) && view!=mainView) {
                targetList.add(view);
            }
        }
    }

    public Activity getActivity() {
        return Optional.ofNullable(activityRef)
                .map(Reference::get)
                .orElse(null);
    }

    /**
     * Returns a fresh list with click views first, then custom click views. Changing it leaves the
     * stored lists alone.
     */
    public List<View> getAllClickViews(){
        List<View> views = new ArrayList<>();
        views.addAll(clickViews);
        views.addAll(customClickViews);
        return views;
    }
    public List<View> getClickViews() {
        return clickViews;
    }

    public View getMainView() {
        return mainView;
    }

    public List<View> getCustomClickViews() {
        return customClickViews;
    }

    public List<View> getCloseViews() {
        return closeViews;
    }

    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public void setClickViews(View... views) {
        addViews(clickViews, views);
    }

    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    public void setCustomClickViews(View... views) {
        addViews(customClickViews, views);
    }

    public void setCloseViews(View... views) {
        if (views == null || views.length == 0) return;

        for (View view : views) {
            if (view != null && !closeViews.contains(view)) {
                closeViews.add(view);
            }
        }
    }
}
