/*
 * Runs the launch screen: it shows the logo, holds SDK setup behind the privacy dialog on the
 * first run, then loads a splash ad and opens MainActivity once the ad closes or fails.
 * showPrivacyDialog picks its path from the first_launch flag, and both paths end in
 * initOaidAndAd, which starts the ad load. The canJump flag ties ad callbacks to the lifecycle so
 * the jump happens only while the screen is in the foreground: onPause clears it, and onResume and
 * jumpToMainWhenReady either jump or set it. Back and Home presses are consumed while the screen
 * is shown.
 */
package com.evvolor.edulist.ui

import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent

import com.tencent.bugly.crashreport.CrashReport
import com.umeng.commonsdk.UMConfigure
import com.selnotor.live.android.base.cache.CacheManager
import com.selnotor.live.android.base.permission.PermissionConfig
import com.evvolor.edulist.R
import com.evvolor.edulist.core.config.AddressConfig
import com.evvolor.edulist.core.config.H5UrlsConfig
import com.evvolor.edulist.core.config.ThirdPartConfig
import com.evvolor.edulist.core.log.Logger
import com.evvolor.edulist.core.mvp.BaseActivity
import com.evvolor.edulist.core.mvp.BasePresenter
import com.evvolor.edulist.core.utils.ActivityCache
import com.evvolor.edulist.core.utils.ApkUtils
import com.evvolor.edulist.core.utils.AppUtils
import com.evvolor.edulist.core.utils.DevicesUtil
import com.evvolor.edulist.core.utils.GlideUtils
import com.evvolor.edulist.core.utils.KVUtils
import com.evvolor.edulist.core.utils.PageJumpUtils
import com.evvolor.edulist.databinding.ActivitySplashBinding
import com.evvolor.edulist.ui.dialog.PrivacyPolicyDialog
import com.yd.saas.base.interfaces.AdViewSpreadListener
import com.yd.saas.config.exception.YdError
import com.yd.saas.ydsdk.YdSpread
import com.yd.saas.ydsdk.manager.YdConfig

/**
 * @description 主界面启动页面
 */

class SplashActivity : BaseActivity<ActivitySplashBinding, BasePresenter>() {

    /**
     * True while the activity is resumed, or after an ad callback arrived while it was paused; the
     * next event that finds it true performs the jump.
     */
    private var canJump = false
    private var spreadAd: YdSpread? = null
    private var privacyDialog: PrivacyPolicyDialog? = null

    override fun initView() {
        GlideUtils.loadDrawableResource(mBinding!!.ivLogo, R.mipmap.splash_bottom)
        showPrivacyDialog()

    }

    private fun showPrivacyDialog() {
        // 弹窗弹出
        if (KVUtils.getBoolean("first_launch", true)) {
            privacyDialog = PrivacyPolicyDialog(mContext)
            privacyDialog!!.setCancelable(false)
            privacyDialog!!.showAtCenter()
            privacyDialog!!.setDismissListener { agree ->
                if (agree != 0) {
                    ActivityCache.getInstance().finishAllActivities()
                    System.exit(0)
                    return@setDismissListener
                }
                // 第一次启动app打点
                KVUtils.putBoolean("first_launch", false)
                CacheManager.setApplication(AppUtils.getApp())
                PermissionConfig.init(AppUtils.getApp())
                // 广告sdk初始化
                YdConfig.getInstance().init(this@SplashActivity, ThirdPartConfig.AD_SDK_KEY)
                // 友盟隐私政策同意
                UMConfigure.submitPolicyGrantResult(this@SplashActivity, true)
                // Consent is reported before UMConfigure.init, completing the pre-init that
                // MyApplication did on this first run.
                UMConfigure.init(
                    this@SplashActivity, ThirdPartConfig.UMENG_APP_KEY,
                    ApkUtils.getChannel(this@SplashActivity),
                    UMConfigure.DEVICE_TYPE_PHONE, null
                )

                CrashReport.initCrashReport(
                    applicationContext,
                    ThirdPartConfig.ENVIRONMENT_KEY,
                    !AddressConfig.IS_XIAOXI
                )
                initOaidAndAd()
            }
            // Type 0 opens the privacy policy page; any other value opens the user agreement.
            privacyDialog!!.setYinsiOrXieyiListener { type ->
                if (type == 0) {
                    PageJumpUtils.openWebPage(H5UrlsConfig.PRIVACY_URL,"隐私政策")
                } else {
                    PageJumpUtils.openWebPage(H5UrlsConfig.USER_AGREEMENT_URL,"用户协议")
                }
            }
        } else {
            // Consent was given on an earlier run, so setup runs at once without the dialog.
            CacheManager.setApplication(AppUtils.getApp())
            PermissionConfig.init(AppUtils.getApp())
            // 广告sdk初始化
            YdConfig.getInstance().init(this@SplashActivity, ThirdPartConfig.AD_SDK_KEY)
            CrashReport.initCrashReport(
                applicationContext,
                ThirdPartConfig.ENVIRONMENT_KEY,
                !AddressConfig.IS_XIAOXI
            )
            initOaidAndAd()
        }
    }

    /**
     * Requests an OAID only when no device id is stored; the request completes asynchronously and
     * the ad load starts without waiting for it.
     */
    private fun initOaidAndAd() {
        // 获取oaid
        if (TextUtils.isEmpty(DevicesUtil.getDeviceId())) {
            // 获取临时ID
            UMConfigure.getOaid(
                this@SplashActivity
            ) { s ->
                Logger.e("******获取到了OAID:$s")
                DevicesUtil.setDeviceId(s)
            }
        }
        //开屏广告
        loadSpreadAd()
    }

    /**
     * Called on ad close or error. If the activity is resumed it jumps now; otherwise it marks the
     * jump as pending for onResume. E.g. an ad error while paused turns canJump from false to
     * true, and the next onResume then opens MainActivity.
     */
    private fun jumpToMainWhenReady() {
        if (canJump) {
            jumpToMain()
        } else {
            canJump = true
        }
    }

    private fun jumpToMain() {
        val intent = Intent()
        intent.setClass(this@SplashActivity, MainActivity::class.java)
        startActivity(intent)
        // Finishing removes the splash screen from the back stack.
        finish()
    }

    private fun loadSpreadAd() {

        // The ad renders into flContainer as soon as it loads. Only the close and error callbacks
        // lead on to MainActivity; the show and failed callbacks only log.
        spreadAd = YdSpread.Builder(this)
            .setAdUnitId(ThirdPartConfig.SPLASH_AD_KEY)
            .setLoadListener { ad ->
                // 展示广告
                ad.render(mBinding!!.flContainer)
            }.setAdListener(object : AdViewSpreadListener {
                override fun onAdShow() {
                    Logger.debug("onAdDisplay")
                }

                override fun onAdFailed(clickUrl: String) {
                    Logger.debug("onAdClick")
                }

                override fun onAdClose() {
                    Logger.debug("onAdClose")
                    jumpToMainWhenReady()
                }

                override fun onAdError(error: YdError) {
                    Logger.debug("onAdFailed:" + error.getMsg())
                    jumpToMainWhenReady()
                }
            }).build()
        spreadAd!!.loadAd()
    }

    /**
     * Ignores both arguments and always calls setTransForImage(true, false).
     */
    override fun setNativeLightStatusBar(nativeLightStatusBar: Boolean, darkText: Boolean) {
        super.setTransForImage(true, false)
    }

    override fun onPause() {
        super.onPause()
        // Cleared so that an ad callback arriving in the background only marks the jump as
        // pending.
        canJump = false
    }

    override fun onResume() {
        super.onResume()
        // A jump left pending while paused happens now. On the first resume canJump is still
        // false, so nothing jumps and the flag is just set.
        if (canJump) {
            jumpToMain()
        }
        canJump = true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes Back and Home, so those keys do not leave the splash screen.
        if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ad, which may still be loading or on screen.
        if (spreadAd != null) {
            spreadAd!!.destroy()
        }
    }
}
