/*
 * A confirmation dialog for deleting the account: the user must tick a checkbox image before the
 * go button sends the delete request. The tick state is kept only in agreed and is mirrored by
 * swapping the image. When the request succeeds, the dialog is dismissed and the optional exit
 * listener is then notified. Cancel and close just dismiss.
 */
package com.evvolor.edulist.ui.dialog

import android.content.Context
import android.view.View
import com.evvolor.edulist.R
import com.evvolor.edulist.core.dialog.BaseDialog
import com.evvolor.edulist.core.mvp.NewSubscriberCallBack
import com.evvolor.edulist.core.network.HttpHelper
import com.evvolor.edulist.core.utils.GlideUtils
import com.evvolor.edulist.core.utils.KVUtils
import com.evvolor.edulist.core.utils.ToastUtils
import com.evvolor.edulist.databinding.DialogDeleteAccountBinding
import com.evvolor.edulist.utils.SoundPoolUtil

class DeleteAccountDialog(context: Context) : BaseDialog<DialogDeleteAccountBinding>(context) {

    override fun getDimAmount(): Float {
        return 0.8f
    }

    /**
     * Starts false, so go is refused until the tick image has been tapped an odd number of times.
     */
    private var agreed = false
    private var exitAppListener: OnShowExitAppListener? = null

    init {
        initClickListeners()
    }

    private fun initClickListeners() {
        val dialog = this
        binding!!.deleteSelectImg.setOnClickListener { v: View? ->
            if (KVUtils.getBoolean("main_effect", true)) {
                SoundPoolUtil.playSound(R.raw.click_btn)
            }
            if (dialog.agreed) {
                dialog.agreed = false
                GlideUtils.loadDrawableResource(dialog.binding!!.deleteSelectImg, R.mipmap.dialog_report_unselect)
            } else {
                dialog.agreed = true
                GlideUtils.loadDrawableResource(dialog.binding!!.deleteSelectImg, R.mipmap.dialog_report_select)
            }
        }

        binding!!.goImg.setOnClickListener { v: View? ->
            if (!dialog.agreed) {
                ToastUtils.showToast("请勾选确认")
                return@setOnClickListener
            }
            HttpHelper.getRetrofitApi().deleteAccount()
                .subscribe(object : NewSubscriberCallBack<Any>() {
                    // dismiss is called before the listener, so the listener runs after the dialog
                    // was told to close. With no listener set, nothing further happens.
                    override fun onSuccess(object1: Any?) {
                        dialog.dismiss()
                        if (exitAppListener != null)
                            exitAppListener!!.onExitApp()
                    }
                    // On failure the dialog stays open and the tick state is kept.
                    override fun onError(errorCode: Int, errorMsg: String) {
                        ToastUtils.showToast(errorMsg)
                    }
                })
        }

        binding!!.cancelImg.setOnClickListener { v: View? ->
            dialog.dismiss()
        }

        binding!!.dialogClose.setOnClickListener { v: View? ->
            dialog.dismiss()
        }
    }

    interface OnShowExitAppListener {
        fun onExitApp()
    }

    /**
     * Passing null clears the listener.
     */
    fun setExitAppListener(exitAppListener: OnShowExitAppListener?) {
        this.exitAppListener = exitAppListener
    }
}
