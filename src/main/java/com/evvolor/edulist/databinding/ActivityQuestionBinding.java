/*
 * Binds the views of the activity_question layout to typed fields, including one StrokeTextView
 * from the app's utils package. Both inflate overloads inflate the layout and hand the root to
 * bind. bind searches nine child IDs in a fixed order and constructs the binding only if every
 * lookup returns a view; at the first null it throws, naming that ID. The root is cast to
 * RelativeLayout only after all lookups pass.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evvolor.edulist.R;
import com.evvolor.edulist.utils.StrokeTextView;

public final class ActivityQuestionBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot; the nine public fields are views found
     * beneath it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView backImg;

    @NonNull
    public final RecyclerView bottomRv;

    /**
     * Typed as StrokeTextView, so the view under guanqia_title must be that class or a subclass,
     * or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final StrokeTextView guanqiaTitle;

    @NonNull
    public final ImageView mainBg;

    @NonNull
    public final ImageView questionFreeTip;

    @NonNull
    public final RecyclerView questionRv;

    @NonNull
    public final RelativeLayout questionTip;

    @NonNull
    public final LinearLayout tipsLayout;

    @NonNull
    public final TextView tipsTv;

    /**
     * Private so that instances are created only through bind, which guarantees no argument is
     * null.
     */
    private ActivityQuestionBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backImg,
                                    @NonNull RecyclerView bottomRv, @NonNull StrokeTextView guanqiaTitle,
                                    @NonNull ImageView mainBg, @NonNull ImageView questionFreeTip,
                                    @NonNull RecyclerView questionRv, @NonNull RelativeLayout questionTip,
                                    @NonNull LinearLayout tipsLayout, @NonNull TextView tipsTv) {
        this.rootView = rootView;
        this.backImg = backImg;
        this.bottomRv = bottomRv;
        this.guanqiaTitle = guanqiaTitle;
        this.mainBg = mainBg;
        this.questionFreeTip = questionFreeTip;
        this.questionRv = questionRv;
        this.questionTip = questionTip;
        this.tipsLayout = tipsLayout;
        this.tipsTv = tipsTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so the root receives no layout parameters from a container and stays
     * detached.
     */
    @NonNull
    public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached and attaches by hand so the return value is always the layout root;
     * attachToParent true with a null parent fails at addView.
     */
    @NonNull
    public static ActivityQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_question, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityQuestionBinding bind(@NonNull View rootView) {
        // Track the ID being looked up so a missing view can be named in the error.
        int id;
        // id is overwritten before each search, so after a break it names the view that was
        // missing; e.g. if question_rv is absent, the message names question_rv and question_tip,
        // tips_layout and tips_tv are never searched.
        missingId: {
            id = R.id.back_img;
            ImageView backImg = rootView.findViewById(id);
            if (backImg == null) {
                break missingId;
            }

            id = R.id.bottom_rv;
            RecyclerView bottomRv = rootView.findViewById(id);
            if (bottomRv == null) {
                break missingId;
            }

            // The result is assigned to a StrokeTextView, so a different view type under this ID
            // throws ClassCastException instead of reaching the missing-view path.
            id = R.id.guanqia_title;
            StrokeTextView guanqiaTitle = rootView.findViewById(id);
            if (guanqiaTitle == null) {
                break missingId;
            }

            id = R.id.main_bg;
            ImageView mainBg = rootView.findViewById(id);
            if (mainBg == null) {
                break missingId;
            }

            id = R.id.question_free_tip;
            ImageView questionFreeTip = rootView.findViewById(id);
            if (questionFreeTip == null) {
                break missingId;
            }

            // questionRv and bottomRv are separate RecyclerViews under different IDs; both must
            // exist for the binding to be built.
            id = R.id.question_rv;
            RecyclerView questionRv = rootView.findViewById(id);
            if (questionRv == null) {
                break missingId;
            }

            id = R.id.question_tip;
            RelativeLayout questionTip = rootView.findViewById(id);
            if (questionTip == null) {
                break missingId;
            }

            id = R.id.tips_layout;
            LinearLayout tipsLayout = rootView.findViewById(id);
            if (tipsLayout == null) {
                break missingId;
            }

            id = R.id.tips_tv;
            TextView tipsTv = rootView.findViewById(id);
            if (tipsTv == null) {
                break missingId;
            }

            // Every lookup has succeeded by this point, so a root that is not a RelativeLayout is
            // the only remaining way to fail.
            return new ActivityQuestionBinding((RelativeLayout) rootView, backImg, bottomRv, guanqiaTitle,
                    mainBg, questionFreeTip, questionRv, questionTip, tipsLayout, tipsTv);
        }
        // Runs only after a break; getResourceName maps the stored numeric ID to its resource name
        // for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
