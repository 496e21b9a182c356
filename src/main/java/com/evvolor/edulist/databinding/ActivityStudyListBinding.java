/*
 * Binds the views of the activity_study_list layout to typed fields. Both inflate overloads
 * inflate the layout and pass the root to bind. bind searches eight child IDs in a fixed order and
 * builds the binding only when all are found; otherwise it throws with the first missing ID's
 * resource name. The root must be a RelativeLayout, a condition checked by a cast after the
 * lookups.
 */
package com.evvolor.edulist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evvolor.edulist.R;

public final class ActivityStudyListBinding implements ViewBinding {
    /**
     * Root view exposed by getRoot; the other fields are views found beneath it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView backImg;

    @NonNull
    public final ImageView deleteIv;

    @NonNull
    public final ImageView mainBg;

    /**
     * Typed as EditText, so the view under search_edit must be an EditText or a subclass, or bind
     * throws ClassCastException.
     */
    @NonNull
    public final EditText searchEdit;

    @NonNull
    public final RelativeLayout searchLayout;

    /**
     * searchRv and studyRv are two distinct RecyclerViews found under different IDs; both must be
     * present.
     */
    @NonNull
    public final RecyclerView searchRv;

    @NonNull
    public final RecyclerView studyRv;

    @NonNull
    public final RelativeLayout titleLayout;

    private ActivityStudyListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backImg,
                                     @NonNull ImageView deleteIv, @NonNull ImageView mainBg,
                                     @NonNull EditText searchEdit, @NonNull RelativeLayout searchLayout,
                                     @NonNull RecyclerView searchRv, @NonNull RecyclerView studyRv,
                                     @NonNull RelativeLayout titleLayout) {
        this.rootView = rootView;
        this.backImg = backImg;
        this.deleteIv = deleteIv;
        this.mainBg = mainBg;
        this.searchEdit = searchEdit;
        this.searchLayout = searchLayout;
        this.searchRv = searchRv;
        this.studyRv = studyRv;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityStudyListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent is applied by hand after a detached inflate, so the method returns the layout
     * root, never the parent; parent must be non-null if attachToParent is true.
     */
    @NonNull
    public static ActivityStudyListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_study_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityStudyListBinding bind(@NonNull View rootView) {
        // Track the ID being looked up so a missing view can be named in the error.
        int id;
        // Lookups run in the order back_img, delete_iv, main_bg, search_edit, search_layout,
        // search_rv, study_rv, title_layout, and the first null ends them; e.g. with search_rv
        // missing, the error names search_rv and study_rv and title_layout are skipped.
        missingId: {
            id = R.id.back_img;
            ImageView backImg = rootView.findViewById(id);
            if (backImg == null) {
                break missingId;
            }

            id = R.id.delete_iv;
            ImageView deleteIv = rootView.findViewById(id);
            if (deleteIv == null) {
                break missingId;
            }

            id = R.id.main_bg;
            ImageView mainBg = rootView.findViewById(id);
            if (mainBg == null) {
                break missingId;
            }

            // findViewById returns the first view with this ID; a match of another type throws
            // ClassCastException at this assignment rather than the missing-view error.
            id = R.id.search_edit;
            EditText searchEdit = rootView.findViewById(id);
            if (searchEdit == null) {
                break missingId;
            }

            id = R.id.search_layout;
            RelativeLayout searchLayout = rootView.findViewById(id);
            if (searchLayout == null) {
                break missingId;
            }

            id = R.id.search_rv;
            RecyclerView searchRv = rootView.findViewById(id);
            if (searchRv == null) {
                break missingId;
            }

            id = R.id.study_rv;
            RecyclerView studyRv = rootView.findViewById(id);
            if (studyRv == null) {
                break missingId;
            }

            id = R.id.title_layout;
            RelativeLayout titleLayout = rootView.findViewById(id);
            if (titleLayout == null) {
                break missingId;
            }

            // Reached only after all eight lookups succeed; a root that is not a RelativeLayout
            // still fails at this cast.
            return new ActivityStudyListBinding((RelativeLayout) rootView, backImg, deleteIv, mainBg,
                    searchEdit, searchLayout, searchRv, studyRv, titleLayout);
        }
        // Only a break leads here, with id holding the missing view's ID; getResourceName converts
        // it to a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
