/*
 * Lists the third-level idiom categories under a given parent. Construction sets the title, builds
 * a three-column grid and immediately requests the children from the server. On success the
 * adapter is filled; on failure the error message is toasted. A tapped cell reports its own id and
 * name to the listener, which is read at tap time, so it may be set after construction; taps with
 * no listener set are ignored.
 */
package com.evvolor.edulist.ui.dialog

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import com.evvolor.edulist.adapter.IdiomLevelThirdDialogAdapter
import com.evvolor.edulist.core.bean.IdiomCategoryLeveBean
import com.evvolor.edulist.core.dialog.BaseDialog
import com.evvolor.edulist.core.mvp.NewSubscriberCallBack
import com.evvolor.edulist.core.network.HttpHelper
import com.evvolor.edulist.core.utils.ToastUtils
import com.evvolor.edulist.databinding.DialogIdiomCate2LayoutBinding

class IdiomLevelThirdDialog(context: Context, categoryId: Int, categoryName: String) : BaseDialog<DialogIdiomCate2LayoutBinding>(context) {

    var adapter: IdiomLevelThirdDialogAdapter? = null
    private var itemClickListener: onThirdListItemClickListenter? = null

    init {
        setupViews(categoryId, categoryName)
    }

    private fun setupViews(categoryId: Int, categoryName: String) {
        binding!!.dialogClose.setOnClickListener { dismiss() }

        binding!!.categoryName.text = categoryName
        adapter = IdiomLevelThirdDialogAdapter()
        // Three columns, so thirty categories fill ten rows.
        binding!!.categoryRv.layoutManager = GridLayoutManager(context, 3)
        binding!!.categoryRv.adapter = adapter

        adapter!!.setOnItemClickListener { _, _, position ->
            val item = adapter!!.getItem(position) as IdiomCategoryLeveBean
            itemClickListener?.onItemClick(item.categoryId, item.categoryName)
        }

        loadCategories(categoryId)
    }

    private fun loadCategories(categoryId: Int) {
        HttpHelper.getRetrofitApi().getIdiomCategoryThird(categoryId)
            .subscribe(object : NewSubscriberCallBack<ArrayList<IdiomCategoryLeveBean>>() {
                override fun onSuccess(t: ArrayList<IdiomCategoryLeveBean>?) {
                    // The result is handed to setList as-is, including when it is null.
                    adapter!!.setList(t)
                }

                override fun onError(errorCode: Int, errorMsg: String?) {
                    ToastUtils.showToast(errorMsg)
                }
            })
    }

    // sample category list
    private fun createCategoryList(): ArrayList<IdiomCategoryLeveBean> {
        val list = ArrayList<IdiomCategoryLeveBean>()
        // Builds thirty entries with ids 10 through 39 and the index appended to a fixed name
        // prefix. For example, i = 5 gives id 15.
        for (i in 0..29) {
            val bean = IdiomCategoryLeveBean()
            bean.categoryId = 10 + i
            bean.categoryName = "体态10$i"
            list.add(bean)
        }
        return list
    }

    fun setOnThirdListItemClickListener(listener: onThirdListItemClickListenter?) {
        itemClickListener = listener
    }

    override fun getDimAmount(): Float = 0.8f

    interface onThirdListItemClickListenter {
        fun onItemClick(categoryId: Int, categoryName: String?)
    }
}
