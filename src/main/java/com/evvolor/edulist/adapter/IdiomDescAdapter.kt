/*
 * Binds an idiom explanation row: a heading made from the name and pinyin, followed by the
 * description text.
 */
package com.evvolor.edulist.adapter

import com.evvolor.edulist.R
import com.evvolor.edulist.core.bean.IdiomDescBean
import com.evvolor.edulist.core.mvp.BaseVBindingQuickAdapter
import com.evvolor.edulist.databinding.ItemIdiomDescBinding

class IdiomDescAdapter : BaseVBindingQuickAdapter<IdiomDescBean, ItemIdiomDescBinding>(R.layout.item_idiom_desc) {
    override fun convert(holder: BaseVBViewHolder<ItemIdiomDescBinding>, item: IdiomDescBean) {
        // Builds "name [pinyin]", e.g. name "A" and pinyin "b" give "A [b]".
        holder.binding.idiomName.text = item.name + " [" + item.pinyin + "]"
        holder.binding.idiomDescContent.text = item.desc
    }
}
