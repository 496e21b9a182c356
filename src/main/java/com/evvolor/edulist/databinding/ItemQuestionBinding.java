/*
 * Wraps one inflated item_question layout whose root is a LinearLayout. inflate builds it and
 * hands the root to bind, which finds a RelativeLayout, a TextView and a plain View by id before
 * calling the private constructor. The fields are final, so a binding always refers to the tree it
 * was built from.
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

public final class ItemQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final TextView questionTv;

  /**
   * Typed as View, so the lookup for select_bg accepts any view class in the layout.
   */
  @NonNull
  public final View selectBg;

  private ItemQuestionBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout bg,
      @NonNull TextView questionTv, @NonNull View selectBg) {
    this.rootView = rootView;
    this.bg = bg;
    this.questionTv = questionTv;
    this.selectBg = selectBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the layout's own LinearLayout, which bind casts. Attaching to
    // parent is done next, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.bg;
      RelativeLayout bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.question_tv;
      TextView questionTv = rootView.findViewById(id);
      if (questionTv == null) {
        break missingId;
      }

      id = R.id.select_bg;
      View selectBg = rootView.findViewById(id);
      if (selectBg == null) {
        break missingId;
      }

      // If the layout's root is not a LinearLayout, this cast throws ClassCastException.
      return new ItemQuestionBinding((LinearLayout) rootView, bg, questionTv, selectBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
