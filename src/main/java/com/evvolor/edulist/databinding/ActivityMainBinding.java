/*
 * Binds the views of the activity_main layout to typed fields. Both inflate overloads inflate the
 * layout and hand its root to bind. bind checks fifteen child IDs in a fixed order and constructs
 * the binding only if every one is found; otherwise it throws, naming the first missing ID.
 * allLayout is not looked up: it is the root view itself cast to RelativeLayout, so getRoot() and
 * allLayout return the same object.
 */
package com.evvolor.edulist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolor.edulist.R;

public final class ActivityMainBinding implements ViewBinding {
    /**
     * Root view returned by getRoot; the same reference is also stored in allLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Same object as rootView, taken from the root by a cast rather than found by ID.
     */
    @NonNull
    public final RelativeLayout allLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final TextView changeBtn;

    @NonNull
    public final ImageView funcFour;

    @NonNull
    public final ImageView funcOne;

    @NonNull
    public final ImageView funcThree;

    @NonNull
    public final ImageView funcTwo;

    @NonNull
    public final ImageView mainBg;

    @NonNull
    public final ImageView mainLogo;

    @NonNull
    public final ImageView mainRank;

    @NonNull
    public final ImageView mainSign;

    @NonNull
    public final ImageView mainTask;

    @NonNull
    public final ImageView shareLayout;

    /**
     * A TextView found under R.id.tag; it is a field of this binding and has nothing to do with
     * values stored through View.setTag.
     */
    @NonNull
    public final TextView tag;

    @NonNull
    public final ImageView userIv;

    @NonNull
    public final RelativeLayout userLayout;

    private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout allLayout,
                                @NonNull LinearLayout bottomLayout, @NonNull TextView changeBtn,
                                @NonNull ImageView funcFour, @NonNull ImageView funcOne,
                                @NonNull ImageView funcThree, @NonNull ImageView funcTwo,
                                @NonNull ImageView mainBg, @NonNull ImageView mainLogo,
                                @NonNull ImageView mainRank, @NonNull ImageView mainSign,
                                @NonNull ImageView mainTask, @NonNull ImageView shareLayout,
                                @NonNull TextView tag, @NonNull ImageView userIv,
                                @NonNull RelativeLayout userLayout) {
        this.rootView = rootView;
        this.allLayout = allLayout;
        this.bottomLayout = bottomLayout;
        this.changeBtn = changeBtn;
        this.funcFour = funcFour;
        this.funcOne = funcOne;
        this.funcThree = funcThree;
        this.funcTwo = funcTwo;
        this.mainBg = mainBg;
        this.mainLogo = mainLogo;
        this.mainRank = mainRank;
        this.mainSign = mainSign;
        this.mainTask = mainTask;
        this.shareLayout = shareLayout;
        this.tag = tag;
        this.userIv = userIv;
        this.userLayout = userLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root gets no layout parameters from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // Passing false and then adding the view by hand keeps the return value the inflated root
        // rather than the parent; with attachToParent true a null parent would fail at addView.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Track the ID being looked up so a missing view can be named in the error.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not a RelativeLayout throws
            // ClassCastException at once and no ID is checked.
            RelativeLayout allLayout = (RelativeLayout) rootView;

            // The IDs are checked in alphabetical order of their names, and that order decides
            // which one is reported when several are missing; e.g. with both func_two and tag
            // absent, only func_two appears in the message.
            id = R.id.bottom_layout;
            LinearLayout bottomLayout = rootView.findViewById(id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.change_btn;
            TextView changeBtn = rootView.findViewById(id);
            if (changeBtn == null) {
                break missingId;
            }

            id = R.id.func_four;
            ImageView funcFour = rootView.findViewById(id);
            if (funcFour == null) {
                break missingId;
            }

            id = R.id.func_one;
            ImageView funcOne = rootView.findViewById(id);
            if (funcOne == null) {
                break missingId;
            }

            id = R.id.func_three;
            ImageView funcThree = rootView.findViewById(id);
            if (funcThree == null) {
                break missingId;
            }

            id = R.id.func_two;
            ImageView funcTwo = rootView.findViewById(id);
            if (funcTwo == null) {
                break missingId;
            }

            id = R.id.main_bg;
            ImageView mainBg = rootView.findViewById(id);
            if (mainBg == null) {
                break missingId;
            }

            id = R.id.main_logo;
            ImageView mainLogo = rootView.findViewById(id);
            if (mainLogo == null) {
                break missingId;
            }

            id = R.id.main_rank;
            ImageView mainRank = rootView.findViewById(id);
            if (mainRank == null) {
                break missingId;
            }

            id = R.id.main_sign;
            ImageView mainSign = rootView.findViewById(id);
            if (mainSign == null) {
                break missingId;
            }

            id = R.id.main_task;
            ImageView mainTask = rootView.findViewById(id);
            if (mainTask == null) {
                break missingId;
            }

            id = R.id.share_layout;
            ImageView shareLayout = rootView.findViewById(id);
            if (shareLayout == null) {
                break missingId;
            }

            // findViewById returns the first view in the tree with this ID; if that view is not a
            // TextView, the assignment throws ClassCastException rather than taking the
            // missing-view path.
            id = R.id.tag;
            TextView tag = rootView.findViewById(id);
            if (tag == null) {
                break missingId;
            }

            id = R.id.user_iv;
            ImageView userIv = rootView.findViewById(id);
            if (userIv == null) {
                break missingId;
            }

            id = R.id.user_layout;
            RelativeLayout userLayout = rootView.findViewById(id);
            if (userLayout == null) {
                break missingId;
            }

            // rootView is cast again here; this cannot fail, because the same cast already
            // succeeded when allLayout was set.
            return new ActivityMainBinding((RelativeLayout) rootView, allLayout, bottomLayout, changeBtn,
                    funcFour, funcOne, funcThree, funcTwo, mainBg, mainLogo, mainRank, mainSign, mainTask,
                    shareLayout, tag, userIv, userLayout);
        }
        // Reached only through a break, with id holding the first ID that was not found;
        // getResourceName turns it into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
