/*
 * Shows a tips dialog with score and item reward labels, a close button and a go button. Callers
 * attach listeners through chainable setters that return the dialog. Each listener receives the
 * tapped view and this dialog, so the listener decides whether to dismiss.
 */
package com.evvolor.edulist.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.evvolor.edulist.core.dialog.BaseDialog
import com.evvolor.edulist.databinding.DialogShareTipsBinding

class ShareFirstTipsDialog(context: Context) : BaseDialog<DialogShareTipsBinding>(context) {
    private fun bindClickListener(view: View, listener: OnClickListener) {
        view.setOnClickListener { v -> listener.onClick(v, this@ShareFirstTipsDialog) }
    }

    fun setCloseListener(cli: OnClickListener): ShareFirstTipsDialog {
        bindClickListener(binding!!.dialogClose, cli)
        return this
    }

    /**
     * Labels read as "积分+N" and "道具+N", with the values shown exactly as passed, including zero.
     */
    fun updateRewards(scoreReward: Int, freetipsReward: Int): Unit {
        binding!!.scoreTv.text = "积分+${scoreReward}"
        binding!!.freetipsTv.text = "道具+${freetipsReward}"
    }

    fun setGoListener(cli: OnClickListener): ShareFirstTipsDialog {
        bindClickListener(binding!!.goImg, cli)
        return this
    }

    override fun getDimAmount(): Float {
        return 0.8f
    }

    interface OnClickListener {
        fun onClick(view: View?, dialog: Dialog?)
    }
}
