/*
 * Holds typed references to the views of the feedback layout so callers reach them without
 * repeated lookups. Callers get an instance from inflate, which inflates
 * R.layout.activity_feedback and hands the root to bind, or they call bind directly on a root that
 * is already inflated. bind resolves six child views by id and only then runs the private
 * constructor, so every public field is non-null once an instance exists.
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
import com.evvolor.edulist.core.view.LimitEditText;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final RelativeLayout backLayout;

  @NonNull
  public final LimitEditText etFeedback;

  @NonNull
  public final TextView sizeTv;

  @NonNull
  public final ImageView submit;

  @NonNull
  public final RelativeLayout titleLayout;

  private ActivityFeedbackBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backImg,
      @NonNull RelativeLayout backLayout, @NonNull LimitEditText etFeedback,
      @NonNull TextView sizeTv, @NonNull ImageView submit, @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.backLayout = backLayout;
    this.etFeedback = etFeedback;
    this.sizeTv = sizeTv;
    this.submit = submit;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters for the
    // root. Attaching, when asked, happens separately through addView, and a true attachToParent
    // with a null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching. A break out of the labeled block therefore
    // leaves id naming the first view not found, and later views are not searched.
    missingId: {
      id = R.id.back_img;
      ImageView backImg = rootView.findViewById(id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.back_layout;
      RelativeLayout backLayout = rootView.findViewById(id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.et_feedback;
      LimitEditText etFeedback = rootView.findViewById(id);
      if (etFeedback == null) {
        break missingId;
      }

      id = R.id.size_tv;
      TextView sizeTv = rootView.findViewById(id);
      if (sizeTv == null) {
        break missingId;
      }

      id = R.id.submit;
      ImageView submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout; a different root type would
      // throw ClassCastException here even when all the children exist.
      return new ActivityFeedbackBinding((RelativeLayout) rootView, backImg, backLayout, etFeedback,
          sizeTv, submit, titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
