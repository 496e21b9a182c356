/*
 * Shows a result dialog with score and item reward labels and a close button whose behaviour is
 * left to the caller's listener. setCloseListener returns the dialog for chaining. The listener
 * receives the tapped view and this dialog, and nothing in this file dismisses it.
 */
package com.evvolor.edulist.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.evvolor.edulist.core.dialog.BaseDialog
import com.evvolor.edulist.databinding.DialogSubmitShareResultBinding

class SubmitShareResultDialog(context: Context) : BaseDialog<DialogSubmitShareResultBinding>(context) {
    private fun bindClickListener(view: View, listener: OnClickListener) {
        view.setOnClickListener { v -> listener.onClick(v, this@SubmitShareResultDialog) }
    }

    fun setCloseListener(cli: OnClickListener): SubmitShareResultDialog {
        bindClickListener(binding!!.dialogClose, cli)
        return this
    }

    fun updateRewards(scoreReward: Int, freetipsReward: Int): Unit {
        binding!!.scoreTv.text = "积分+${scoreReward}"
        binding!!.freetipsTv.text = "道具+${freetipsReward}"
    }

    override fun getDimAmount(): Float {
        return 0.8f
    }

    interface OnClickListener {
        fun onClick(view: View?, dialog: Dialog?)
    }
}
