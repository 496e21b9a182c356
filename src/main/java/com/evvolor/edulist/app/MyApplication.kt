/*
 * Sets up process-wide state when the app starts: onCreate stores the single instance, then
 * initializes logging, sound, key-value storage, third-party SDKs, crash reporting and the WebView
 * data directory, in that order. The key-value store must be ready before the SDK and crash-report
 * steps, because both read the first_launch flag. That flag reads as true until a value is stored.
 * On that first run the ad SDK, the full UMConfigure.init and crash reporting are skipped here and
 * left to the consent flow. attachBaseContext pins the font scale before any resources are used.
 */
package com.evvolor.edulist.app

import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Process
import android.webkit.WebView

import androidx.multidex.MultiDexApplication

import com.opensource.svgaplayer.utils.log.SVGALogger
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.evvolor.edulist.core.config.AddressConfig
import com.evvolor.edulist.core.config.ThirdPartConfig
import com.evvolor.edulist.core.log.AndroidLogAdapter
import com.evvolor.edulist.core.log.Logger
import com.evvolor.edulist.core.log.PrettyFormatStrategy
import com.evvolor.edulist.core.utils.ApkUtils
import com.evvolor.edulist.core.utils.AppEngine
import com.evvolor.edulist.core.utils.AppUtils
import com.evvolor.edulist.core.utils.KVUtils
import com.evvolor.edulist.core.utils.RxJava1Util
import com.evvolor.edulist.core.utils.UserUtils
import com.evvolor.edulist.utils.SoundPoolUtil
import com.yd.saas.ydsdk.manager.YdConfig

/**
 * <p>对app建立一个康全局的上下文环境
 */

class MyApplication : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
        // Set first so that getInstance returns this object to any code run by the init calls
        // below; until this line runs, getInstance returns null.
        instance = this
        // Rxjava1统一处理rx1异常
        RxJava1Util.init()
        //日志封装初始化
        initLogger()
        //Svrga播放器log
        SVGALogger.setLogEnabled(false)
        //声音初始化
        SoundPoolUtil.init()
        //AppUtil初始化
        AppUtils.init(this)
        //键值存储初始化
        KVUtils.init(this)
        //友盟预初始化，广告sdk初始化
        initThirdPartySdks()
        // 腾讯bugly初始化
        initCrashReport()
        AppEngine.getInstance().init(this)
        //处理webview多进程存在问题
        initWebViewDataDirectory()
    }

    override fun attachBaseContext(base: Context) {
        val newConfig: Configuration = base.resources.configuration
        // 将字体比例强制设置为 1，忽略系统的大小设置
        newConfig.fontScale = 1.0f
        // Builds a context from the configuration with fontScale forced to 1, so text sized in sp
        // ignores the system font-size setting; e.g. on a device set to 1.3, 16sp still renders as
        // 16sp.
        val newContext: Context =  base.createConfigurationContext(newConfig)
        super.attachBaseContext(newContext)
    }

    companion object {
        private var instance: MyApplication? = null

        fun getInstance(): MyApplication? {
            return instance
        }
    }

    /**
     * Finds the name of the current process by matching its pid among the running app processes;
     * returns null for a null context or when no entry matches.
     */
    private fun getProcessName(cxt: Context?): String? {
        if (cxt == null) {
            return null
        }
        val am = cxt.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (procInfo in am.runningAppProcesses) {
            if (procInfo.pid == Process.myPid()) {
                return procInfo.processName
            }
        }
        return null
    }

    private fun initCrashReport() {
        // first_launch defaults to true, so on a fresh install crash reporting stays off here
        // until the flag has been stored as false.
        if (KVUtils.getBoolean("first_launch", true)) {
            return
        }

        CrashReport.initCrashReport(
            applicationContext,
            ThirdPartConfig.ENVIRONMENT_KEY,
            !AddressConfig.IS_XIAOXI
        )
        CrashReport.setUserId(UserUtils.getUserId())
    }


    private fun initLogger() {
        //美化日志格式
        val formatStrategy = PrettyFormatStrategy.newBuilder()
            .tag("Bond") //tag前缀
            .build()

        // This adapter's isLoggable always returns false, so it prints no messages.
        Logger.addLogAdapter(object : AndroidLogAdapter(formatStrategy) {
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return false
            }
        })
    }

    private fun initThirdPartySdks() {
        // On the first run only pre-initialization happens; the ad SDK and UMConfigure.init run
        // here only on later launches.
        if (KVUtils.getBoolean("first_launch", true)) {
            // 预初始化，首次启动时不调用init
            UMConfigure.preInit(this, ThirdPartConfig.UMENG_APP_KEY, ApkUtils.getChannel(this))
        } else {
            // 广告sdk初始化
            YdConfig.getInstance().init(this, ThirdPartConfig.AD_SDK_KEY)
            // 预初始化
            UMConfigure.preInit(this, ThirdPartConfig.UMENG_APP_KEY, ApkUtils.getChannel(this))
            // 友盟sdk初始化
            UMConfigure.init(
                this, ThirdPartConfig.UMENG_APP_KEY, ApkUtils.getChannel(this)
                , UMConfigure.DEVICE_TYPE_PHONE, null
            )

        }

        // 配置友盟登录分享参数
        PlatformConfig.setWeixin(
            ThirdPartConfig.WECHAT_APP_ID, ThirdPartConfig.WECHAT_APP_SECRET
        )
        // FileProvider authority derived from the package name, e.g. package a.b gives
        // a.b.fileprovider.
        PlatformConfig.setWXFileProvider(packageName + ".fileprovider")

    }

    /**
     * WebView多进程处理
     */
    private fun initWebViewDataDirectory() {
        // From API 28 one WebView data directory cannot be shared by several processes of an app.
        // The main process, whose name equals the package name, keeps the default directory, and
        // each other process uses its own name as suffix. This must run before any WebView is
        // created in the process.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getProcessName(this)
            val packageName = packageName
            if (packageName != processName) {
                // 如果这个processName不等于应用包名，就根据processName定义一个目录
                // 指定目录来隔离WebView，以实现多进程下不崩溃
                WebView.setDataDirectorySuffix(processName!!)
            }
        }
    }

}
