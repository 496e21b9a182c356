/*
 * Gives typed access to the fifteen required views of the idiom main layout, among them two
 * SVGAImageView instances from the svgaplayer library and a StrokeTextView. A caller gets an
 * instance from inflate, which builds R.layout.activity_idiom_main and calls bind, or from bind on
 * an existing root. bind resolves the children in a fixed order and throws on the first one that
 * is absent. After construction nothing is looked up again, so views added or replaced later in
 * the tree are not reflected in the fields.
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

import com.opensource.svgaplayer.SVGAImageView;
import com.evvolor.edulist.R;
import com.evvolor.edulist.utils.StrokeTextView;

public final class ActivityIdiomMainBinding implements ViewBinding {
  /**
   * rootView is typed as RelativeLayout because bind casts the root to it, which lets getRoot
   * return the concrete type instead of View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final RelativeLayout challengeLayout;

  @NonNull
  public final StrokeTextView experArrive;

  @NonNull
  public final ImageView goQuestion;

  @NonNull
  public final ImageView idiomMainGrow;

  @NonNull
  public final ImageView idiomMainRank;

  @NonNull
  public final ImageView mainBg;

  @NonNull
  public final SVGAImageView peopleImg;

  @NonNull
  public final TextView peopleLableName;

  @NonNull
  public final ImageView peopleTagImg;

  @NonNull
  public final RelativeLayout rankLayout;

  @NonNull
  public final ImageView roomImg;

  @NonNull
  public final TextView upgradeBtn;

  @NonNull
  public final SVGAImageView upgradeImg;

  /**
   * The constructor takes views that are already resolved; it performs no checks of its own and
   * copies the references into the final fields.
   */
  private ActivityIdiomMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backImg,
      @NonNull RelativeLayout bottomLayout, @NonNull RelativeLayout challengeLayout,
      @NonNull StrokeTextView experArrive, @NonNull ImageView goQuestion,
      @NonNull ImageView idiomMainGrow, @NonNull ImageView idiomMainRank,
      @NonNull ImageView mainBg, @NonNull SVGAImageView peopleImg,
      @NonNull TextView peopleLableName, @NonNull ImageView peopleTagImg,
      @NonNull RelativeLayout rankLayout, @NonNull ImageView roomImg, @NonNull TextView upgradeBtn,
      @NonNull SVGAImageView upgradeImg) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.bottomLayout = bottomLayout;
    this.challengeLayout = challengeLayout;
    this.experArrive = experArrive;
    this.goQuestion = goQuestion;
    this.idiomMainGrow = idiomMainGrow;
    this.idiomMainRank = idiomMainRank;
    this.mainBg = mainBg;
    this.peopleImg = peopleImg;
    this.peopleLableName = peopleLableName;
    this.peopleTagImg = peopleTagImg;
    this.rankLayout = rankLayout;
    this.roomImg = roomImg;
    this.upgradeBtn = upgradeBtn;
    this.upgradeImg = upgradeImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIdiomMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIdiomMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false whatever attachToParent holds; attachToParent is
    // consulted only in the next step.
    View root = inflater.inflate(R.layout.activity_idiom_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIdiomMainBinding bind(@NonNull View rootView) {
    // findViewById searches the root and its descendants, so each id may sit at any depth under
    // rootView. If an id occurs more than once, the first match found is used.
    int id;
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

      id = R.id.challenge_layout;
      RelativeLayout challengeLayout = rootView.findViewById(id);
      if (challengeLayout == null) {
        break missingId;
      }

      id = R.id.exper_arrive;
      StrokeTextView experArrive = rootView.findViewById(id);
      if (experArrive == null) {
        break missingId;
      }

      id = R.id.go_question;
      ImageView goQuestion = rootView.findViewById(id);
      if (goQuestion == null) {
        break missingId;
      }

      id = R.id.idiom_main_grow;
      ImageView idiomMainGrow = rootView.findViewById(id);
      if (idiomMainGrow == null) {
        break missingId;
      }

      id = R.id.idiom_main_rank;
      ImageView idiomMainRank = rootView.findViewById(id);
      if (idiomMainRank == null) {
        break missingId;
      }

      id = R.id.main_bg;
      ImageView mainBg = rootView.findViewById(id);
      if (mainBg == null) {
        break missingId;
      }

      // This lookup and the one for upgrade_img expect an SVGAImageView. If the view under that id
      // were a different class, the assignment would fail with ClassCastException instead of
      // taking the missing-view path.
      id = R.id.people_img;
      SVGAImageView peopleImg = rootView.findViewById(id);
      if (peopleImg == null) {
        break missingId;
      }

      id = R.id.people_lable_name;
      TextView peopleLableName = rootView.findViewById(id);
      if (peopleLableName == null) {
        break missingId;
      }

      id = R.id.people_tag_img;
      ImageView peopleTagImg = rootView.findViewById(id);
      if (peopleTagImg == null) {
        break missingId;
      }

      id = R.id.rank_layout;
      RelativeLayout rankLayout = rootView.findViewById(id);
      if (rankLayout == null) {
        break missingId;
      }

      id = R.id.room_img;
      ImageView roomImg = rootView.findViewById(id);
      if (roomImg == null) {
        break missingId;
      }

      id = R.id.upgrade_btn;
      TextView upgradeBtn = rootView.findViewById(id);
      if (upgradeBtn == null) {
        break missingId;
      }

      id = R.id.upgrade_img;
      SVGAImageView upgradeImg = rootView.findViewById(id);
      if (upgradeImg == null) {
        break missingId;
      }

      // This is reached only after all fifteen ids were found; the root is passed alongside the
      // children and kept as the binding's root view.
      return new ActivityIdiomMainBinding((RelativeLayout) rootView, backImg, bottomLayout,
          challengeLayout, experArrive, goQuestion, idiomMainGrow, idiomMainRank, mainBg, peopleImg,
          peopleLableName, peopleTagImg, rankLayout, roomImg, upgradeBtn, upgradeImg);
    }
    // For example, a layout missing only room_img passes the first twelve lookups and breaks with
    // id set to R.id.room_img, so the message names that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
