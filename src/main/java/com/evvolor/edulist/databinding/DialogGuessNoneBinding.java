/*
 * Wraps the view tree of dialog_guess_none in an object with typed fields for a background image,
 * a close image, a go_img image and the root, which also serves as dialogBg. The inflate overloads
 * build the tree and pass it to bind. bind resolves the children by ID in a fixed order and fails
 * on the first one that is absent.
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

public final class DialogGuessNoneBinding implements ViewBinding {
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

  private DialogGuessNoneBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bgIv,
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
  public static DialogGuessNoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuessNoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView below, not by the inflater, so a true flag with a
    // null parent fails there.
    View root = inflater.inflate(R.layout.dialog_guess_none, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuessNoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order bg_iv, dialog_close, go_img, each searching the root and its
    // descendants. The first null result breaks out with id set to that view's ID.
    missingId: {
      id = R.id.bg_iv;
      ImageView bgIv = rootView.findViewById(id);
      if (bgIv == null) {
        break missingId;
      }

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

      return new DialogGuessNoneBinding((RelativeLayout) rootView, bgIv, dialogBg, dialogClose,
          goImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
