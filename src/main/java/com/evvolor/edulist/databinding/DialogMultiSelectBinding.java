/*
 * Binds the dialog_multi_select layout: a LinearLayout holding a title, five item texts, a cancel
 * text and four plain views, view1 to view4. bind searches each id in turn and builds the object
 * only if all eleven child lookups succeed. The root itself fills llContent. Both inflate
 * overloads funnel into bind after inflating, and callers show the tree through getRoot.
 */
package com.evvolor.edulist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolor.edulist.R;

public final class DialogMultiSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView item1;

    @NonNull
    public final TextView item2;

    @NonNull
    public final TextView item3;

    @NonNull
    public final TextView item4;

    @NonNull
    public final TextView item5;

    /**
     * The same object as rootView. bind casts the root into this field, so no child with its own
     * id backs it.
     */
    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvCancle;

    /**
     * Typed as plain View because bind asks only for a View here. Any widget type carrying this id
     * satisfies the lookup.
     */
    @NonNull
    public final View view1;

    @NonNull
    public final View view2;

    @NonNull
    public final View view3;

    @NonNull
    public final View view4;

    /**
     * Takes thirteen views and stores them as given. Callers cannot reach this constructor, so
     * bind's null checks are the only guard.
     */
    private DialogMultiSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView item1,
            @NonNull TextView item2, @NonNull TextView item3, @NonNull TextView item4,
            @NonNull TextView item5, @NonNull LinearLayout llContent, @NonNull TextView title,
            @NonNull TextView tvCancle, @NonNull View view1, @NonNull View view2,
            @NonNull View view3, @NonNull View view4) {
        this.rootView = rootView;
        this.item1 = item1;
        this.item2 = item2;
        this.item3 = item3;
        this.item4 = item4;
        this.item5 = item5;
        this.llContent = llContent;
        this.title = title;
        this.tvCancle = tvCancle;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMultiSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attachment, so the caller must add getRoot to a container itself. The
        // root's layout_ sizes are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMultiSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets parent build the layout params, and the
        // explicit addView below keeps the view added at most once. If attachToParent is true,
        // parent must be non-null.
        View root = inflater.inflate(R.layout.dialog_multi_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMultiSelectBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.item1;
            TextView item1 = rootView.findViewById(id);
            if (item1 == null) {
                break missingId;
            }

            id = R.id.item2;
            TextView item2 = rootView.findViewById(id);
            if (item2 == null) {
                break missingId;
            }

            id = R.id.item3;
            TextView item3 = rootView.findViewById(id);
            if (item3 == null) {
                break missingId;
            }

            id = R.id.item4;
            TextView item4 = rootView.findViewById(id);
            if (item4 == null) {
                break missingId;
            }

            id = R.id.item5;
            TextView item5 = rootView.findViewById(id);
            if (item5 == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, after the five
            // item lookups, rather than the missing-view exception.
            LinearLayout llContent = (LinearLayout) rootView;

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_cancle;
            TextView tvCancle = rootView.findViewById(id);
            if (tvCancle == null) {
                break missingId;
            }

            id = R.id.view1;
            View view1 = rootView.findViewById(id);
            if (view1 == null) {
                break missingId;
            }

            id = R.id.view2;
            View view2 = rootView.findViewById(id);
            if (view2 == null) {
                break missingId;
            }

            id = R.id.view3;
            View view3 = rootView.findViewById(id);
            if (view3 == null) {
                break missingId;
            }

            id = R.id.view4;
            View view4 = rootView.findViewById(id);
            if (view4 == null) {
                break missingId;
            }

            // Only reached with every local non-null, which is what backs the @NonNull marks on
            // the fields.
            return new DialogMultiSelectBinding((LinearLayout) rootView, item1, item2, item3, item4,
                    item5, llContent, title, tvCancle, view1, view2, view3, view4);
        }
        // id holds the lookup that broke out. If item3 is absent, for instance, item1 and item2
        // were found, id is R.id.item3, and the message names item3.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
