/*
 * Shows achievements in a three-column grid filled from a single network request. initView creates
 * the adapter and attaches it to the RecyclerView before loading. On success the response replaces
 * the adapter's list, and on failure the error message is shown as a short toast.
 */
package com.evvolor.edulist.ui.fragment

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.evvolor.edulist.adapter.DialogAchievementAdapter
import com.evvolor.edulist.core.bean.AchievementItemBean
import com.evvolor.edulist.core.mvp.BaseFragment
import com.evvolor.edulist.core.mvp.BasePresenter
import com.evvolor.edulist.core.mvp.NewSubscriberCallBack
import com.evvolor.edulist.core.network.HttpHelper
import com.evvolor.edulist.databinding.FragmentTaskBinding

//成就体系
class AchievementFragment : BaseFragment<FragmentTaskBinding, BasePresenter>() {

    private var mAdapter: DialogAchievementAdapter? = null

    companion object {
        fun newInstance(): AchievementFragment {
            return AchievementFragment()
        }
    }

    override fun isLazyView(): Boolean {
        return true
    }

    override fun initView(view: View?) {
        mAdapter = DialogAchievementAdapter()
        mBinding.taskRv.layoutManager = GridLayoutManager(mContext, 3)
        mBinding.taskRv.adapter = mAdapter
        // Must run after mAdapter is assigned, because the success callback dereferences it with
        // !!.
        loadDatas()
    }

    private fun loadDatas() {
        HttpHelper.getRetrofitApi().getAchievementList().subscribe(object:NewSubscriberCallBack<ArrayList<AchievementItemBean>>(){
            override fun onSuccess(bean: ArrayList<AchievementItemBean>?) {
                // Replaces the whole list each time, so reloading never appends duplicates.
                mAdapter!!.setList(bean)
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                toastShort(errorMsg)
            }
        })
    }

}
