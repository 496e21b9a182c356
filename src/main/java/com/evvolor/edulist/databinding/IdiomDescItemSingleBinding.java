/*
 * Binds the idiom_desc_item_single layout to its two text views, answer_tv and pinyin_tv, under a
 * RelativeLayout root. The inflate methods create the tree and call bind, which either returns a
 * binding holding both views or throws for the first one missing.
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

public final class IdiomDescItemSingleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView answerTv;

  @NonNull
  public final TextView pinyinTv;

  private IdiomDescItemSingleBinding(@NonNull RelativeLayout rootView, @NonNull TextView answerTv,
      @NonNull TextView pinyinTv) {
    this.rootView = rootView;
    this.answerTv = answerTv;
    this.pinyinTv = pinyinTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IdiomDescItemSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdiomDescItemSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout's own root; attaching it to a parent
    // afterwards requires that parent to be non-null.
    View root = inflater.inflate(R.layout.idiom_desc_item_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdiomDescItemSingleBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // Setting id before each findViewById lets the break carry the right ID out of the block; if
      // both views are missing, answer_tv is reported because it is checked first.
      id = R.id.answer_tv;
      TextView answerTv = rootView.findViewById(id);
      if (answerTv == null) {
        break missingId;
      }

      id = R.id.pinyin_tv;
      TextView pinyinTv = rootView.findViewById(id);
      if (pinyinTv == null) {
        break missingId;
      }

      return new IdiomDescItemSingleBinding((RelativeLayout) rootView, answerTv, pinyinTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
