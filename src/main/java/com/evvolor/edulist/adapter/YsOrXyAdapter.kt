/*
 * Shows each String item unchanged as the text of one list row.
 */
package com.evvolor.edulist.adapter

import com.evvolor.edulist.R
import com.evvolor.edulist.core.mvp.BaseVBindingQuickAdapter
import com.evvolor.edulist.databinding.ItemYsListBinding

class YsOrXyAdapter :
    BaseVBindingQuickAdapter<String, ItemYsListBinding>(R.layout.item_ys_list) {
    override fun convert(holder: BaseVBViewHolder<ItemYsListBinding>, item: String) {
        holder.binding.content.text = item
    }

}
