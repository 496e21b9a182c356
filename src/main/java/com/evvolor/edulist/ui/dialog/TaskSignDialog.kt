/*
 * Shows the daily sign-in grid and performs today's sign-in. On creation it loads the sign detail
 * and enables the go button only if the entry named "今天" is still unsigned. A tap clears the
 * signable flag before calling the sign API, so repeated taps are ignored until the request ends.
 * Success repaints the grid and keeps the button disabled; if the host activity is still running,
 * it also plays a sound and opens the result dialog with today's rewards. Failure re-enables the
 * button.
 */
package com.evvolor.edulist.ui.dialog

import android.content.Context
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.evvolor.edulist.R
import com.evvolor.edulist.adapter.SignedAdapter
import com.evvolor.edulist.core.bean.TaskSignBean
import com.evvolor.edulist.core.dialog.BaseDialog
import com.evvolor.edulist.core.mvp.NewSubscriberCallBack
import com.evvolor.edulist.core.network.HttpHelper
import com.evvolor.edulist.core.utils.GlideUtils
import com.evvolor.edulist.core.utils.KVUtils
import com.evvolor.edulist.core.utils.ToastUtils
import com.evvolor.edulist.databinding.DialogTaskSignBinding
import com.evvolor.edulist.utils.SoundPoolUtil

class TaskSignDialog(context: Context) : BaseDialog<DialogTaskSignBinding>(context) {
    /**
     * Must be an AppCompatActivity, because signIn casts it without a check and any other Context
     * throws ClassCastException on a successful sign-in.
     */
    private val hostContext: Context? = context
    private var adapter: SignedAdapter? = null
    /**
     * False until loadSignData finds an unsigned today entry; it gates the go button and also
     * blocks taps while signIn is pending.
     */
    private var signable: Boolean = false

    private fun loadSignData() {
        HttpHelper.getRetrofitApi().getSignDetail()
            .subscribe(object : NewSubscriberCallBack<ArrayList<TaskSignBean>>() {
                override fun onSuccess(response: ArrayList<TaskSignBean>?) {
                    adapter!!.setList(response)
                    // return@forEach only ends this entry's lambda, so later entries are still
                    // scanned; the result is the same because nothing here clears the flag.
                    response!!.forEach {
                        if (TextUtils.equals(
                                it.dateName,
                                "今天"
                            ) && it.signedStatue == 0
                        ) {
                            signable = true
                            return@forEach
                        }
                    }
                    // Chosen after the scan: go_sign when today is still unsigned, go_unsign
                    // otherwise.
                    GlideUtils.loadDrawableResource(
                        binding!!.goImg,
                        if (signable) R.mipmap.dialog_go_sign else R.mipmap.dialog_go_unsign
                    )
                }

                override fun onError(errorCode: Int, errorMsg: String?) {
                    ToastUtils.showToast(errorMsg)
                }
            })
    }

    private fun signIn() {
        HttpHelper.getRetrofitApi().executeSign()
            .subscribe(object : NewSubscriberCallBack<ArrayList<TaskSignBean>>() {
                override fun onSuccess(response: ArrayList<TaskSignBean>?) {
                    adapter!!.setList(response)
                    // Stays cleared once today is signed.
                    signable = false
                    GlideUtils.loadDrawableResource(
                        binding!!.goImg,
                        R.mipmap.dialog_go_unsign
                    )
                    val activity: AppCompatActivity = hostContext as AppCompatActivity
                    // Skips the sound and the result dialog when the host activity is finishing;
                    // the grid and button were already updated above.
                    if (!activity.isFinishing) {
                        if (KVUtils.getBoolean("main_effect", true)) {
                            SoundPoolUtil.playSound(R.raw.challenge_success)
                        }

                        var score = 0
                        var freeTipsCount = 0
                        // Takes the reward from the entry named "今天"; if none matches, both values
                        // stay 0, and if several match, the last one wins.
                        response!!.forEach {
                            if (it.dateName.equals("今天")) {
                                score = it.score
                                freeTipsCount = it.freeTipsCount
                            }
                        }
                        TaskSignResultDialog.showDialog(
                            hostContext as AppCompatActivity,
                            0,
                            score,
                            freeTipsCount
                        )
                    }

                }

                override fun onError(errorCode: Int, errorMsg: String?) {
                    // Restores the flag that the tap cleared so the user can retry; the image is
                    // still go_sign because the tap did not repaint it.
                    signable = true
                    ToastUtils.showToast(errorMsg)
                }
            })
    }

    /**
     * Must stay below the property declarations: initializers run in source order, so hostContext and
     * signable are set before initViews runs.
     */
    init {
        initViews()
    }

    override fun getDimAmount(): Float {
        return 0.8f
    }

    override fun getWidthRatio(): Float {
        return 1.0f
    }


    private fun initViews() {
        adapter = SignedAdapter()

        // Four columns per row in the sign-in grid.
        binding!!.signedRv.layoutManager = GridLayoutManager(hostContext, 4)
        binding!!.signedRv.adapter = adapter
        binding!!.dialogClose.setOnClickListener {
            dismiss()
        }
        binding!!.goImg.setOnClickListener {
            // Ignores taps before the sign detail loads, after today is signed, and while a
            // sign-in request is pending.
            if (!signable) {
                return@setOnClickListener
            }
            signable = false
            if (KVUtils.getBoolean("main_effect", true)) {
                SoundPoolUtil.playSound(R.raw.click_btn)
            }
            signIn()
        }
        // Called last so the adapter and listeners already exist when the response arrives and
        // sets the button image.
        loadSignData()
    }
}
