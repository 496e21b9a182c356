/*
 * Binds an activity row: it loads the row image, picks a status background from statue and shows
 * the start and end times as one range.
 */
package com.evvolor.edulist.adapter

import com.evvolor.edulist.R
import com.evvolor.edulist.core.bean.InteractiveBean
import com.evvolor.edulist.core.mvp.BaseVBindingQuickAdapter
import com.evvolor.edulist.core.utils.DateUtil
import com.evvolor.edulist.core.utils.GlideUtils
import com.evvolor.edulist.databinding.ItemInteractiveBinding

class InteractiveAdapter : BaseVBindingQuickAdapter<InteractiveBean, ItemInteractiveBinding>(R.layout.item_interactive) {
    override fun convert(
        holder: BaseVBViewHolder<ItemInteractiveBinding>,
        bean: InteractiveBean
    ) {
        GlideUtils.loadImage(holder.binding.activeImg, bean.activeImg, 0, 0)
        // Only 0, 1 and 2 load a background; any other value loads nothing into statueBg.
        when(bean.statue){
            0->{//未开始
                GlideUtils.loadDrawableResource(holder.binding.statueBg,R.mipmap.active_nostart)
            }
            1->{//进行中
                GlideUtils.loadDrawableResource(holder.binding.statueBg,R.mipmap.active_continue)
            }
            2->{//已结束
                GlideUtils.loadDrawableResource(holder.binding.statueBg,R.mipmap.active_close)
            }
        }
        // Both millisecond times go through the same formatter and are joined with a spaced dash.
        holder.binding.timeTv.text = DateUtil.formatMillisAsChinese(bean.startTime)+" - "+ DateUtil.formatMillisAsChinese(bean.endTime)
    }

}
