/*
 * Shows a non-cancelable popup for a sign-in or task-claim result, plays a pop-in, star-spin and
 * shrink-out animation, and dismisses itself when that animation ends. showDialog stores the
 * result type and rewards first, because the popup text is filled in only when show runs. show
 * then builds and starts the AnimatorSet, sets up the window and calls super.show. The dialog
 * listens to its own AnimatorSet: the end callback dismisses it, and onStop cancels any set that
 * is still running.
 */
package com.evvolor.edulist.ui.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatActivity
import com.evvolor.edulist.R

/**
 * 签到的任务结果弹窗
 */
class TaskSignResultDialog(activity: AppCompatActivity, @StyleRes themeResId: Int) :
    Dialog(activity, themeResId), Animator.AnimatorListener {

    /**
     * Picks the text in startResultAnimation: 0 shows the sign-in text plus the score and prop
     * line, 1 shows the claim text with the reward line hidden, and any other value leaves the
     * layout's text as it is.
     */
    private var resultType = 0

    //奖励的积分
    private var rewardScore = 0

    //道具
    private var rewardProp = 0

    /**
     * Holds the running set so onStop can cancel it, and is null when no animation is active.
     */
    private var animatorSet: AnimatorSet? = null

    companion object {

        fun showDialog(activity: AppCompatActivity,type:Int,rewardScore: Int,rewardProp:Int
        ): TaskSignResultDialog {
            val dialog = TaskSignResultDialog(activity, R.style.SignAlphaDialogStyle)
            dialog.setRewards(type,rewardScore,rewardProp)

            // The dialog is returned even when the activity is finishing, but in that case it is
            // never shown and no animation starts.
            if (!activity.isFinishing) {
                dialog.show()
            }
            return dialog
        }
    }

    init {
        // The layout must be set here, before show runs, because startResultAnimation looks up its
        // views.
        initContentView()
    }

    /**
     * Nulls the reference after cancelling so a second call does nothing.
     */
    private fun cancelAnimator() {
        animatorSet?.let {
            it.cancel()
            animatorSet = null
        }
    }

    //设置结果类型、奖励的积分和道具
    private fun setRewards(
        type: Int,
        rewardScore: Int,
        rewardProp: Int

    ) {
        this.rewardScore = rewardScore
        this.rewardProp = rewardProp
        resultType = type
    }

    //开始结果动画
    private fun startResultAnimation() {
        val view: View
        val starView: View
        val animBounceIn: ObjectAnimator
        val animAlphaIn: ObjectAnimator
        val animStar: ObjectAnimator
        val animAlphaOut: ObjectAnimator
        when {
            resultType == 0 -> {
                (findViewById<View>(R.id.tv_task_sign_status) as TextView).text = "签到成功"
                val rewardTextView = findViewById<View>(R.id.task_sign_reward_score) as TextView
                rewardTextView.visibility = View.VISIBLE
                rewardTextView.text = "积分 +$rewardScore 道具 +$rewardProp"
            }

            resultType == 1 -> {
                findViewById<TextView>(R.id.task_sign_reward_score).visibility = View.GONE
                (findViewById<View>(R.id.tv_task_sign_status) as TextView).text = "领取成功"
            }
        }
        view = findViewById(R.id.rl_task_sign_result)
        starView = findViewById(R.id.iv_task_sign_star_light)


        // Collapses the card to scale 0 within 1 ms, so it stays hidden until the pop-in that
        // starts at 100 ms.
        animBounceIn = ObjectAnimator.ofPropertyValuesHolder(
            view, PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f),
            PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f)

        )
        animBounceIn.setDuration(1)

        // Grows the card from 0 to full size between 100 ms and 300 ms.
        animAlphaIn =
            ObjectAnimator.ofPropertyValuesHolder(
                view, PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f)
            )
        animAlphaIn.setDuration(200).setStartDelay(100)

        // Turns the star light 125 degrees between 100 ms and 1700 ms.
        animStar = ObjectAnimator.ofFloat(
            starView, "rotation", *floatArrayOf(0f, 125f)

        )
        animStar.setDuration(1600).setStartDelay(100)

        // Shrinks the card back to 0 between 1500 ms and 1700 ms, so the whole set ends at 1700
        // ms.
        animAlphaOut = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f),
            PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f)
        )
        animAlphaOut.setDuration(200).setStartDelay(1500)

        animatorSet = AnimatorSet()
        // playTogether measures every start delay from the set's start, which gives the timeline
        // above.
        animatorSet!!.playTogether(animBounceIn, animAlphaIn, animStar, animAlphaOut)
        animatorSet!!.start()
        animatorSet!!.addListener(this)
    }

    fun initContentView() {
        setContentView(R.layout.dialog_task_sign_score)
        // Neither back presses nor outside touches close the popup, so it closes only through the
        // animation end, a window detach or an explicit dismiss.
        super.setCancelable(false)
        super.setCanceledOnTouchOutside(false)
    }

    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        // Dismisses only while showing, and clears the set first so the cancel in onStop has
        // nothing left to cancel.
        if (this@TaskSignResultDialog.isShowing) {
            animatorSet = null
            super.dismiss()
        }
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }

    /**
     * Dismisses the dialog whenever its window detaches; dismissing a dialog that is not showing
     * has no effect.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        val dialogWindow = window
        dialogWindow!!.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onStop() {
        cancelAnimator()
        super.onStop()
    }

    override fun show() {

        // Fills the text and starts the timeline before the window appears, so the delays count
        // from this point.
        startResultAnimation() // 开始结果动画
        val dialogWindow = window
        dialogWindow!!.setWindowAnimations(R.style.task_sign_dialog) //添加动画
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent)
        // Dims the content behind the dialog to 80 percent.
        dialogWindow.setDimAmount(0.8f)
        val lp = dialogWindow.attributes

        // Anchors the dialog window to the top of the screen.
        lp.gravity = Gravity.TOP
        dialogWindow.attributes = lp
        super.show()
    }


}
