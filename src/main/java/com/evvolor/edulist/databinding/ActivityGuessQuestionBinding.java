/*
 * Exposes the fifteen required views of the guess question layout as public final fields behind a
 * RelativeLayout root. It uses the same two steps as the other bindings: inflate produces the tree
 * from R.layout.activity_guess_question, then bind walks fifteen ids in order. bind either builds
 * the instance or throws, naming the first id it could not resolve. Four numbered TextViews sit
 * alongside images, a RecyclerView and three containers, and the class does nothing with them
 * beyond holding the references.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evvolor.edulist.R;
import com.evvolor.edulist.utils.StrokeTextView;

public final class ActivityGuessQuestionBinding implements ViewBinding {
  /**
   * rootView is private and reached only through getRoot, while the child fields are public; all
   * of them are set once in the constructor.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final RecyclerView bottomRv;

  @NonNull
  public final ImageView errorImg;

  @NonNull
  public final StrokeTextView guanqiaTitle;

  @NonNull
  public final TextView guessQuestion1Tv;

  @NonNull
  public final TextView guessQuestion2Tv;

  @NonNull
  public final TextView guessQuestion3Tv;

  @NonNull
  public final TextView guessQuestion4Tv;

  @NonNull
  public final ImageView guessQuestionTipsIv;

  @NonNull
  public final ImageView guesstionQuestionHelpIv;

  @NonNull
  public final ImageView mainBg;

  @NonNull
  public final LinearLayout questionLayout;

  @NonNull
  public final ImageView showImg;

  @NonNull
  public final RelativeLayout showLayout;

  @NonNull
  public final RelativeLayout tipsLayout;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument against null; the annotations alone enforce nothing at run time.
   */
  private ActivityGuessQuestionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backImg, @NonNull RecyclerView bottomRv, @NonNull ImageView errorImg,
      @NonNull StrokeTextView guanqiaTitle, @NonNull TextView guessQuestion1Tv,
      @NonNull TextView guessQuestion2Tv, @NonNull TextView guessQuestion3Tv,
      @NonNull TextView guessQuestion4Tv, @NonNull ImageView guessQuestionTipsIv,
      @NonNull ImageView guesstionQuestionHelpIv, @NonNull ImageView mainBg,
      @NonNull LinearLayout questionLayout, @NonNull ImageView showImg,
      @NonNull RelativeLayout showLayout, @NonNull RelativeLayout tipsLayout) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.bottomRv = bottomRv;
    this.errorImg = errorImg;
    this.guanqiaTitle = guanqiaTitle;
    this.guessQuestion1Tv = guessQuestion1Tv;
    this.guessQuestion2Tv = guessQuestion2Tv;
    this.guessQuestion3Tv = guessQuestion3Tv;
    this.guessQuestion4Tv = guessQuestion4Tv;
    this.guessQuestionTipsIv = guessQuestionTipsIv;
    this.guesstionQuestionHelpIv = guesstionQuestionHelpIv;
    this.mainBg = mainBg;
    this.questionLayout = questionLayout;
    this.showImg = showImg;
    this.showLayout = showLayout;
    this.tipsLayout = tipsLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuessQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuessQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while still asking for no attachment lets the root receive layout parameters
    // suited to that parent. addView then attaches it once, and bind runs either way on the same
    // root.
    View root = inflater.inflate(R.layout.activity_guess_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuessQuestionBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that its last value survives the break and can
    // still be read when building the error message.
    int id;
    missingId: {
      id = R.id.back_img;
      ImageView backImg = rootView.findViewById(id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.bottom_rv;
      RecyclerView bottomRv = rootView.findViewById(id);
      if (bottomRv == null) {
        break missingId;
      }

      id = R.id.error_img;
      ImageView errorImg = rootView.findViewById(id);
      if (errorImg == null) {
        break missingId;
      }

      id = R.id.guanqia_title;
      StrokeTextView guanqiaTitle = rootView.findViewById(id);
      if (guanqiaTitle == null) {
        break missingId;
      }

      // The four numbered TextViews are looked up one after another. If only guess_question_3_tv
      // were missing, the first two would be found, the search would stop at the third, and
      // guess_question_4_tv would never be searched.
      id = R.id.guess_question_1_tv;
      TextView guessQuestion1Tv = rootView.findViewById(id);
      if (guessQuestion1Tv == null) {
        break missingId;
      }

      id = R.id.guess_question_2_tv;
      TextView guessQuestion2Tv = rootView.findViewById(id);
      if (guessQuestion2Tv == null) {
        break missingId;
      }

      id = R.id.guess_question_3_tv;
      TextView guessQuestion3Tv = rootView.findViewById(id);
      if (guessQuestion3Tv == null) {
        break missingId;
      }

      id = R.id.guess_question_4_tv;
      TextView guessQuestion4Tv = rootView.findViewById(id);
      if (guessQuestion4Tv == null) {
        break missingId;
      }

      id = R.id.guess_question_tips_iv;
      ImageView guessQuestionTipsIv = rootView.findViewById(id);
      if (guessQuestionTipsIv == null) {
        break missingId;
      }

      id = R.id.guesstion_question_help_iv;
      ImageView guesstionQuestionHelpIv = rootView.findViewById(id);
      if (guesstionQuestionHelpIv == null) {
        break missingId;
      }

      id = R.id.main_bg;
      ImageView mainBg = rootView.findViewById(id);
      if (mainBg == null) {
        break missingId;
      }

      id = R.id.question_layout;
      LinearLayout questionLayout = rootView.findViewById(id);
      if (questionLayout == null) {
        break missingId;
      }

      id = R.id.show_img;
      ImageView showImg = rootView.findViewById(id);
      if (showImg == null) {
        break missingId;
      }

      id = R.id.show_layout;
      RelativeLayout showLayout = rootView.findViewById(id);
      if (showLayout == null) {
        break missingId;
      }

      id = R.id.tips_layout;
      RelativeLayout tipsLayout = rootView.findViewById(id);
      if (tipsLayout == null) {
        break missingId;
      }

      // This is reached only when all fifteen lookups returned non-null. The argument order must
      // match the constructor's parameter list: several arguments share the type TextView or
      // ImageView, so a swap would compile but bind the wrong views.
      return new ActivityGuessQuestionBinding((RelativeLayout) rootView, backImg, bottomRv,
          errorImg, guanqiaTitle, guessQuestion1Tv, guessQuestion2Tv, guessQuestion3Tv,
          guessQuestion4Tv, guessQuestionTipsIv, guesstionQuestionHelpIv, mainBg, questionLayout,
          showImg, showLayout, tipsLayout);
    }
    // A missing view is reported as a NullPointerException instead of returning null, so a layout
    // that lacks a required id fails at bind time, not at first use of the field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
