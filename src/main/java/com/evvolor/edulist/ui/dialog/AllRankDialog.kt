/*
 * A full-width ranking dialog that requests the rank list as soon as it is built. It fills a
 * vertical list and the current user's own row from the reply. Construction runs setUpViews, which
 * creates the adapter before loadRankData is called, so the success callback can use it. Tapping
 * close dismisses the dialog directly, with no listener involved.
 */
package com.evvolor.edulist.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.evvolor.edulist.R
import com.evvolor.edulist.adapter.AllRankAdapter
import com.evvolor.edulist.core.bean.AppRankBean
import com.evvolor.edulist.core.dialog.BaseDialog
import com.evvolor.edulist.core.mvp.NewSubscriberCallBack
import com.evvolor.edulist.core.network.HttpHelper
import com.evvolor.edulist.core.utils.GlideUtils
import com.evvolor.edulist.core.utils.ToastUtils
import com.evvolor.edulist.databinding.DialogRankBinding

class AllRankDialog(context: Context) : BaseDialog<DialogRankBinding>(context) {
    /**
     * Created in setUpViews and null until then.
     */
    private var adapter: AllRankAdapter? = null

    interface OnClickListener {
        fun onClick(view: View?, dialog: Dialog?)
    }

    override fun getDimAmount(): Float {
        return 0.8f
    }

    override fun getWidthRatio(): Float {
        return 1.0f
    }

    /**
     * The network request starts on every construction, so each new instance fetches the list
     * again; binding!! throws here if the base class has not set binding yet.
     */
    init {
        setUpViews()
    }

    private fun bindClick(view: View, cli: OnClickListener) {
        val dialog: AllRankDialog = this
        view.setOnClickListener { v: View? ->
            cli.onClick(v, dialog)
        }
    }

    private fun setUpViews() {
        adapter = AllRankAdapter()
        binding!!.bottomRv.layoutManager = LinearLayoutManager(context)
        binding!!.bottomRv.adapter = adapter
        val dialog: AllRankDialog = this
        binding!!.dialogClose.setOnClickListener { v: View? ->
            dialog.dismiss()
        }

        loadRankData()

    }

    /**
     * On success the list and the user's own row are filled. On error only a toast with the server
     * message is shown, and the views keep their layout defaults.
     */
    private fun loadRankData() {
        HttpHelper.getRetrofitApi().getAppRankList()
            .subscribe(object : NewSubscriberCallBack<AppRankBean>() {
                override fun onSuccess(bean: AppRankBean?) {
                    adapter!!.setList(bean!!.list)
                    GlideUtils.loadImage(binding!!.myHead, bean.myHeadImg, R.mipmap.avatar_default, R.mipmap.avatar_default)
                    // topRank chooses which of the two views is visible. When it is true, the
                    // numeric rank is shown, e.g. myRankIndex 12 shows "12". Otherwise the rank is
                    // hidden and the unranked view is shown.
                    if (bean.topRank) {
                        binding!!.myRankSize.visibility = View.VISIBLE
                        binding!!.myUnrank.visibility = View.GONE
                        binding!!.myRankSize.text = bean.myRankIndex.toString()
                    } else {
                        binding!!.myRankSize.visibility = View.GONE
                        binding!!.myUnrank.visibility = View.VISIBLE
                    }
                    binding!!.myName.text = bean.myName
                    // The score gets a points suffix, e.g. 350 becomes "350积分".
                    binding!!.mySocre.text = bean.score.toString() + "积分"
                }

                override fun onError(errorCode: Int, errorMsg: String?) {
                    ToastUtils.showToast(errorMsg)
                }
            })
    }
}
