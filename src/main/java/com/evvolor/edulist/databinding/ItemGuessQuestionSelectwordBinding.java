/*
 * Binds the item_guess_question_selectword layout, a LinearLayout root, to bottom_bg, to bottom_tv
 * and to the root itself as bottomLayout. inflate builds the tree and passes it to bind, which
 * checks the two children in order and returns a binding only when both exist.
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

public final class ItemGuessQuestionSelectwordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bottomBg;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView bottomTv;

  private ItemGuessQuestionSelectwordBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bottomBg, @NonNull LinearLayout bottomLayout,
      @NonNull TextView bottomTv) {
    this.rootView = rootView;
    this.bottomBg = bottomBg;
    this.bottomLayout = bottomLayout;
    this.bottomTv = bottomTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuessQuestionSelectwordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuessQuestionSelectwordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; a true attachToParent adds the root to parent afterwards, so parent must
    // be non-null in that case.
    View root = inflater.inflate(R.layout.item_guess_question_selectword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuessQuestionSelectwordBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_bg;
      RelativeLayout bottomBg = rootView.findViewById(id);
      if (bottomBg == null) {
        break missingId;
      }

      // bottomLayout is the root itself, not a child lookup, so it can never be missing; a root
      // that is not a LinearLayout throws ClassCastException here.
      LinearLayout bottomLayout = (LinearLayout) rootView;

      id = R.id.bottom_tv;
      TextView bottomTv = rootView.findViewById(id);
      if (bottomTv == null) {
        break missingId;
      }

      return new ItemGuessQuestionSelectwordBinding((LinearLayout) rootView, bottomBg,
          bottomLayout, bottomTv);
    }
    // Builds the error message from the resource name of the first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
