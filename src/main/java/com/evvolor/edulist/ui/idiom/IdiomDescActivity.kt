/*
 * Lists the idiom descriptions for one level and lets the user report any of them. The level id
 * comes from the "curLevelId" extra, the list is fetched once in initView, and each row's report
 * button opens a ReportDialog for that row's idiom.
 */
package com.evvolor.edulist.ui.idiom

import androidx.recyclerview.widget.LinearLayoutManager
import com.evvolor.edulist.R
import com.evvolor.edulist.adapter.IdiomDescAdapter
import com.evvolor.edulist.core.bean.IdiomDescBean
import com.evvolor.edulist.core.mvp.BaseActivity
import com.evvolor.edulist.core.mvp.BasePresenter
import com.evvolor.edulist.core.mvp.NewSubscriberCallBack
import com.evvolor.edulist.core.network.HttpHelper
import com.evvolor.edulist.core.utils.GlideUtils
import com.evvolor.edulist.core.utils.KVUtils
import com.evvolor.edulist.databinding.ActivityIdiomDescBinding
import com.evvolor.edulist.ui.dialog.ReportDialog
import com.evvolor.edulist.utils.SoundPoolUtil

class IdiomDescActivity : BaseActivity<ActivityIdiomDescBinding, BasePresenter>() {

    /**
     * Stays 0 when there is no intent or no "curLevelId" extra, and that 0 is then sent to the
     * request.
     */
    private var levelId: Int = 0
    private var adapter: IdiomDescAdapter? = null
    private var reportDialog: ReportDialog? = null

    override fun setNativeLightStatusBar(statusBarDark: Boolean, navigationBarDark: Boolean) {
        setTransForImage(true,false)
    }

    override fun initView() {
        if (intent != null) {
            levelId = intent.getIntExtra("curLevelId", 0)
        }

        GlideUtils.loadDrawableResource(mBinding.mainBg, R.mipmap.main_bg)

        adapter = IdiomDescAdapter()
        mBinding.bottomRv.layoutManager = LinearLayoutManager(mContext)
        mBinding.bottomRv.adapter = adapter
        // Registering this id is what makes the child click listener fire, and only for the report
        // view.
        adapter!!.addChildClickViewIds(R.id.idiom_report)
        adapter!!.setOnItemChildClickListener { _, _, position ->
            if (KVUtils.getBoolean("main_effect",true)){
                SoundPoolUtil.playSound(R.raw.click_btn)
            }
            // The row's idiomId, not levelId, is what the report dialog receives.
            val idiomDescBean = adapter!!.getItem(position) as IdiomDescBean
            showReportDialog(idiomDescBean.idiomId)
        }

        subscribeClick(mBinding.backImg){
            if (KVUtils.getBoolean("main_effect",true)){
                SoundPoolUtil.playSound(R.raw.click_btn)
            }
            finish()
        }

        // Called only here, so the list is not fetched again when the screen resumes.
        loadDesc()
    }

    private fun loadDesc() {
        HttpHelper.getRetrofitApi().getIdiomDescription(levelId)
            .subscribe(object : NewSubscriberCallBack<ArrayList<IdiomDescBean>>() {
                override fun onSuccess(data: ArrayList<IdiomDescBean>?) {
                    // The response is handed to the adapter as it is, including null.
                    adapter!!.setList(data)
                }

                override fun onError(code: Int, message: String?) {
                    toastShort(message)
                }
            })
    }

    /**
     * Does nothing while the activity is finishing. The dismiss listener clears the field, so the
     * next call builds a new dialog for the idiom it is given.
     */
    private fun showReportDialog(idiomID: Int) {
        if (!isFinishing) {
            if (reportDialog == null) {
                reportDialog = ReportDialog(this, idiomID)
            }
            reportDialog!!.setOnDismissListener { reportDialog = null }
            reportDialog!!.show()
        }
    }
}
