/*
 * Wraps the dialog_report layout in one object that holds typed references to its views. Callers
 * get an instance from either inflate method, which both go through bind, or by passing an
 * existing root to bind. bind checks sixteen child ids in a fixed order: a background image, the
 * close and go_report images, then four item containers, four reoprt_img images and four report_tv
 * texts, and finally title. The root itself is also stored as dialogBg. If any of the looked-up
 * views is absent, no instance is created and an exception names the first absent id.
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

public final class DialogReportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final RelativeLayout dialogBg;

  @NonNull
  public final ImageView dialogClose;

  @NonNull
  public final ImageView goReport;

  @NonNull
  public final RelativeLayout item1;

  @NonNull
  public final RelativeLayout item2;

  @NonNull
  public final RelativeLayout item3;

  @NonNull
  public final RelativeLayout item4;

  @NonNull
  public final ImageView reoprtImg1;

  @NonNull
  public final ImageView reoprtImg2;

  @NonNull
  public final ImageView reoprtImg3;

  @NonNull
  public final ImageView reoprtImg4;

  @NonNull
  public final TextView reportTv1;

  @NonNull
  public final TextView reportTv2;

  @NonNull
  public final TextView reportTv3;

  @NonNull
  public final TextView reportTv4;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this. rootView and dialogBg arrive as the same object, and the numbered fields
   * are filled in the order bind found them.
   */
  private DialogReportBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bgIv,
      @NonNull RelativeLayout dialogBg, @NonNull ImageView dialogClose,
      @NonNull ImageView goReport, @NonNull RelativeLayout item1, @NonNull RelativeLayout item2,
      @NonNull RelativeLayout item3, @NonNull RelativeLayout item4,
      @NonNull ImageView reoprtImg1, @NonNull ImageView reoprtImg2,
      @NonNull ImageView reoprtImg3, @NonNull ImageView reoprtImg4,
      @NonNull TextView reportTv1, @NonNull TextView reportTv2, @NonNull TextView reportTv3,
      @NonNull TextView reportTv4, @NonNull TextView title) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.dialogBg = dialogBg;
    this.dialogClose = dialogClose;
    this.goReport = goReport;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.reoprtImg1 = reoprtImg1;
    this.reoprtImg2 = reoprtImg2;
    this.reoprtImg3 = reoprtImg3;
    this.reoprtImg4 = reoprtImg4;
    this.reportTv1 = reportTv1;
    this.reportTv2 = reportTv2;
    this.reportTv3 = reportTv3;
    this.reportTv4 = reportTv4;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes no parent, so the returned root is not attached anywhere until the
    // caller adds it, for example as a dialog's content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach even when attachToParent is true; the explicit addView below
    // does it, so the root is added exactly once.
    View root = inflater.inflate(R.layout.dialog_report, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    // Each lookup first stores its id, so that breaking out of this block leaves id at the view
    // that was not found.
    missingId: {
      id = R.id.bg_iv;
      ImageView bgIv = rootView.findViewById(id);
      if (bgIv == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it needs no null check, but a root that is not
      // a RelativeLayout throws ClassCastException here.
      RelativeLayout dialogBg = (RelativeLayout) rootView;

      id = R.id.dialog_close;
      ImageView dialogClose = rootView.findViewById(id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.go_report;
      ImageView goReport = rootView.findViewById(id);
      if (goReport == null) {
        break missingId;
      }

      // findViewById searches the root and all its descendants and returns the first match. If two
      // views share item1's id, the first one found is the one bound.
      id = R.id.item1;
      RelativeLayout item1 = rootView.findViewById(id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      RelativeLayout item2 = rootView.findViewById(id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item3;
      RelativeLayout item3 = rootView.findViewById(id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.item4;
      RelativeLayout item4 = rootView.findViewById(id);
      if (item4 == null) {
        break missingId;
      }

      // Worked case: if the layout has every view up to reoprt_img2 but lacks reoprt_img3, the
      // break happens at the third image check with id equal to R.id.reoprt_img3. That id's name
      // then appears in the exception message.
      id = R.id.reoprt_img1;
      ImageView reoprtImg1 = rootView.findViewById(id);
      if (reoprtImg1 == null) {
        break missingId;
      }

      id = R.id.reoprt_img2;
      ImageView reoprtImg2 = rootView.findViewById(id);
      if (reoprtImg2 == null) {
        break missingId;
      }

      id = R.id.reoprt_img3;
      ImageView reoprtImg3 = rootView.findViewById(id);
      if (reoprtImg3 == null) {
        break missingId;
      }

      id = R.id.reoprt_img4;
      ImageView reoprtImg4 = rootView.findViewById(id);
      if (reoprtImg4 == null) {
        break missingId;
      }

      id = R.id.report_tv1;
      TextView reportTv1 = rootView.findViewById(id);
      if (reportTv1 == null) {
        break missingId;
      }

      id = R.id.report_tv2;
      TextView reportTv2 = rootView.findViewById(id);
      if (reportTv2 == null) {
        break missingId;
      }

      id = R.id.report_tv3;
      TextView reportTv3 = rootView.findViewById(id);
      if (reportTv3 == null) {
        break missingId;
      }

      id = R.id.report_tv4;
      TextView reportTv4 = rootView.findViewById(id);
      if (reportTv4 == null) {
        break missingId;
      }

      // title is the last check. Reaching the return below means all sixteen lookups succeeded.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new DialogReportBinding((RelativeLayout) rootView, bgIv, dialogBg, dialogClose,
          goReport, item1, item2, item3, item4, reoprtImg1, reoprtImg2, reoprtImg3, reoprtImg4,
          reportTv1, reportTv2, reportTv3, reportTv4, title);
    }
    // getResourceName gives the full resource name for the id, which is added to the message. The
    // exception type is NullPointerException even though the cause is a layout mismatch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
