/*
 * Wraps one inflated item_selectword layout. inflate builds it, bind looks up a RelativeLayout and
 * a TextView by id, and the private constructor stores them with the root cast to RelativeLayout.
 * A missing child makes bind throw, so both fields are set whenever a binding exists.
 */
package com.evvolor.edulist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolor.edulist.R;

public final class ItemSelectwordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final TextView bottomTv;

  private ItemSelectwordBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull TextView bottomTv) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.bottomTv = bottomTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectwordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectwordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_selectword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectwordBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // bottom_layout is checked before bottom_tv, so if both are absent the error names
      // bottom_layout.
      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottom_tv;
      TextView bottomTv = rootView.findViewById(id);
      if (bottomTv == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout; a different root element type fails here with
      // ClassCastException.
      return new ItemSelectwordBinding((RelativeLayout) rootView, bottomLayout, bottomTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
