/*
 * Binds the item_ys_list row, a RelativeLayout root holding a single required content TextView.
 * inflate inflates without attaching, optionally adds the row to a parent, and passes it to bind.
 * bind throws naming the missing id when content is not found.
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

public final class ItemYsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView content;

  private ItemYsListBinding(@NonNull RelativeLayout rootView, @NonNull TextView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemYsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemYsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand keeps the returned view the row itself; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_ys_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemYsListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id to report it
    int id;
    missingId: {
      // The single lookup means content is the only id the failure message can name.
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, matching getRoot's return type; any other root type
      // throws ClassCastException.
      return new ItemYsListBinding((RelativeLayout) rootView, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
