/*
 * Shows one selectable word cell, displaying its text only while isShow is true.
 */
package com.evvolor.edulist.adapter

import android.view.View
import com.evvolor.edulist.R
import com.evvolor.edulist.core.bean.GuessBottomBean
import com.evvolor.edulist.core.mvp.BaseVBindingQuickAdapter
import com.evvolor.edulist.databinding.ItemGuessQuestionSelectwordBinding

class GuessQuestionAdapter : BaseVBindingQuickAdapter<GuessBottomBean, ItemGuessQuestionSelectwordBinding>(R.layout.item_guess_question_selectword) {
    override fun convert(holder: BaseVBViewHolder<ItemGuessQuestionSelectwordBinding>, bean: GuessBottomBean) {
        if (bean.isShow) {
            holder.binding.bottomLayout.visibility = View.VISIBLE
            holder.binding.bottomTv.text = bean.str
        } else {
            // INVISIBLE rather than GONE keeps the cell's space, so the other cells in the grid
            // stay in place.
            holder.binding.bottomLayout.visibility = View.INVISIBLE
        }
    }
}
