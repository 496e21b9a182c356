/*
 * Wraps the dialog_task_achievement layout in one object that holds typed references to its views.
 * Either inflate method inflates the layout and passes the root to bind, which can also be called
 * on an existing root. bind looks up five child ids in order and treats the root as dialogBg. It
 * throws on the first id it cannot find. The child ids are two images, the close image, a title
 * container and a NoScrollViewPager.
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
import com.evvolor.edulist.core.view.NoScrollViewPager;

public final class DialogTaskAchievementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chengjiuImg;

  @NonNull
  public final RelativeLayout dialogBg;

  @NonNull
  public final ImageView dialogClose;

  @NonNull
  public final ImageView taskImg;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final NoScrollViewPager viewPager;

  /**
   * Only bind calls this. rootView and dialogBg refer to the same RelativeLayout.
   */
  private DialogTaskAchievementBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView chengjiuImg, @NonNull RelativeLayout dialogBg,
      @NonNull ImageView dialogClose, @NonNull ImageView taskImg,
      @NonNull RelativeLayout titleLayout, @NonNull NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.chengjiuImg = chengjiuImg;
    this.dialogBg = dialogBg;
    this.dialogClose = dialogClose;
    this.taskImg = taskImg;
    this.titleLayout = titleLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskAchievementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskAchievementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the root is added to parent at most once, by the
    // addView below.
    View root = inflater.inflate(R.layout.dialog_task_achievement, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskAchievementBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // A break from any check below lands after this block, with id still set to the id whose
    // lookup returned null.
    missingId: {
      id = R.id.chengjiu_img;
      ImageView chengjiuImg = rootView.findViewById(id);
      if (chengjiuImg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout, and that happens
      // before any missing-view check after this line.
      RelativeLayout dialogBg = (RelativeLayout) rootView;

      id = R.id.dialog_close;
      ImageView dialogClose = rootView.findViewById(id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.task_img;
      ImageView taskImg = rootView.findViewById(id);
      if (taskImg == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // The assignment casts to NoScrollViewPager, so a view of another class under view_pager
      // throws ClassCastException instead of the missing-view error.
      NoScrollViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new DialogTaskAchievementBinding((RelativeLayout) rootView, chengjiuImg, dialogBg,
          dialogClose, taskImg, titleLayout, viewPager);
    }
    // Worked case: if task_img is absent, id equals R.id.task_img at the break, and that
    // resource's name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
