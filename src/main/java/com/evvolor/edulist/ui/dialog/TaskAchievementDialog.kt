/*
 * Hosts a single "任务" page, a TaskFragment, inside a pager. It closes when its own close button is
 * tapped, or when the fragment calls onClose through the listener this dialog registers on it.
 */
package com.evvolor.edulist.ui.dialog

import com.evvolor.edulist.core.dialog.BaseDialogFragment
import com.evvolor.edulist.core.view.CategoryAdapter
import com.evvolor.edulist.databinding.DialogTaskAchievementBinding
import com.evvolor.edulist.ui.fragment.TaskFragment

class TaskAchievementDialog : BaseDialogFragment<DialogTaskAchievementBinding?>(), TaskFragment.onCloseListener {

    private var categoryAdapter: CategoryAdapter? = null

    override fun onClose() {
        dismiss()
    }

    override fun initView() {
        categoryAdapter = CategoryAdapter(childFragmentManager)
        var taskFragment = TaskFragment()
        taskFragment.setOnCloseListener(this)
        categoryAdapter!!.addPage(taskFragment, "任务")
        binding!!.viewPager.adapter = categoryAdapter
        // Set to the page count so that every page is kept alive instead of being recreated when
        // swiped away.
        binding!!.viewPager.offscreenPageLimit = categoryAdapter!!.count
        binding!!.dialogClose.setOnClickListener {
            dismiss()
        }
    }
}
