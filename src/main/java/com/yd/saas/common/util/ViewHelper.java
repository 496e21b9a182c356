/*
 * Small static helpers for views: inflating a layout without a parent, match-parent params,
 * measuring a view's natural size, detaching a view and showing text or hiding the view.
 */
package com.yd.saas.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

public final class ViewHelper {

    public static View inflateView(Context context, int layoutId) {
        // With no root, the layout params declared on the layout's root element are not applied.
        return LayoutInflater.from(context).inflate(layoutId, null, false);
    }

    public static ViewGroup.LayoutParams matchParentLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * The view's wrap-content size as {width, height}.
     */
    public static int[] measureView(View view) {
        // An UNSPECIFIED spec lets the view take whatever size its content asks for.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }

    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // Only ViewGroup parents are detached from; any other parent leaves the view in place.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * Shows the text, or hides the view when the text is empty.
     */
    public static void setTextAndShow(TextView view, String text) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            // GONE also frees the view's layout space; the earlier text is kept but hidden.
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }
}
