/*
 * Shows one candidate word cell. It is visible only while the candidate still holds a word.
 */
package com.evvolor.edulist.adapter

import android.view.View
import com.evvolor.edulist.R
import com.evvolor.edulist.core.game.core.GameCandidate
import com.evvolor.edulist.core.mvp.BaseVBindingQuickAdapter
import com.evvolor.edulist.databinding.ItemSelectwordBinding

class IdiomBottomAdapter : BaseVBindingQuickAdapter<GameCandidate, ItemSelectwordBinding>(R.layout.item_selectword) {
    override fun convert(holder: BaseVBViewHolder<ItemSelectwordBinding>, bean: GameCandidate) {
        // A null word means the candidate is empty.
        if (bean.word != null) {
            holder.binding.bottomLayout.visibility = View.VISIBLE
            holder.binding.bottomTv.text = bean.word?.text
        } else {
            // INVISIBLE keeps the slot's space, so other candidates in the grid do not shift.
            holder.binding.bottomLayout.visibility = View.INVISIBLE
        }
    }
}
