/*
 * Binds the views of the activity_protocol layout to typed fields. The inflate overloads inflate
 * the layout and pass its root to bind. bind finds five child views by ID in a fixed order and
 * builds the binding only when each is present; otherwise it throws with the first missing ID's
 * resource name. The root must be a RelativeLayout, but that is checked by a cast only after every
 * lookup has succeeded.
 */
package com.evvolor.edulist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evvolor.edulist.R;

public final class ActivityProtocolBinding implements ViewBinding {
    /**
     * Root of the layout, exposed through getRoot and never looked up by ID.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView backImg;

    @NonNull
    public final RelativeLayout backLayout;

    @NonNull
    public final RecyclerView contentRv;

    @NonNull
    public final TextView title;

    @NonNull
    public final RelativeLayout titleLayout;

    private ActivityProtocolBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backImg,
                                    @NonNull RelativeLayout backLayout, @NonNull RecyclerView contentRv,
                                    @NonNull TextView title, @NonNull RelativeLayout titleLayout) {
        this.rootView = rootView;
        this.backImg = backImg;
        this.backLayout = backLayout;
        this.contentRv = contentRv;
        this.title = title;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityProtocolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated detached and the root is added afterwards, so the method always
     * returns the layout's own root; parent must be non-null whenever attachToParent is true.
     */
    @NonNull
    public static ActivityProtocolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_protocol, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityProtocolBinding bind(@NonNull View rootView) {
        // Track the ID being looked up so a missing view can be named in the error.
        int id;
        // Lookups run in the order back_img, back_layout, content_rv, title, title_layout; the
        // first null leaves id at that ID and skips the rest, so only one missing view is ever
        // reported.
        missingId: {
            id = R.id.back_img;
            ImageView backImg = rootView.findViewById(id);
            if (backImg == null) {
                break missingId;
            }

            id = R.id.back_layout;
            RelativeLayout backLayout = rootView.findViewById(id);
            if (backLayout == null) {
                break missingId;
            }

            id = R.id.content_rv;
            RecyclerView contentRv = rootView.findViewById(id);
            if (contentRv == null) {
                break missingId;
            }

            // findViewById returns the first match in the tree; a view with this ID that is not a
            // TextView throws ClassCastException here rather than the missing-view error.
            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_layout;
            RelativeLayout titleLayout = rootView.findViewById(id);
            if (titleLayout == null) {
                break missingId;
            }

            // Reached only when all five views exist; a root that is not a RelativeLayout still
            // fails at this cast.
            return new ActivityProtocolBinding((RelativeLayout) rootView, backImg, backLayout, contentRv,
                    title, titleLayout);
        }
        // Converts the numeric ID left by the break into its resource name so the exception text
        // identifies the layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
