/*
 * Shows the idiom ranking. Construction sets up a vertical list and a close button that dismisses,
 * then makes one request. On success, the request fills the list and the current user's avatar,
 * name, progress and rank area. On failure it only toasts the message, leaving the views as laid
 * out.
 */
package com.evvolor.edulist.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.evvolor.edulist.R
import com.evvolor.edulist.adapter.IdiomRankAdapter
import com.evvolor.edulist.core.bean.IdiomRankAllBean
import com.evvolor.edulist.core.dialog.BaseDialog
import com.evvolor.edulist.core.mvp.NewSubscriberCallBack
import com.evvolor.edulist.core.network.HttpHelper
import com.evvolor.edulist.core.utils.GlideUtils
import com.evvolor.edulist.core.utils.ToastUtils
import com.evvolor.edulist.databinding.DialogIdiomRankBinding

class IdiomRankDialog(context: Context) : BaseDialog<DialogIdiomRankBinding>(context) {

    private var adapter: IdiomRankAdapter? = null

    init {
        setupViews()
    }

    private fun setupViews() {
        adapter = IdiomRankAdapter()

        binding!!.bottomRv.layoutManager = LinearLayoutManager(context)
        binding!!.bottomRv.setAdapter(adapter)

        binding!!.dialogClose.setOnClickListener { dismiss() }

        loadRank()
    }

    private fun loadRank() {
        HttpHelper.getRetrofitApi().getIdiomRankList()
            .subscribe(object : NewSubscriberCallBack<IdiomRankAllBean>() {
                override fun onSuccess(t: IdiomRankAllBean?) {
                    // The list is replaced first, then the current user's own fields are filled
                    // from the same response.
                    adapter!!.setList(t!!.list)
                    // The same default avatar resource is passed for both image fallbacks.
                    GlideUtils.loadImage(binding!!.myHead, t.myHeadImg, R.mipmap.avatar_default, R.mipmap.avatar_default)
                    // After each response, exactly one of myRankSize and myUnrank is visible. With
                    // isTopRank true and myRankIndex 7, the number 7 is shown and the unranked
                    // view is hidden.
                    if (t.isTopRank) {
                        binding!!.myRankSize.visibility = android.view.View.VISIBLE
                        binding!!.myUnrank.visibility = android.view.View.GONE
                        binding!!.myRankSize.text = t.myRankIndex.toString()
                    } else {
                        binding!!.myRankSize.visibility = android.view.View.GONE
                        binding!!.myUnrank.visibility = android.view.View.VISIBLE
                    }
                    binding!!.myName.text = t.myName
                    // A myProgress of 12 shows as 12 followed by the level suffix character.
                    binding!!.mySocre.text = "${t.myProgress}关"
                }

                override fun onError(errorCode: Int, errorMsg: String?) {
                    ToastUtils.showToast(errorMsg)
                }
            })
    }

    override fun getWidthRatio(): Float = 1.0f
    override fun getDimAmount(): Float = 0.8f

    interface OnClickListener {
        fun onClick(view: View?, dialog: Dialog?)
    }
}
