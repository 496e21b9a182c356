/*
 * Binds the item_dialog_task_list layout to eight typed views under a RelativeLayout root: an
 * image, a horizontal progress bar and its layout, and five text views. inflate builds the tree
 * and hands the root to bind. bind looks up each view by ID in a fixed order and fails fast on the
 * first absent one, so a returned binding always has every field set.
 */
package com.evvolor.edulist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolor.edulist.R;

public final class ItemDialogTaskListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView goBtn;

  @NonNull
  public final ProgressBar horizontalProgressBar;

  @NonNull
  public final RelativeLayout progressBarLayout;

  @NonNull
  public final TextView progressTv;

  @NonNull
  public final TextView taskComplete;

  @NonNull
  public final TextView taskDesc;

  @NonNull
  public final TextView taskMedal;

  @NonNull
  public final TextView taskName;

  private ItemDialogTaskListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView goBtn,
      @NonNull ProgressBar horizontalProgressBar, @NonNull RelativeLayout progressBarLayout,
      @NonNull TextView progressTv, @NonNull TextView taskComplete, @NonNull TextView taskDesc,
      @NonNull TextView taskMedal, @NonNull TextView taskName) {
    this.rootView = rootView;
    this.goBtn = goBtn;
    this.horizontalProgressBar = horizontalProgressBar;
    this.progressBarLayout = progressBarLayout;
    this.progressTv = progressTv;
    this.taskComplete = taskComplete;
    this.taskDesc = taskDesc;
    this.taskMedal = taskMedal;
    this.taskName = taskName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind gets the item's own root; callers that pass
    // attachToParent true must supply a non-null parent.
    View root = inflater.inflate(R.layout.item_dialog_task_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogTaskListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup assigns id first, so a break leaves the ID of the missing view; if only
      // task_medal is absent, for example, the first six lookups succeed and the message names
      // task_medal.
      id = R.id.go_btn;
      ImageView goBtn = rootView.findViewById(id);
      if (goBtn == null) {
        break missingId;
      }

      id = R.id.horizontalProgressBar;
      ProgressBar horizontalProgressBar = rootView.findViewById(id);
      if (horizontalProgressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_layout;
      RelativeLayout progressBarLayout = rootView.findViewById(id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = R.id.progress_tv;
      TextView progressTv = rootView.findViewById(id);
      if (progressTv == null) {
        break missingId;
      }

      id = R.id.task_complete;
      TextView taskComplete = rootView.findViewById(id);
      if (taskComplete == null) {
        break missingId;
      }

      id = R.id.task_desc;
      TextView taskDesc = rootView.findViewById(id);
      if (taskDesc == null) {
        break missingId;
      }

      id = R.id.task_medal;
      TextView taskMedal = rootView.findViewById(id);
      if (taskMedal == null) {
        break missingId;
      }

      id = R.id.task_name;
      TextView taskName = rootView.findViewById(id);
      if (taskName == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; a root of another type throws ClassCastException rather
      // than the missing-view error.
      return new ItemDialogTaskListBinding((RelativeLayout) rootView, goBtn, horizontalProgressBar,
          progressBarLayout, progressTv, taskComplete, taskDesc, taskMedal, taskName);
    }
    // Reached only after a break, when id holds the first missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
