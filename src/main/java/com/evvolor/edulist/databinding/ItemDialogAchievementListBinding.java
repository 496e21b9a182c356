/*
 * Binds the item_dialog_achievement_list layout to a RelativeLayout root, a text view and an image
 * view. The inflate methods build the view tree and pass it to bind. bind checks chengjiu_name and
 * then medal_iv, and returns a binding only when both are found.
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

public final class ItemDialogAchievementListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView chengjiuName;

  @NonNull
  public final ImageView medalIv;

  private ItemDialogAchievementListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView chengjiuName, @NonNull ImageView medalIv) {
    this.rootView = rootView;
    this.chengjiuName = chengjiuName;
    this.medalIv = medalIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogAchievementListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogAchievementListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the parent, if any, is used only for layout params; with
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.item_dialog_achievement_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogAchievementListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.chengjiu_name;
      TextView chengjiuName = rootView.findViewById(id);
      if (chengjiuName == null) {
        break missingId;
      }

      id = R.id.medal_iv;
      ImageView medalIv = rootView.findViewById(id);
      if (medalIv == null) {
        break missingId;
      }

      return new ItemDialogAchievementListBinding((RelativeLayout) rootView, chengjiuName, medalIv);
    }
    // getResourceName turns the numeric ID held in id into its full resource name, so the thrown
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
