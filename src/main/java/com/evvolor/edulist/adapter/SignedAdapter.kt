/*
 * Binds one day of the sign-in strip from a TaskSignBean. A signedStatue of 0 draws an unsigned
 * cell, whose reward area depends on freeTipsCount. Any other value draws a signed cell with all
 * reward views hidden. An unsigned cell whose dateName equals 今天 gets its own background and white
 * text instead of orange.
 */
package com.evvolor.edulist.adapter

import android.graphics.Color
import android.view.View
import com.evvolor.edulist.R
import com.evvolor.edulist.core.bean.TaskSignBean
import com.evvolor.edulist.core.mvp.BaseVBindingQuickAdapter
import com.evvolor.edulist.core.utils.GlideUtils
import com.evvolor.edulist.databinding.ItemSignItemBinding

class SignedAdapter : BaseVBindingQuickAdapter<TaskSignBean, ItemSignItemBinding>(R.layout.item_sign_item) {

    override fun convert(holder: BaseVBViewHolder<ItemSignItemBinding>, item: TaskSignBean) {
        // Both branches set the background and dateTv, so a recycled holder is always rebound.
        if (item.signedStatue == 0){
            GlideUtils.loadDrawableResource(holder.binding.signBg,if (item.dateName=="今天") R.mipmap.unsigned else R.mipmap.unsigned_normal)
            holder.binding.dateTv.visibility = View.VISIBLE
            holder.binding.dateTv.text = item.dateName
            // With no free tips, only the score is shown; for example, a score of 5 gives 积分+5.
            // Otherwise the small layout shows +score and +freeTipsCount side by side.
            if (item.freeTipsCount==0){
                holder.binding.medalLayoutSmall.visibility = View.GONE
                holder.binding.medalIv.visibility = View.VISIBLE
                holder.binding.scoreTv.visibility = View.VISIBLE
                holder.binding.scoreTv.text = "积分+"+item.score
                holder.binding.scoreTv.setTextColor(if (item.dateName=="今天")Color.parseColor("#ffffff") else Color.parseColor("#E56A17"))
            }else{
                holder.binding.medalLayoutSmall.visibility = View.VISIBLE
                holder.binding.medalIv.visibility = View.GONE
                holder.binding.scoreTv.visibility = View.GONE
                holder.binding.socreSmallTv.text = "+"+item.score
                holder.binding.expSmallTv.text = "+"+item.freeTipsCount
                holder.binding.socreSmallTv.setTextColor(if (item.dateName=="今天") Color.parseColor("#ffffff")  else Color.parseColor("#E56A17"))
                holder.binding.expSmallTv.setTextColor(if (item.dateName=="今天") Color.parseColor("#ffffff")  else Color.parseColor("#E56A17"))
            }
        }else{
            // Hides every reward view, so a holder recycled from an unsigned cell shows none of
            // its score.
            GlideUtils.loadDrawableResource(holder.binding.signBg,R.mipmap.signed)
            holder.binding.dateTv.visibility = View.VISIBLE
            holder.binding.dateTv.text = item.dateName
            holder.binding.medalIv.visibility = View.GONE
            holder.binding.scoreTv.visibility = View.GONE
            holder.binding.medalLayoutSmall.visibility = View.GONE
        }
    }

}
