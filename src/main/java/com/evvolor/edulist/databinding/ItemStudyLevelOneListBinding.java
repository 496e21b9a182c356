/*
 * Holds typed references to the views of the item_study_level_one_list row layout. Both inflate
 * overloads end in bind, as does wrapping an existing view directly. bind looks up every required
 * child by id and returns a binding only when all four are found. The root is cast to
 * LinearLayout, so the layout's top view must be one.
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
import com.zhy.view.flowlayout.TagFlowLayout;

public final class ItemStudyLevelOneListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout categoryLayout;

  @NonNull
  public final TextView categoryName;

  /**
   * Typed only as View, so callers need a cast to use anything beyond the base View methods.
   */
  @NonNull
  public final View tag;

  @NonNull
  public final TagFlowLayout tflSelectedTag;

  private ItemStudyLevelOneListBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout categoryLayout, @NonNull TextView categoryName, @NonNull View tag,
      @NonNull TagFlowLayout tflSelectedTag) {
    this.rootView = rootView;
    this.categoryLayout = categoryLayout;
    this.categoryName = categoryName;
    this.tag = tag;
    this.tflSelectedTag = tflSelectedTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudyLevelOneListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the root element are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudyLevelOneListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the row itself; the row is then
    // added by hand. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_study_level_one_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudyLevelOneListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id to report it
    int id;
    // Lookups run in layout order: category_layout, category_name, tag, tfl_selected_tag. The
    // first absent one leaves its id in id.
    missingId: {
      id = R.id.category_layout;
      RelativeLayout categoryLayout = rootView.findViewById(id);
      if (categoryLayout == null) {
        break missingId;
      }

      id = R.id.category_name;
      TextView categoryName = rootView.findViewById(id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.tag;
      View tag = rootView.findViewById(id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.tfl_selected_tag;
      TagFlowLayout tflSelectedTag = rootView.findViewById(id);
      if (tflSelectedTag == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ItemStudyLevelOneListBinding((LinearLayout) rootView, categoryLayout, categoryName,
          tag, tflSelectedTag);
    }
    // getResourceName turns the failed id into its full resource name, e.g. a missing tag view
    // yields a name ending in id/tag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
