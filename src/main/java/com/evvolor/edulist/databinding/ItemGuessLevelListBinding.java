/*
 * Binds the item_guess_level_list layout, a LinearLayout root, to three views: the bottom_bg
 * RelativeLayout, the level_tv text view and the pass_bg image. inflate builds the tree and calls
 * bind, which finds the three in that order and throws on the first one missing.
 */
package com.evvolor.edulist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolor.edulist.R;

public final class ItemGuessLevelListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bottomBg;

  @NonNull
  public final TextView levelTv;

  @NonNull
  public final ImageView passBg;

  private ItemGuessLevelListBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bottomBg, @NonNull TextView levelTv, @NonNull ImageView passBg) {
    this.rootView = rootView;
    this.bottomBg = bottomBg;
    this.levelTv = levelTv;
    this.passBg = passBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuessLevelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuessLevelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root is what bind sees; a true attachToParent adds
    // the root afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_guess_level_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuessLevelListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each search, so the labelled break carries the missing view's ID out of
      // the block; with bottom_bg and pass_bg both absent, bottom_bg is the one named.
      id = R.id.bottom_bg;
      RelativeLayout bottomBg = rootView.findViewById(id);
      if (bottomBg == null) {
        break missingId;
      }

      id = R.id.level_tv;
      TextView levelTv = rootView.findViewById(id);
      if (levelTv == null) {
        break missingId;
      }

      id = R.id.pass_bg;
      ImageView passBg = rootView.findViewById(id);
      if (passBg == null) {
        break missingId;
      }

      return new ItemGuessLevelListBinding((LinearLayout) rootView, bottomBg, levelTv, passBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
