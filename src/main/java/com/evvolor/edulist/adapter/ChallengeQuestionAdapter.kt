/*
 * Renders one challenge cell whose text and colour depend on three flags checked in a fixed
 * priority order. isShow wins first, then isRight, then isFailer. If none is set the text view is
 * GONE. Each visible branch sets visibility, text and colour together, so recycled cells are fully
 * reset.
 */
package com.evvolor.edulist.adapter

import android.graphics.Color
import android.view.View
import com.evvolor.edulist.R
import com.evvolor.edulist.core.bean.ChallengeBean
import com.evvolor.edulist.core.mvp.BaseVBindingQuickAdapter
import com.evvolor.edulist.databinding.ItemChallengeListBinding

class ChallengeQuestionAdapter : BaseVBindingQuickAdapter<ChallengeBean, ItemChallengeListBinding>(R.layout.item_challenge_list) {
    override fun convert(holder: BaseVBViewHolder<ItemChallengeListBinding>, item: ChallengeBean) {
        // isShow is checked before isRight, so a shown item keeps the neutral colour even when
        // isRight is also true.
        if (item.isShow) {
            holder.binding.challengeTv.visibility = View.VISIBLE
            holder.binding.challengeTv.text = item.str
            holder.binding.challengeTv.setTextColor(Color.parseColor("#4B3005"))
        } else {
            if (item.isRight) {
                holder.binding.challengeTv.visibility = View.VISIBLE
                holder.binding.challengeTv.text = item.str
                holder.binding.challengeTv.setTextColor(Color.parseColor("#008000"))
            } else {
                if (item.isFailer) {
                    holder.binding.challengeTv.visibility = View.VISIBLE
                    // A failed item shows showStr rather than str.
                    holder.binding.challengeTv.text = item.showStr
                    holder.binding.challengeTv.setTextColor(Color.parseColor("#ff0033"))
                } else {
                    // GONE rather than INVISIBLE, so the cell takes up no space when no flag is
                    // set.
                    holder.binding.challengeTv.visibility = View.GONE
                }
            }
        }
    }
}
