/*
 * Holds typed references to the views of the dialog_delete_account layout, so callers can reach
 * them without repeated lookups. Callers either inflate the layout through one of the inflate
 * overloads, which end in bind, or pass an already inflated view straight to bind. bind looks up
 * each required child by ID and builds the instance only when every one is found. The root is
 * stored twice, as rootView and as dialogBg.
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

public final class DialogDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final ImageView cancelImg;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView deleteSelectImg;

  /**
   * Same object as rootView: bind assigns the root to both, so changes made through either field
   * act on one view.
   */
  @NonNull
  public final RelativeLayout dialogBg;

  @NonNull
  public final ImageView dialogClose;

  @NonNull
  public final ImageView goImg;

  @NonNull
  public final TextView title;

  private DialogDeleteAccountBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bgIv,
      @NonNull ImageView cancelImg, @NonNull RelativeLayout contentLayout,
      @NonNull ImageView deleteSelectImg, @NonNull RelativeLayout dialogBg,
      @NonNull ImageView dialogClose, @NonNull ImageView goImg, @NonNull TextView title) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.cancelImg = cancelImg;
    this.contentLayout = contentLayout;
    this.deleteSelectImg = deleteSelectImg;
    this.dialogBg = dialogBg;
    this.dialogClose = dialogClose;
    this.goImg = goImg;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters from it, and attaching
    // is left to the next step. An attachToParent of true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so when a lookup returns null the break
    // leaves id naming that view. For example, if go_img is missing while the earlier views exist,
    // the message names go_img and title is never checked.
    missingId: {
      id = R.id.bg_iv;
      ImageView bgIv = rootView.findViewById(id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.cancel_img;
      ImageView cancelImg = rootView.findViewById(id);
      if (cancelImg == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.delete_select_img;
      ImageView deleteSelectImg = rootView.findViewById(id);
      if (deleteSelectImg == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout; otherwise this cast throws ClassCastException
      // before the later views are checked.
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

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new DialogDeleteAccountBinding((RelativeLayout) rootView, bgIv, cancelImg,
          contentLayout, deleteSelectImg, dialogBg, dialogClose, goImg, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
