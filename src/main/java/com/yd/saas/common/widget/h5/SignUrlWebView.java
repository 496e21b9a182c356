/*
 * A WebView that sets up its own settings, lays a centered loading spinner over the page, shows
 * page JavaScript alert and confirm calls as native dialogs, and reports each finished page's
 * title to one optional listener. The two client classes share the progressBar field: page start
 * and any progress below 100 show it, and progress 100 or page finish hide it. Links whose scheme
 * is not http, https, ftp or file are not loaded here but handed to an installed activity that
 * handles ACTION_VIEW for that URI, if one exists.
 */
package com.yd.saas.common.widget.h5;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

public class SignUrlWebView extends WebView {
    private ProgressBar progressBar;
     /**
      * Full-size, centered wrapper holding the spinner; it is built in setupWebView and added as a
      * child of this view, so it sits over the page content.
      */
     public LinearLayout container;

    public SignUrlWebView(Context context) {
        super(context);
        setupWebView(context);
    }

    public SignUrlWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWebView(context);
    }

    /**
     * Check if hosted app can handle a particular intent.
     *
     * @param intent The intent in question.
     * @return True if hosted app has intent filter that can handle the intent.
     */
    private boolean canHandleIntent(Intent intent) {
        PackageManager packageManager = getContext().getPackageManager();
        // Only activities that match with the default category count; an empty list means no app
        // can open the URI, and the caller then does nothing.
        List activities = packageManager.queryIntentActivities(
                intent, PackageManager.MATCH_DEFAULT_ONLY);
        return activities.size() > 0;
    }

    private void openExternalUri(Uri uri) {
        if (uri == null) {
            return;
        }
        // With no matching activity, or any exception from the lookup or the launch, the URI is
        // silently dropped.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK is set because getContext() need not be an Activity, and starting an
            // activity from a non-Activity context requires it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (canHandleIntent(intent)) {
                getContext().startActivity(intent);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Schemes the WebView loads itself (http/https/ftp/file); any other scheme is handed to an external app.
     */
    private boolean isNavigableUrl(String url) {
        // Matching is case-sensitive, so callers lower-case the URL first; e.g. "tel:123" matches
        // none of the four prefixes and is opened externally.
        return url.startsWith("http://") || url.startsWith("https://")
                || url.startsWith("ftp://") || url.startsWith("file://");
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void setupWebView(Context context) {
        // This static switch affects every WebView in the process; YdH5Activity turns it back on
        // after constructing this view when its logging flag is set.
        WebView.setWebContentsDebuggingEnabled(false);
        setLayerType(View.LAYER_TYPE_NONE, null);
        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setDomStorageEnabled(true);
        getSettings().setDefaultTextEncodingName("UTF-8");
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(false);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setSavePassword(false); //不启用缓存密码
        getSettings().setAllowFileAccess(false); //不允许访问文件
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        getSettings().setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        container = new LinearLayout(context);
        // WebView is an AbsoluteLayout, so its child takes AbsoluteLayout params: match parent in
        // both directions at position (0, 0).
        AbsoluteLayout.LayoutParams p = new AbsoluteLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0, 0);
        container.setLayoutParams(p);
        container.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyle);
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        container.addView(progressBar);
        this.addView(container);
        this.setWebChromeClient(new HsWebChromeClient());
        this.setWebViewClient(new HsWebViewClient());
    }

    public ProgressBar getProgressbar() {
        return progressBar;
    }

    public void setProgressbar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }


    class HsWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Returning true tells the WebView the alert is handled here; the non-cancelable
            // dialog's OK button calls confirm(), which lets the page script continue.
            new AlertDialog.Builder(getContext()).setMessage(message).setPositiveButton(android.R.string.ok,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    }).setCancelable(false).create().show();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // The result is settled by OK (confirm), by Cancel (cancel), or by cancelling the
            // dialog with back or an outside tap (cancel).
            new AlertDialog.Builder(getContext()).setMessage(message).setPositiveButton(android.R.string.ok,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.cancel();
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            }).create().show();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress 100 means the load is complete, so the spinner hides; any lower value shows
            // it again, skipping setVisibility when it is already visible.
            if (newProgress == 100) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() != VISIBLE)
                    progressBar.setVisibility(VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }

    }

    class HsWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(GONE);
            if (statusListener != null) {
                String title = view.getTitle();
                // A null title, or one contained in the current URL such as the URL itself, is
                // sent as "" so the listener can use its own fallback title.
                if (title == null || view.getUrl().contains(title)) {
                    title = "";
                }
                statusListener.onTitleChanged(title);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(VISIBLE);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (!isNavigableUrl(request.getUrl().toString().toLowerCase())) {
                    openExternalUri(request.getUrl());
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The string overload applies the same scheme rule to the raw URL string, for platform
            // levels that call this form.
            if (!isNavigableUrl(url.toLowerCase())) {
                openExternalUri(Uri.parse(url));
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * One listener, replaced by each setStatusListener call; while null, finished pages report no
     * title.
     */
    private WebViewStatus statusListener;

    public void setStatusListener(WebViewStatus listener) {
        this.statusListener = listener;
    }


    interface WebViewStatus {
        void onTitleChanged(String title);
    }
}
