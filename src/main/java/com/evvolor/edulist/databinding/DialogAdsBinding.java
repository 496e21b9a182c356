/*
 * Binds the dialog_ads layout's views to typed fields. Four children are found by id, while
 * dialogBg is taken from the root view itself, so dialogBg and getRoot return the same object. The
 * two inflate methods end in bind, which throws an exception naming the first missing child.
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

public final class DialogAdsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bgIv;

  /**
   * Holds the same object as rootView; bind assigns it from the root instead of searching for it.
   */
  @NonNull
  public final RelativeLayout dialogBg;

  @NonNull
  public final ImageView dialogClose;

  @NonNull
  public final ImageView exchangeIv;

  @NonNull
  public final ImageView lookIv;

  private DialogAdsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bgIv,
      @NonNull RelativeLayout dialogBg, @NonNull ImageView dialogClose,
      @NonNull ImageView exchangeIv, @NonNull ImageView lookIv) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.dialogBg = dialogBg;
    this.dialogClose = dialogClose;
    this.exchangeIv = exchangeIv;
    this.lookIv = lookIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the inflater returns this layout's root rather than the parent; addView
    // below then attaches it only on request and needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    // The four lookups run in order: bg_iv, dialog_close, exchange_iv, look_iv. dialogBg is set
    // between the first two without touching id, since a cast cannot come up missing.
    missingId: {
      id = R.id.bg_iv;
      ImageView bgIv = rootView.findViewById(id);
      if (bgIv == null) {
        break missingId;
      }

      // No null check is needed here. If the root is of another type, this cast throws
      // ClassCastException before the remaining lookups run.
      RelativeLayout dialogBg = (RelativeLayout) rootView;

      id = R.id.dialog_close;
      ImageView dialogClose = rootView.findViewById(id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.exchange_iv;
      ImageView exchangeIv = rootView.findViewById(id);
      if (exchangeIv == null) {
        break missingId;
      }

      id = R.id.look_iv;
      ImageView lookIv = rootView.findViewById(id);
      if (lookIv == null) {
        break missingId;
      }

      return new DialogAdsBinding((RelativeLayout) rootView, bgIv, dialogBg, dialogClose,
          exchangeIv, lookIv);
    }
    // Reached only after a break, with id naming the first missing child among bg_iv,
    // dialog_close, exchange_iv and look_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
