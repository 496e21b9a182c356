/*
 * Binds the views of the activity_splash layout to typed fields. The inflate overloads inflate the
 * layout and pass its root to bind. bind finds three child views by ID, builds the binding when
 * all exist, and otherwise throws naming the first missing ID. The root of this layout is a
 * LinearLayout, not a RelativeLayout.
 */
package com.evvolor.edulist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolor.edulist.R;

public final class ActivitySplashBinding implements ViewBinding {
    /**
     * Root returned by getRoot; its type matches the LinearLayout cast in bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout flContainer;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final RelativeLayout rlContainer;

    private ActivitySplashBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flContainer,
                                  @NonNull ImageView ivLogo, @NonNull RelativeLayout rlContainer) {
        this.rootView = rootView;
        this.flContainer = flContainer;
        this.ivLogo = ivLogo;
        this.rlContainer = rlContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached and then adds the root when attachToParent is true, so the returned view
     * is always the layout root; parent must be non-null in that case.
     */
    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // Track the ID being looked up so a missing view can be named in the error.
        int id;
        // Checks fl_container, iv_logo and rl_container in that order; if, say, iv_logo is absent,
        // id still holds iv_logo at the break and rl_container is never searched.
        missingId: {
            id = R.id.fl_container;
            FrameLayout flContainer = rootView.findViewById(id);
            if (flContainer == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            ImageView ivLogo = rootView.findViewById(id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.rl_container;
            RelativeLayout rlContainer = rootView.findViewById(id);
            if (rlContainer == null) {
                break missingId;
            }

            // Reached only when all three views exist; a root of any other type than LinearLayout
            // throws ClassCastException here.
            return new ActivitySplashBinding((LinearLayout) rootView, flContainer, ivLogo, rlContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
