/*
 * Lists tasks vertically, and the go button on each row either starts the task or claims its
 * reward. For a row whose taskStatue is 0, action 1 or 2 opens a game route and action 3 posts a
 * ShareEvent, then the host is told to close through the optional closeListener. For any other
 * status the task is submitted, and on success the row is removed, a sound may play and a
 * claim-result popup appears. The host must register setOnCloseListener for the close step to take
 * effect.
 */
package com.evvolor.edulist.ui.fragment

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.evvolor.edulist.R
import com.evvolor.edulist.adapter.DialogTaskAdapter
import com.evvolor.edulist.core.bean.ShareEvent
import com.evvolor.edulist.core.bean.TaskItemBean
import com.evvolor.edulist.core.mvp.BaseFragment
import com.evvolor.edulist.core.mvp.BasePresenter
import com.evvolor.edulist.core.mvp.NewSubscriberCallBack
import com.evvolor.edulist.core.network.HttpHelper
import com.evvolor.edulist.core.utils.ArouterUtils
import com.evvolor.edulist.core.utils.KVUtils
import com.evvolor.edulist.databinding.FragmentTaskBinding
import com.evvolor.edulist.ui.dialog.TaskSignResultDialog
import com.evvolor.edulist.utils.SoundPoolUtil
import org.greenrobot.eventbus.EventBus

//任务
class TaskFragment : BaseFragment<FragmentTaskBinding, BasePresenter>() {
    private var mAdapter: DialogTaskAdapter? = null
    /**
     * Stays null until the host registers a listener, and the safe calls then skip the close step.
     */
    private var closeListener: onCloseListener? = null

    override fun isLazyView(): Boolean {
        return true
    }

    override fun initView(view: View?) {
        mAdapter = DialogTaskAdapter()
        mBinding.taskRv.layoutManager = LinearLayoutManager(mContext)
        mBinding.taskRv.adapter = mAdapter
        // Only taps on go_btn reach the child click listener below; taps elsewhere on a row are
        // ignored.
        mAdapter!!.addChildClickViewIds(R.id.go_btn)
        mAdapter!!.setOnItemChildClickListener { baseQuickAdapter, view, position ->
            val itemBean = mAdapter!!.getItem(position)

            // With status 0 and an action other than 1, 2 or 3, the tap does nothing and the
            // listener is not called.
            if (itemBean.taskStatue == 0) {
                if (itemBean.action == 1) {
                    ArouterUtils.buildPostcard("/game/idiom").navigation()
                    closeListener?.onClose()
                } else if (itemBean.action == 2) {
                    ArouterUtils.buildPostcard("/game/challenge").navigation()
                    closeListener?.onClose()
                } else if (itemBean.action == 3) {
                    EventBus.getDefault().post(ShareEvent())
                    closeListener?.onClose()
                }
            } else {
                commitTask(itemBean)
            }

        }
        loadDatas()
    }

    private fun commitTask(itemBean: TaskItemBean) {
        // Sends the row's taskId and taskType, and the list changes only if the server reports
        // success.
        HttpHelper.getRetrofitApi().submitTaskMedal(itemBean.taskId,itemBean.taskType)
            .subscribe(object: NewSubscriberCallBack<Any>(){
                override fun onSuccess(response: Any?) {
                    // Removes the claimed row at once, so it cannot be submitted a second time.
                    mAdapter!!.remove(itemBean)
                    if(!activity!!.isFinishing){
                        // The sound plays unless the stored main_effect flag is false, and it
                        // defaults to true when the flag was never saved.
                        if (KVUtils.getBoolean("main_effect", true)) {
                            SoundPoolUtil.playSound(R.raw.challenge_success)
                        }
                        // Type 1 hides the reward line, so the zero score and prop values are
                        // never displayed.
                        TaskSignResultDialog.showDialog(activity as AppCompatActivity,1,0,0)
                    }
                }

                override fun onError(errorCode: Int, errorMsg: String?) {
                    toastShort(errorMsg)
                }

            })
    }

    private fun loadDatas() {
        HttpHelper.getRetrofitApi().getTaskList().subscribe(object:NewSubscriberCallBack<ArrayList<TaskItemBean>>(){
            override fun onSuccess(list: ArrayList<TaskItemBean>?) {
                // Replaces the whole task list with the server response.
                mAdapter!!.setList(list)
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                toastShort(errorMsg)
            }
        })
    }

    /**
     * Keeps only the most recent listener; each call replaces the previous one.
     */
    fun setOnCloseListener(listener: onCloseListener){
        closeListener = listener
    }

    interface onCloseListener{
        fun onClose()
    }
}
