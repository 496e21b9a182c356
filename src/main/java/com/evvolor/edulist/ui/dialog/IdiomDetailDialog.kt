/*
 * Shows an idiom's explanation and source and adds one pinyin/text row per sub-entry. Its close
 * button dismisses the dialog directly rather than going through a caller listener, and it has no
 * other buttons.
 */
package com.evvolor.edulist.ui.dialog

import android.content.Context
import android.widget.TextView
import com.evvolor.edulist.R
import com.evvolor.edulist.core.bean.IdiomContentBean
import com.evvolor.edulist.core.bean.IdiomContentSubBean
import com.evvolor.edulist.core.dialog.BaseDialog
import com.evvolor.edulist.databinding.DialogIdiomDetailBinding

class IdiomDetailDialog(context: Context) : BaseDialog<DialogIdiomDetailBinding>(context) {

    init {
        // Wired during construction, so closing works even if bindData is never called.
        initCloseButton()
    }

    private fun initCloseButton() {
        binding!!.dialogClose.setOnClickListener { dismiss() }
    }

    fun bindData(data: IdiomContentBean) {
        // A null subList, or fewer than four entries, leaves every view untouched. A repeat call
        // with valid data updates the two labels but adds no rows if rows already exist.
        val list = data.subList ?: return
        if (list.size < 4) return

        binding!!.desc.text = "【释义】：${data.idiomDesc}"
        binding!!.source.text = "【出处】：${data.idiomSource}"

        if (binding!!.answerLayout != null) {
            // answer items are added only once
            if (binding!!.answerLayout.childCount == 0) {
                for (bean in list) {
                    addAnswerItem(bean)
                }
            }
        }
    }

    /**
     * Uses the same row layout and view ids as the guess-result dialog, so both render entries
     * identically.
     */
    private fun addAnswerItem(bean: IdiomContentSubBean) {
        val itemView = layoutInflater.inflate(R.layout.idiom_desc_item_single, binding!!.answerLayout, false)
        binding!!.answerLayout.addView(itemView)
        val pinyinTv = itemView.findViewById<TextView>(R.id.pinyin_tv)
        val answerTv = itemView.findViewById<TextView>(R.id.answer_tv)
        pinyinTv.text = bean.pinyin
        answerTv.text = bean.str
    }

    override fun getDimAmount(): Float = 0.8f
}
