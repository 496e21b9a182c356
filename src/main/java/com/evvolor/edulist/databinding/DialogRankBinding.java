/*
 * Wraps the dialog_rank layout in one object that holds typed references to its views, so callers
 * do no lookups of their own. Both inflate methods end in bind, and bind can also take a root that
 * was inflated elsewhere. bind looks up nine child views by id in a fixed order and treats the
 * root itself as the dialog background. It throws on the first lookup that returns null. All
 * fields are final and set once by the private constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evvolor.edulist.R;

public final class DialogRankBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView bottomRv;

  @NonNull
  public final RelativeLayout dialogBg;

  @NonNull
  public final ImageView dialogClose;

  @NonNull
  public final ImageView myHead;

  @NonNull
  public final RelativeLayout myInfoLayout;

  @NonNull
  public final TextView myName;

  @NonNull
  public final TextView myRankSize;

  @NonNull
  public final TextView mySocre;

  @NonNull
  public final TextView myUnrank;

  @NonNull
  public final RelativeLayout rankSizeLayout;

  /**
   * Only bind calls this constructor, and it passes the same object as rootView and dialogBg, so
   * both fields refer to one RelativeLayout.
   */
  private DialogRankBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView bottomRv,
      @NonNull RelativeLayout dialogBg, @NonNull ImageView dialogClose, @NonNull ImageView myHead,
      @NonNull RelativeLayout myInfoLayout, @NonNull TextView myName,
      @NonNull TextView myRankSize, @NonNull TextView mySocre, @NonNull TextView myUnrank,
      @NonNull RelativeLayout rankSizeLayout) {
    this.rootView = rootView;
    this.bottomRv = bottomRv;
    this.dialogBg = dialogBg;
    this.dialogClose = dialogClose;
    this.myHead = myHead;
    this.myInfoLayout = myInfoLayout;
    this.myName = myName;
    this.myRankSize = myRankSize;
    this.mySocre = mySocre;
    this.myUnrank = myUnrank;
    this.rankSizeLayout = rankSizeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRankBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root is inflated detached, and its layout
    // params come from the layout file alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here, even when attachToParent is true, so that the addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.dialog_rank, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRankBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Each failed lookup breaks out of this labelled block, which skips the return. id then still
    // holds the lookup that came back null.
    missingId: {
      id = R.id.bottom_rv;
      RecyclerView bottomRv = rootView.findViewById(id);
      if (bottomRv == null) {
        break missingId;
      }

      // This is a cast, not a lookup, so a layout whose root is not a RelativeLayout fails with
      // ClassCastException instead of the missing-view error.
      RelativeLayout dialogBg = (RelativeLayout) rootView;

      id = R.id.dialog_close;
      ImageView dialogClose = rootView.findViewById(id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.my_head;
      ImageView myHead = rootView.findViewById(id);
      if (myHead == null) {
        break missingId;
      }

      id = R.id.my_info_layout;
      RelativeLayout myInfoLayout = rootView.findViewById(id);
      if (myInfoLayout == null) {
        break missingId;
      }

      id = R.id.my_name;
      TextView myName = rootView.findViewById(id);
      if (myName == null) {
        break missingId;
      }

      id = R.id.my_rank_size;
      TextView myRankSize = rootView.findViewById(id);
      if (myRankSize == null) {
        break missingId;
      }

      id = R.id.my_socre;
      TextView mySocre = rootView.findViewById(id);
      if (mySocre == null) {
        break missingId;
      }

      id = R.id.my_unrank;
      TextView myUnrank = rootView.findViewById(id);
      if (myUnrank == null) {
        break missingId;
      }

      id = R.id.rank_size_layout;
      RelativeLayout rankSizeLayout = rootView.findViewById(id);
      if (rankSizeLayout == null) {
        break missingId;
      }

      return new DialogRankBinding((RelativeLayout) rootView, bottomRv, dialogBg, dialogClose,
          myHead, myInfoLayout, myName, myRankSize, mySocre, myUnrank, rankSizeLayout);
    }
    // The numeric id is turned into its resource name for the message. Only the first absent view
    // in lookup order is named: if both my_name and my_unrank are missing, the message names
    // my_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
