/*
 * Lists the idioms of one level in a three-column grid and opens a detail dialog for the tapped
 * idiom. The level comes from the "curLevelId" intent extra, which IdiomMainActivity sets, and the
 * list is fetched once during initView. Each tap plays a click sound unless "main_effect" is
 * false, then binds the tapped item to a reused IdiomDetailDialog.
 */
package com.evvolor.edulist.ui.idiom

import android.content.DialogInterface
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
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

import java.util.ArrayList

class IdiomNewDescActivity : BaseActivity<ActivityCategoryLevelThirdBinding, BasePresenter>() {
    private var adapter: StudyListAdapter? = null
    private var detailDialog: IdiomDetailDialog? = null
    private var levelId = 0

    override fun initView() {
        GlideUtils.loadDrawableResource(mBinding.mainBg, R.mipmap.study_bg)
        mBinding.title.text = "成语解释"
        // Falls back to level 0 when the extra is absent or the intent is null.
        if (intent != null) levelId = intent.getIntExtra("curLevelId", 0)
        adapter = StudyListAdapter()
        mBinding.thirdRv.layoutManager = GridLayoutManager(mContext, 3)
        mBinding.thirdRv.adapter = adapter
        // Forwards taps to onItemClick, which looks the item up by position in the adapter field.
        adapter!!.setOnItemClickListener { adapter1: BaseQuickAdapter<*, *>, view: View, position: Int -> onItemClick(adapter1, view, position) }
        subscribeClick(mBinding.backImg) { onBackClick() }
        loadContent()
    }

    override fun setNativeLightStatusBar(statusBarDark: Boolean, navigationBarDark: Boolean) {
        setTransForImage(false, false)
    }

    private fun loadContent() {
        // Loaded only once, not on resume, so the list is not refreshed while this activity stays
        // open.
        HttpHelper.getRetrofitApi().getIdiomContentByLevel(levelId).subscribe(object : NewSubscriberCallBack<ArrayList<IdiomContentBean>>() {
            override fun onSuccess(idiomContentBeans: ArrayList<IdiomContentBean>?) {
                adapter!!.setList(idiomContentBeans)
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                toastShort(errorMsg)
            }
        })
    }

    private fun onItemClick(adapter1: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (KVUtils.getBoolean("main_effect", true)) {
            SoundPoolUtil.playSound(R.raw.click_btn)
        }
        val item = adapter!!.getItem(position)
        // Skips the dialog while the activity is finishing, because a dialog cannot be attached to
        // a window that is going away.
        if (!isFinishing) {
            if (detailDialog == null) {
                detailDialog = IdiomDetailDialog(this)
            }
            // Set on each tap so closing the dialog clears the field; the next tap then constructs
            // a new dialog.
            detailDialog!!.setOnDismissListener { dialog: DialogInterface? -> detailDialog = null }
            // The cast throws if the adapter ever holds an item of another type.
            detailDialog!!.bindData(item as IdiomContentBean)
            detailDialog!!.show()
        }
    }

    private fun onBackClick() {
        if (KVUtils.getBoolean("main_effect", true)) {
            SoundPoolUtil.playSound(R.raw.click_btn)
        }
        finish()
    }
}
