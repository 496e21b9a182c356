/*
 * Wraps one inflated item_sign_item layout whose root is a LinearLayout. inflate builds it and
 * passes the root to bind, which resolves twelve children (text views, image views and relative
 * layouts) by id in a fixed order. bind calls the private constructor only after every lookup
 * succeeds, so each public field is non-null and final for the life of the binding.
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

public final class ItemSignItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final RelativeLayout expItemLayout;

  @NonNull
  public final ImageView expIvSmall;

  @NonNull
  public final TextView expSmallTv;

  @NonNull
  public final ImageView medalIv;

  @NonNull
  public final ImageView medalIvSmall;

  @NonNull
  public final RelativeLayout medalLayoutBig;

  @NonNull
  public final RelativeLayout medalLayoutSmall;

  @NonNull
  public final TextView scoreTv;

  @NonNull
  public final ImageView signBg;

  @NonNull
  public final RelativeLayout socreItemLayout;

  @NonNull
  public final TextView socreSmallTv;

  /**
   * Private, so instances come only from bind, which passes the views only after every lookup has
   * succeeded.
   */
  private ItemSignItemBinding(@NonNull LinearLayout rootView, @NonNull TextView dateTv,
      @NonNull RelativeLayout expItemLayout, @NonNull ImageView expIvSmall,
      @NonNull TextView expSmallTv, @NonNull ImageView medalIv, @NonNull ImageView medalIvSmall,
      @NonNull RelativeLayout medalLayoutBig, @NonNull RelativeLayout medalLayoutSmall,
      @NonNull TextView scoreTv, @NonNull ImageView signBg,
      @NonNull RelativeLayout socreItemLayout, @NonNull TextView socreSmallTv) {
    this.rootView = rootView;
    this.dateTv = dateTv;
    this.expItemLayout = expItemLayout;
    this.expIvSmall = expIvSmall;
    this.expSmallTv = expSmallTv;
    this.medalIv = medalIv;
    this.medalIvSmall = medalIvSmall;
    this.medalLayoutBig = medalLayoutBig;
    this.medalLayoutSmall = medalLayoutSmall;
    this.scoreTv = scoreTv;
    this.signBg = signBg;
    this.socreItemLayout = socreItemLayout;
    this.socreSmallTv = socreSmallTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSignItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflated root detached with no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSignItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root that bind casts. Attaching
    // follows only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_sign_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSignItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // The twelve lookups run in this order, and findViewById searches the root and its
      // descendants for each id.
      id = R.id.date_tv;
      TextView dateTv = rootView.findViewById(id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.exp_item_layout;
      RelativeLayout expItemLayout = rootView.findViewById(id);
      if (expItemLayout == null) {
        break missingId;
      }

      id = R.id.exp_iv_small;
      ImageView expIvSmall = rootView.findViewById(id);
      if (expIvSmall == null) {
        break missingId;
      }

      id = R.id.exp_small_tv;
      TextView expSmallTv = rootView.findViewById(id);
      if (expSmallTv == null) {
        break missingId;
      }

      id = R.id.medal_iv;
      ImageView medalIv = rootView.findViewById(id);
      if (medalIv == null) {
        break missingId;
      }

      id = R.id.medal_iv_small;
      ImageView medalIvSmall = rootView.findViewById(id);
      if (medalIvSmall == null) {
        break missingId;
      }

      id = R.id.medal_layout_big;
      RelativeLayout medalLayoutBig = rootView.findViewById(id);
      if (medalLayoutBig == null) {
        break missingId;
      }

      id = R.id.medal_layout_small;
      RelativeLayout medalLayoutSmall = rootView.findViewById(id);
      if (medalLayoutSmall == null) {
        break missingId;
      }

      // Reaching this point means the eight lookups above all succeeded, so a miss from here on
      // names score_tv, sign_bg or one of the two ids after them.
      id = R.id.score_tv;
      TextView scoreTv = rootView.findViewById(id);
      if (scoreTv == null) {
        break missingId;
      }

      id = R.id.sign_bg;
      ImageView signBg = rootView.findViewById(id);
      if (signBg == null) {
        break missingId;
      }

      id = R.id.socre_item_layout;
      RelativeLayout socreItemLayout = rootView.findViewById(id);
      if (socreItemLayout == null) {
        break missingId;
      }

      id = R.id.socre_small_tv;
      TextView socreSmallTv = rootView.findViewById(id);
      if (socreSmallTv == null) {
        break missingId;
      }

      // All twelve children were found, but the cast still needs the root element to be a
      // LinearLayout or it throws ClassCastException.
      return new ItemSignItemBinding((LinearLayout) rootView, dateTv, expItemLayout, expIvSmall,
          expSmallTv, medalIv, medalIvSmall, medalLayoutBig, medalLayoutSmall, scoreTv, signBg,
          socreItemLayout, socreSmallTv);
    }
    // For example, with medal_layout_small missing but all earlier ids present, id holds
    // R.id.medal_layout_small and the message gives its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
