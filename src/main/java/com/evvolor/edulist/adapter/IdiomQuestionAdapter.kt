/*
 * Draws one cell of the idiom puzzle grid from its gameCell and word state, then applies the
 * selection and error overlays. Without a word, the empty-cell background is used. A word placed
 * from a candidate (originCandidate set) shows white text on the shown background. A word without
 * one shows dark text on the unselected background. A locked word gets the success background in
 * both cases. The error colour is applied last, so it overrides any text colour set above.
 */
package com.evvolor.edulist.adapter

import android.graphics.Color
import android.view.View
import com.evvolor.edulist.R
import com.evvolor.edulist.core.bean.IdiomNewAllBean
import com.evvolor.edulist.core.mvp.BaseVBindingQuickAdapter
import com.evvolor.edulist.databinding.ItemQuestionBinding

class IdiomQuestionAdapter : BaseVBindingQuickAdapter<IdiomNewAllBean, ItemQuestionBinding>(R.layout.item_question) {
    override fun convert(holder: BaseVBViewHolder<ItemQuestionBinding>, data: IdiomNewAllBean) {
        // When gameCell is null neither text nor background is set here; only the overlays below
        // apply.
        val gameCell = data.gameCell
        if (gameCell != null) {
            val word = gameCell.word
            if (word != null) {
                // originCandidate being set is the only thing that separates this branch from the
                // one below.
                if (word.originCandidate != null) {
                    holder.binding.questionTv.text = word.text
                    holder.binding.questionTv.setTextColor(Color.parseColor("#ffffff"))
                    holder.binding.bg.setBackgroundResource(R.mipmap.question_item_show)
                    // Locked replaces the shown background with the success one and keeps the text
                    // white.
                    if (word.locked) {
                        holder.binding.bg.setBackgroundResource(R.mipmap.question_item_success)
                        holder.binding.questionTv.setTextColor(Color.parseColor("#ffffff"))
                    }
                } else {
                    holder.binding.questionTv.text = word.text
                    if (word.locked) {
                        holder.binding.bg.setBackgroundResource(R.mipmap.question_item_success)
                        holder.binding.questionTv.setTextColor(Color.parseColor("#ffffff"))
                    } else {
                        holder.binding.questionTv.setTextColor(Color.parseColor("#4B3005"))
                        holder.binding.bg.setBackgroundResource(R.mipmap.question_item_unselect)
                    }
                }
            } else {
                // Only the background is set here, so questionTv keeps whatever text and colour
                // the row last had.
                holder.binding.bg.setBackgroundResource(R.mipmap.question_item_none_world)
            }
        }
        holder.binding.selectBg.visibility = if (data.select) View.VISIBLE else View.GONE
        // Runs after all other colour settings, so an erroring cell always ends with the error
        // colour.
        if (data.error) {
            holder.binding.questionTv.setTextColor(Color.parseColor("#CC0000"))
        }
    }
}
