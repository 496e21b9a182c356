/*
 * Binds the dialog_task_sign layout to typed fields. The inflate methods build the view tree and
 * pass its root to bind, which finds each required child by ID in a fixed order and stores the
 * results in final fields. The root RelativeLayout also serves as dialogBg, so only four lookups
 * can fail.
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

public final class DialogTaskSignBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final RelativeLayout dialogBg;

  @NonNull
  public final ImageView dialogClose;

  @NonNull
  public final ImageView goImg;

  @NonNull
  public final RecyclerView signedRv;

  private DialogTaskSignBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bgIv,
      @NonNull RelativeLayout dialogBg, @NonNull ImageView dialogClose, @NonNull ImageView goImg,
      @NonNull RecyclerView signedRv) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.dialogBg = dialogBg;
    this.dialogClose = dialogClose;
    this.goImg = goImg;
    this.signedRv = signedRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent supplies only layout params and the inflated
    // root, not the parent, is what gets bound. A true attachToParent needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.dialog_task_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskSignBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The ID is set before each lookup, so a break leaves the missing view's ID in id for the
      // error message.
      id = R.id.bg_iv;
      ImageView bgIv = rootView.findViewById(id);
      if (bgIv == null) {
        break missingId;
      }

      // Reuses the root itself, so dialogBg can never be missing; a root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout dialogBg = (RelativeLayout) rootView;

      id = R.id.dialog_close;
      ImageView dialogClose = rootView.findViewById(id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.go_img;
      ImageView goImg = rootView.findViewById(id);
      if (goImg == null) {
        break missingId;
      }

      id = R.id.signed_rv;
      RecyclerView signedRv = rootView.findViewById(id);
      if (signedRv == null) {
        break missingId;
      }

      return new DialogTaskSignBinding((RelativeLayout) rootView, bgIv, dialogBg, dialogClose,
          goImg, signedRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
