/*
 * Binds a category row in the level dialog list. It only sets the row's label to the bean's
 * categoryName.
 */
package com.evvolor.edulist.adapter

import com.evvolor.edulist.R
import com.evvolor.edulist.core.bean.IdiomCategoryLeveBean
import com.evvolor.edulist.core.mvp.BaseVBindingQuickAdapter
import com.evvolor.edulist.databinding.ItemStudyListThirdContentBinding

class IdiomLevelThirdDialogAdapter : BaseVBindingQuickAdapter<IdiomCategoryLeveBean, ItemStudyListThirdContentBinding>(R.layout.item_study_list_third_content) {
    override fun convert(holder: BaseVBViewHolder<ItemStudyListThirdContentBinding>, bean: IdiomCategoryLeveBean) {
        holder.binding.categoryTv.text = bean.categoryName
    }

}
