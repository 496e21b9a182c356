/*
 * Lists the idioms of one category in a three-column grid, taking the category id and name from
 * intent extras. The list is fetched once from the server at the end of initView and handed to the
 * adapter. Tapping an item plays the click sound when enabled and opens a detail dialog bound to
 * that item. Request errors are only toasted, leaving the grid empty.
 */
package com.evvolor.edulist.ui.study

import androidx.recyclerview.widget.GridLayoutManager

import com.evvolor.edulist.R
import com.evvolor.edulist.adapter.StudyListAdapter
import com.evvolor.edulist.core.bean.IdiomContentBean
import com.evvolor.edulist.core.mvp.BaseActivity
import com.evvolor.edulist.core.mvp.BasePresenter
import com.evvolor.edulist.core.mvp.NewSubscriberCallBack
import com.evvolor.edulist.core.network.HttpHelper
import com.evvolor.edulist.core.utils.GlideUtils
import com.evvolor.edulist.core.utils.KVUtils
import com.evvolor.edulist.databinding.ActivityCategoryLevelThirdBinding
import com.evvolor.edulist.ui.dialog.IdiomDetailDialog
import com.evvolor.edulist.utils.SoundPoolUtil

class CategoryLevelThirdDetailActivity : BaseActivity<ActivityCategoryLevelThirdBinding, BasePresenter>() {

    private var adapter: StudyListAdapter? = null
    private var categoryId = 0
    private var categoryName: String = ""
    private var detailDialog: IdiomDetailDialog? = null

    override fun initView() {
        GlideUtils.loadDrawableResource(mBinding.mainBg, R.mipmap.study_bg)
        if (intent != null) {
            // A missing categoryId extra falls back to 0, which loadIdioms still sends to the
            // server.
            categoryId = intent.getIntExtra("categoryId", 0)
            categoryName = intent.getStringExtra("categoryName").toString()
        }
        mBinding.title.text = categoryName
        adapter = StudyListAdapter()
        mBinding.thirdRv.layoutManager = GridLayoutManager(mContext, 3)
        mBinding.thirdRv.adapter = adapter
        adapter!!.setOnItemClickListener { _, _, i ->
            if (KVUtils.getBoolean("main_effect", true)) {
                SoundPoolUtil.playSound(R.raw.click_btn)
            }
            val item = adapter!!.getItem(i)
            if (!isFinishing) {
                // One dialog is reused while it exists; the dismiss listener clears the field, so
                // the next tap after a close builds a fresh dialog. The listener is set again on
                // every tap, replacing the previous one.
                if (detailDialog == null) {
                    detailDialog = IdiomDetailDialog(this)
                }
                detailDialog!!.setOnDismissListener { detailDialog = null }
                // The cast holds because the adapter is filled only from loadIdioms results in
                // this screen.
                detailDialog!!.bindData(item as IdiomContentBean)
                detailDialog!!.show()
            }
        }
        subscribeClick(mBinding.backImg) {
            if (KVUtils.getBoolean("main_effect", true)) {
                SoundPoolUtil.playSound(R.raw.click_btn)
            }
            finish()
        }
        loadIdioms(categoryId)
    }

    /**
     * Ignores both arguments and always passes false, false, unlike the result screen, which
     * passes true for the first.
     */
    override fun setNativeLightStatusBar(statusBarDark: Boolean, navigationBarDark: Boolean) {
        setTransForImage(false, false)
    }

    private fun loadIdioms(categoryId: Int) {
        HttpHelper.getRetrofitApi()
                .getIdiomCategoryContent(categoryId)
                .subscribe(object : NewSubscriberCallBack<ArrayList<IdiomContentBean>?>() {
                    override fun onSuccess(data: ArrayList<IdiomContentBean>?) {
                        adapter!!.setList(data)
                    }
                    override fun onError(errorCode: Int, errorMsg: String?) {
                        toastShort(errorMsg)
                    }
                })
    }

}
