/*
 * Binds the dialog_exitapp_tips layout to typed fields: a background image, the root as dialogBg,
 * and an image bound to go_img. inflate builds the view tree and hands it to bind, which checks
 * both child IDs in order and throws a NullPointerException naming the first one not found.
 */
package com.evvolor.edulist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolor.edulist.R;

public final class DialogExitappTipsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final RelativeLayout dialogBg;

  @NonNull
  public final ImageView goImg;

  private DialogExitappTipsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bgIv,
      @NonNull RelativeLayout dialogBg, @NonNull ImageView goImg) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.dialogBg = dialogBg;
    this.goImg = goImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitappTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitappTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view afterwards, so a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_exitapp_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitappTipsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bg_iv;
      ImageView bgIv = rootView.findViewById(id);
      if (bgIv == null) {
        break missingId;
      }

      // dialogBg is the root itself, so it and getRoot return the same RelativeLayout; a root of
      // another type fails this cast.
      RelativeLayout dialogBg = (RelativeLayout) rootView;

      id = R.id.go_img;
      ImageView goImg = rootView.findViewById(id);
      if (goImg == null) {
        break missingId;
      }

      return new DialogExitappTipsBinding((RelativeLayout) rootView, bgIv, dialogBg, goImg);
    }
    // id still holds the ID whose lookup returned null, for example R.id.go_img when only that
    // view is absent, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
