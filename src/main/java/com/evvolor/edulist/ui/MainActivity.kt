/*
 * Drives the app's home screen: it sets up the menu tiles, background music and click sounds,
 * loads the current user, checks for an upgrade and hosts every popup reachable from the home
 * screen. initView leads to checkLoginAndLoad, which wires the views and then fetches the user. If
 * a cookie string is stored it uses loadUserInfo; otherwise it uses loadUserWithRetry. Both
 * success paths save the user, tag crash reports with the user id and then run checkForUpgrade.
 * Sharing flows from requestShareReward to shareApp, then the share callback, then
 * requestFirstShareAward. The sound flags main_effect and main_bgm are read on every click, and a
 * server switch stores a base URL and restarts the process.
 */
package com.evvolor.edulist.ui

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.media.MediaPlayer
import android.view.KeyEvent
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.azhon.appupdate.manager.DownloadManager
import com.google.gson.Gson
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.evvolor.edulist.R
import com.evvolor.edulist.core.bean.FirstShareAwardBean
import com.evvolor.edulist.core.bean.ReStartAppEvent
import com.evvolor.edulist.core.bean.ShareEvent
import com.evvolor.edulist.core.bean.UpgradeAllBean
import com.evvolor.edulist.core.bean.UpgradeBean
import com.evvolor.edulist.core.bean.UserBean
import com.evvolor.edulist.core.config.AddressConfig
import com.evvolor.edulist.core.config.H5UrlsConfig
import com.evvolor.edulist.core.log.Logger
import com.evvolor.edulist.core.mvp.BaseActivity
import com.evvolor.edulist.core.mvp.BasePresenter
import com.evvolor.edulist.core.mvp.NewSubscriberCallBack
import com.evvolor.edulist.core.network.HttpHelper
import com.evvolor.edulist.core.utils.ApkUtils
import com.evvolor.edulist.core.utils.BindEventBus
import com.evvolor.edulist.core.utils.GlideUtils
import com.evvolor.edulist.core.utils.KVUtils
import com.evvolor.edulist.core.utils.PageJumpUtils
import com.evvolor.edulist.core.utils.ToastUtils
import com.evvolor.edulist.core.utils.UserUtils
import com.evvolor.edulist.databinding.ActivityMainBinding
import com.evvolor.edulist.ui.active.InteractiveActivity
import com.evvolor.edulist.ui.dialog.AllRankDialog
import com.evvolor.edulist.ui.dialog.DeleteAccountDialog
import com.evvolor.edulist.ui.dialog.ExitAppTipsDialog
import com.evvolor.edulist.ui.dialog.LoginFailDialog
import com.evvolor.edulist.ui.dialog.MultiSelectDialog
import com.evvolor.edulist.ui.dialog.ProfileInfoDialog
import com.evvolor.edulist.ui.dialog.ShareFirstTipsDialog
import com.evvolor.edulist.ui.dialog.SubmitShareResultDialog
import com.evvolor.edulist.ui.dialog.TaskAchievementDialog
import com.evvolor.edulist.ui.dialog.TaskSignDialog
import com.evvolor.edulist.ui.guess.GuessLevelListActivity
import com.evvolor.edulist.ui.idiom.IdiomMainActivity
import com.evvolor.edulist.ui.study.StudyListActivity
import com.evvolor.edulist.utils.SoundPoolUtil
import kotlin.system.exitProcess
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The home activity, reachable at router path "/main/main" and marked with BindEventBus. Its two
 * onEvent methods are EventBus subscribers run on the main thread, one for ShareEvent and one for
 * ReStartAppEvent.
 */
@BindEventBus
@Route(path = "/main/main")
class MainActivity : BaseActivity<ActivityMainBinding, BasePresenter>() {
    /**
     * Time in milliseconds of the last back press that showed the exit hint. It starts at zero, so
     * the first press after launch always shows the hint rather than exiting.
     */
    private var lastBackPressTime: Long = 0
    /**
     * The profile, rank and sign dialogs are cached here, and each is set back to null by its own
     * dismiss listener. The next click therefore builds a new instance.
     */
    private var profileInfoDialog: ProfileInfoDialog? = null
    private var allRankDialog: AllRankDialog? = null
    private var taskSignDialog: TaskSignDialog? = null
    /**
     * Created in setupMainViews and replaced by playBackgroundMusic. stopMusic,
     * playBackgroundMusic and onDestroy all dereference it with !!, so setupMainViews must have
     * run first.
     */
    private var bgmPlayer: MediaPlayer? = null
    /**
     * Counts getLoginInfo attempts in the current run of loadUserWithRetry. It is reset to zero on
     * success and after the fifth failure, so each new run starts from one.
     */
    private var retryCount = 0
    /**
     * The login-fail, achievement, share-tip and share-result dialogs are kept after dismissal and
     * reused with fresh listeners and data. The delete-account and exit dialogs are cleared or
     * rebuilt as their show methods describe.
     */
    private var loginFailDialog: LoginFailDialog? = null
    private var taskAchievementDialog: TaskAchievementDialog? = null
    private var shareFirstTipsDialog: ShareFirstTipsDialog? = null
    private var submitShareResultDialog: SubmitShareResultDialog? = null
    private var deleteAccountDialog: DeleteAccountDialog? = null
    private var exitAppTipsDialog: ExitAppTipsDialog? = null
    /**
     * Keeps the download manager built by startUpgradeDownload so the activity holds the running
     * download.
     */
    private var downloadManager: DownloadManager? = null
    /**
     * Receives the WeChat authorization result started from the profile dialog. The same listener
     * is also passed to deleteOauth during logout.
     */
    private var loginAuthListener: UMAuthListener = object : UMAuthListener {
        override fun onStart(share_media: SHARE_MEDIA?) {}
        override fun onComplete(share_media: SHARE_MEDIA?, i: Int, map: Map<String, String>?) {
            Logger.e("授权登录拿到的信息：$map")
            // A null map ends the login silently. Otherwise the whole map is serialized to JSON
            // and that JSON string is sent as the login token.
            val retMap = map ?: return
            val info = Gson().toJson(retMap)
            fetchUserByToken(info)
        }

        override fun onError(share_media: SHARE_MEDIA?, i: Int, throwable: Throwable?) {
            toastShort("登录失败")
        }

        override fun onCancel(share_media: SHARE_MEDIA?, i: Int) {
            toastShort("取消登录")
        }
    }

    /**
     * Relaunches the app from its own launcher intent and then kills the current process, so all
     * in-memory state is rebuilt on the fresh start. It assumes the package has a launch intent.
     */
    private fun restartApp() {
        val packageManager = packageManager
        val intent = packageManager.getLaunchIntentForPackage(packageName)
        // NEW_TASK together with CLEAR_TASK removes every activity of the old task before the
        // launcher activity starts.
        intent!!.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)

        // 结束当前进程
        exitProcess(0)
    }

    /**
     * 分享app
     */
    private fun shareApp() {
        val iconUrl = "https://www.idiom-app.example/install.html"
        // The shared item is a web link. Its thumbnail is the bundled ic_launcher_share mipmap,
        // and its title and description are fixed strings.
        val web = UMWeb(iconUrl)
        val thumb = UMImage(this, R.mipmap.ic_launcher_share)
        web.title = "快来帮我一起答题呦~"
        web.description = "一起让成语跳动起来"
        web.thumb = thumb
        // The share panel offers only WeChat chat and Moments. Results go to shareListener, whose
        // success branch asks the server for the first-share award.
        ShareAction(this)
            .withMedia(web)
            .setDisplayList(
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE
            )
            .setCallback(shareListener)
            .open()
    }

    /**
     * Shown from the profile dialog. It cannot be cancelled by back or outside touch, and its exit
     * callback chains into showExitAppTipsDialog. Nothing is shown while the activity is
     * finishing.
     */
    private fun showDeleteAccountDialog() {
        if (isFinishing) return
        if (deleteAccountDialog == null) {
            deleteAccountDialog = DeleteAccountDialog(this)
        }
        deleteAccountDialog!!.setExitAppListener(object : DeleteAccountDialog.OnShowExitAppListener {
            override fun onExitApp() {
                showExitAppTipsDialog()
            }
        })
        // Clearing the field on dismiss means the next call attaches the listeners to a new
        // instance.
        deleteAccountDialog!!.setOnDismissListener { di -> onDeleteAccountDialogDismiss(di) }
        deleteAccountDialog!!.setCancelable(false)
        deleteAccountDialog!!.show()
    }

    private fun onDeleteAccountDialogDismiss(di: DialogInterface) {
        deleteAccountDialog = null
    }

    /**
     * This is the notice shown after account deletion. Its only button dismisses the dialog and
     * finishes the activity, and onDestroy then ends the whole process.
     */
    private fun showExitAppTipsDialog() {
        if (isFinishing) return
        if (exitAppTipsDialog == null) {
            exitAppTipsDialog = ExitAppTipsDialog(this)
        }
        exitAppTipsDialog!!.setCancelable(false)
        exitAppTipsDialog!!.setOnGoClickListener(object : ExitAppTipsDialog.OnClickListener {
            override fun onClick(view: View?, dialog: Dialog?) {
                dialog!!.dismiss()
                finish()
            }
        })
        exitAppTipsDialog!!.show()
    }

    /**
     * Only a successful share triggers requestFirstShareAward, which reports the share and shows
     * the rewards the server grants. Errors and cancellations just show a toast.
     */
    private val shareListener: UMShareListener = object : UMShareListener {
        override fun onStart(share_media: SHARE_MEDIA?) {}
        override fun onResult(share_media: SHARE_MEDIA?) {
            toastShort("分享成功")
            requestFirstShareAward()
        }

        override fun onError(share_media: SHARE_MEDIA?, throwable: Throwable?) {
            toastShort("分享失败")
        }

        override fun onCancel(share_media: SHARE_MEDIA?) {
            toastShort("分享取消")
        }
    }

    /**
     * Shown by loadUserWithRetry after its fifth failed attempt. The dialog is not cancelable, so
     * the user must retry, switch server or close the activity.
     */
    private fun showLoginFailDialog() {
        if (loginFailDialog == null) {
            loginFailDialog = LoginFailDialog(this)
        }
        loginFailDialog!!.setCancelable(false)
        loginFailDialog!!.setOnGoClickListener(object : LoginFailDialog.OnClickListener {
            override fun onClick(view: View?, dialog: Dialog?) {
                if (KVUtils.getBoolean("main_effect", true)) {
                    SoundPoolUtil.playSound(R.raw.click_btn)
                }
                dialog!!.dismiss()
                // Starts a fresh round of up to five attempts, because retryCount was already
                // reset to zero before this dialog opened.
                loadUserWithRetry()
            }
        })
        loginFailDialog!!.setOnChangeEnvClickListener(object : LoginFailDialog.OnClickListener {
            override fun onClick(view: View?, dialog: Dialog?) {
                // Opens the server picker. Any choice there stores a new base URL and restarts the
                // app.
                showEnvironmentDialog()
            }
        })
        loginFailDialog!!.setOnCloseClickListener(object : LoginFailDialog.OnClickListener {
            override fun onClick(view: View?, dialog: Dialog?) {
                if (KVUtils.getBoolean("main_effect", true)) {
                    SoundPoolUtil.playSound(R.raw.click_btn)
                }
                dialog!!.dismiss()
                finish()
            }
        })
        loginFailDialog!!.show()
    }

    /**
     * A prompt before sharing that shows what a first share would grant. Its go button dismisses
     * it and opens the share panel.
     */
    private fun showShareFirstTipsDialog(score: Int, tipsNum: Int) {
        if (shareFirstTipsDialog == null) {
            shareFirstTipsDialog = ShareFirstTipsDialog(this)
        }
        // The rewards are set on every call because the same dialog instance is reused between
        // shows.
        shareFirstTipsDialog!!.updateRewards(score, tipsNum)
        shareFirstTipsDialog!!.setCancelable(true)
        shareFirstTipsDialog!!.setGoListener(object : ShareFirstTipsDialog.OnClickListener {
            override fun onClick(view: View?, dialog: Dialog?) {
                if (KVUtils.getBoolean("main_effect", true)) {
                    SoundPoolUtil.playSound(R.raw.click_btn)
                }
                dialog!!.dismiss()
                shareApp()
            }
        })
        shareFirstTipsDialog!!.setCloseListener(object : ShareFirstTipsDialog.OnClickListener {
            override fun onClick(view: View?, dialog: Dialog?) {
                if (KVUtils.getBoolean("main_effect", true)) {
                    SoundPoolUtil.playSound(R.raw.click_btn)
                }
                dialog!!.dismiss()
            }
        })
        shareFirstTipsDialog!!.show()
    }

    /**
     * Shown after the server accepts a share. The score and tip count come from the
     * submitFirstShare response, and they are refreshed each time because the instance is reused.
     */
    private fun showSubmitShareResultDialog(score: Int, tipsCount: Int) {
        if (submitShareResultDialog == null) {
            submitShareResultDialog = SubmitShareResultDialog(this)
        }
        submitShareResultDialog!!.updateRewards(score, tipsCount)
        submitShareResultDialog!!.setCancelable(true)
        submitShareResultDialog!!.setCloseListener(object : SubmitShareResultDialog.OnClickListener {
            override fun onClick(view: View?, dialog: Dialog?) {
                if (KVUtils.getBoolean("main_effect", true)) {
                    SoundPoolUtil.playSound(R.raw.click_btn)
                }
                dialog!!.dismiss()
            }
        })

        submitShareResultDialog!!.show()
    }

    /**
     * 显示任务成就弹框
     */
    private fun showTaskAchievementDialog() {
        // Unlike the other dialogs, this one is created without a context and shown through
        // supportFragmentManager. showIfNotShown is called on the cached instance on every tap.
        if (taskAchievementDialog == null) {
            taskAchievementDialog = TaskAchievementDialog()
        }
        taskAchievementDialog!!.showIfNotShown(supportFragmentManager)
    }

    /**
     * Builds a new picker on every call. The four middle labels map in order to items 1 to 4:
     * production, test, local IP and local domain. Each item stores that server's base URL and
     * restarts the app.
     */
    private fun showEnvironmentDialog() {
        val multiSelectDialog = MultiSelectDialog(this)
        multiSelectDialog.build()
        multiSelectDialog.setTexts(
            "",
            "生产环境：http://api.idiom-app.example",
            "测试环境：http://203.0.113.10",
            "本地环境：http://192.168.0.108",
            "本地域名：http://dev-host.example",
            ""
        )
        multiSelectDialog.addClickItem1 {
            useProductionServer()
        }
        multiSelectDialog.addClickItem2 {
            useTestServer()
        }
        multiSelectDialog.addClickItem3 {
            useLocalIpServer()
        }
        multiSelectDialog.addClickItem4 {
            useLocalDomainServer()
        }
        multiSelectDialog.show()
    }

    /**
     * 停止背景音乐
     */
    private fun stopMusic() {
        // Stops without releasing; playBackgroundMusic releases this player before creating the
        // next one.
        bgmPlayer!!.stop()
    }

    /**
     * Stores the chosen URL under save_base_url, the same key initView reads for its environment
     * label, and then restarts.
     */
    private fun useProductionServer() {
        KVUtils.putString("save_base_url", "http://api.idiom-app.example:8080")
        restartApp()
    }

    /**
     * 请求首次分享奖励信息
     */
    private fun requestFirstShareAward() {
        // Reports a completed share to the server. A null body shows nothing, and an error shows
        // the server's message.
        HttpHelper.getRetrofitApi().submitFirstShare().subscribe(object : NewSubscriberCallBack<FirstShareAwardBean?>() {
            override fun onSuccess(bean: FirstShareAwardBean?) {
                if (bean != null) {
                    showSubmitShareResultDialog(bean.score, bean.freeTipsCount)
                }
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                toastShort(errorMsg)
            }
        })
    }

    private fun useTestServer() {
        // This is the same URL initView shows as the default when nothing has been saved under
        // save_base_url.
        KVUtils.putString("save_base_url", "http://203.0.113.10:8080")
        restartApp()
    }

    /**
     * Configures and starts the APK download. upgradeType 2 makes the upgrade forced and turns the
     * background-download toast off. Any other type leaves it optional with the toast on; for
     * example, type 1 gives forcedUpgrade(false) and showBgdToast(true).
     */
    private fun startUpgradeDownload(upgradeBean: UpgradeBean) {
        downloadManager = DownloadManager.Builder(this).run {
            apkUrl(upgradeBean.url)
            apkName("idiom.apk")
            smallIcon(R.mipmap.ic_launcher)
            showNewerToast(false)
            apkVersionCode(upgradeBean.versionCode)
            apkVersionName(upgradeBean.versionName)
            apkSize(upgradeBean.apkSize)
            apkDescription(upgradeBean.upgradeDesc)
            enableLog(false)
            jumpInstallPage(true)
            dialogButtonTextColor(-1)
            showNotification(true)
            showBgdToast(upgradeBean.upgradeType != 2)
            forcedUpgrade(upgradeBean.upgradeType == 2)
            build()
        }
        downloadManager?.download()
    }

    private fun useLocalIpServer() {
        KVUtils.putString("save_base_url", "http://192.168.0.108:8080")
        restartApp()
    }

    /**
     * Sends the authorization JSON to the server's WeChat login. On success the returned user
     * replaces the stored one and becomes the crash-report user id. Its headImg is loaded into the
     * avatar view, with avatar_default as the fallback image.
     */
    private fun fetchUserByToken(token: String) {
        HttpHelper.getRetrofitApi().loginWithWechat(token).subscribe(object : NewSubscriberCallBack<UserBean?>() {
            override fun onSuccess(bean: UserBean?) {
                bean!!
                UserUtils.saveUserBean(bean)
                CrashReport.setUserId(bean.userId)
                GlideUtils.loadImage(
                    mBinding!!.userIv, bean.headImg, R.mipmap.avatar_default,
                    R.mipmap.avatar_default
                )
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                toastShort(errorMsg)
            }
        })
    }

    private fun useLocalDomainServer() {
        KVUtils.putString("save_base_url", "http://dev-host.example:8080")
        restartApp()
    }

    /**
     * Logs out on the server, then removes the local WeChat authorization. The user object the
     * server returns is stored and its headImg loaded, with main_login_user_default as both
     * fallback images.
     */
    private fun logout() {
        HttpHelper.getRetrofitApi().logout().subscribe(object : NewSubscriberCallBack<UserBean?>() {
            override fun onSuccess(bean: UserBean?) {
                toastShort("退出成功")
                if (loginAuthListener != null) {
                    UMShareAPI.get(this@MainActivity)
                        .deleteOauth(this@MainActivity, SHARE_MEDIA.WEIXIN, loginAuthListener)
                }
                GlideUtils.loadImage(mBinding.userIv,
                    bean!!.headImg,
                    R.mipmap.main_login_user_default,
                    R.mipmap.main_login_user_default)
                UserUtils.saveUserBean(bean)
                CrashReport.setUserId(bean.userId)
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                toastShort(errorMsg)
            }
        })
    }

    private fun checkForUpgrade() {
        // The response's info field is itself a JSON string, which is parsed into UpgradeBean. Any
        // error is ignored, so the home screen works without the check.
        HttpHelper.getRetrofitApi().checkAppVersion().subscribe(object : NewSubscriberCallBack<UpgradeAllBean?>() {
            override fun onSuccess(bean: UpgradeAllBean?) {
                val upgradeBean = Gson().fromJson(
                    bean!!.info,
                    UpgradeBean::class.java
                )
                val versionNm = ApkUtils.getVersionCode(this@MainActivity)
                val vCode = versionNm.toInt()
                // upgradeType 0 ends the check. Otherwise a download starts only when the server's
                // versionCode is greater than the installed one: server 12 against installed 11
                // downloads, while 11 against 11 does nothing.
                if (upgradeBean!!.upgradeType == 0) return
                if (upgradeBean.versionCode > vCode) {
                    startUpgradeDownload(upgradeBean)
                }
            }

            override fun onError(errorCode: Int, errorMsg: String?) {}
        })
    }

    /**
     * Used when cookies are stored. It makes a single attempt with a progress indicator and no
     * retry, and on success it saves the user and runs checkForUpgrade.
     */
    private fun loadUserInfo() {
        showProgress()
        HttpHelper.getRetrofitApi().getUserProfile().subscribe(object : NewSubscriberCallBack<UserBean?>() {
            override fun onSuccess(bean: UserBean?) {
                hideProgress()
                GlideUtils.loadImage(
                    mBinding.userIv, bean!!.headImg,
                    R.mipmap.main_login_user_default, R.mipmap.main_login_user_default
                )
                UserUtils.saveUserBean(bean)
                CrashReport.setUserId(bean.userId)
                checkForUpgrade()
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                hideProgress()
                ToastUtils.showToast(errorMsg)
            }
        })
    }

    /**
     * Views are wired before any request is made. Whether the cookies entry is non-empty decides
     * the path: with cookies it uses getUserProfile through loadUserInfo, and without them
     * getLoginInfo through loadUserWithRetry.
     */
    private fun checkLoginAndLoad() {
        setupMainViews()
        val cookies = KVUtils.getString("cookies")
        if (cookies.isNullOrEmpty()) {
            loadUserWithRetry()
        } else {
            loadUserInfo()
        }
    }

    /**
     * Creates the first bgmPlayer and loads the background, logo and tile images. It must run
     * before playBackgroundMusic, which dereferences that player. funcFour is hidden but still
     * gets a click handler.
     */
    private fun setupMainViews() {
        bgmPlayer = MediaPlayer.create(this, R.raw.main_music)
        mBinding.userLayout.visibility = View.VISIBLE
        mBinding.shareLayout.visibility = View.VISIBLE
        GlideUtils.loadDrawableResource(mBinding.mainBg, R.mipmap.main_bg)
        GlideUtils.loadDrawableResource(mBinding.mainLogo, R.mipmap.main_logo)
        GlideUtils.loadDrawableResource(mBinding.funcOne, R.mipmap.func_one)
        GlideUtils.loadDrawableResource(mBinding.funcTwo, R.mipmap.func_two)
        GlideUtils.loadDrawableResource(mBinding.funcThree, R.mipmap.func_three)
        mBinding.funcFour.visibility = View.GONE
        mBinding.bottomLayout.visibility = View.VISIBLE
        if (KVUtils.getBoolean("main_bgm", true)) {
            playBackgroundMusic()
        }
        // Every target below ignores the argument that subscribeClick passes, so only the click
        // itself matters.
        subscribeClick(mBinding.funcOne) { this.openStudyList(it) }
        subscribeClick(mBinding.funcTwo) { this.openIdiomMain(it) }
        subscribeClick(mBinding.funcThree) { this.openGuessLevelList(it) }
        subscribeClick(mBinding.funcFour) { this.openInteractive(it) }
        subscribeClick(mBinding.mainRank) { this.showAllRankDialog(it) }
        subscribeClick(mBinding.shareLayout) { this.onShareClick(it) }
        subscribeClick(mBinding.userLayout) { this.showProfileDialog(it) }
        subscribeClick(mBinding.mainSign) { this.showTaskSignDialog(it) }
        subscribeClick(mBinding.mainTask) { this.onTaskClick(it) }
    }

    /**
     * Plays the click sound before the finishing check, so it can sound even when no dialog opens.
     * The toggles start from the stored main_bgm and main_effect flags, and every listener is
     * attached again on each show.
     */
    private fun showProfileDialog(obj: Any) {
        if (KVUtils.getBoolean("main_effect", true)) {
            SoundPoolUtil.playSound(R.raw.click_btn)
        }
        if (isFinishing) return
        if (profileInfoDialog == null) {
            profileInfoDialog = ProfileInfoDialog(mContext)
        }
        profileInfoDialog!!.setMusicToggleState(KVUtils.getBoolean("main_bgm", true))
        profileInfoDialog!!.setVoiceToggleState(KVUtils.getBoolean("main_effect", true))
        profileInfoDialog!!.setOnPrivacyClickListener(object : ProfileInfoDialog.OnClickListener {
            override fun onClick(view: View?, dialog: Dialog?) {
                if (KVUtils.getBoolean("main_effect", true)) {
                    SoundPoolUtil.playSound(R.raw.click_btn)
                }
                PageJumpUtils.openWebPage(H5UrlsConfig.PRIVACY_URL, "隐私政策")
            }
        })
        profileInfoDialog!!.setOnServiceClickListener(object : ProfileInfoDialog.OnClickListener {
            override fun onClick(view: View?, dialog: Dialog?) {
                if (KVUtils.getBoolean("main_effect", true)) {
                    SoundPoolUtil.playSound(R.raw.click_btn)
                }
                PageJumpUtils.openWebPage(H5UrlsConfig.USER_AGREEMENT_URL, "用户协议")
            }
        })
        profileInfoDialog!!.setOnFeedbackClickListener(object : ProfileInfoDialog.OnClickListener {
            override fun onClick(view: View?, dialog: Dialog?) {
                if (KVUtils.getBoolean("main_effect", true)) {
                    SoundPoolUtil.playSound(R.raw.click_btn)
                }
                val feedback = Intent(this@MainActivity, FeedbackActivity::class.java)
                startActivity(feedback)
            }
        })
        // Flips the stored music flag. When it is on, the toggle is updated, the player stops and
        // false is stored. When it is off, a new looping player starts and true is stored.
        profileInfoDialog!!.setOnMusicToggleClickListener(object : ProfileInfoDialog.OnClickListener {
            override fun onClick(view: View?, dialog: Dialog?) {
                if (KVUtils.getBoolean("main_bgm", true)) {
                    profileInfoDialog!!.setMusicToggleState(false)
                    stopMusic()
                    KVUtils.putBoolean("main_bgm", false)
                } else {
                    profileInfoDialog!!.setMusicToggleState(true)
                    playBackgroundMusic()
                    KVUtils.putBoolean("main_bgm", true)
                }
            }
        })
        // The same flip for click sounds. Turning them on plays one click as feedback, and turning
        // them off stops that sound.
        profileInfoDialog!!.setOnVoiceToggleClickListener(object : ProfileInfoDialog.OnClickListener {
            override fun onClick(view: View?, dialog: Dialog?) {
                if (KVUtils.getBoolean("main_effect", true)) {
                    profileInfoDialog!!.setVoiceToggleState(false)
                    SoundPoolUtil.stopSound(R.raw.click_btn)
                    KVUtils.putBoolean("main_effect", false)
                } else {
                    profileInfoDialog!!.setVoiceToggleState(true)
                    SoundPoolUtil.playSound(R.raw.click_btn)
                    KVUtils.putBoolean("main_effect", true)
                }
            }
        })
        profileInfoDialog!!.setOnWechatLoginClickListener(object : ProfileInfoDialog.OnClickListener {
            override fun onClick(view: View?, dialog: Dialog?) {
                if (KVUtils.getBoolean("main_effect", true)) {
                    SoundPoolUtil.playSound(R.raw.click_btn)
                }
                // Login is attempted only when the WeChat client is installed. The result arrives
                // in loginAuthListener, which hands it to fetchUserByToken.
                if (UMShareAPI.get(this@MainActivity).isInstall(
                        this@MainActivity,
                        SHARE_MEDIA.WEIXIN
                    )
                ) {
                    val config = UMShareConfig()
                    config.isNeedAuthOnGetUserInfo(true)
                    UMShareAPI.get(this@MainActivity).setShareConfig(config)
                    UMShareAPI.get(this@MainActivity).getPlatformInfo(
                        this@MainActivity,
                        SHARE_MEDIA.WEIXIN,
                        loginAuthListener
                    )
                    profileInfoDialog!!.dismiss()
                } else {
                    toastShort("请安装微信客户端")
                }
            }
        })
        profileInfoDialog!!.setOnWechatLogoutClickListener(object : ProfileInfoDialog.OnClickListener {
            override fun onClick(view: View?, dialog: Dialog?) {
                if (KVUtils.getBoolean("main_effect", true)) {
                    SoundPoolUtil.playSound(R.raw.click_btn)
                }
                // logout runs asynchronously, and the dialog closes at once without waiting for
                // its result.
                logout()
                profileInfoDialog!!.dismiss()
            }
        })
        profileInfoDialog!!.setOnDeleteClickListener(object : ProfileInfoDialog.OnClickListener {
            override fun onClick(view: View?, dialog: Dialog?) {
                if (KVUtils.getBoolean("main_effect", true)) {
                    SoundPoolUtil.playSound(R.raw.click_btn)
                }
                // The deletion dialog opens before this one is dismissed. The dismiss then clears
                // profileInfoDialog through onProfileDialogDismiss.
                showDeleteAccountDialog()
                profileInfoDialog!!.dismiss()
            }
        })
        profileInfoDialog!!.setOnDismissListener { di -> onProfileDialogDismiss(di) }
        profileInfoDialog!!.show()
    }

    /**
     * Dropping the reference means the next showProfileDialog builds a new dialog with the current
     * toggle states.
     */
    private fun onProfileDialogDismiss(di: DialogInterface) {
        profileInfoDialog = null
    }

    /**
     * Plays the click sound, then shows the sign-in dialog unless the activity is finishing. The
     * dismiss listener clears the cached field.
     */
    private fun showTaskSignDialog(obj: Any) {
        if (KVUtils.getBoolean("main_effect", true)) {
            SoundPoolUtil.playSound(R.raw.click_btn)
        }
        if (isFinishing) {
            return
        }
        if (taskSignDialog == null) {
            taskSignDialog = TaskSignDialog(mContext)
        }
        taskSignDialog!!.setOnDismissListener { di -> onTaskSignDialogDismiss(di) }
        taskSignDialog!!.show()
    }

    private fun onTaskSignDialogDismiss(di: DialogInterface) {
        taskSignDialog = null
    }

    private fun onTaskClick(obj: Any) {
        if (KVUtils.getBoolean("main_effect", true)) {
            SoundPoolUtil.playSound(R.raw.click_btn)
        }
        showTaskAchievementDialog()
    }

    /**
     * Each menu tile plays the click sound when main_effect is on (default true) and then starts
     * its own screen. No login state is checked first.
     */
    private fun openStudyList(obj: Any) {
        if (KVUtils.getBoolean("main_effect", true)) {
            SoundPoolUtil.playSound(R.raw.click_btn)
        }
        startActivity(Intent(this, StudyListActivity::class.java))
    }

    private fun openIdiomMain(obj: Any) {
        if (KVUtils.getBoolean("main_effect", true)) {
            SoundPoolUtil.playSound(R.raw.click_btn)
        }
        startActivity(Intent(this, IdiomMainActivity::class.java))
    }

    private fun openGuessLevelList(obj: Any) {
        if (KVUtils.getBoolean("main_effect", true)) {
            SoundPoolUtil.playSound(R.raw.click_btn)
        }
        startActivity(Intent(this, GuessLevelListActivity::class.java))
    }

    private fun openInteractive(obj: Any) {
        if (KVUtils.getBoolean("main_effect", true)) {
            SoundPoolUtil.playSound(R.raw.click_btn)
        }
        startActivity(Intent(this, InteractiveActivity::class.java))
    }

    /**
     * Like the sign-in dialog, the rank dialog is skipped while the activity is finishing and is
     * cleared on dismiss.
     */
    private fun showAllRankDialog(obj: Any) {
        if (KVUtils.getBoolean("main_effect", true)) {
            SoundPoolUtil.playSound(R.raw.click_btn)
        }
        if (isFinishing) {
            return
        }
        if (allRankDialog == null) {
            allRankDialog = AllRankDialog(mContext)
        }
        allRankDialog!!.setOnDismissListener { di -> onAllRankDialogDismiss(di) }
        allRankDialog!!.show()
    }

    private fun onAllRankDialogDismiss(di: DialogInterface) {
        allRankDialog = null
    }

    /**
     * Sharing begins by asking the server for first-share reward info rather than opening the
     * share panel directly.
     */
    private fun onShareClick(obj: Any) {
        if (KVUtils.getBoolean("main_effect", true)) {
            SoundPoolUtil.playSound(R.raw.click_btn)
        }
        requestShareReward()
    }

    /**
     * 登录失败时自动重试，超过5次后弹出登录失败弹框
     */
    private fun loadUserWithRetry() {
        showProgress()
        // The counter is incremented before each request, so the fifth failure sees retryCount 5
        // and stops. That gives five requests in total, retried at once with no delay.
        // showProgress runs on every attempt, while hideProgress runs only on success or after the
        // final failure.
        retryCount++
        HttpHelper.getRetrofitApi().getLoginInfo().subscribe(object : NewSubscriberCallBack<UserBean?>() {
            override fun onSuccess(bean: UserBean?) {
                hideProgress()
                retryCount = 0
                GlideUtils.loadImage(
                    mBinding.userIv, bean!!.headImg,
                    R.mipmap.main_login_user_default, R.mipmap.main_login_user_default
                )
                UserUtils.saveUserBean(bean)
                CrashReport.setUserId(bean.userId)
                checkForUpgrade()
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                if (retryCount < 5) {
                    loadUserWithRetry()
                } else {
                    retryCount = 0
                    hideProgress()
                    toastShort(errorMsg)
                    showLoginFailDialog()
                }
            }
        })
    }

    /**
     * Releases the current player before creating a new looping one, so repeated calls do not
     * stack players. Any exception, including a null bgmPlayer, is only printed, and in that case
     * no music plays.
     */
    private fun playBackgroundMusic() {
        try {
            bgmPlayer!!.release()
            bgmPlayer = MediaPlayer.create(this, R.raw.main_music)
            bgmPlayer!!.isLooping = true
            bgmPlayer!!.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A non-null reward bean shows the pre-share prompt with its score and free tips. A null body
     * goes straight to the share panel.
     */
    private fun requestShareReward() {
        HttpHelper.getRetrofitApi().getFirstShareAward().subscribe(object : NewSubscriberCallBack<FirstShareAwardBean?>() {
            override fun onSuccess(bean: FirstShareAwardBean?) {
                if (bean != null) {
                    showShareFirstTipsDialog(bean.score, bean.freeTipsCount)
                } else {
                    shareApp()
                }
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                toastShort(errorMsg)
            }
        })
    }

    /**
     * In non-release builds it shows the environment label and the switch button, and the label
     * defaults to the test URL when nothing is saved. In every build it then starts the normal
     * load.
     */
    override fun initView() {
        if (!AddressConfig.IS_RELEASE) {
            mBinding.tag.visibility = View.VISIBLE
            mBinding.changeBtn.visibility = View.VISIBLE
            mBinding.tag.text =
                "环境：" + KVUtils.getStringWithDefault("save_base_url", "http://203.0.113.10:8080")
            mBinding.changeBtn.setOnClickListener { view -> onChangeEnvClick(view) }
        }
        checkLoginAndLoad()
    }

    private fun onChangeEnvClick(view: View) {
        showEnvironmentDialog()
    }

    /**
     * Ignores both parameters and always applies setTransForImage(true, false).
     */
    override fun setNativeLightStatusBar(statusBarDark: Boolean, navigationBarDark: Boolean) {
        setTransForImage(true, false)
    }

    /**
     * Stops and releases the click sounds and the music player, then ends the process. Leaving the
     * home screen therefore exits the whole app.
     */
    override fun onDestroy() {
        super.onDestroy()
        val soundPoolUtil = SoundPoolUtil
        soundPoolUtil.stopSound(R.raw.click_btn)
        soundPoolUtil.release()
        if (bgmPlayer!!.isPlaying) bgmPlayer!!.stop()
        bgmPlayer!!.release()
        exitProcess(0)
    }

    /**
     * EventBus通信
     *
     * @param shareEvent 分享事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(shareEvent: ShareEvent?) {
        // Any ShareEvent opens the same share panel; the event's contents are not read.
        shareApp()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReStartAppEvent?) {
        // A posted ReStartAppEvent relaunches the app and kills the process, the same way a server
        // switch does.
        restartApp()
    }

    /**
     * Double back to exit. A press more than 2000 ms after the recorded time shows a hint and
     * records the new time, while a closer press finishes. For example, presses at 10000 and 11500
     * exit, while presses at 10000 and 12500 only show the hint again. Only the back key's
     * ACTION_DOWN is consumed; everything else gets the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event!!.action == KeyEvent.ACTION_DOWN) {
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    toastShort("再按一次退出")
                    lastBackPressTime = System.currentTimeMillis()
                } else {
                    finish()
                }
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
