/*
 * Renders one task row: name, description, a reward line, then either a completed state or a
 * progress bar. The task status decides which of the two panels is visible, and the button
 * background changes to match. Both branches set both visibilities, so recycled rows switch
 * cleanly between states.
 */
package com.evvolor.edulist.adapter

import android.view.View
import com.evvolor.edulist.R
import com.evvolor.edulist.core.bean.TaskItemBean
import com.evvolor.edulist.core.mvp.BaseVBindingQuickAdapter
import com.evvolor.edulist.core.utils.GlideUtils
import com.evvolor.edulist.databinding.ItemDialogTaskListBinding

class DialogTaskAdapter : BaseVBindingQuickAdapter<TaskItemBean, ItemDialogTaskListBinding>(R.layout.item_dialog_task_list) {
    override fun convert(holder: BaseVBViewHolder<ItemDialogTaskListBinding>, item: TaskItemBean) {
        holder.binding.taskName.text = item.taskName
        holder.binding.taskDesc.text = item.taskDesc
        // With score 0 only experience is listed, e.g. exp 10 gives "奖励：经验+10". With score 5 it
        // gives "奖励：经验+10 积分+5".
        if (item.score == 0) {
            holder.binding.taskMedal.text = "奖励：经验+" + item.exp
        } else {
            holder.binding.taskMedal.text = "奖励：经验+" + item.exp + " 积分+" + item.score
        }
        // Only taskStatue 1 counts as complete; any other value shows the progress panel.
        if (item.taskStatue == 1) {
            holder.binding.progressBarLayout.visibility = View.GONE
            holder.binding.taskComplete.visibility = View.VISIBLE
            GlideUtils.loadDrawableResource(holder.binding.goBtn, R.mipmap.dialog_task_lingjiang_btn_bg)
        } else {
            holder.binding.progressBarLayout.visibility = View.VISIBLE
            holder.binding.taskComplete.visibility = View.GONE
            GlideUtils.loadDrawableResource(holder.binding.goBtn, R.mipmap.dialog_task_go_btn_bg)
            // Shows current over needed, e.g. 3 and 5 give "3/5".
            holder.binding.progressTv.text = item.taskCurCompleteSize.toString() + "/" + item.taskNeedCompleteSize
            // Max is set before progress because ProgressBar clamps progress to the current max. A
            // value above an old, smaller max would otherwise be cut down.
            holder.binding.horizontalProgressBar.max = item.taskNeedCompleteSize
            holder.binding.horizontalProgressBar.progress = item.taskCurCompleteSize
        }
    }
}
