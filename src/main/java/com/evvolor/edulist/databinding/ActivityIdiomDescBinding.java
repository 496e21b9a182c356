/*
 * Binds the idiom description layout, holding its root RelativeLayout plus a back image, a
 * RecyclerView and a background image. inflate creates the tree from R.layout.activity_idiom_desc
 * and bind resolves the three children by id, so every path to an instance goes through those
 * checks.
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

public final class ActivityIdiomDescBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final RecyclerView bottomRv;

  @NonNull
  public final ImageView mainBg;

  private ActivityIdiomDescBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backImg,
      @NonNull RecyclerView bottomRv, @NonNull ImageView mainBg) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.bottomRv = bottomRv;
    this.mainBg = mainBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIdiomDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIdiomDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater, which would then return the parent instead of the
    // layout root. Using addView keeps the returned root as the one passed to bind.
    View root = inflater.inflate(R.layout.activity_idiom_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIdiomDescBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      // With three lookups there are few failure cases: whichever of back_img, bottom_rv or
      // main_bg is absent first, in that order, is the one reported.
      return new ActivityIdiomDescBinding((RelativeLayout) rootView, backImg, bottomRv, mainBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
