/*
 * Forwards taps on its close and go views, together with this dialog, to caller listeners, with
 * setters returning the dialog for chaining. It keeps BaseDialog's default width and only
 * overrides the dim to 0.8.
 */
package com.evvolor.edulist.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.evvolor.edulist.core.dialog.BaseDialog
import com.evvolor.edulist.databinding.DialogGuessNoneBinding

class GuessNoneDialog(context: Context) : BaseDialog<DialogGuessNoneBinding>(context) {

    /**
     * Any earlier click listener on the view is replaced.
     */
    private fun bindClick(view: View, cli: OnClickListener) {
        view.setOnClickListener { clickView -> cli.onClick(clickView, this) }
    }

    fun setOnCloseClickListener(cli: OnClickListener): GuessNoneDialog {
        bindClick(binding!!.dialogClose, cli); return this
    }

    fun setOnGoClickListener(cli: OnClickListener): GuessNoneDialog {
        bindClick(binding!!.goImg, cli); return this
    }

    override fun getDimAmount(): Float = 0.8f

    interface OnClickListener {
        fun onClick(view: View?, dialog: Dialog?)
    }
}
