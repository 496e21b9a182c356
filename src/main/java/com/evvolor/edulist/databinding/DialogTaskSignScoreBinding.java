/*
 * Binds the dialog_task_sign_score layout, whose root is a RelativeLayout, to five typed fields.
 * inflate builds the view tree and hands its root to bind. bind looks up the two star images, the
 * result layout and the two text views in that order. It either returns a binding that holds all
 * of them or throws, naming the first ID it could not find.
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
import androidx.viewbinding.ViewBinding;

import com.evvolor.edulist.R;

public final class DialogTaskSignScoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTaskSignStar;

  @NonNull
  public final ImageView ivTaskSignStarLight;

  @NonNull
  public final RelativeLayout rlTaskSignResult;

  @NonNull
  public final TextView taskSignRewardScore;

  @NonNull
  public final TextView tvTaskSignStatus;

  private DialogTaskSignScoreBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTaskSignStar, @NonNull ImageView ivTaskSignStarLight,
      @NonNull RelativeLayout rlTaskSignResult, @NonNull TextView taskSignRewardScore,
      @NonNull TextView tvTaskSignStatus) {
    this.rootView = rootView;
    this.ivTaskSignStar = ivTaskSignStar;
    this.ivTaskSignStarLight = ivTaskSignStarLight;
    this.rlTaskSignResult = rlTaskSignResult;
    this.taskSignRewardScore = taskSignRewardScore;
    this.tvTaskSignStatus = tvTaskSignStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskSignScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskSignScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is the inflated layout rather than the parent;
    // when attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.dialog_task_sign_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskSignScoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // id is updated before every lookup, so on a break it holds the ID of the missing view; with
      // both star images absent, for example, the error names iv_task_sign_star, the first one
      // checked.
      id = R.id.iv_task_sign_star;
      ImageView ivTaskSignStar = rootView.findViewById(id);
      if (ivTaskSignStar == null) {
        break missingId;
      }

      id = R.id.iv_task_sign_star_light;
      ImageView ivTaskSignStarLight = rootView.findViewById(id);
      if (ivTaskSignStarLight == null) {
        break missingId;
      }

      id = R.id.rl_task_sign_result;
      RelativeLayout rlTaskSignResult = rootView.findViewById(id);
      if (rlTaskSignResult == null) {
        break missingId;
      }

      id = R.id.task_sign_reward_score;
      TextView taskSignRewardScore = rootView.findViewById(id);
      if (taskSignRewardScore == null) {
        break missingId;
      }

      id = R.id.tv_task_sign_status;
      TextView tvTaskSignStatus = rootView.findViewById(id);
      if (tvTaskSignStatus == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new DialogTaskSignScoreBinding((RelativeLayout) rootView, ivTaskSignStar,
          ivTaskSignStarLight, rlTaskSignResult, taskSignRewardScore, tvTaskSignStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
