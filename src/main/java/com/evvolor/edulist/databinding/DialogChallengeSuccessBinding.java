/*
 * Binds the dialog_challenge_success layout to typed fields. These include three parallel groups,
 * daoju, jifen and jingyan, each made of an ImageView, a RelativeLayout and a StrokeTextView, plus
 * bg_iv, dialog_close and go_img. bind checks twelve child ids in order and throws, naming the
 * first missing one, as soon as any is absent; both inflate methods end in bind. dialogBg is the
 * root itself, so it and getRoot are the same RelativeLayout.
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
import com.evvolor.edulist.utils.StrokeTextView;

public final class DialogChallengeSuccessBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; bind requires it to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final ImageView daojuIv;

  @NonNull
  public final RelativeLayout daojuLayout;

  /**
   * daojuTv, jifenTv and jingyanTv are StrokeTextView, so the layout must declare those three ids
   * with that class; any other view type there makes bind throw ClassCastException on assignment.
   */
  @NonNull
  public final StrokeTextView daojuTv;

  /**
   * Holds the same reference as rootView, set in bind from the root instead of by a lookup.
   */
  @NonNull
  public final RelativeLayout dialogBg;

  @NonNull
  public final ImageView dialogClose;

  @NonNull
  public final ImageView goImg;

  @NonNull
  public final ImageView jifenIv;

  @NonNull
  public final RelativeLayout jifenLayout;

  @NonNull
  public final StrokeTextView jifenTv;

  @NonNull
  public final ImageView jingyanIv;

  @NonNull
  public final RelativeLayout jingyanLayout;

  @NonNull
  public final StrokeTextView jingyanTv;

  private DialogChallengeSuccessBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bgIv,
      @NonNull ImageView daojuIv, @NonNull RelativeLayout daojuLayout,
      @NonNull StrokeTextView daojuTv, @NonNull RelativeLayout dialogBg,
      @NonNull ImageView dialogClose, @NonNull ImageView goImg, @NonNull ImageView jifenIv,
      @NonNull RelativeLayout jifenLayout, @NonNull StrokeTextView jifenTv,
      @NonNull ImageView jingyanIv, @NonNull RelativeLayout jingyanLayout,
      @NonNull StrokeTextView jingyanTv) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.daojuIv = daojuIv;
    this.daojuLayout = daojuLayout;
    this.daojuTv = daojuTv;
    this.dialogBg = dialogBg;
    this.dialogClose = dialogClose;
    this.goImg = goImg;
    this.jifenIv = jifenIv;
    this.jifenLayout = jifenLayout;
    this.jifenTv = jifenTv;
    this.jingyanIv = jingyanIv;
    this.jingyanLayout = jingyanLayout;
    this.jingyanTv = jingyanTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChallengeSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChallengeSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params resolve against it. attach is false so
    // the inflater returns this layout's root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.dialog_challenge_success, parent, false);
    // Requires parent to be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChallengeSuccessBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    // The ids are checked in declaration order. If a layout lacks only jifen_tv, the first eight
    // ids are found, id is left at R.id.jifen_tv, and the block breaks to the throw below.
    missingId: {
      id = R.id.bg_iv;
      ImageView bgIv = rootView.findViewById(id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.daoju_iv;
      ImageView daojuIv = rootView.findViewById(id);
      if (daojuIv == null) {
        break missingId;
      }

      id = R.id.daoju_layout;
      RelativeLayout daojuLayout = rootView.findViewById(id);
      if (daojuLayout == null) {
        break missingId;
      }

      id = R.id.daoju_tv;
      StrokeTextView daojuTv = rootView.findViewById(id);
      if (daojuTv == null) {
        break missingId;
      }

      // This is a cast, not a lookup, so id keeps its previous value and nothing can break here; a
      // root of the wrong type throws ClassCastException.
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

      id = R.id.jifen_iv;
      ImageView jifenIv = rootView.findViewById(id);
      if (jifenIv == null) {
        break missingId;
      }

      id = R.id.jifen_layout;
      RelativeLayout jifenLayout = rootView.findViewById(id);
      if (jifenLayout == null) {
        break missingId;
      }

      id = R.id.jifen_tv;
      StrokeTextView jifenTv = rootView.findViewById(id);
      if (jifenTv == null) {
        break missingId;
      }

      id = R.id.jingyan_iv;
      ImageView jingyanIv = rootView.findViewById(id);
      if (jingyanIv == null) {
        break missingId;
      }

      id = R.id.jingyan_layout;
      RelativeLayout jingyanLayout = rootView.findViewById(id);
      if (jingyanLayout == null) {
        break missingId;
      }

      id = R.id.jingyan_tv;
      StrokeTextView jingyanTv = rootView.findViewById(id);
      if (jingyanTv == null) {
        break missingId;
      }

      return new DialogChallengeSuccessBinding((RelativeLayout) rootView, bgIv, daojuIv,
          daojuLayout, daojuTv, dialogBg, dialogClose, goImg, jifenIv, jifenLayout, jifenTv,
          jingyanIv, jingyanLayout, jingyanTv);
    }
    // Runs only after a break; the message carries the resource's package:id/entry name, so the
    // missing view can be identified without looking up the int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
