/*
 * Binds the dialog_guess_success layout to typed fields, among them a LinearLayout, a
 * NestedScrollView, two TextViews, a StrokeTextView and several ImageViews, with the root exposed
 * as both rootView and dialogBg. The inflate overloads build the tree and end in bind. bind checks
 * nine child IDs in order and returns the instance only when all are found; otherwise it throws a
 * NullPointerException naming the first missing one.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.evvolor.edulist.R;
import com.evvolor.edulist.utils.StrokeTextView;

public final class DialogGuessSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout answerLayout;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final TextView desc;

  @NonNull
  public final NestedScrollView descLayout;

  @NonNull
  public final RelativeLayout dialogBg;

  @NonNull
  public final ImageView dialogClose;

  @NonNull
  public final ImageView dialogTitleIv;

  @NonNull
  public final ImageView goImg;

  @NonNull
  public final StrokeTextView score;

  @NonNull
  public final TextView source;

  private DialogGuessSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout answerLayout, @NonNull ImageView bgIv, @NonNull TextView desc,
      @NonNull NestedScrollView descLayout, @NonNull RelativeLayout dialogBg,
      @NonNull ImageView dialogClose, @NonNull ImageView dialogTitleIv, @NonNull ImageView goImg,
      @NonNull StrokeTextView score, @NonNull TextView source) {
    this.rootView = rootView;
    this.answerLayout = answerLayout;
    this.bgIv = bgIv;
    this.desc = desc;
    this.descLayout = descLayout;
    this.dialogBg = dialogBg;
    this.dialogClose = dialogClose;
    this.dialogTitleIv = dialogTitleIv;
    this.goImg = goImg;
    this.score = score;
    this.source = source;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGuessSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is detached and the caller must add it to a
    // container or window.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuessSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the addView below does, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_guess_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGuessSuccessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so a break always leaves it naming the view that was
    // not found. With all nine views present the block returns and the throw is never reached.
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

      id = R.id.desc_layout;
      NestedScrollView descLayout = rootView.findViewById(id);
      if (descLayout == null) {
        break missingId;
      }

      // No lookup happens here: dialogBg is the root cast to RelativeLayout, which throws
      // ClassCastException if the layout root has another type.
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

      id = R.id.go_img;
      ImageView goImg = rootView.findViewById(id);
      if (goImg == null) {
        break missingId;
      }

      id = R.id.score;
      // Must be a StrokeTextView from com.evvolor.edulist.utils; a plain TextView under this ID fails
      // the cast on assignment.
      StrokeTextView score = rootView.findViewById(id);
      if (score == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = rootView.findViewById(id);
      if (source == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and dialogBg refer to the same view.
      return new DialogGuessSuccessBinding((RelativeLayout) rootView, answerLayout, bgIv, desc,
          descLayout, dialogBg, dialogClose, dialogTitleIv, goImg, score, source);
    }
    // For example, if desc is absent and answer_layout and bg_iv are found, the message names
    // desc, and desc_layout and every later view are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
