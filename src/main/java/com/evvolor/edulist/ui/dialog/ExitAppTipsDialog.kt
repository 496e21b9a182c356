/*
 * A full-width dimmed tips dialog with a single go button, whose tap is passed with the dialog to
 * a caller listener.
 */
package com.evvolor.edulist.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.evvolor.edulist.core.dialog.BaseDialog
import com.evvolor.edulist.databinding.DialogExitappTipsBinding

class ExitAppTipsDialog(context: Context) : BaseDialog<DialogExitappTipsBinding>(context) {

    override fun getDimAmount(): Float {
        return 0.8f
    }

    override fun getWidthRatio(): Float {
        return 1.0f
    }

    interface OnClickListener {
        fun onClick(view: View?, dialog: Dialog?)
    }

    /**
     * Returns the dialog for chaining. Until this is called, the go button has no click handling
     * from this class.
     */
    fun setOnGoClickListener(cli: OnClickListener): ExitAppTipsDialog {
        val dialog: ExitAppTipsDialog = this
        binding!!.goImg.setOnClickListener { v: View? ->
            cli.onClick(v, dialog)
        }
        return this
    }

}
