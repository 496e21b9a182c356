/*
 * Shows a four-option report form for one idiom and posts the chosen options to the server. Each
 * option image toggles its own boolean flag and adds or removes its index string in
 * selectedOptions. It then repaints the submit button as active or inactive from the list size.
 * The submit button turns the list into a JSON integer array and sends it with the idiom id. Only
 * a successful reply closes the dialog; an error shows the message and keeps the selections for
 * another try.
 */
package com.evvolor.edulist.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import com.google.gson.Gson
import com.evvolor.edulist.R
import com.evvolor.edulist.core.dialog.BaseDialog
import com.evvolor.edulist.core.log.Logger
import com.evvolor.edulist.core.mvp.NewSubscriberCallBack
import com.evvolor.edulist.core.network.HttpHelper
import com.evvolor.edulist.core.utils.GlideUtils
import com.evvolor.edulist.core.utils.KVUtils
import com.evvolor.edulist.core.utils.ToastUtils
import com.evvolor.edulist.databinding.DialogReportBinding
import com.evvolor.edulist.utils.SoundPoolUtil

/**
 * The idiomId constructor value is captured by the click listeners at construction and is the only
 * id any report from this dialog carries.
 */
class ReportDialog(context: Context, idiomId: Int) : BaseDialog<DialogReportBinding>(context) {

    /**
     * Each flag mirrors whether its index string is in selectedOptions, and every click handler
     * updates both together so they stay in step.
     */
    private var option0Selected = false
    private var option1Selected = false
    private var option2Selected = false
    private var option3Selected = false
    /**
     * Holds indices "0" to "3" in the order they were first selected, with no duplicates; that
     * order is the order sent to the server.
     */
    private val selectedOptions = ArrayList<String>()  // 存储选中的选项内容

    init {
        // 设置每个选项的点击事件
        bindClickListeners(idiomId)
    }

    // 将字符串数组转换为 int 数组的扩展方法
    private fun Array<String>.toIntArray(): IntArray {
        // Parses each entry with toInt, so a non-numeric string would throw NumberFormatException;
        // the list here only ever holds "0" to "3".
        return listOf(*this).stream().mapToInt { it.toInt() }.toArray()
    }

    // 提交反馈
    private fun submitReport(idiomId: Int, optionArray: String) {
        // optionArray is the JSON text built by the submit listener, for example "[2,0]".
        HttpHelper.getRetrofitApi().reportIdiomResult(idiomId, optionArray)
            .subscribe(object : NewSubscriberCallBack<Any>() {
                override fun onSuccess(response: Any?) {
                    ToastUtils.showToast("提交成功")
                    dismiss()
                }

                // The dialog stays open with its selections intact, so the user can tap submit
                // again.
                override fun onError(errorCode: Int, errorMsg: String?) {
                    ToastUtils.showToast(errorMsg)
                }
            })
    }

    private fun bindClickListeners(idiomId: Int) {

        // reoprtImg1 through reoprtImg4 map to indices "0" through "3"; the four handlers differ
        // only in that index, their flag and their image view.
        binding!!.reoprtImg1.setOnClickListener {
            // The click sound plays only when the "main_effect" setting is on, which counts as on
            // when it has never been stored.
            if (KVUtils.getBoolean("main_effect", true)) {
                SoundPoolUtil.playSound(R.raw.click_btn)
            }
            if (option0Selected) {
                option0Selected = false  // 取消选中
                GlideUtils.loadDrawableResource(binding!!.reoprtImg1, R.mipmap.dialog_report_unselect)

                // The contains checks keep the list free of duplicates even if the flag and the
                // list ever disagree.
                if (selectedOptions.contains("0")) {
                    selectedOptions.remove("0")
                }
            } else {
                option0Selected = true
                GlideUtils.loadDrawableResource(binding!!.reoprtImg1, R.mipmap.dialog_report_select)

                if (!selectedOptions.contains("0")) {
                    selectedOptions.add("0")
                }
            }
            // Recomputed after every toggle from the list size; for example, deselecting the last
            // chosen option drops the size to 0 and shows the unsubmit image.
            GlideUtils.loadDrawableResource(
                binding!!.goReport,
                if (selectedOptions.size == 0) R.mipmap.dialog_report_unsubmit else R.mipmap.dialog_report_submit
            )
        }

        binding!!.reoprtImg2.setOnClickListener {
            if (KVUtils.getBoolean("main_effect", true)) {
                SoundPoolUtil.playSound(R.raw.click_btn)
            }
            if (option1Selected) {
                option1Selected = false  // 取消选中
                GlideUtils.loadDrawableResource(binding!!.reoprtImg2, R.mipmap.dialog_report_unselect)

                if (selectedOptions.contains("1")) {
                    selectedOptions.remove("1")
                }
            } else {
                option1Selected = true
                GlideUtils.loadDrawableResource(binding!!.reoprtImg2, R.mipmap.dialog_report_select)

                if (!selectedOptions.contains("1")) {
                    selectedOptions.add("1")
                }
            }
            GlideUtils.loadDrawableResource(
                binding!!.goReport,
                if (selectedOptions.size == 0) R.mipmap.dialog_report_unsubmit else R.mipmap.dialog_report_submit
            )
        }

        binding!!.reoprtImg3.setOnClickListener {
            if (KVUtils.getBoolean("main_effect", true)) {
                SoundPoolUtil.playSound(R.raw.click_btn)
            }
            if (option2Selected) {
                option2Selected = false  // 取消选中
                GlideUtils.loadDrawableResource(binding!!.reoprtImg3, R.mipmap.dialog_report_unselect)

                if (selectedOptions.contains("2")) {
                    selectedOptions.remove("2")
                }
            } else {
                option2Selected = true
                GlideUtils.loadDrawableResource(binding!!.reoprtImg3, R.mipmap.dialog_report_select)

                if (!selectedOptions.contains("2")) {
                    selectedOptions.add("2")
                }
            }
            GlideUtils.loadDrawableResource(
                binding!!.goReport,
                if (selectedOptions.size == 0) R.mipmap.dialog_report_unsubmit else R.mipmap.dialog_report_submit
            )
        }

        binding!!.reoprtImg4.setOnClickListener {
            if (KVUtils.getBoolean("main_effect", true)) {
                SoundPoolUtil.playSound(R.raw.click_btn)
            }
            if (option3Selected) {
                option3Selected = false  // 取消选中
                GlideUtils.loadDrawableResource(binding!!.reoprtImg4, R.mipmap.dialog_report_unselect)
                if (selectedOptions.contains("3")) {
                    selectedOptions.remove("3")
                }
            } else {
                option3Selected = true
                GlideUtils.loadDrawableResource(binding!!.reoprtImg4, R.mipmap.dialog_report_select)
                if (!selectedOptions.contains("3")) {
                    selectedOptions.add("3")
                }
            }
            GlideUtils.loadDrawableResource(
                binding!!.goReport,
                if (selectedOptions.size == 0) R.mipmap.dialog_report_unsubmit else R.mipmap.dialog_report_submit
            )
        }
        binding!!.goReport.setOnClickListener {
            // An empty selection sends nothing, matching the inactive submit image.
            if (selectedOptions.size == 0) {
                return@setOnClickListener
            }
            // 将选项数组转换为 IntArray
            val optionArray = selectedOptions.toTypedArray()
            val intOptionArray = optionArray.toIntArray()
            // Worked example: tapping option 4 then option 2 gives list ["3","1"], IntArray [3,1],
            // and Gson writes "[3,1]".
            val optionArrayString = Gson().toJson(intOptionArray)
            Logger.e("提交的反馈数组：${optionArrayString}")
            // 调用上报函数，传递数组
            submitReport(idiomId, optionArrayString)
        }

        // Closing discards the selections without sending anything.
        binding!!.dialogClose.setOnClickListener {
            dismiss()
        }
    }

    override fun getDimAmount(): Float {
        return 0.8f
    }

    interface OnClickListener {
        fun onClick(view: View?, dialog: Dialog?)
    }
}
