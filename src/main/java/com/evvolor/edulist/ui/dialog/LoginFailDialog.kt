/*
 * Shows a dimmed dialog after a failed login, with close, go and change-environment controls. The
 * change-environment control's visibility is set once during construction. Each public setter
 * passes a caller's OnClickListener to one view and returns the dialog, so setters can be chained.
 */
package com.evvolor.edulist.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.evvolor.edulist.core.BuildConfig
import com.evvolor.edulist.core.dialog.BaseDialog
import com.evvolor.edulist.databinding.DialogLoginFailBinding

class LoginFailDialog(context: Context) :
    BaseDialog<DialogLoginFailBinding>(context) {

    init {
        updateChangeEnvVisibility()
    }
    /**
     * 绑定点击事件
     */
    private fun bindClickListener(view: View, listener: OnClickListener) {
        // Passes both the tapped view and this dialog, so the listener can dismiss the dialog
        // itself; calling a setter again replaces the earlier listener on that view.
        view.setOnClickListener { listener.onClick(it, this) }
    }

    private fun updateChangeEnvVisibility() {
        // The control is visible only when BuildConfig.enabled is false; when it is true, the
        // control is GONE and takes no layout space.
        if (!BuildConfig.enabled) {
            binding!!.changeEnv.visibility = View.VISIBLE
        } else {
            binding!!.changeEnv.visibility = View.GONE
        }
    }

    override fun getDimAmount(): Float {
        return 0.8f
    }

    fun setOnChangeEnvClickListener(cli: OnClickListener): LoginFailDialog {
        bindClickListener(binding!!.changeEnv, cli)
        return this
    }

    fun setOnCloseClickListener(cli: OnClickListener): LoginFailDialog {
        bindClickListener(binding!!.dialogClose, cli)
        return this
    }

    fun setOnGoClickListener(cli: OnClickListener): LoginFailDialog {
        bindClickListener(binding!!.goImg, cli)
        return this
    }

    interface OnClickListener {
        fun onClick(view: View?, dialog: Dialog?)
    }
}
