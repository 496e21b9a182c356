/*
 * Wraps one inflated item_idiom_allrank layout in typed references. inflate builds the view tree
 * and hands its root to bind, which finds seven child views by id and passes them to the private
 * constructor, with the root cast to RelativeLayout. Every field is final and set once, so a
 * binding stays tied to a single tree. Any lookup miss ends in an exception instead of a partial
 * binding.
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

public final class ItemIdiomAllrankBinding implements ViewBinding {
  /**
   * The exact view given to bind; getRoot returns it so callers can attach or show the whole item.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final ImageView itemBg;

  @NonNull
  public final ImageView medalImg;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView progressSize;

  @NonNull
  public final TextView rankingValue;

  @NonNull
  public final RelativeLayout rankingValueLayout;

  private ItemIdiomAllrankBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatarIv,
      @NonNull ImageView itemBg, @NonNull ImageView medalImg, @NonNull TextView name,
      @NonNull TextView progressSize, @NonNull TextView rankingValue,
      @NonNull RelativeLayout rankingValueLayout) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.itemBg = itemBg;
    this.medalImg = medalImg;
    this.name = name;
    this.progressSize = progressSize;
    this.rankingValue = rankingValue;
    this.rankingValueLayout = rankingValueLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIdiomAllrankBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIdiomAllrankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout's own root for bind. Attaching
    // happens below, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_idiom_allrank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIdiomAllrankBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.avatar_iv;
      ImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.item_bg;
      ImageView itemBg = rootView.findViewById(id);
      if (itemBg == null) {
        break missingId;
      }

      id = R.id.medal_img;
      ImageView medalImg = rootView.findViewById(id);
      if (medalImg == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progress_size;
      TextView progressSize = rootView.findViewById(id);
      if (progressSize == null) {
        break missingId;
      }

      id = R.id.ranking_value;
      TextView rankingValue = rootView.findViewById(id);
      if (rankingValue == null) {
        break missingId;
      }

      id = R.id.ranking_value_layout;
      RelativeLayout rankingValueLayout = rootView.findViewById(id);
      if (rankingValueLayout == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a RelativeLayout, otherwise it throws
      // ClassCastException.
      return new ItemIdiomAllrankBinding((RelativeLayout) rootView, avatarIv, itemBg, medalImg,
          name, progressSize, rankingValue, rankingValueLayout);
    }
    // For example, when medal_img is absent, id still holds R.id.medal_img and the message names
    // that resource in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
