/*
 * Fills an achievement row with the medal name and loads the medal image from the item's URL
 * through GlideUtils.
 */
package com.evvolor.edulist.adapter

import com.evvolor.edulist.R
import com.evvolor.edulist.core.bean.AchievementItemBean
import com.evvolor.edulist.core.mvp.BaseVBindingQuickAdapter
import com.evvolor.edulist.core.utils.GlideUtils
import com.evvolor.edulist.databinding.ItemDialogAchievementListBinding

class DialogAchievementAdapter :
    BaseVBindingQuickAdapter<AchievementItemBean, ItemDialogAchievementListBinding>(R.layout.item_dialog_achievement_list) {
    override fun convert(
        holder: BaseVBViewHolder<ItemDialogAchievementListBinding>,
        item: AchievementItemBean
    ) {
        holder.binding.chengjiuName.text = item.medalName
        // Passes 0 for both resource arguments, whereas the rank list passes a default avatar for
        // them.
        GlideUtils.loadImage(holder.binding.medalIv, item.medalImg, 0, 0)
    }
}
