/*
 * Wraps one inflated item_idiom_desc layout. inflate builds the tree and passes its root to bind,
 * which looks up three children by id in a fixed order. bind then hands them to the private
 * constructor, with the root cast to RelativeLayout. The fields are final, and a missing child
 * makes bind throw rather than return a binding with null references.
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

public final class ItemIdiomDescBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView idiomDescContent;

  @NonNull
  public final TextView idiomName;

  @NonNull
  public final ImageView idiomReport;

  private ItemIdiomDescBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView idiomDescContent, @NonNull TextView idiomName,
      @NonNull ImageView idiomReport) {
    this.rootView = rootView;
    this.idiomDescContent = idiomDescContent;
    this.idiomName = idiomName;
    this.idiomReport = idiomReport;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIdiomDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIdiomDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, which bind
    // needs; a true attachToParent then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_idiom_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIdiomDescBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.idiom_desc_content;
      // findViewById searches the root and its descendants and returns a single match, the first
      // one it finds for this id.
      TextView idiomDescContent = rootView.findViewById(id);
      if (idiomDescContent == null) {
        break missingId;
      }

      id = R.id.idiom_name;
      TextView idiomName = rootView.findViewById(id);
      if (idiomName == null) {
        break missingId;
      }

      id = R.id.idiom_report;
      ImageView idiomReport = rootView.findViewById(id);
      if (idiomReport == null) {
        break missingId;
      }

      return new ItemIdiomDescBinding((RelativeLayout) rootView, idiomDescContent, idiomName,
          idiomReport);
    }
    // If idiom_name is absent, for instance, id holds R.id.idiom_name here, since the
    // idiom_desc_content check has already passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
