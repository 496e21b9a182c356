/*
 * Shows a web page in a WebView that is built at runtime, using the URL and optional header title
 * held in pageUrl and pageTitle. initView runs setup in a fixed order: create the view and add it
 * to the container, clear cookies, apply settings and the JavaScript bridge, attach the clients,
 * and then load pageUrl. A non-empty pageTitle always wins; otherwise the page's own title fills
 * the header. The back key and the home item step back through WebView history before closing. URL
 * and title are saved to the instance-state bundle under the same keys as the launch extras.
 */
package com.evvolor.edulist.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.evvolor.edulist.core.mvp.BaseActivity
import com.evvolor.edulist.core.mvp.BasePresenter
import com.evvolor.edulist.core.utils.MyJavascriptInterface
import com.evvolor.edulist.databinding.ActivityWebBinding

import kotlin.jvm.JvmField

@Route(path = "/mine/web")
class WebActivity : BaseActivity<ActivityWebBinding, BasePresenter>() {
    /**
     * Filled from the "url" extra and must be non-null by the time initView runs, because it is
     * loaded with !!.
     */
    @Autowired(name = "url")
    @JvmField
    var pageUrl: String? = null

    @Autowired(name = "title")
    @JvmField
    var pageTitle: String? = null

    /**
     * Stays null until createWebView runs, so every later !! use depends on initView having run
     * first.
     */
    private var webView: WebView? = null
    override fun initPresenter(): BasePresenter? {
        return null
    }

    /**
     * Restores the values written by onSaveInstanceState, replacing whatever the extras set; a
     * missing key yields null.
     */
    override fun handleSavedInstanceState(savedInstanceState: Bundle) {
        pageUrl = savedInstanceState.getString("url")
        pageTitle = savedInstanceState.getString("title")
    }

    override fun initListener() {
        mBinding!!.backImg.setOnClickListener { view: View? -> finish() }
    }

    override fun initView() {
        super.setNativeLightStatusBar(true, false)
        createWebView()
        clearCookies()
        configureSettings()
        initWebClients()
        // A null or empty pageTitle leaves the header untouched so the page-title callbacks below
        // can fill it.
        if (!TextUtils.isEmpty(pageTitle)) mBinding!!.titleTv.text = pageTitle
        // Throws NullPointerException if no URL arrived through the extras or the saved state.
        webView!!.loadUrl(pageUrl!!)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureSettings() {
        val webSettings = webView!!.settings
        webSettings.domStorageEnabled = true
        webSettings.javaScriptEnabled = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.saveFormData = false
        webSettings.savePassword = false
        webSettings.cacheMode = 2
        webSettings.useWideViewPort = true
        webSettings.setSupportZoom(true)
        webSettings.loadWithOverviewMode = true
        webSettings.textZoom = 100
        // Exposes MyJavascriptInterface to page scripts under the global name "object"; it is
        // reachable only because JavaScript is enabled above.
        webView!!.addJavascriptInterface(MyJavascriptInterface(this), "object")
        // mixedContentMode exists only from API 21; from then on, http resources inside an https
        // page are blocked.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
    }

    private fun initWebClients() {
        webView!!.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {}
            // Only takes effect when no fixed title was passed. Titles longer than 10 characters
            // are cut, so a 14-character title shows its first 10 characters followed by "...".
            override fun onReceivedTitle(view: WebView, title: String) {
                if (!TextUtils.isEmpty(pageTitle)) {
                    return
                }
                if (!TextUtils.isEmpty(title)) {
                    val s: String = if (title.length > 10) {
                        title.substring(0, 10) + "..."
                    } else {
                        title
                    }
                    mBinding!!.titleTv.text = s
                }
            }
        }
        webView!!.webViewClient = object : WebViewClient() {
            // Any certificate error cancels the load instead of proceeding with it.
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                handler.cancel()
            }

            // The scheme check is a case-sensitive prefix test on the full URL string, so a URL
            // starting with "HTTPS:" counts as another scheme.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Only http(s) links are loaded in the WebView; other schemes are swallowed
                if (!(request.url.toString().startsWith("http:") || request.url.toString().startsWith("https:"))) {
                    return true
                }
                view.loadUrl(request.url.toString())
                return false
            }

            // After the load finishes, this sets the full, untruncated page title, which can
            // overwrite the shortened text set by onReceivedTitle.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                val title = view.title
                if (TextUtils.isEmpty(pageTitle) && !TextUtils.isEmpty(title)) {
                    mBinding!!.titleTv.text = title
                }
            }
        }
    }

    /**
     * Removes all stored cookies before the first load, so the page starts without earlier session
     * cookies. It uses the sync-manager path below API 21 and asynchronous removal plus flush from
     * API 21 on; any failure is only logged.
     */
    private fun clearCookies() {
        try {
            CookieManager.getInstance().apply {
                setAcceptCookie(true)
                if (Build.VERSION.SDK_INT < 21) {
                    removeAllCookie()
                    CookieSyncManager.createInstance(mContext).sync()
                } else {
                    removeAllCookies(null)
                    flush()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The view is created in code with its cache and history cleared, then added so it fills the
     * container.
     */
    private fun createWebView() {
        webView = WebView(mContext).apply {
            clearCache(true)
            setBackgroundColor(Color.TRANSPARENT)
            clearHistory()
            overScrollMode = WebView.OVER_SCROLL_NEVER
        }.also { webView ->
            mBinding!!.container.addView(
                webView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
    }

    /**
     * Detaches the WebView from its parent before destroying it. The try block keeps a null
     * webView or a missing parent from crashing teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            (webView!!.parent as ViewGroup).removeView(webView)
            webView!!.apply {
                clearFormData()
                removeAllViews()
                destroy()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Consumes back presses by going one page back when history allows and closing the activity
     * otherwise; all other keys fall through to default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView!!.canGoBack()) {
                webView!!.goBack() //返回上一页面
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The toolbar home item follows the same back-or-finish rule as the back key.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (webView!!.canGoBack()) {
                webView!!.goBack() //返回上一页面
            } else {
                finish()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * These keys match the ones read in handleSavedInstanceState, so a recreated activity reloads
     * the same URL and title.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("url", pageUrl)
        outState.putString("title", pageTitle)
    }
}
