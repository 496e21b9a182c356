/*
 * Binds one ranking row per IdiomRankBean: the name, the avatar and a progress count with 关
 * appended, then styles the row by rankIndex. Ranks 1, 2 and 3 each get their own background,
 * medal image and text colour, and hide the numeric rank. Every other rank uses the default
 * background and shows the number instead.
 */
package com.evvolor.edulist.adapter

import android.graphics.Color
import android.view.View
import com.evvolor.edulist.R
import com.evvolor.edulist.core.bean.IdiomRankBean
import com.evvolor.edulist.core.mvp.BaseVBindingQuickAdapter
import com.evvolor.edulist.core.utils.GlideUtils
import com.evvolor.edulist.databinding.ItemIdiomRankBinding

class IdiomRankAdapter : BaseVBindingQuickAdapter<IdiomRankBean, ItemIdiomRankBinding>(R.layout.item_idiom_rank) {

    /**
     * Every branch sets the visibility of both medalImg and rankingValue and the colour of both
     * text views. This keeps a recycled holder from carrying over the look of the row it showed
     * before, so any new branch must set all of them too.
     */
    override fun convert(holder: BaseVBViewHolder<ItemIdiomRankBinding>, item: IdiomRankBean) {
        holder.binding.name.text = item.name
        // The default avatar mipmap is passed for both resource arguments.
        GlideUtils.loadImage(holder.binding.avatarIv,item.headImg,R.mipmap.avatar_default,R.mipmap.avatar_default)
        // For example, progress 12 is shown as 12关.
        holder.binding.progressSize.text = "${item.progress}关"
        when {
            item.rankIndex == 1 -> {
                GlideUtils.loadDrawableResource(holder.binding.itemBg,R.mipmap.item_rank_one_bg)
                holder.binding.medalImg.visibility = View.VISIBLE
                holder.binding.rankingValue.visibility = View.GONE
                GlideUtils.loadDrawableResource(holder.binding.medalImg,R.mipmap.item_rank_medal_one)
                holder.binding.name.setTextColor(Color.parseColor("#CB6400"))
                holder.binding.progressSize.setTextColor(Color.parseColor("#CB6400"))
            }
            item.rankIndex == 2 -> {
                GlideUtils.loadDrawableResource(holder.binding.itemBg,R.mipmap.item_rank_two_bg)
                holder.binding.medalImg.visibility = View.VISIBLE
                holder.binding.rankingValue.visibility = View.GONE
                GlideUtils.loadDrawableResource(holder.binding.medalImg,R.mipmap.item_rank_medal_two)
                holder.binding.name.setTextColor(Color.parseColor("#116D78"))
                holder.binding.progressSize.setTextColor(Color.parseColor("#116D78"))
            }
            item.rankIndex == 3 -> {
                GlideUtils.loadDrawableResource(holder.binding.itemBg,R.mipmap.item_rank_three_bg)
                holder.binding.medalImg.visibility = View.VISIBLE
                holder.binding.rankingValue.visibility = View.GONE
                GlideUtils.loadDrawableResource(holder.binding.medalImg,R.mipmap.item_rank_medal_three)
                holder.binding.name.setTextColor(Color.parseColor("#8C4600"))
                holder.binding.progressSize.setTextColor(Color.parseColor("#8C4600"))
            }
            else -> {
                // Covers any rankIndex other than 1 to 3, including 0 or negative values; rank 7
                // shows the text 7 in rankingValue, with the medal hidden.
                GlideUtils.loadDrawableResource(holder.binding.itemBg,R.mipmap.item_rank_default_bg)
                holder.binding.medalImg.visibility = View.GONE
                holder.binding.rankingValue.visibility = View.VISIBLE
                holder.binding.rankingValue.text = "${item.rankIndex}"
                holder.binding.name.setTextColor(Color.parseColor("#741822"))
                holder.binding.progressSize.setTextColor(Color.parseColor("#741822"))
            }
        }
    }
}
