/*
 * Binds the views of the activity_success layout to typed fields, so callers reach them without
 * repeated lookups. Callers either use one of the two inflate methods, which both end in bind, or
 * pass an already inflated view straight to bind. bind looks up sixteen child ids in a fixed
 * order. The first absent id stops the lookups and raises an exception that names it. The binding
 * is built only when every id is found, so every field is non-null once an instance exists.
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

public final class ActivitySuccessBinding implements ViewBinding {
  /**
   * This is the outermost view of the layout. bind casts it to RelativeLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final RelativeLayout bottomLayout;

  /**
   * experArrive, guanqiaTitle, jifenTv and jingyanTv are typed as StrokeTextView. The layout must
   * declare those ids with that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final StrokeTextView experArrive;

  @NonNull
  public final StrokeTextView guanqiaTitle;

  @NonNull
  public final RelativeLayout idiomDesc;

  @NonNull
  public final RelativeLayout idiomHome;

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

  @NonNull
  public final ImageView mainBg;

  @NonNull
  public final ImageView nextQuestion;

  @NonNull
  public final ImageView showResultImg;

  @NonNull
  public final ImageView successTitleImg;

  /**
   * The constructor is private, so instances come only from bind after every view has been found;
   * it only stores the references it is given.
   */
  private ActivitySuccessBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backImg,
      @NonNull RelativeLayout bottomLayout, @NonNull StrokeTextView experArrive,
      @NonNull StrokeTextView guanqiaTitle, @NonNull RelativeLayout idiomDesc,
      @NonNull RelativeLayout idiomHome, @NonNull ImageView jifenIv,
      @NonNull RelativeLayout jifenLayout, @NonNull StrokeTextView jifenTv,
      @NonNull ImageView jingyanIv, @NonNull RelativeLayout jingyanLayout,
      @NonNull StrokeTextView jingyanTv, @NonNull ImageView mainBg, @NonNull ImageView nextQuestion,
      @NonNull ImageView showResultImg, @NonNull ImageView successTitleImg) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.bottomLayout = bottomLayout;
    this.experArrive = experArrive;
    this.guanqiaTitle = guanqiaTitle;
    this.idiomDesc = idiomDesc;
    this.idiomHome = idiomHome;
    this.jifenIv = jifenIv;
    this.jifenLayout = jifenLayout;
    this.jifenTv = jifenTv;
    this.jingyanIv = jingyanIv;
    this.jingyanLayout = jingyanLayout;
    this.jingyanTv = jingyanTv;
    this.mainBg = mainBg;
    this.nextQuestion = nextQuestion;
    this.showResultImg = showResultImg;
    this.successTitleImg = successTitleImg;
  }

  /**
   * Returns the same view that bind received, typed as the layout's top RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes get no container to resolve against
   * and the view is not attached; the caller must add or set it itself.
   */
  @NonNull
  public static ActivitySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because parent.addView is called on it
   * without a check.
   */
  @NonNull
  public static ActivitySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout params without attaching. Attaching
    // by hand afterwards keeps root as the inflated layout, since LayoutInflater returns the
    // parent instead when it attaches itself.
    View root = inflater.inflate(R.layout.activity_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds the listed ids, including one inflated elsewhere, because
   * findViewById searches the view and all its descendants.
   */
  @NonNull
  public static ActivitySuccessBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    // A successful run returns from inside the labelled block, so the code after it runs only when
    // a break left id at the first missing view. For example, if back_img is found but
    // bottom_layout is not, id holds R.id.bottom_layout when the block exits.
    missingId: {
      id = R.id.back_img;
      ImageView backImg = rootView.findViewById(id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.exper_arrive;
      StrokeTextView experArrive = rootView.findViewById(id);
      if (experArrive == null) {
        break missingId;
      }

      id = R.id.guanqia_title;
      StrokeTextView guanqiaTitle = rootView.findViewById(id);
      if (guanqiaTitle == null) {
        break missingId;
      }

      id = R.id.idiom_desc;
      RelativeLayout idiomDesc = rootView.findViewById(id);
      if (idiomDesc == null) {
        break missingId;
      }

      id = R.id.idiom_home;
      RelativeLayout idiomHome = rootView.findViewById(id);
      if (idiomHome == null) {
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

      id = R.id.main_bg;
      ImageView mainBg = rootView.findViewById(id);
      if (mainBg == null) {
        break missingId;
      }

      id = R.id.next_question;
      ImageView nextQuestion = rootView.findViewById(id);
      if (nextQuestion == null) {
        break missingId;
      }

      id = R.id.show_result_img;
      ImageView showResultImg = rootView.findViewById(id);
      if (showResultImg == null) {
        break missingId;
      }

      id = R.id.success_title_img;
      ImageView successTitleImg = rootView.findViewById(id);
      if (successTitleImg == null) {
        break missingId;
      }

      // The root's type is not checked until this cast. A root that is not a RelativeLayout throws
      // ClassCastException here, even though all sixteen children were found.
      return new ActivitySuccessBinding((RelativeLayout) rootView, backImg, bottomLayout,
          experArrive, guanqiaTitle, idiomDesc, idiomHome, jifenIv, jifenLayout, jifenTv, jingyanIv,
          jingyanLayout, jingyanTv, mainBg, nextQuestion, showResultImg, successTitleImg);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry, such as
    // one ending in id/bottom_layout.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here makes a mismatched layout fail at bind, not later on some null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
