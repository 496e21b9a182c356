/*
 * A typed holder for the views of activity_category_level_third. inflate builds the view tree and
 * hands it to bind. bind finds each required child by id once and either returns a holder with
 * every view set or throws NullPointerException naming the first id it could not find, so a
 * returned holder never has a null field. The RelativeLayout root is reachable only through
 * getRoot.
 */
package com.evvolor.edulist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evvolor.edulist.R;
import com.evvolor.edulist.utils.StrokeTextView;

public final class ActivityCategoryLevelThirdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final ImageView mainBg;

  @NonNull
  public final RecyclerView thirdRv;

  @NonNull
  public final StrokeTextView title;

  @NonNull
  public final RelativeLayout titleLayout;

  private ActivityCategoryLevelThirdBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backImg, @NonNull ImageView mainBg, @NonNull RecyclerView thirdRv,
      @NonNull StrokeTextView title, @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.mainBg = mainBg;
    this.thirdRv = thirdRv;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryLevelThirdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is never attached and its XML layout parameters are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryLevelThirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated unattached and then added by hand. When attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_category_level_third, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryLevelThirdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so breaking out of the labelled block leaves id
    // on the view that failed. The code after the block then names that view.
    missingId: {
      id = R.id.back_img;
      ImageView backImg = rootView.findViewById(id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.main_bg;
      ImageView mainBg = rootView.findViewById(id);
      if (mainBg == null) {
        break missingId;
      }

      id = R.id.third_rv;
      RecyclerView thirdRv = rootView.findViewById(id);
      if (thirdRv == null) {
        break missingId;
      }

      id = R.id.title;
      StrokeTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout. Any other root type throws
      // ClassCastException.
      return new ActivityCategoryLevelThirdBinding((RelativeLayout) rootView, backImg, mainBg,
          thirdRv, title, titleLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message reads
    // like "...:id/third_rv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
