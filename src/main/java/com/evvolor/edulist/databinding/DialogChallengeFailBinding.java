/*
 * Binds the dialog_challenge_fail layout to typed fields covering image views, text views and one
 * LinearLayout. Callers use either inflate method or pass an existing view to bind. bind checks
 * eight child ids in order and stops at the first absent one with an exception naming it. dialogBg
 * is not looked up but taken from the root view, so it and getRoot refer to one object.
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

public final class DialogChallengeFailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout answerLayout;

  @NonNull
  public final ImageView bgIv;

  /**
   * desc and source are plain TextView fields here, while the success dialog types its text fields
   * as StrokeTextView.
   */
  @NonNull
  public final TextView desc;

  /**
   * Holds the same reference as rootView; bind supplies it by casting the root to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout dialogBg;

  @NonNull
  public final ImageView dialogClose;

  @NonNull
  public final ImageView dialogTitleIv;

  @NonNull
  public final ImageView giveupImg;

  @NonNull
  public final ImageView goImg;

  @NonNull
  public final TextView source;

  /**
   * Private and reached only from bind, so an instance exists only once every child lookup has
   * succeeded.
   */
  private DialogChallengeFailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout answerLayout, @NonNull ImageView bgIv, @NonNull TextView desc,
      @NonNull RelativeLayout dialogBg, @NonNull ImageView dialogClose,
      @NonNull ImageView dialogTitleIv, @NonNull ImageView giveupImg, @NonNull ImageView goImg,
      @NonNull TextView source) {
    this.rootView = rootView;
    this.answerLayout = answerLayout;
    this.bgIv = bgIv;
    this.desc = desc;
    this.dialogBg = dialogBg;
    this.dialogClose = dialogClose;
    this.dialogTitleIv = dialogTitleIv;
    this.giveupImg = giveupImg;
    this.goImg = goImg;
    this.source = source;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChallengeFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChallengeFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so root is the layout's own top view; addView attaches it only on
    // request, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_challenge_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChallengeFailBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    // Order matters for the message: if both desc and source are missing, desc is checked first
    // and is the one reported.
    missingId: {
      id = R.id.answer_layout;
      LinearLayout answerLayout = rootView.findViewById(id);
      if (answerLayout == null) {
        break missingId;
      }

      id = R.id.bg_iv;
      ImageView bgIv = rootView.findViewById(id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      // Taken by casting the root, not by id, so it cannot be missing. A root of another type
      // throws ClassCastException here, after answer_layout, bg_iv and desc have already been
      // found.
      RelativeLayout dialogBg = (RelativeLayout) rootView;

      id = R.id.dialog_close;
      ImageView dialogClose = rootView.findViewById(id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.dialog_title_iv;
      ImageView dialogTitleIv = rootView.findViewById(id);
      if (dialogTitleIv == null) {
        break missingId;
      }

      id = R.id.giveup_img;
      ImageView giveupImg = rootView.findViewById(id);
      if (giveupImg == null) {
        break missingId;
      }

      id = R.id.go_img;
      ImageView goImg = rootView.findViewById(id);
      if (goImg == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = rootView.findViewById(id);
      if (source == null) {
        break missingId;
      }

      return new DialogChallengeFailBinding((RelativeLayout) rootView, answerLayout, bgIv, desc,
          dialogBg, dialogClose, dialogTitleIv, giveupImg, goImg, source);
    }
    // Converts the id left by the break into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
