/*
 * A dimmed dialog that shows three reward counts and reports close and go taps to caller
 * listeners. The setters return the dialog for chaining and hand it to each listener so it can
 * dismiss itself.
 */
package com.evvolor.edulist.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.evvolor.edulist.core.dialog.BaseDialog
import com.evvolor.edulist.databinding.DialogChallengeSuccessBinding

class ChallengeSuccessDialog(context: Context) : BaseDialog<DialogChallengeSuccessBinding>(context) {

    override fun getDimAmount(): Float {
        return 0.8f
    }

    interface OnClickListener {
        fun onClick(view: View?, dialog: Dialog?)
    }

    fun setOnCloseClickListener(cli: OnClickListener): ChallengeSuccessDialog {
        val dialog: ChallengeSuccessDialog = this
        binding!!.dialogClose.setOnClickListener { v: View? ->
            cli.onClick(v, dialog)
        }
        return this
    }

    fun setOnGoClickListener(cli: OnClickListener): ChallengeSuccessDialog {
        val dialog: ChallengeSuccessDialog = this
        binding!!.goImg.setOnClickListener { v: View? ->
            cli.onClick(v, dialog)
        }
        return this
    }

    /**
     * The arguments come in the order exp, points, props, but the points line is set first. For
     * example, setRewards(5, 20, 1) shows "积分+20", "经验+5" and "道具+1".
     */
    fun setRewards(exp: Int, points: Int, props: Int) {
        binding!!.jifenTv.text = "积分+$points"
        binding!!.jingyanTv.text = "经验+$exp"
        binding!!.daojuTv.text = "道具+$props"
    }

}
