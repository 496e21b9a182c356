/*
 * Lets the user type feedback of up to 500 characters and send it to the server. initView wires
 * three controls: the back button, a live character counter that enables submit only when text
 * exists, and the submit button, which hides the keyboard and calls submitFeedback. The network
 * result decides whether the screen closes. Click sounds play only while the main_effect setting
 * is on, which is the default when it is unset.
 */
package com.evvolor.edulist.ui

import android.text.TextUtils
import android.view.View

import com.evvolor.edulist.R
import com.evvolor.edulist.core.mvp.BaseActivity
import com.evvolor.edulist.core.mvp.BasePresenter
import com.evvolor.edulist.core.mvp.NewSubscriberCallBack
import com.evvolor.edulist.core.network.HttpHelper
import com.evvolor.edulist.core.utils.KVUtils
import com.evvolor.edulist.core.utils.KeyboardUtils
import com.evvolor.edulist.core.utils.ToastUtils
import com.evvolor.edulist.databinding.ActivityFeedbackBinding
import com.evvolor.edulist.utils.SoundPoolUtil

class FeedbackActivity : BaseActivity<ActivityFeedbackBinding, BasePresenter>() {


    override fun initView() {

        // Stays disabled until the counter listener reports at least one character.
        mBinding!!.submit.isEnabled = false

        mBinding!!.backLayout.setOnClickListener(View.OnClickListener { v: View? ->
            if (KVUtils.getBoolean("main_effect", true)) {
                SoundPoolUtil.playSound(R.raw.click_btn)
            }
            finish()
        })

        mBinding!!.etFeedback.setMaxChar(500)
        // Receives the current character count: e.g. 12 enables submit and shows 12/500, while 0
        // disables it again.
        mBinding!!.etFeedback.setTextCharListener { s ->
            mBinding!!.submit.setEnabled(s > 0)
            mBinding!!.sizeTv.text = "$s/500"
        }

        mBinding!!.submit.setOnClickListener { v: View? ->
            if (KVUtils.getBoolean("main_effect", true)) {
                SoundPoolUtil.playSound(R.raw.click_btn)
            }
            val feedBack = mBinding!!.etFeedback.text.toString()
            // Guards against empty text even though the button is normally disabled at zero
            // characters.
            if (TextUtils.isEmpty(feedBack)) {
                toastShort("请输入反馈内容")
                return@setOnClickListener
            }
            KeyboardUtils.hideSoftInput(this)
            submitFeedback(feedBack)
        }
    }

    private fun submitFeedback(feedBack: String) {
        // On success a toast is shown and the screen closes; on error the server message is shown
        // and the screen stays open so the text can be sent again. The success value itself is
        // ignored.
        HttpHelper.getRetrofitApi().submitFeedback(feedBack)
            .subscribe(object : NewSubscriberCallBack<Any?>() {
                override fun onError(code: Int, msg: String) {
                    ToastUtils.showToast(msg)
                }

                override fun onSuccess(t: Any?) {
                    toastShort("反馈成功")
                    finish()
                }

            })
    }
}
