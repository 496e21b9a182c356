/*
 * Wraps the view tree of the dialog_idiom_rank layout, so callers reach its ranking list, close
 * button and the current user's head, name, rank, score and unranked texts through typed fields.
 * Both inflate overloads end in bind. bind checks each required child in a fixed order and builds
 * the object only when all of them are present. The root must be a RelativeLayout, because bind
 * casts it for both rootView and dialogBg.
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

public final class DialogIdiomRankBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView bottomRv;

    /**
     * Always the same object as rootView. bind casts the root itself into this field instead of
     * searching for a child, so no id check guards it.
     */
    @NonNull
    public final RelativeLayout dialogBg;

    @NonNull
    public final ImageView dialogClose;

    @NonNull
    public final ImageView myHead;

    @NonNull
    public final RelativeLayout myInfoLayout;

    @NonNull
    public final TextView myName;

    @NonNull
    public final TextView myRankSize;

    @NonNull
    public final TextView mySocre;

    @NonNull
    public final TextView myUnrank;

    @NonNull
    public final RelativeLayout rankSizeLayout;

    /**
     * Private, so bind is the only way to build an instance, which keeps every field non-null for
     * the binding's whole life.
     */
    private DialogIdiomRankBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView bottomRv, @NonNull RelativeLayout dialogBg,
            @NonNull ImageView dialogClose, @NonNull ImageView myHead,
            @NonNull RelativeLayout myInfoLayout, @NonNull TextView myName,
            @NonNull TextView myRankSize, @NonNull TextView mySocre, @NonNull TextView myUnrank,
            @NonNull RelativeLayout rankSizeLayout) {
        this.rootView = rootView;
        this.bottomRv = bottomRv;
        this.dialogBg = dialogBg;
        this.dialogClose = dialogClose;
        this.myHead = myHead;
        this.myInfoLayout = myInfoLayout;
        this.myName = myName;
        this.myRankSize = myRankSize;
        this.mySocre = mySocre;
        this.myUnrank = myUnrank;
        this.rankSizeLayout = rankSizeLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogIdiomRankBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater has nothing to build layout params from, so the root's
        // own layout_ size attributes are dropped. Use the three-argument form when those sizes
        // matter.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogIdiomRankBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to supply layout params, with attachment left false, so the
        // view is added at most once, just below. If attachToParent is true, parent must be
        // non-null.
        View root = inflater.inflate(R.layout.dialog_idiom_rank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogIdiomRankBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.bottom_rv;
            RecyclerView bottomRv = rootView.findViewById(id);
            if (bottomRv == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout fails here with ClassCastException rather than
            // the missing-view message. id is not updated for this step.
            RelativeLayout dialogBg = (RelativeLayout) rootView;

            id = R.id.dialog_close;
            ImageView dialogClose = rootView.findViewById(id);
            if (dialogClose == null) {
                break missingId;
            }

            id = R.id.my_head;
            ImageView myHead = rootView.findViewById(id);
            if (myHead == null) {
                break missingId;
            }

            id = R.id.my_info_layout;
            RelativeLayout myInfoLayout = rootView.findViewById(id);
            if (myInfoLayout == null) {
                break missingId;
            }

            id = R.id.my_name;
            TextView myName = rootView.findViewById(id);
            if (myName == null) {
                break missingId;
            }

            id = R.id.my_rank_size;
            TextView myRankSize = rootView.findViewById(id);
            if (myRankSize == null) {
                break missingId;
            }

            id = R.id.my_socre;
            TextView mySocre = rootView.findViewById(id);
            if (mySocre == null) {
                break missingId;
            }

            id = R.id.my_unrank;
            TextView myUnrank = rootView.findViewById(id);
            if (myUnrank == null) {
                break missingId;
            }

            id = R.id.rank_size_layout;
            RelativeLayout rankSizeLayout = rootView.findViewById(id);
            if (rankSizeLayout == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded. The root is cast a second time for the
            // rootView field.
            return new DialogIdiomRankBinding((RelativeLayout) rootView, bottomRv, dialogBg,
                    dialogClose, myHead, myInfoLayout, myName, myRankSize, mySocre, myUnrank,
                    rankSizeLayout);
        }
        // id still holds the lookup that failed, so the message names the first absent view in the
        // order above. For example, a layout that has bottom_rv and dialog_close but lacks my_head
        // reports my_head.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
