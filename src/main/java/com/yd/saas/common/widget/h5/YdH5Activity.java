/*
 * A full-screen activity that shows a web page or a raw HTML snippet under a 40dp title bar with
 * back and refresh icons and a centered title. Callers launch it through the static start methods,
 * which put the content in a "url" or "htmlSnippet" extra and optionally a "title" extra. onCreate
 * builds all views in code, reads those extras and loads the URL first, falling back to the
 * snippet. The web view reports page titles back through updateTitle, which falls back to the
 * "title" extra, and each download the page starts is passed to an external browser intent.
 */
package com.yd.saas.common.widget.h5;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yd.saas.common.util.ImageUtils;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.HashMap;
import java.util.Map;

public class YdH5Activity extends Activity {

    /**
     * 跳转路径
     */
    private String url;
    /**
     * 跳转源代码
     */
    private String htmlSnippet;
    private SignUrlWebView webView;
    private ImageView backButton;
    private ImageView closeButton;
    private ImageView refreshButton;
    private TextView titleView;


    private void bindDownloadListener() {
        webView.setDownloadListener(new MyWebViewDownLoadListener());
    }

    private void openInBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // CATEGORY_BROWSABLE limits targets to activities that accept links opened from a browser;
        // with no such activity the exception is printed and nothing opens.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化标题栏 主要初始化几个控件 返回 刷新 以及关闭
     */
    private void initTitleBar(RelativeLayout relativeLayout) {
        backButton = new ImageView(this);
        // Sizes are given in dp and converted to pixels: back icon 30x20 at 10dp from the left,
        // refresh icon 20x20 at 20dp from the right, both vertically centered.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DeviceUtil.dp2px(30), DeviceUtil.dp2px(20));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins(DeviceUtil.dp2px(10), 0, 0, 0);
        backButton.setLayoutParams(params);

        closeButton = new ImageView(this);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(DeviceUtil.dp2px(20), DeviceUtil.dp2px(20));
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeParams.setMargins(DeviceUtil.dp2px(60), 0, 0, 0);
        closeButton.setLayoutParams(closeParams);

        refreshButton = new ImageView(this);
        RelativeLayout.LayoutParams refreshParams = new RelativeLayout.LayoutParams(DeviceUtil.dp2px(20), DeviceUtil.dp2px(20));
        refreshParams.addRule(RelativeLayout.CENTER_VERTICAL);
        refreshParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        refreshParams.setMargins(0, 0, DeviceUtil.dp2px(20), 0);
        refreshButton.setLayoutParams(refreshParams);


        // Icons are read from the app's assets by file name.
        backButton.setImageBitmap(ImageUtils.loadAssetBitmap(this, "icn_back.png"));
        refreshButton.setImageBitmap(ImageUtils.loadAssetBitmap(this, "icn_refresh.png"));
        titleView = new TextView(this);
        titleView.setTextColor(Color.DKGRAY);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        // The title is screen width minus dp2px(100) wide and centered; if dp2px(100) returns 300
        // on a 1080-pixel screen, the title is 780 pixels wide, leaving room for the side icons,
        // and long text stays on one line.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(DeviceUtil.getScreenWidth() - DeviceUtil.dp2px(100), RelativeLayout.LayoutParams.WRAP_CONTENT);
        p.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(titleView, p);
        relativeLayout.addView(backButton);
        relativeLayout.addView(refreshButton);

    }

    private void updateTitle(String newTitle) {
        // An empty or null page title falls back to the launch "title" extra, then to ""; e.g. a
        // page with no title launched with title "Help" shows "Help".
        if (TextUtils.isEmpty(newTitle)) {
            newTitle = getIntent().getStringExtra("title");
            if (TextUtils.isEmpty(newTitle)) newTitle = "";
        }
        titleView.setText(newTitle);
    }

    /**
     * 根据传进来的url跳转
     *
     * @param url     传进来的url
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, YdH5Activity.class);
        intent.putExtra("url", url);
        // A non-Activity context, such as an application context, needs FLAG_ACTIVITY_NEW_TASK to
        // start an activity.
        if (!Activity.class.isInstance(context))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 根据传进来的url跳转
     *
     * @param url     传进来的url
     * @param title   传进来的Title
     */
    public static void startWithTitle(Context context, String url, String title) {
        Intent intent = new Intent(context, YdH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        if (!Activity.class.isInstance(context))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 根据传进来的url跳转
     *
     * @param context   上下文
     * @param html      url 或 H5源码
     * @param htmlSnipp true 是 H5源码
     */
    public static void startWithUrlOrHtml(Context context, String html, boolean htmlSnipp) {
        Intent intent = new Intent(context, YdH5Activity.class);
        // The flag only picks the extra key, so onCreate treats the same string either as a URL or
        // as HTML source.
        intent.putExtra(htmlSnipp ? "htmlSnippet" : "url", html);
        if (!Activity.class.isInstance(context))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 监听几个事件 关闭 返回 刷新
     */
    private void bindClickListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null)
                    webView.reload();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back in history only while the current page differs from the starting URL;
                // at the start page, or with no history, onBackPressed leaves the activity. E.g.
                // start at A and follow a link to B: the first tap returns to A, the second exits.
                if (webView.canGoBack() && !webView.getUrl().equals(url)) {
                    webView.goBack();
                } else {
                    onBackPressed();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        //为当前Activity 设置一个线性布局
        LinearLayout superLayout = new LinearLayout(this);
        superLayout.setOrientation(LinearLayout.VERTICAL);
        superLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout relativeLayout = new RelativeLayout(this);
        //标题栏 固定高度40
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtil.dp2px(40)));
        // initTitleBar creates the buttons that bindClickListeners attaches handlers to, so it
        // must run first.
        initTitleBar(relativeLayout);
        bindClickListeners();

        webView = new SignUrlWebView(this);
        webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Content debugging is process-wide; this runs after the SignUrlWebView constructor turned
        // it off, so the enable wins when logging is on.
        if (LogcatUtil.enabled) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // updateTitle runs on each page finish with the filtered page title.
        webView.setStatusListener(this::updateTitle);
        //将以上加载的控件 放进 线性布局
        superLayout.removeAllViews();
        superLayout.addView(relativeLayout);
        superLayout.addView(webView);
        setContentView(superLayout);

        try {
            url = getIntent().getStringExtra("url");
            htmlSnippet = getIntent().getStringExtra("htmlSnippet");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        String title = getIntent().getStringExtra("title");
        // The extra title is shown at once, before any page has finished loading.
        if (!TextUtils.isEmpty(title)) titleView.setText(title);
        //将传进来的url或H5源码加载到 webview
        LogcatUtil.logChunked("YdSDK-YdH5Activity", "url: " + url);
        // The URL takes precedence; the snippet loads only when no URL was passed, and with
        // neither the view stays blank.
        if (!TextUtils.isEmpty(url)) {
            Map<String, String> header = new HashMap<>();
            // The x-requested-with header is sent with an empty value on this first request only.
            header.put("x-requested-with", "");
            webView.loadUrl(url, header);
        } else if (!TextUtils.isEmpty(htmlSnippet)) {
            // With a null base URL, relative links in the snippet have no page address to resolve
            // against.
            webView.loadDataWithBaseURL(null, htmlSnippet, "text/html", "UTF-8", null);
        }
        bindDownloadListener();
    }

    class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Only the URL is passed on; user agent, disposition, MIME type and length are not
            // used.
            openInBrowser(url);
        }


    }

}
