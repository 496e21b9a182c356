/*
 * Binds the views of the activity_interactive layout to typed fields so callers can reach them
 * without repeated lookups. Both inflate overloads create the layout and pass its root to bind.
 * bind looks up four child views by ID and builds the binding only when all four are found;
 * otherwise it throws, naming the first missing ID. bind can also be called directly on a view
 * inflated elsewhere, but that view must be a RelativeLayout.
 */
package com.evvolor.edulist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evvolor.edulist.R;

public final class ActivityInteractiveBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot; every other field is a descendant found
     * under it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView activeRv;

    @NonNull
    public final ImageView backImg;

    @NonNull
    public final ImageView mainBg;

    @NonNull
    public final RelativeLayout titleLayout;

    private ActivityInteractiveBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView activeRv,
                                       @NonNull ImageView backImg, @NonNull ImageView mainBg,
                                       @NonNull RelativeLayout titleLayout) {
        this.rootView = rootView;
        this.activeRv = activeRv;
        this.backImg = backImg;
        this.mainBg = mainBg;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInteractiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the returned view is the layout root rather than the
     * parent, while a non-null parent still supplies layout parameters; the root is then added by
     * hand, so parent must be non-null when attachToParent is true.
     */
    @NonNull
    public static ActivityInteractiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_interactive, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityInteractiveBinding bind(@NonNull View rootView) {
        // Track the ID being looked up so a missing view can be named in the error.
        int id;
        // Each lookup sets id before searching, so a break leaves id holding the view that was not
        // found; e.g. if active_rv exists but back_img does not, the error names back_img and
        // main_bg and title_layout are never searched.
        missingId: {
            id = R.id.active_rv;
            RecyclerView activeRv = rootView.findViewById(id);
            if (activeRv == null) {
                break missingId;
            }

            id = R.id.back_img;
            ImageView backImg = rootView.findViewById(id);
            if (backImg == null) {
                break missingId;
            }

            id = R.id.main_bg;
            ImageView mainBg = rootView.findViewById(id);
            if (mainBg == null) {
                break missingId;
            }

            id = R.id.title_layout;
            RelativeLayout titleLayout = rootView.findViewById(id);
            if (titleLayout == null) {
                break missingId;
            }

            // The cast runs only after all lookups succeed, so a root that is not a RelativeLayout
            // fails here with ClassCastException instead of the missing-view error.
            return new ActivityInteractiveBinding((RelativeLayout) rootView, activeRv, backImg, mainBg,
                    titleLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
