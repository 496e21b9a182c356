/*
 * Binds the dialog_idiom_cate2_layout layout, exposing a TextView, a RecyclerView, a close image,
 * a plain View bound to line, an inner RelativeLayout bound to bg, and the root as both rootView
 * and dialogBg. bind finds the five child views by ID in order and throws a NullPointerException
 * naming the first one that is absent. The inflate overloads build the tree and call bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evvolor.edulist.R;

public final class DialogIdiomCate2LayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A separate view found by R.id.bg, not the root; dialogBg is the root.
   */
  @NonNull
  public final RelativeLayout bg;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final RecyclerView categoryRv;

  @NonNull
  public final RelativeLayout dialogBg;

  @NonNull
  public final ImageView dialogClose;

  /**
   * Held as a plain View, so any view type under R.id.line passes the assignment.
   */
  @NonNull
  public final View line;

  private DialogIdiomCate2LayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bg, @NonNull TextView categoryName,
      @NonNull RecyclerView categoryRv, @NonNull RelativeLayout dialogBg,
      @NonNull ImageView dialogClose, @NonNull View line) {
    this.rootView = rootView;
    this.bg = bg;
    this.categoryName = categoryName;
    this.categoryRv = categoryRv;
    this.dialogBg = dialogBg;
    this.dialogClose = dialogClose;
    this.line = line;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIdiomCate2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIdiomCate2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches through the addView below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_idiom_cate2_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIdiomCate2LayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bg;
      RelativeLayout bg = rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.category_name;
      TextView categoryName = rootView.findViewById(id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.category_rv;
      RecyclerView categoryRv = rootView.findViewById(id);
      if (categoryRv == null) {
        break missingId;
      }

      // Cast without a lookup. A root that is not a RelativeLayout throws ClassCastException here,
      // after bg, category_name and category_rv were found.
      RelativeLayout dialogBg = (RelativeLayout) rootView;

      id = R.id.dialog_close;
      ImageView dialogClose = rootView.findViewById(id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      return new DialogIdiomCate2LayoutBinding((RelativeLayout) rootView, bg, categoryName,
          categoryRv, dialogBg, dialogClose, line);
    }
    // For example, if category_rv is missing, id equals R.id.category_rv here, and dialog_close
    // and line are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
