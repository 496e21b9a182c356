/*
 * Binds each ranking entry to a row showing name, avatar and score, styled by rank. Ranks 1 to 3
 * get their own background, a medal image and their own text colour, and the numeric rank label is
 * hidden. Any other rank uses the default background and colour and shows the number instead.
 * Every branch sets the background, both visibilities and both text colours, so a recycled row
 * never keeps the previous item's styling.
 */
package com.evvolor.edulist.adapter

import android.graphics.Color
import android.view.View
import com.evvolor.edulist.R
import com.evvolor.edulist.core.bean.AllRankBean
import com.evvolor.edulist.core.mvp.BaseVBindingQuickAdapter
import com.evvolor.edulist.core.utils.GlideUtils
import com.evvolor.edulist.databinding.ItemIdiomAllrankBinding

class AllRankAdapter : BaseVBindingQuickAdapter<AllRankBean, ItemIdiomAllrankBinding>(R.layout.item_idiom_allrank) {
    override fun convert(holder: BaseVBViewHolder<ItemIdiomAllrankBinding>, item: AllRankBean) {
        holder.binding.name.text = item.name
        GlideUtils.loadImage(holder.binding.avatarIv, item.headImg, R.mipmap.avatar_default, R.mipmap.avatar_default)
        // Appends the points suffix to the score, e.g. 120 becomes "120积分".
        holder.binding.progressSize.text = item.score.toString() + "积分"
        // Only the exact values 1, 2 and 3 get a medal; the value is compared, not the row
        // position.
        if (item.rankIndex == 1) {
            GlideUtils.loadDrawableResource(holder.binding.itemBg, R.mipmap.item_rank_one_bg)
            holder.binding.medalImg.visibility = View.VISIBLE
            holder.binding.rankingValue.visibility = View.GONE
            GlideUtils.loadDrawableResource(holder.binding.medalImg, R.mipmap.item_allrank_medal_one)
            holder.binding.name.setTextColor(Color.parseColor("#CB6400"))
            holder.binding.progressSize.setTextColor(Color.parseColor("#CB6400"))
        } else if (item.rankIndex == 2) {
            GlideUtils.loadDrawableResource(holder.binding.itemBg, R.mipmap.item_rank_two_bg)
            holder.binding.medalImg.visibility = View.VISIBLE
            holder.binding.rankingValue.visibility = View.GONE
            GlideUtils.loadDrawableResource(holder.binding.medalImg, R.mipmap.item_allrank_medal_two)
            holder.binding.name.setTextColor(Color.parseColor("#116D78"))
            holder.binding.progressSize.setTextColor(Color.parseColor("#116D78"))

        } else if (item.rankIndex == 3) {
            GlideUtils.loadDrawableResource(holder.binding.itemBg, R.mipmap.item_rank_three_bg)
            holder.binding.medalImg.visibility = View.VISIBLE
            holder.binding.rankingValue.visibility = View.GONE
            GlideUtils.loadDrawableResource(holder.binding.medalImg, R.mipmap.item_allrank_medal_three)
            holder.binding.name.setTextColor(Color.parseColor("#8C4600"))
            holder.binding.progressSize.setTextColor(Color.parseColor("#8C4600"))
        } else {
            GlideUtils.loadDrawableResource(holder.binding.itemBg, R.mipmap.item_rank_default_bg)
            holder.binding.medalImg.visibility = View.GONE
            holder.binding.rankingValue.visibility = View.VISIBLE
            // String concatenation turns the int into text, e.g. 7 becomes "7".
            holder.binding.rankingValue.text = "" + item.rankIndex
            holder.binding.name.setTextColor(Color.parseColor("#741822"))
            holder.binding.progressSize.setTextColor(Color.parseColor("#741822"))
        }
    }
}
