/*
 * Draws one level tile whose look depends on levelStatue. Value 0 hides the number and uses the
 * closed background. Value 1 shows the level number in one colour with one background. Value 2
 * shows it in another colour with the pass background. Values other than 0, 1 and 2 match no
 * branch and set nothing on the row.
 */
package com.evvolor.edulist.adapter

import android.graphics.Color
import android.view.View
import com.evvolor.edulist.R
import com.evvolor.edulist.core.bean.GuessLevelBean
import com.evvolor.edulist.core.mvp.BaseVBindingQuickAdapter
import com.evvolor.edulist.core.utils.GlideUtils
import com.evvolor.edulist.databinding.ItemGuessLevelListBinding

class GuessLevelListAdapter : BaseVBindingQuickAdapter<GuessLevelBean, ItemGuessLevelListBinding>(R.layout.item_guess_level_list) {
    override fun convert(holder: BaseVBViewHolder<ItemGuessLevelListBinding>, bean: GuessLevelBean) {
        when (bean.levelStatue) {
            0 -> {
                // Status 0 hides the level number entirely.
                holder.binding.levelTv.visibility = View.GONE
                GlideUtils.loadDrawableResource(holder.binding.passBg, R.mipmap.guess_level_item_close)
            }
            1 -> {
                holder.binding.levelTv.visibility = View.VISIBLE
                // levelId is converted to text; setting an int directly would be read as a string
                // resource id.
                holder.binding.levelTv.text = bean.levelId.toString()
                holder.binding.levelTv.setTextColor(Color.parseColor("#9B0D06"))
                GlideUtils.loadDrawableResource(holder.binding.passBg, R.mipmap.guess_level_uncroess)
            }
            2 -> {
                holder.binding.levelTv.visibility = View.VISIBLE
                holder.binding.levelTv.text = bean.levelId.toString()
                holder.binding.levelTv.setTextColor(Color.parseColor("#4B3005"))
                GlideUtils.loadDrawableResource(holder.binding.passBg, R.mipmap.guess_level_item_pass_new)

            }
        }
    }

}
