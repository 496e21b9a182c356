/*
 * Wraps the item_study_list_cate_content row, whose LinearLayout root carries one required
 * TextView. inflate inflates without attaching, optionally adds the row to a parent, then hands it
 * to bind. bind fails with the missing view's resource name if category_tv is absent.
 */
package com.evvolor.edulist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolor.edulist.R;

public final class ItemStudyListCateContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryTv;

  @NonNull
  public final LinearLayout llBg;

  private ItemStudyListCateContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView categoryTv, @NonNull LinearLayout llBg) {
    this.rootView = rootView;
    this.categoryTv = categoryTv;
    this.llBg = llBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudyListCateContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudyListCateContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately so that inflate returns the row, not the parent; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_study_list_cate_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudyListCateContentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id to report it
    int id;
    // category_tv is the only lookup, so it is the only id that can reach the exception below.
    missingId: {
      id = R.id.category_tv;
      TextView categoryTv = rootView.findViewById(id);
      if (categoryTv == null) {
        break missingId;
      }

      // llBg is the root itself, not a child found by id. It cannot be missing, and llBg and
      // getRoot() return the same view.
      LinearLayout llBg = (LinearLayout) rootView;

      return new ItemStudyListCateContentBinding((LinearLayout) rootView, categoryTv, llBg);
    }
    // The id is resolved to its resource name only on failure, so successful binds do no resource
    // lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
