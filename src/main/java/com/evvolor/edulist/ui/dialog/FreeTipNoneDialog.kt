/*
 * Shows a full-width, 0.8-dimmed dialog whose close and go views pass each tap, with this dialog,
 * to caller-supplied listeners, so the caller decides whether to dismiss. Both setters return the
 * dialog for chaining.
 */
package com.evvolor.edulist.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.evvolor.edulist.core.dialog.BaseDialog
import com.evvolor.edulist.databinding.DialogFreetipNoneBinding

class FreeTipNoneDialog(context: Context) : BaseDialog<DialogFreetipNoneBinding>(context) {

    /**
     * Wraps the caller's listener so it receives the tapped view and this dialog; setting a
     * listener again on the same view replaces the earlier one.
     */
    private fun bindClick(view: View, cli: OnClickListener) {
        view.setOnClickListener { clickView ->
            cli.onClick(clickView, this)
        }
    }

    fun setOnCloseClickListener(cli: OnClickListener): FreeTipNoneDialog {
        bindClick(binding!!.dialogClose, cli)
        return this
    }

    fun setOnGoClickListener(cli: OnClickListener): FreeTipNoneDialog {
        bindClick(binding!!.goImg, cli)
        return this
    }

    override fun getWidthRatio(): Float = 1.0f
    override fun getDimAmount(): Float = 0.8f

    interface OnClickListener {
        fun onClick(view: View?, dialog: Dialog?)
    }
}
