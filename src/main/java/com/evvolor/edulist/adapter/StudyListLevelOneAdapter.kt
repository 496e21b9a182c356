/*
 * Binds one category section per IdiomCategoryBean: a title plus a flow layout of sub-category
 * tags built from item.list. Each tag view carries its categoryId and categoryName as view tags.
 * The tag click handler reads these back and passes them to the listener registered through
 * setOnCateTagItemListener.
 */
package com.evvolor.edulist.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evvolor.edulist.R
import com.evvolor.edulist.core.bean.IdiomCategoryBean
import com.evvolor.edulist.core.bean.IdiomCategoryLeveBean
import com.evvolor.edulist.core.mvp.BaseVBindingQuickAdapter
import com.evvolor.edulist.databinding.ItemStudyLevelOneListBinding
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class StudyListLevelOneAdapter :
    BaseVBindingQuickAdapter<IdiomCategoryBean, ItemStudyLevelOneListBinding>(R.layout.item_study_level_one_list) {

    /**
     * Stays null until a listener is set, and taps are ignored while it is null.
     */
    private var cateTagItemListener: OnCateTagItemListener? = null

    override fun convert(
        holder: BaseVBViewHolder<ItemStudyLevelOneListBinding>,
        item: IdiomCategoryBean

    ) {
        holder.binding.categoryName.text = item.categoryTitle
        // A new TagAdapter is created on every bind, so the tags always match the item in this
        // holder.
        holder.binding.tflSelectedTag.adapter =
            object :
                TagAdapter<IdiomCategoryLeveBean>(item.list) {
                override fun getView(
                    parent: FlowLayout,
                    position: Int,
                    s: IdiomCategoryLeveBean
                ): View {
                    // Inflated against the flow layout for its layout params but not attached to
                    // it.
                    val layout = LayoutInflater.from(context)
                        .inflate(
                            R.layout.item_study_list_cate_content, holder.binding.tflSelectedTag,
                            false
                        )
                            as LinearLayout
                    layout.tag = s.categoryId
                    val tvTagName = layout.findViewById<TextView>(R.id.category_tv)
                    tvTagName.text = s.categoryName
                    tvTagName.tag = s.categoryName
                    return layout
                }
            }
        // The casts expect the clicked tag to contain a view with id ll_bg that holds the Int set
        // as layout.tag. They also expect a category_tv that holds the String set as its tag.
        holder.binding.tflSelectedTag.setOnTagClickListener { view, i, layout ->
            val llBg = view.findViewById<View>(R.id.ll_bg) as LinearLayout
            val tagName = llBg.findViewById<TextView>(R.id.category_tv)
            val tagId=llBg.tag as Int
            val categoryName=tagName.tag as String
            if (cateTagItemListener!=null){
                cateTagItemListener!!.onCategoryTagClick(tagId,categoryName)
            }
            false
        }
    }

    fun setOnCateTagItemListener(cateTagItemListener: OnCateTagItemListener?) {
        this.cateTagItemListener = cateTagItemListener
    }

    interface OnCateTagItemListener {
        fun onCategoryTagClick(categoryId: Int, categoryName: String?)
    }
}
