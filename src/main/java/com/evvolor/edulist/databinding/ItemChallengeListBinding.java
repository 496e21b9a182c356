/*
 * Binds the item_challenge_list layout, whose root is a LinearLayout, to a typed object holding
 * bottom_bg and challenge_tv. inflate builds the tree and calls bind, which finds the two views in
 * order and throws a NullPointerException naming the first ID it could not find.
 */
package com.evvolor.edulist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolor.edulist.R;

public final class ItemChallengeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bottomBg;

  @NonNull
  public final TextView challengeTv;

  private ItemChallengeListBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bottomBg, @NonNull TextView challengeTv) {
    this.rootView = rootView;
    this.bottomBg = bottomBg;
    this.challengeTv = challengeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChallengeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent: the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChallengeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_challenge_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChallengeListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_bg;
      RelativeLayout bottomBg = rootView.findViewById(id);
      if (bottomBg == null) {
        break missingId;
      }

      id = R.id.challenge_tv;
      TextView challengeTv = rootView.findViewById(id);
      if (challengeTv == null) {
        break missingId;
      }

      // This binding casts the root to LinearLayout; a layout with any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new ItemChallengeListBinding((LinearLayout) rootView, bottomBg, challengeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
