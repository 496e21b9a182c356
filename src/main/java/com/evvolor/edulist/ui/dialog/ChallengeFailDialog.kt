/*
 * A dimmed dialog shown after a failed challenge, with the meaning, the source and each entry with
 * its pinyin. Close, go and give-up taps are passed to caller listeners together with the dialog.
 * setTitleImage switches the header between two images by type. setChallengeData adds answer items
 * only once: after the row has children, later calls still update the two texts but add no more
 * items.
 */
package com.evvolor.edulist.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.evvolor.edulist.R
import com.evvolor.edulist.core.bean.ChallengeAllBean
import com.evvolor.edulist.core.bean.ChallengeBean
import com.evvolor.edulist.core.dialog.BaseDialog
import com.evvolor.edulist.core.utils.GlideUtils
import com.evvolor.edulist.databinding.DialogChallengeFailBinding

class ChallengeFailDialog(context: Context) : BaseDialog<DialogChallengeFailBinding>(context) {

    override fun getDimAmount(): Float {
        return 0.8f
    }

    interface OnClickListener {
        fun onClick(view: View?, dialog: Dialog?)
    }

    fun setOnCloseClickListener(cli: OnClickListener): ChallengeFailDialog {
        val dialog: ChallengeFailDialog = this
        binding!!.dialogClose.setOnClickListener { v: View? ->
            cli.onClick(v, dialog)
        }
        return this
    }

    /**
     * A null list, or one with fewer than four entries, leaves the dialog untouched, including the
     * description and source texts.
     */
    fun setChallengeData(data: ChallengeAllBean) {
        if (data.challengeList == null)
            return
        if (data.challengeList.size < 4)
            return
        binding!!.desc.text = "【释义】：${data.desc}"
        binding!!.source.text = "【出处】：${data.source}"
        if (binding!!.answerLayout == null)
            return
        // Prevents duplicate items when the same dialog is filled a second time.
        if (binding!!.answerLayout.childCount != 0)
            return
        for (bean in data.challengeList) {
            addAnswerItem(bean)
        }
    }

    fun setOnGoClickListener(cli: OnClickListener): ChallengeFailDialog {
        val dialog: ChallengeFailDialog = this
        binding!!.goImg.setOnClickListener { v: View? ->
            cli.onClick(v, dialog)
        }
        return this
    }

    fun setOnGiveupClickListener(cli: OnClickListener): ChallengeFailDialog {
        val dialog: ChallengeFailDialog = this
        binding!!.giveupImg.setOnClickListener { v: View? ->
            cli.onClick(v, dialog)
        }
        return this
    }

    /**
     * Type 0 picks the failure header; any other value picks the time-over header.
     */
    fun setTitleImage(type: Int) {
        GlideUtils.loadDrawableResource(
            binding!!.dialogTitleIv,
            if (type == 0) R.mipmap.dialog_chanllenge_fail_top else R.mipmap.dialog_chanllenge_timeover_top
        )
    }

    /**
     * Inflates with attachToRoot false so the layout params come from answerLayout, then adds the
     * view itself. Each bean becomes one item, in list order.
     */
    private fun addAnswerItem(bean: ChallengeBean) {
        val view =
            layoutInflater.inflate(R.layout.idiom_desc_item_single, binding!!.answerLayout, false)
        binding!!.answerLayout.addView(view)
        val pinyinTv = view.findViewById<TextView>(R.id.pinyin_tv)
        val answerTv = view.findViewById<TextView>(R.id.answer_tv)
        pinyinTv.text = bean.pinyin
        answerTv.text = bean.str
    }
}
