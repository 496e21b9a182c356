/*
 * Wraps the dialog_share_tips layout in one object that holds typed references to its views. The
 * inflate methods inflate the layout and hand the root to bind, which callers can also call
 * directly on a root they already have. bind looks up nine child ids in a fixed order and also
 * keeps the root itself as dialogBg. The child views are images, containers for two items, two
 * StrokeTextView fields and a title. The first failed lookup stops binding with an exception
 * naming that id.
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
import com.evvolor.edulist.utils.StrokeTextView;

public final class DialogShareTipsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final RelativeLayout dialogBg;

  @NonNull
  public final ImageView dialogClose;

  @NonNull
  public final ImageView freeTipsIv;

  @NonNull
  public final RelativeLayout freetipsItem;

  @NonNull
  public final StrokeTextView freetipsTv;

  @NonNull
  public final ImageView goImg;

  @NonNull
  public final RelativeLayout scoreItem;

  @NonNull
  public final ImageView scoreIv;

  @NonNull
  public final StrokeTextView scoreTv;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this. rootView and dialogBg are the same object passed twice.
   */
  private DialogShareTipsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bgIv,
      @NonNull RelativeLayout dialogBg, @NonNull ImageView dialogClose,
      @NonNull ImageView freeTipsIv, @NonNull RelativeLayout freetipsItem,
      @NonNull StrokeTextView freetipsTv, @NonNull ImageView goImg,
      @NonNull RelativeLayout scoreItem, @NonNull ImageView scoreIv,
      @NonNull StrokeTextView scoreTv, @NonNull TextView title) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.dialogBg = dialogBg;
    this.dialogClose = dialogClose;
    this.freeTipsIv = freeTipsIv;
    this.freetipsItem = freetipsItem;
    this.freetipsTv = freetipsTv;
    this.goImg = goImg;
    this.scoreItem = scoreItem;
    this.scoreIv = scoreIv;
    this.scoreTv = scoreTv;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached; the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that attaching is done only by the addView below, when it is
    // asked for.
    View root = inflater.inflate(R.layout.dialog_share_tips, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareTipsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Every failed lookup jumps past the return to the error code after this block, with id left
    // at the id that was not found.
    missingId: {
      id = R.id.bg_iv;
      ImageView bgIv = rootView.findViewById(id);
      if (bgIv == null) {
        break missingId;
      }

      // This cast is not checked for null, because rootView is non-null by contract. It throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout dialogBg = (RelativeLayout) rootView;

      id = R.id.dialog_close;
      ImageView dialogClose = rootView.findViewById(id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.freeTips_iv;
      ImageView freeTipsIv = rootView.findViewById(id);
      if (freeTipsIv == null) {
        break missingId;
      }

      id = R.id.freetips_item;
      RelativeLayout freetipsItem = rootView.findViewById(id);
      if (freetipsItem == null) {
        break missingId;
      }

      id = R.id.freetips_tv;
      // The generic findViewById casts to StrokeTextView at this assignment, so a view of another
      // class under freetips_tv throws ClassCastException rather than taking the missing-view
      // path.
      StrokeTextView freetipsTv = rootView.findViewById(id);
      if (freetipsTv == null) {
        break missingId;
      }

      // go_img is looked up here between the freetips and score groups. Moving checks only changes
      // which id the error names when several are absent.
      id = R.id.go_img;
      ImageView goImg = rootView.findViewById(id);
      if (goImg == null) {
        break missingId;
      }

      id = R.id.score_item;
      RelativeLayout scoreItem = rootView.findViewById(id);
      if (scoreItem == null) {
        break missingId;
      }

      id = R.id.score_iv;
      ImageView scoreIv = rootView.findViewById(id);
      if (scoreIv == null) {
        break missingId;
      }

      id = R.id.score_tv;
      StrokeTextView scoreTv = rootView.findViewById(id);
      if (scoreTv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new DialogShareTipsBinding((RelativeLayout) rootView, bgIv, dialogBg, dialogClose,
          freeTipsIv, freetipsItem, freetipsTv, goImg, scoreItem, scoreIv, scoreTv, title);
    }
    // Only the first absent view in lookup order is reported: if score_iv and title are both
    // missing, the message names score_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
