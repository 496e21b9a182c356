/*
 * Binds the dialog_freetip_none layout, exposing the root as both rootView and dialogBg alongside
 * three image views. Either inflate overload leads to bind, which looks up bg_iv, dialog_close and
 * go_img in that order and returns an instance only if all three exist.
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

public final class DialogFreetipNoneBinding implements ViewBinding {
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

  private DialogFreetipNoneBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bgIv,
      @NonNull RelativeLayout dialogBg, @NonNull ImageView dialogClose, @NonNull ImageView goImg) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.dialogBg = dialogBg;
    this.dialogClose = dialogClose;
    this.goImg = goImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFreetipNoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root takes no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFreetipNoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_freetip_none, parent, false);
    // The view is added here rather than by the inflater, so attachToParent true requires a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFreetipNoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bg_iv;
      ImageView bgIv = rootView.findViewById(id);
      if (bgIv == null) {
        break missingId;
      }

      // The root doubles as dialogBg. Its cast to RelativeLayout is not null-checked and throws
      // ClassCastException for any other root type.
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

      return new DialogFreetipNoneBinding((RelativeLayout) rootView, bgIv, dialogBg, dialogClose,
          goImg);
    }
    // Reached only through a break. If dialog_close is missing, id equals R.id.dialog_close and
    // go_img is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
