/*
 * Binds the dialog_idiom_detail layout to typed fields: a LinearLayout under answer_layout, two
 * TextViews, two ImageViews, and the root, which also fills dialogBg. Inflating through either
 * overload ends in bind, which resolves the five child IDs in order and builds the instance only
 * if every lookup succeeds. The views are fixed at construction, and the class holds no other
 * state.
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

public final class DialogIdiomDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout answerLayout;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final TextView desc;

  @NonNull
  public final RelativeLayout dialogBg;

  @NonNull
  public final ImageView dialogClose;

  @NonNull
  public final TextView source;

  private DialogIdiomDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout answerLayout, @NonNull ImageView bgIv, @NonNull TextView desc,
      @NonNull RelativeLayout dialogBg, @NonNull ImageView dialogClose, @NonNull TextView source) {
    this.rootView = rootView;
    this.answerLayout = answerLayout;
    this.bgIv = bgIv;
    this.desc = desc;
    this.dialogBg = dialogBg;
    this.dialogClose = dialogClose;
    this.source = source;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIdiomDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and without attaching, so the caller must place the returned
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIdiomDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs inflation; the view joins it through the addView below, so
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.dialog_idiom_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIdiomDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order matters for errors: answer_layout, bg_iv, desc, dialog_close, source. The first lookup
    // that returns null exits the block with id set to its ID.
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

      // The root itself, cast, so it and getRoot return one object.
      RelativeLayout dialogBg = (RelativeLayout) rootView;

      id = R.id.dialog_close;
      ImageView dialogClose = rootView.findViewById(id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = rootView.findViewById(id);
      if (source == null) {
        break missingId;
      }

      return new DialogIdiomDetailBinding((RelativeLayout) rootView, answerLayout, bgIv, desc,
          dialogBg, dialogClose, source);
    }
    // getResourceName turns the numeric ID into its resource name, for example the name of
    // R.id.desc when only desc is missing, and the exception carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
