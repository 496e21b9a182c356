/*
 * Shows the outcome of a correct guess. bindResult writes the explanation, source and points
 * labels and inflates one row per answer entry. Close and go taps go to caller listeners along
 * with this dialog. bindResult may be called again: the labels are overwritten, but the rows are
 * built only on the first call.
 */
package com.evvolor.edulist.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import com.evvolor.edulist.R
import com.evvolor.edulist.core.bean.GuessContentBean
import com.evvolor.edulist.core.bean.GuessSubmitResultBean
import com.evvolor.edulist.core.dialog.BaseDialog
import com.evvolor.edulist.databinding.DialogGuessSuccessBinding

class GuessQuestionSuccessDialog(context: Context) : BaseDialog<DialogGuessSuccessBinding>(context) {

    private fun bindClick(view: View, cli: OnClickListener) {
        view.setOnClickListener { clickView ->
            cli.onClick(clickView, this)
        }
    }

    fun setOnCloseClickListener(cli: OnClickListener): GuessQuestionSuccessDialog {
        bindClick(binding!!.dialogClose, cli)
        return this
    }

    fun bindResult(data: GuessSubmitResultBean) {
        // A null content list, or one with fewer than four entries, returns before any view
        // changes, so whatever was shown before stays visible.
        val list = data.content ?: return
        if (list.size < 4) return

        binding!!.desc.text = "【释义】：${data.desc}"
        binding!!.source.text = "【出处】：${data.source}"
        binding!!.score.text = "积分+${data.points}"

        if (binding!!.answerLayout != null) {
            // answer items are added only once
            if (binding!!.answerLayout.childCount == 0) {
                // For a first call with four entries, this adds four rows. A later call with
                // different content keeps those rows and changes only the three labels.
                for (bean in list) {
                    addAnswerItem(bean)
                }
            }
        }
    }

    private fun addAnswerItem(bean: GuessContentBean) {
        // The row is inflated against answerLayout without attaching, then added explicitly. Each
        // row shows the entry's pinyin and its str text.
        val itemView = layoutInflater.inflate(R.layout.idiom_desc_item_single, binding!!.answerLayout, false)
        binding!!.answerLayout.addView(itemView)
        val pinyinTv = itemView.findViewById<TextView>(R.id.pinyin_tv)
        val answerTv = itemView.findViewById<TextView>(R.id.answer_tv)
        pinyinTv.text = bean.pinyin
        answerTv.text = bean.str
    }

    fun setOnGoClickListener(cli: OnClickListener): GuessQuestionSuccessDialog {
        bindClick(binding!!.goImg, cli)
        return this
    }

    override fun getDimAmount(): Float = 0.8f

    interface OnClickListener {
        fun onClick(view: View?, dialog: Dialog?)
    }
}
