/*
 * A typed holder for the views of activity_challenge, covering answer panels, a timer, a
 * horizontal progress bar with its text, a question RecyclerView, title controls and six
 * SVGAImageView characters. inflate builds the view tree from the layout and passes it to bind.
 * bind looks up 24 child views in a fixed order and either returns a holder with all of them set
 * or throws NullPointerException for the first id that is missing. Instances exist only through
 * bind, so every public field of a returned holder is non-null.
 */
package com.evvolor.edulist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.evvolor.edulist.R;
import com.evvolor.edulist.utils.StrokeTextView;

public final class ActivityChallengeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. The outer RelativeLayout is not one of the 24 public
   * fields.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each field is assigned once in the constructor and cannot be changed. A different view tree
   * needs a new holder from bind.
   */
  @NonNull
  public final RelativeLayout answerLayout;

  @NonNull
  public final TextView answerLeftTv;

  @NonNull
  public final RelativeLayout answerLeftTvLayout;

  @NonNull
  public final TextView answerRightTv;

  @NonNull
  public final RelativeLayout answerRightTvLayout;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final ImageView boxImg;

  @NonNull
  public final ImageView challengeGoBtn;

  @NonNull
  public final RecyclerView challengeQuestionRv;

  @NonNull
  public final ProgressBar horizontalProgressBar;

  @NonNull
  public final ImageView mainBg;

  @NonNull
  public final RelativeLayout peopleLayout;

  /**
   * The six character views (left and right, each plain, cry and smail) are separate lookups, so
   * the layout must contain all six ids for bind to succeed.
   */
  @NonNull
  public final SVGAImageView peopleLeft;

  @NonNull
  public final SVGAImageView peopleLeftCry;

  @NonNull
  public final SVGAImageView peopleLeftSmail;

  @NonNull
  public final SVGAImageView peopleRight;

  @NonNull
  public final SVGAImageView peopleRightCry;

  @NonNull
  public final SVGAImageView peopleRightSmail;

  @NonNull
  public final RelativeLayout progressBarLayout;

  @NonNull
  public final TextView progressTv;

  @NonNull
  public final TextView timeCodeTv;

  @NonNull
  public final RelativeLayout timerLayout;

  @NonNull
  public final StrokeTextView tips;

  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * Private, so bind is the only caller, and it calls this only after all 24 lookups have
   * succeeded.
   */
  private ActivityChallengeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout answerLayout, @NonNull TextView answerLeftTv,
      @NonNull RelativeLayout answerLeftTvLayout, @NonNull TextView answerRightTv,
      @NonNull RelativeLayout answerRightTvLayout, @NonNull ImageView backImg,
      @NonNull ImageView boxImg, @NonNull ImageView challengeGoBtn,
      @NonNull RecyclerView challengeQuestionRv, @NonNull ProgressBar horizontalProgressBar,
      @NonNull ImageView mainBg, @NonNull RelativeLayout peopleLayout,
      @NonNull SVGAImageView peopleLeft, @NonNull SVGAImageView peopleLeftCry,
      @NonNull SVGAImageView peopleLeftSmail, @NonNull SVGAImageView peopleRight,
      @NonNull SVGAImageView peopleRightCry, @NonNull SVGAImageView peopleRightSmail,
      @NonNull RelativeLayout progressBarLayout, @NonNull TextView progressTv,
      @NonNull TextView timeCodeTv, @NonNull RelativeLayout timerLayout,
      @NonNull StrokeTextView tips, @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.answerLayout = answerLayout;
    this.answerLeftTv = answerLeftTv;
    this.answerLeftTvLayout = answerLeftTvLayout;
    this.answerRightTv = answerRightTv;
    this.answerRightTvLayout = answerRightTvLayout;
    this.backImg = backImg;
    this.boxImg = boxImg;
    this.challengeGoBtn = challengeGoBtn;
    this.challengeQuestionRv = challengeQuestionRv;
    this.horizontalProgressBar = horizontalProgressBar;
    this.mainBg = mainBg;
    this.peopleLayout = peopleLayout;
    this.peopleLeft = peopleLeft;
    this.peopleLeftCry = peopleLeftCry;
    this.peopleLeftSmail = peopleLeftSmail;
    this.peopleRight = peopleRight;
    this.peopleRightCry = peopleRightCry;
    this.peopleRightSmail = peopleRightSmail;
    this.progressBarLayout = progressBarLayout;
    this.progressTv = progressTv;
    this.timeCodeTv = timeCodeTv;
    this.timerLayout = timerLayout;
    this.tips = tips;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is never attached, and its root layout parameters are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand. A true attachToParent with a null parent fails
    // in addView with NullPointerException.
    View root = inflater.inflate(R.layout.activity_challenge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree that was built elsewhere, as long as it contains every id below and its
   * root is a RelativeLayout.
   */
  @NonNull
  public static ActivityChallengeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // All 24 lookups share one exit. Whichever check fails breaks here with id still holding the
    // id of that view, so a single throw after the block can report it.
    missingId: {
      // The lookup order fixes which id is reported when several are missing. Only the first
      // missing one in this order is named.
      id = R.id.answer_layout;
      RelativeLayout answerLayout = rootView.findViewById(id);
      if (answerLayout == null) {
        break missingId;
      }

      id = R.id.answer_left_tv;
      TextView answerLeftTv = rootView.findViewById(id);
      if (answerLeftTv == null) {
        break missingId;
      }

      id = R.id.answer_left_tv_layout;
      RelativeLayout answerLeftTvLayout = rootView.findViewById(id);
      if (answerLeftTvLayout == null) {
        break missingId;
      }

      id = R.id.answer_right_tv;
      TextView answerRightTv = rootView.findViewById(id);
      if (answerRightTv == null) {
        break missingId;
      }

      id = R.id.answer_right_tv_layout;
      RelativeLayout answerRightTvLayout = rootView.findViewById(id);
      if (answerRightTvLayout == null) {
        break missingId;
      }

      id = R.id.back_img;
      ImageView backImg = rootView.findViewById(id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.box_img;
      ImageView boxImg = rootView.findViewById(id);
      if (boxImg == null) {
        break missingId;
      }

      id = R.id.challenge_go_btn;
      ImageView challengeGoBtn = rootView.findViewById(id);
      if (challengeGoBtn == null) {
        break missingId;
      }

      id = R.id.challenge_question_rv;
      RecyclerView challengeQuestionRv = rootView.findViewById(id);
      if (challengeQuestionRv == null) {
        break missingId;
      }

      // This id is spelled in camelCase, unlike the others, and R.id must match it exactly.
      id = R.id.horizontalProgressBar;
      ProgressBar horizontalProgressBar = rootView.findViewById(id);
      if (horizontalProgressBar == null) {
        break missingId;
      }

      id = R.id.main_bg;
      ImageView mainBg = rootView.findViewById(id);
      if (mainBg == null) {
        break missingId;
      }

      id = R.id.people_layout;
      RelativeLayout peopleLayout = rootView.findViewById(id);
      if (peopleLayout == null) {
        break missingId;
      }

      id = R.id.people_left;
      // Each SVGAImageView lookup returns the view through an implicit cast. A different view
      // class at this id throws ClassCastException rather than reaching the missing-id message.
      SVGAImageView peopleLeft = rootView.findViewById(id);
      if (peopleLeft == null) {
        break missingId;
      }

      id = R.id.people_left_cry;
      SVGAImageView peopleLeftCry = rootView.findViewById(id);
      if (peopleLeftCry == null) {
        break missingId;
      }

      id = R.id.people_left_smail;
      SVGAImageView peopleLeftSmail = rootView.findViewById(id);
      if (peopleLeftSmail == null) {
        break missingId;
      }

      id = R.id.people_right;
      SVGAImageView peopleRight = rootView.findViewById(id);
      if (peopleRight == null) {
        break missingId;
      }

      id = R.id.people_right_cry;
      SVGAImageView peopleRightCry = rootView.findViewById(id);
      if (peopleRightCry == null) {
        break missingId;
      }

      id = R.id.people_right_smail;
      SVGAImageView peopleRightSmail = rootView.findViewById(id);
      if (peopleRightSmail == null) {
        break missingId;
      }

      id = R.id.progress_bar_layout;
      RelativeLayout progressBarLayout = rootView.findViewById(id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = R.id.progress_tv;
      TextView progressTv = rootView.findViewById(id);
      if (progressTv == null) {
        break missingId;
      }

      id = R.id.time_code_tv;
      TextView timeCodeTv = rootView.findViewById(id);
      if (timeCodeTv == null) {
        break missingId;
      }

      id = R.id.timer_layout;
      RelativeLayout timerLayout = rootView.findViewById(id);
      if (timerLayout == null) {
        break missingId;
      }

      id = R.id.tips;
      // tips is the project's StrokeTextView. A plain TextView at this id would fail the implicit
      // cast instead of returning null.
      StrokeTextView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      // The root cast is the last check. A tree with all 24 ids but a different root type still
      // fails here with ClassCastException.
      return new ActivityChallengeBinding((RelativeLayout) rootView, answerLayout, answerLeftTv,
          answerLeftTvLayout, answerRightTv, answerRightTvLayout, backImg, boxImg, challengeGoBtn,
          challengeQuestionRv, horizontalProgressBar, mainBg, peopleLayout, peopleLeft,
          peopleLeftCry, peopleLeftSmail, peopleRight, peopleRightCry, peopleRightSmail,
          progressBarLayout, progressTv, timeCodeTv, timerLayout, tips, titleLayout);
    }
    // For example, if the layout lacks time_code_tv, every earlier lookup passes, id holds
    // R.id.time_code_tv, and the message ends in ":id/time_code_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
