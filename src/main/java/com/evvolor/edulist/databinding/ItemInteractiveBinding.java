/*
 * Wraps one inflated item_interactive layout. inflate builds it, and bind finds two ImageView
 * children and one TextView child by id. The private constructor stores them with the root cast to
 * RelativeLayout, so a binding exists only when all three children were found.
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

public final class ItemInteractiveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView activeImg;

  @NonNull
  public final ImageView statueBg;

  @NonNull
  public final TextView timeTv;

  private ItemInteractiveBinding(@NonNull RelativeLayout rootView, @NonNull ImageView activeImg,
      @NonNull ImageView statueBg, @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.activeImg = activeImg;
    this.statueBg = statueBg;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInteractiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInteractiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind casts; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.item_interactive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInteractiveBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // Lookups run in a fixed order, so when several ids are missing the error names the first of
      // active_img, statue_bg and time_tv that fails.
      id = R.id.active_img;
      ImageView activeImg = rootView.findViewById(id);
      if (activeImg == null) {
        break missingId;
      }

      id = R.id.statue_bg;
      ImageView statueBg = rootView.findViewById(id);
      if (statueBg == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      // Reached only after all three lookups return non-null; the root must be a RelativeLayout
      // for the cast to succeed.
      return new ItemInteractiveBinding((RelativeLayout) rootView, activeImg, statueBg, timeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
