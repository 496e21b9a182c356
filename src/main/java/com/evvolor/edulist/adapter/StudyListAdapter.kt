/*
 * Binds each IdiomContentBean to a search-list row that shows only its idiomName; no other field
 * of the item is displayed.
 */
package com.evvolor.edulist.adapter

import com.evvolor.edulist.R
import com.evvolor.edulist.core.bean.IdiomContentBean
import com.evvolor.edulist.core.mvp.BaseVBindingQuickAdapter
import com.evvolor.edulist.databinding.ItemSearchListBinding

class StudyListAdapter :
    BaseVBindingQuickAdapter<IdiomContentBean, ItemSearchListBinding>(R.layout.item_search_list) {
    override fun convert(
        holder: BaseVBViewHolder<ItemSearchListBinding>,
        item: IdiomContentBean
    ) {
        holder.binding.idiomTv.text = item.idiomName
    }

}
