/*
 * Static helpers that each apply one property to a view, so callers can set text, hints, images,
 * backgrounds, visibility and debounced clicks with a single call. They differ in how they treat
 * bad input. setHtmlText skips a null view, and the bitmap and drawable setters skip a null view
 * or value. The resource-based text and colour setters swallow any exception. The remaining
 * helpers pass straight through to the view.
 */
package com.evvolor.edulist.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * Most helpers do not null-check the view. The hint and setText helpers cast to TextView and
 * throw ClassCastException for any other view.
 */
public class ViewBindUtils {


    /**
     * Only the first click in each 800 ms window is delivered. For example, taps at 0, 300 and 900
     * ms deliver the ones at 0 and 900. Disposing the returned Disposable ends the subscription.
     */
    public static Disposable setThrottledClick(View view, Consumer<Object> onNext) {
        return RxView.clicks(view).throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(onNext);

    }

    public static void setBackgroundCompat(View view, Drawable drawable) {
        // setBackground exists from API 16 on, so older devices fall back to the deprecated
        // setBackgroundDrawable, which sets the same background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    public static void setBackgroundResId(View view, int resId) {
        view.setBackgroundResource(resId);
    }

    public static void setViewEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
    }

    public static void setHintRes(View view, int resId) {
        TextView textView = (TextView) view;
        textView.setHint(resId);
    }

    public static void setHintText(View view, String hint) {
        TextView textView = (TextView) view;
        textView.setHint(hint);
    }


    public static void setHtmlText(TextView view, String text) {
        if (view != null) {
            // The two-argument fromHtml with legacy mode exists from API 24. Older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                view.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
            } else {
                //noinspection deprecation
                view.setText(Html.fromHtml(text));
            }
        }
    }

    public static void setImageBitmap(ImageView view, Bitmap bitmap) {
        // A null bitmap leaves the current image in place rather than clearing it.
        // setImageDrawable below behaves the same way.
        if (view != null && bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }

    public static void setImageDrawable(ImageView view, Drawable drawable) {
        if (view != null && drawable != null) {
            view.setImageDrawable(drawable);
        }
    }

    public static void setImageResId(ImageView view, int resId) {
        view.setImageResource(resId);
    }

    public static void loadImage(Context context, ImageView view, String url) {
        GlideUtils.loadImage(view, url, 0, 0);
    }

    public static void setTextRes(View view, @StringRes int resId) {
        // The catch also swallows ClassCastException, so a non-TextView is silently left
        // unchanged, unlike setText.
        try {
            TextView textView = (TextView) view;
            textView.setText(resId);
        } catch (Exception e) {
            // if text resId if not found, do nothing.
        }
    }

    public static void setText(View view, String text) {
        TextView textView = (TextView) view;
        textView.setText(text);
    }

    public static void setTextColorRes(View view, @ColorRes int resId) {
        try {
            // The colour is resolved against the application from AppUtils.getApp rather than the
            // view's own context. Any failure, including a view that is not a TextView, leaves the
            // colour unchanged.
            TextView textView = (TextView) view;
            textView.setTextColor(ResUtils.getColor(AppUtils.getApp(), resId));
        } catch (Exception e) {
            // if color resId if not found, do nothing.
        }
    }


    public static void setVisible(View view, boolean visible) {
        // The two branches are not symmetric. Showing turns GONE or INVISIBLE into VISIBLE, but
        // hiding only acts on VISIBLE views, so an INVISIBLE view stays INVISIBLE rather than
        // becoming GONE.
        if (visible) {
            // 优化循环多次设置 View.GONE 影响效率问题 但是不影响功能
            if (view.getVisibility() == View.GONE || view.getVisibility() == View.INVISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
            }
        }
    }
}
