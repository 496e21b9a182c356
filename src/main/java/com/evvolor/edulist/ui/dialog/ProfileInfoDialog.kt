/*
 * Shows the user's profile and settings in a dimmed dialog. During construction it shows the app
 * version and makes the close button dismiss the dialog. It also requests the user profile from
 * the HTTP API. On success, the profile is saved through UserUtils, tagged as the crash-report
 * user ID, and written into the nickname, avatar, score and WeChat icons. On error, only a toast
 * appears, and those views stay at their layout defaults. Each remaining setter passes a caller's
 * OnClickListener to one view and returns the dialog for chaining. The two toggle-state setters
 * only swap an image, so the caller keeps the real on/off state.
 */
package com.evvolor.edulist.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.tencent.bugly.crashreport.CrashReport
import com.evvolor.edulist.R
import com.evvolor.edulist.core.bean.UserBean
import com.evvolor.edulist.core.dialog.BaseDialog
import com.evvolor.edulist.core.mvp.NewSubscriberCallBack
import com.evvolor.edulist.core.network.HttpHelper
import com.evvolor.edulist.core.utils.ApkUtils
import com.evvolor.edulist.core.utils.GlideUtils
import com.evvolor.edulist.core.utils.ToastUtils
import com.evvolor.edulist.core.utils.UserUtils
import com.evvolor.edulist.databinding.DialogProfileinfoBinding

class ProfileInfoDialog(context: Context) :
    BaseDialog<DialogProfileinfoBinding>(context) {

    override fun getDimAmount(): Float {
        return 0.8f
    }

    init {
        setUpViews()
    }

    /**
     * 绑定点击事件
     */
    private fun bindClickListener(view: View, listener: OnClickListener) {
        // Passes the dialog along with the view, so a listener can dismiss it or act on it
        // directly.
        view.setOnClickListener { listener.onClick(it, this) }
    }

    private fun setUpViews() {

        // The request is asynchronous, so the profile views may fill in after the dialog is
        // already visible.
        loadUserInfo()
        val versionName = ApkUtils.getVersionName(context)
        // The version name is shown with a "v" prefix.
        binding!!.version.text = "v${versionName}"
        binding!!.dialogClose.setOnClickListener {
            dismiss()
        }
    }

    private fun loadUserInfo() {
        HttpHelper.getRetrofitApi().getUserProfile()
            .subscribe(object : NewSubscriberCallBack<UserBean?>() {
                override fun onSuccess(bean: UserBean?) {
                    // A null body on success throws here, before any view is updated. The saved
                    // bean is also the one whose userId goes to CrashReport.
                    UserUtils.saveUserBean(bean!!)
                    CrashReport.setUserId(bean.userId)
                    binding!!.nicknameTv.text = bean.nickname
                    // The default avatar resource is passed twice: once for the placeholder and
                    // once for the error image, so a missing or failed headImg still shows it.
                    GlideUtils.loadImage(
                        binding!!.headIv,
                        bean.headImg,
                        R.mipmap.avatar_default,
                        R.mipmap.avatar_default
                    )
                    binding!!.jifenTv.text = "积分：${bean.score}"
                    // Exactly one of the two WeChat icons is visible. A loginType of 0 shows the
                    // login icon, and any other value shows the logout icon.
                    if (bean.loginType == 0) {
                        binding!!.wechatLoginIv.visibility = View.VISIBLE
                        binding!!.wechatLogoutIv.visibility = View.GONE
                    } else {
                        binding!!.wechatLoginIv.visibility = View.GONE
                        binding!!.wechatLogoutIv.visibility = View.VISIBLE
                    }
                }

                override fun onError(errorCode: Int, errorMsg: String?) {
                    // Only a toast is shown. The version and close button set in setUpViews still
                    // work.
                    ToastUtils.showToast(errorMsg)
                }

            })
    }

    fun setOnVoiceToggleClickListener(cli: OnClickListener): ProfileInfoDialog {
        bindClickListener(binding!!.voiceToggle, cli)
        return this
    }

    fun setOnWechatLoginClickListener(cli: OnClickListener): ProfileInfoDialog {
        bindClickListener(binding!!.wechatLoginIv, cli)
        return this
    }

    fun setOnWechatLogoutClickListener(cli: OnClickListener): ProfileInfoDialog {
        bindClickListener(binding!!.wechatLogoutIv, cli)
        return this
    }

    fun setOnDeleteClickListener(cli: OnClickListener): ProfileInfoDialog {
        bindClickListener(binding!!.deleteImg, cli)
        return this
    }

    /**
     * 意见反馈按钮
     */
    fun setOnFeedbackClickListener(cli: OnClickListener): ProfileInfoDialog {
        bindClickListener(binding!!.feedbackImg, cli)
        return this
    }

    /**
     * 设定音乐开关状态
     */
    fun setMusicToggleState(isOpen: Boolean) {
        // Only the picture changes and nothing is stored. The caller must call this again after
        // each toggle to keep the image in step.
        binding!!.musicToggle
            .setImageResource(if (isOpen) R.mipmap.dialog_setting_toggle_open else R.mipmap.dialog_setting_toggle_close)
    }

    fun setOnMusicToggleClickListener(cli: OnClickListener): ProfileInfoDialog {
        bindClickListener(binding!!.musicToggle, cli)
        return this
    }

    /**
     * 隐私条款
     */
    fun setOnPrivacyClickListener(cli: OnClickListener): ProfileInfoDialog {
        bindClickListener(binding!!.privacyButton, cli)
        return this
    }

    /**
     * 用户协议
     */
    fun setOnServiceClickListener(cli: OnClickListener): ProfileInfoDialog {
        bindClickListener(binding!!.serviceButton, cli)
        return this
    }

    /**
     * 设定语音开关状态
     */
    fun setVoiceToggleState(isOpen: Boolean) {
        // Works like setMusicToggleState, but for voiceToggle. The open or closed image follows
        // isOpen, and no state is kept here.
        binding!!.voiceToggle
            .setImageResource(if (isOpen) R.mipmap.dialog_setting_toggle_open else R.mipmap.dialog_setting_toggle_close)
    }

    /**
     * Every setter in this dialog shares this single callback type. A listener tells controls
     * apart only through the view argument.
     */
    interface OnClickListener {
        fun onClick(view: View?, dialog: Dialog?)
    }
}
