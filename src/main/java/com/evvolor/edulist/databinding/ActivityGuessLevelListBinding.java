/*
 * Binds the guess level list layout. inflate builds the view tree from
 * R.layout.activity_guess_level_list and passes its root to bind, which collects seven required
 * children, including a RecyclerView and a StrokeTextView, before constructing the object. The
 * fields are final and assigned once in the private constructor, so the binding is a fixed
 * snapshot of the views found at bind time.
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

public final class ActivityGuessLevelListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final RecyclerView bottomRv;

  @NonNull
  public final ImageView mainBg;

  @NonNull
  public final ImageView nextPageIv;

  @NonNull
  public final StrokeTextView pageTv;

  @NonNull
  public final ImageView prePageIv;

  @NonNull
  public final RelativeLayout titleLayout;

  private ActivityGuessLevelListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backImg, @NonNull RecyclerView bottomRv, @NonNull ImageView mainBg,
      @NonNull ImageView nextPageIv, @NonNull StrokeTextView pageTv,
      @NonNull ImageView prePageIv, @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.bottomRv = bottomRv;
    this.mainBg = mainBg;
    this.nextPageIv = nextPageIv;
    this.pageTv = pageTv;
    this.prePageIv = prePageIv;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuessLevelListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is created without a parent to
    // resolve its layout parameters against, and the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuessLevelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_guess_level_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuessLevelListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in a fixed order that matches the constructor's parameters. Take a layout
      // that lacks next_page_iv while back_img, bottom_rv and main_bg exist: the search stops at
      // next_page_iv and reports that id.
      id = R.id.back_img;
      ImageView backImg = rootView.findViewById(id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.bottom_rv;
      RecyclerView bottomRv = rootView.findViewById(id);
      if (bottomRv == null) {
        break missingId;
      }

      id = R.id.main_bg;
      ImageView mainBg = rootView.findViewById(id);
      if (mainBg == null) {
        break missingId;
      }

      id = R.id.next_page_iv;
      ImageView nextPageIv = rootView.findViewById(id);
      if (nextPageIv == null) {
        break missingId;
      }

      id = R.id.page_tv;
      StrokeTextView pageTv = rootView.findViewById(id);
      if (pageTv == null) {
        break missingId;
      }

      id = R.id.pre_page_iv;
      ImageView prePageIv = rootView.findViewById(id);
      if (prePageIv == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      return new ActivityGuessLevelListBinding((RelativeLayout) rootView, backImg, bottomRv,
          mainBg, nextPageIv, pageTv, prePageIv, titleLayout);
    }
    // getResourceName turns the numeric id into its full resource name for the message. It can
    // itself throw Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
