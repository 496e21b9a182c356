/*
 * Runs a ten-question challenge screen. It shows the remaining attempts, lets the player spend one
 * or earn one through a rewarded video ad, then steps through the questions the presenter delivers
 * against a 60-second countdown. Each question shows a grid of slots and two answer choices.
 * handleAnswer locks input and marks the hidden slots right or failed, then an Rx timer either
 * advances to the next question or opens the fail dialog. currentIndex, allData, answerLocked and
 * submitList hold the state of one run, and both retry buttons restart the activity from its own
 * intent instead of resetting that state in place.
 */
package com.evvolor.edulist.ui.challenge

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.AnimRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.evvolor.edulist.R
import com.evvolor.edulist.adapter.ChallengeQuestionAdapter
import com.evvolor.edulist.core.bean.ChallengeAllBean
import com.evvolor.edulist.core.bean.ChallengeAnswerBean
import com.evvolor.edulist.core.bean.ChallengeApplyBean
import com.evvolor.edulist.core.bean.ChallengeBean
import com.evvolor.edulist.core.bean.ChallengeResultBean
import com.evvolor.edulist.core.bean.ChallengeSubmitBean
import com.evvolor.edulist.core.config.ThirdPartConfig
import com.evvolor.edulist.core.contact.ChallengeQuestionContact
import com.evvolor.edulist.core.log.Logger
import com.evvolor.edulist.core.mvp.BaseActivity
import com.evvolor.edulist.core.presenter.ChallengeQuestionPresenter
import com.evvolor.edulist.core.utils.ActivityCache
import com.evvolor.edulist.core.utils.GlideUtils
import com.evvolor.edulist.core.utils.KVUtils
import com.evvolor.edulist.databinding.ActivityChallengeBinding
import com.evvolor.edulist.ui.dialog.AdsDialog
import com.evvolor.edulist.ui.dialog.ChallengeFailDialog
import com.evvolor.edulist.ui.dialog.ChallengeSuccessDialog
import com.evvolor.edulist.utils.SoundPoolUtil
import com.yd.saas.base.interfaces.AdViewVideoListener
import com.yd.saas.config.exception.YdError
import com.yd.saas.ydsdk.YdVideo
import me.jessyan.autosize.utils.AutoSizeUtils
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit

@Route(path = "/game/challenge")
class ChallengeActivity : BaseActivity<ActivityChallengeBinding, ChallengeQuestionPresenter>(),
    ChallengeQuestionContact.IChallengeQuestionView {
    /**
     * Recreated by setupQuestions for each run; advanceToNextQuestion reuses it by swapping its
     * list, and handleAnswer dereferences it once allData is set.
     */
    private var adapter: ChallengeQuestionAdapter? = null
    /**
     * Zero-based index of the open question in allData. It also drives the progress text as
     * currentIndex/10, so 3 shows 3/10 while the fourth question is on screen. Only showFailure
     * sets it back to 0.
     */
    var currentIndex: Int = 0
    /**
     * Questions of the current run, set in startChallenge; while it is null or empty, handleAnswer
     * ignores every tap.
     */
    var allData: ArrayList<ChallengeAllBean>? = null

    // 挑战成功弹窗
    var successDialog: ChallengeSuccessDialog? = null

    // 挑战失败弹窗
    var failDialog: ChallengeFailDialog? = null

    // 广告弹窗
    private var adsDialog: AdsDialog? = null

    // 答题倒计时
    var timer: CountDownTimer? = null

    //视频广告加载类
    private var video: YdVideo? = null

    //回答过的关卡
    private var submitList = ArrayList<ChallengeSubmitBean>()

    // 当前题目已作答,等待下一题或失败弹窗
    private var answerLocked = false

    /**
     * Ignores both requested flags and always calls setTransForImage(true, false).
     */
    override fun setNativeLightStatusBar(statusBarDark: Boolean, navigationBarDark: Boolean) {
        setTransForImage(true, false)
    }

    /**
     * Both the answer text boxes and the figure views below them map to the same choice index, 0
     * for left and 1 for right, so either tap goes through the same lock in handleAnswer.
     */
    override fun initView() {
        GlideUtils.loadDrawableResource(
            mBinding.mainBg,
            R.mipmap.challenge_bg
        )
        mPresenter.loadResult()
        subscribeClick(mBinding.backImg) {
            // main_effect defaults to true, so sounds play unless it has been stored as false; the
            // same check guards every sound in this class.
            if (KVUtils.getBoolean("main_effect", true)) {
                SoundPoolUtil.playSound(R.raw.click_btn)
            }
            finish()
        }
        subscribeClick(mBinding.challengeGoBtn) {
            // The progress indicator shown here is hidden by hideProgress, which showQuestions,
            // onError and the video listener call.
            showProgress()
            if (KVUtils.getBoolean("main_effect", true)) {
                SoundPoolUtil.playSound(R.raw.click_btn)
            }
            // If the presenter reports code 1403 through onError, the ads dialog opens instead of
            // a run starting.
            mPresenter.loadApplyStatus()
        }

        subscribeClick(mBinding.answerLeftTvLayout) {
            handleAnswer(0)
        }

        subscribeClick(mBinding.answerRightTvLayout) {
            handleAnswer(1)
        }

        subscribeClick(mBinding.peopleLeft) {
            handleAnswer(0)
        }

        subscribeClick(mBinding.peopleRight) {
            handleAnswer(1)
        }
    }

    /**
     * 播放激励视频广告
     */
    private fun showVideoAd() {
        // Progress stays visible until the video reports prepared or failed.
        showProgress()
        // The listener is attached before build and loadAd, so every callback of this load reaches
        // this activity.
        video = YdVideo.Builder(this).setAdUnitId(ThirdPartConfig.SDK_KEY_L)
            .setVideoListener(object : AdViewVideoListener {
                override fun onVideoPrepared() {
                    hideProgress()
                    // The ad is shown only when it reports ready; if not, nothing is shown, and
                    // progress has already been hidden.
                    if (video != null && video!!.isReady()) {
                        video!!.show()
                    }
                }

                override fun onAdClick(url: String) {

                }

                override fun onAdFailed(error: YdError) {
                    hideProgress()
                }

                override fun onSkipVideo() {
                }

                override fun onAdShow() {
                    // One second after the ad appears, addCloseButton adds a close button over
                    // whatever activity ActivityCache reports as current at that moment.
                    Observable.timer(1000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { aLong -> addCloseButton(this@ChallengeActivity, aLong) }
                }

                override fun onAdClose() {

                }

                // onSkipVideo and onAdClose do nothing, so this callback is the only one that
                // calls the presenter's startChallenge.
                override fun onVideoReward(value: Double) {
                    Logger.debug("onVideoReward")
                    // 广告奖励回调，发放奖励
                    mPresenter.startChallenge()
                }

                override fun onVideoCompleted() {
                    Logger.debug("onVideoCompleted")
                }
            }).build()
        // Display does not happen here but in onVideoPrepared, once the ad reports ready.
        video!!.loadAd()
    }

    /**
     * The list must be non-null or the assertion throws. currentIndex is not reset here; it starts
     * at 0 in a new instance.
     */
    override fun showQuestions(list: ArrayList<ChallengeAllBean>?) {
        hideProgress()
        // 开始挑战,更新题目页面
        startChallenge(list!!)
    }

    /**
     * Updates the tip with the new count and closes whichever of the three dialogs is open,
     * leaving the start screen in view.
     */
    override fun showAnswerCount(freeTipsCount: Int) {
        toastShort("您已获得挑战机会")
        mBinding.tips.text = "还有${freeTipsCount}次挑战机会"
        if (adsDialog != null) {
            if (adsDialog!!.isShowing) {
                adsDialog!!.dismiss()
            }
        }
        if (failDialog != null) {
            if (failDialog!!.isShowing) {
                failDialog!!.dismiss()
            }
        }
        if (successDialog != null) {
            if (successDialog!!.isShowing) {
                successDialog!!.dismiss()
            }
        }
    }

    /**
     * Acts as the success callback for exchanging attempts: it closes any open dialog, then calls
     * loadApplyStatus again, as the go button does.
     */
    override fun hideLoading() {
        // 兑换挑战次数成功
        toastShort("兑换成功")

        if (adsDialog != null) {
            if (adsDialog!!.isShowing) {
                adsDialog!!.dismiss()
            }
        }
        if (failDialog != null) {
            if (failDialog!!.isShowing) {
                failDialog!!.dismiss()
            }
        }
        if (successDialog != null) {
            if (successDialog!!.isShowing) {
                successDialog!!.dismiss()
            }
        }
        mPresenter.loadApplyStatus()
    }

    /**
     * The success dialog is created once and reused, but its rewards, cancelable flag and both
     * listeners are set again on each call. bean must be non-null. Go restarts the activity; close
     * only finishes it.
     */
    override fun showResult(bean: ChallengeResultBean?) {
        if (successDialog == null) {
            successDialog = ChallengeSuccessDialog(this)
        }
        successDialog!!.setRewards(bean!!.exp, bean.score, bean.freeTipsCount)
        successDialog!!.setCancelable(false)
        successDialog!!.setOnGoClickListener(object : ChallengeSuccessDialog.OnClickListener {
            override fun onClick(view: View?, dialog: Dialog?) {
                if (KVUtils.getBoolean("main_effect", true)) {
                    SoundPoolUtil.playSound(R.raw.click_btn)
                }
                stopAllPeopleAnimations()
                successDialog!!.dismiss()
                // The intent is read before finish so that a fresh instance starts on the same
                // route and extras, with currentIndex at 0 and an empty submitList.
                val intent = getIntent()
                finish()
                startActivity(intent)
            }
        })
        successDialog!!.setOnCloseClickListener(object : ChallengeSuccessDialog.OnClickListener {
            override fun onClick(view: View?, dialog: Dialog?) {
                if (KVUtils.getBoolean("main_effect", true)) {
                    SoundPoolUtil.playSound(R.raw.click_btn)
                }
                stopAllPeopleAnimations()
                dialog!!.dismiss()
                finish()
            }
        })
        successDialog!!.show()
    }

    /**
     * bean must be non-null; only challengeCount is used, to draw the start screen.
     */
    override fun showApplyResult(bean: ChallengeApplyBean?) {
        showRemainingChances(bean!!.challengeCount)
    }

    /**
     * Cancelling the countdown keeps onFinish from building a dialog on a destroyed activity; the
     * video ad is released only if one was built.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopAllPeopleAnimations()
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        video?.destroy()
    }

    /**
     * Code 1403 opens the ads dialog with no toast; any other code shows msg.
     */
    override fun onError(code: Int, msg: String?) {
        hideProgress()
        if (code == 1403) {
            // 挑战次数不足,展示广告弹窗
            showAdsDialog()
            return
        }
        toastShort(msg)
    }

    /**
     * 设置题目的动画
     */
    private fun setListAnimation(@AnimRes animRes: Int, view: RecyclerView) {
        // Each grid child plays animRes in order, and each starts 0.2 of the animation's duration
        // after the one before. Callers set the controller right after changing the adapter's
        // list, so the new items lay out with it.
        val animation = AnimationUtils.loadAnimation(this, animRes)
        val controller = LayoutAnimationController(animation)
        controller.order = LayoutAnimationController.ORDER_NORMAL
        controller.delay = 0.2f
        view.layoutAnimation = controller
    }

    /**
     * Each question must carry at least two answers. Index 0 fills the left box and index 1 the
     * right, matching the index handleAnswer receives.
     */
    private fun showAnswers(list: ArrayList<ChallengeAllBean>) {
        mBinding.answerLayout.visibility = View.VISIBLE
        mBinding.peopleLayout.visibility = View.VISIBLE

        mBinding.answerLeftTv.text =
            (list[currentIndex].answerList[0] as ChallengeAnswerBean).str
        mBinding.answerRightTv.text =
            (list[currentIndex].answerList[1] as ChallengeAnswerBean).str
    }

    private fun startChallenge(list: ArrayList<ChallengeAllBean>) {
        mBinding.progressBarLayout.visibility = View.VISIBLE
        // At the first question this shows 0/10, counting the questions already passed rather than
        // the one on screen.
        mBinding.progressTv.text = "$currentIndex/10"
        mBinding.horizontalProgressBar.progress = currentIndex
        mBinding.boxImg.visibility = View.VISIBLE
        GlideUtils.loadDrawableResource(
            mBinding.boxImg,
            R.mipmap.box_close
        )
        mBinding.timerLayout.visibility = View.VISIBLE
        // allData is set before setupQuestions and showAnswers read the question at currentIndex,
        // and before handleAnswer accepts any tap.
        allData = list
        //首先加载有关信息
        setupQuestions(list)
        //1.展示答题信息
        showAnswers(list)
        //2.隐藏提示和开始按钮
        mBinding.tips.visibility = View.INVISIBLE
        mBinding.challengeGoBtn.visibility = View.INVISIBLE
        findViewById<View>(R.id.challenge_go_label).visibility = View.INVISIBLE
        //3.启动倒计时
        startCountDown()
    }

    /**
     * Builds a new adapter in a four-column grid and fills it with the slots of the current
     * question. handleAnswer later edits flags on allData's ChallengeBean items and calls
     * notifyDataSetChanged to redraw them.
     */
    private fun setupQuestions(list: ArrayList<ChallengeAllBean>) {
        mBinding.challengeQuestionRv.visibility = View.VISIBLE
        adapter = ChallengeQuestionAdapter()
        mBinding.challengeQuestionRv.layoutManager = GridLayoutManager(mContext, 4)
        mBinding.challengeQuestionRv.adapter = adapter
        adapter!!.setList(list[currentIndex].challengeList)
        setListAnimation(R.anim.question_anim, mBinding.challengeQuestionRv)
    }

    /**
     * i is 0 for the left answer and 1 for the right. The guards drop taps before data arrives,
     * after the last question, and while an earlier answer is still animating. Only
     * advanceToNextQuestion clears answerLocked, so after a wrong answer input stays locked for
     * the rest of this instance.
     */
    private fun handleAnswer(i: Int) {
        if (allData == null || allData!!.isEmpty()) {
            return
        }
        if (currentIndex >= allData!!.size) {
            // 题已回答完毕
            return
        }
        if (answerLocked) {
            return
        }
        answerLocked = true
        if (KVUtils.getBoolean("main_effect", true)) {
            SoundPoolUtil.playSound(R.raw.click_btn)
        }
        // The isRight flag of the chosen ChallengeAnswerBean alone decides the branch; nothing is
        // checked with the server per question.
        val isRight = (allData!![currentIndex].answerList[i] as ChallengeAnswerBean).isRight
        if (isRight) {
            // 选择了正确答案,翻转问题
            when (i) {
                0 -> {
                    //左边回答正确
                    mBinding.peopleLeftSmail.startAnimation()
                    mBinding.peopleLeftSmail.setVisibility(View.VISIBLE)
                    mBinding.peopleLeft.visibility = View.GONE
                }

                1 -> {
                    //右边回答正确
                    mBinding.peopleRightSmail.startAnimation()
                    mBinding.peopleRightSmail.setVisibility(View.VISIBLE)
                    mBinding.peopleRight.visibility = View.GONE
                }
            }
            //将结果存储
            val challengeSubmitBean = ChallengeSubmitBean()
            challengeSubmitBean.id = allData!![currentIndex].id
            challengeSubmitBean.str =
                (allData!![currentIndex].answerList[i] as ChallengeAnswerBean).str
            submitList.add(challengeSubmitBean)
            // Ends as the index of the last slot whose isShow is false. With hidden slots at 2 and
            // 5 it becomes 5, and both get isRight set. If no slot is hidden it stays 0.
            var rightTag = 0
            //翻转没有显示的题目
            for (j in 0 until allData!![currentIndex].challengeList.size) {
                if (!(allData!![currentIndex].challengeList[j] as ChallengeBean).isShow) {
                    rightTag = j
                    (allData!![currentIndex].challengeList[j] as ChallengeBean).isRight = true
                    adapter!!.notifyDataSetChanged()
                }
            }
            //展示动画后加载下一题
            Observable.timer(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { aLong ->
                    advanceToNextQuestion(
                        this@ChallengeActivity,
                        rightTag,
                        i,
                        aLong
                    )
                }
        } else {
            //回答错误播放音效和动画
            if (KVUtils.getBoolean("main_effect", true)) {
                SoundPoolUtil.playSound(R.raw.error2)
            }
            // This branch waits 600 ms before showFailure, longer than the 400 ms a correct answer
            // waits before advancing.
            when (i) {
                0 -> {
                    //左边回答错误
                    mBinding.peopleLeftCry.startAnimation()
                    mBinding.peopleLeftCry.setVisibility(View.VISIBLE)
                    mBinding.peopleLeft.visibility = View.GONE
                }

                1 -> {
                    //右边回答错误
                    mBinding.peopleRightCry.startAnimation()
                    mBinding.peopleRightCry.setVisibility(View.VISIBLE)
                    mBinding.peopleRight.visibility = View.GONE
                }
            }
            //将选择的错误答案填入没有显示的题目
            for (j in 0 until allData!![currentIndex].challengeList.size) {
                // Every hidden slot is marked failed and given the wrong answer's text as showStr,
                // so the grid displays the chosen answer in the gap.
                if (!(allData!![currentIndex].challengeList[j] as ChallengeBean).isShow) {
                    (allData!![currentIndex].challengeList[j] as ChallengeBean).isFailer = true
                    (allData!![currentIndex].challengeList[j] as ChallengeBean).showStr =
                        (allData!![currentIndex].answerList[i] as ChallengeAnswerBean).str
                    adapter!!.notifyDataSetChanged()
                }
            }
            //展示动画后展示失败弹窗
            Observable.timer(600, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { aLong ->
                    showFailure(
                        this@ChallengeActivity,
                        i,
                        aLong
                    )
                }
        }
    }

    /**
     * Runs 400 ms after a correct answer. activity is always this instance, so activity.x and x
     * are the same field. At index 9, the tenth question, the run ends: currentIndex becomes 10,
     * showing 10/10, the countdown stops, the box opens and submitList is submitted. On any other
     * question, answerLocked is released and the next question loads.
     */
    private fun advanceToNextQuestion(
        activity: ChallengeActivity,
        rightTag: Int,
        i: Int,
        aLong: Long
    ) {
        // Stops a late timer callback once the run has gone past the end of allData.
        if (activity.currentIndex >= activity.allData!!.size) {
            return
        }
        activity.mBinding.horizontalProgressBar.progress = activity.currentIndex
        activity.mBinding.progressTv.text = "${activity.currentIndex}/10"

        // Fixed at 9, so a run is ten questions whatever allData's size. answerLocked stays set on
        // this path, which blocks taps while the answers are submitted.
        if (activity.currentIndex == 9) {
            // 挑战成功
            if (KVUtils.getBoolean("main_effect", true)) {
                SoundPoolUtil.playSound(R.raw.challenge_success)
            }
            // With currentIndex at 10, the countdown's onFinish check currentIndex < 10 no longer
            // opens the fail dialog.
            activity.currentIndex++
            activity.mBinding.horizontalProgressBar.progress = activity.currentIndex
            activity.mBinding.progressTv.text = "${activity.currentIndex}/10"

            activity.timer?.cancel()
            activity.timer = null
            activity.mBinding.timerLayout.visibility = View.INVISIBLE
            GlideUtils.loadDrawableResource(
                activity.mBinding.boxImg,
                R.mipmap.box_open
            )
            // 调取接口提交答案
            val answerJsonStr = Gson().toJson(activity.submitList)
            // The JSON is a Gson array of the ChallengeSubmitBean entries, one per question
            // answered correctly in this run.
            activity.mPresenter.submitAnswer(answerJsonStr)
            return
        }

        if (KVUtils.getBoolean("main_effect", true)) {
            SoundPoolUtil.playSound(R.raw.right)
        }

        // 更换下一个题目已经答案
        activity.answerLocked = false
        // Incremented before the next question is read, so allData must hold at least currentIndex
        // + 1 entries. Going from 8 to 9 reads index 9, the highest index this path reads.
        activity.currentIndex++
        activity.mBinding.horizontalProgressBar.progress = activity.currentIndex
        activity.mBinding.progressTv.text = "${activity.currentIndex}/10"

        // The grid is emptied and redrawn before setList loads the next question's slots.
        activity.adapter!!.data.clear()
        // rightTag is the last hidden slot found in handleAnswer. Its isRight is cleared in the
        // question just answered, the one before the new currentIndex.
        activity.allData!![activity.currentIndex - 1].challengeList[rightTag].isRight = false
        activity.adapter!!.notifyDataSetChanged()
        // 更换题目并展示动画效果
        activity.mBinding.answerLeftTv.text = ""
        activity.mBinding.answerRightTv.text = ""

        // The layout animation is set after setList so the new slots enter with the question
        // animation.
        activity.adapter!!.setList(activity.allData!![activity.currentIndex].challengeList)
        activity.setListAnimation(R.anim.question_anim, activity.mBinding.challengeQuestionRv)

        activity.mBinding.answerLeftTv.text =
            (activity.allData!![activity.currentIndex].answerList[0] as ChallengeAnswerBean).str
        activity.mBinding.answerRightTv.text =
            (activity.allData!![activity.currentIndex].answerList[1] as ChallengeAnswerBean).str
        // Uses the same i as handleAnswer to swap the peopleLeftSmail or peopleRightSmail view
        // back for the plain figure.
        if (i == 0) {
            activity.mBinding.peopleLeftSmail.visibility = View.GONE
            activity.mBinding.peopleLeftSmail.stopAnimation()
            activity.mBinding.peopleLeft.visibility = View.VISIBLE
        } else {
            activity.mBinding.peopleRightSmail.visibility = View.GONE
            activity.mBinding.peopleRightSmail.stopAnimation()
            activity.mBinding.peopleRight.visibility = View.VISIBLE
        }
    }


    /**
     * Runs 600 ms after a wrong answer. The failing index is saved before currentIndex is reset to
     * 0, so the dialog can show that question's data. Title image 0 is used here; the countdown
     * path uses 1. Every button either finishes or restarts the activity, and answerLocked stays
     * set, so this instance takes no more answers.
     */
    private fun showFailure(activity: ChallengeActivity, i: Int, aLong: Long) {
        val currentIndexTemp = activity.currentIndex
        activity.currentIndex = 0
        activity.timer?.cancel()
        activity.timer = null

        // 展示失败弹窗,并且恢复为起点
        activity.mBinding.timerLayout.visibility = View.INVISIBLE
        if (activity.failDialog == null) {
            activity.failDialog = ChallengeFailDialog(activity)
        }
        activity.failDialog!!.setTitleImage(0)
        // Dismissal clears failDialog, so each failure builds a new dialog instead of reusing a
        // dismissed one.
        activity.failDialog!!.setOnDismissListener { dialog -> activity.failDialog = null }
        activity.failDialog!!.setChallengeData(activity.allData!![currentIndexTemp])
        activity.failDialog!!.setCancelable(false)
        //设置关闭按钮的点击监听
        activity.failDialog!!.setOnCloseClickListener(object : ChallengeFailDialog.OnClickListener {
            override fun onClick(view: View?, dialog: Dialog?) {
                if (KVUtils.getBoolean("main_effect", true)) {
                    SoundPoolUtil.playSound(R.raw.click_btn)
                }
                activity.stopAllPeopleAnimations()
                dialog!!.dismiss()
                activity.finish()
            }
        })
        //设置放弃按钮的点击监听
        activity.failDialog!!.setOnGiveupClickListener(object : ChallengeFailDialog.OnClickListener {
            override fun onClick(view: View?, dialog: Dialog?) {
                if (KVUtils.getBoolean("main_effect", true)) {
                    SoundPoolUtil.playSound(R.raw.click_btn)
                }
                activity.stopAllPeopleAnimations()
                dialog!!.dismiss()
                activity.finish()
            }
        })
        //设置再来一次按钮的点击监听
        activity.failDialog!!.setOnGoClickListener(object : ChallengeFailDialog.OnClickListener {
            override fun onClick(view: View?, dialog: Dialog?) {
                if (KVUtils.getBoolean("main_effect", true)) {
                    SoundPoolUtil.playSound(R.raw.click_btn)
                }
                activity.stopAllPeopleAnimations()
                activity.failDialog!!.dismiss()
                val intent = activity.getIntent()
                activity.finish()
                activity.startActivity(intent)
            }
        })
        activity.failDialog!!.show()
        // The peopleLeftCry or peopleRightCry view set in handleAnswer is swapped back for the
        // plain figure once the dialog is up.
        if (i == 0) {
            activity.mBinding.peopleLeftCry.visibility = View.GONE
            activity.mBinding.peopleLeftCry.stopAnimation()
            activity.mBinding.peopleLeft.visibility = View.VISIBLE
        } else {
            activity.mBinding.peopleRightCry.visibility = View.GONE
            activity.mBinding.peopleRightCry.stopAnimation()
            activity.mBinding.peopleRight.visibility = View.VISIBLE
        }
    }

    /**
     * Opened when onError gets code 1403. The dialog is kept and reused, and its listeners are set
     * again on each call. Exchange calls the presenter's loadQuestions; look plays the rewarded
     * video, whose reward calls startChallenge; close only dismisses. showAnswerCount and
     * hideLoading also dismiss it.
     */
    private fun showAdsDialog() {
        if (adsDialog == null) {
            adsDialog = AdsDialog(this)
        }
        adsDialog!!.setCancelable(true)
        //点击了兑换挑战机会
        adsDialog!!.setOnExchangeClickListener(object : AdsDialog.OnClickListener {
            override fun onClick(view: View?, dialog: Dialog?) {
                if (KVUtils.getBoolean("main_effect", true)) {
                    SoundPoolUtil.playSound(R.raw.click_btn)
                }
                mPresenter.loadQuestions()
            }
        })
        adsDialog!!.setOnCloseClickListener(object : AdsDialog.OnClickListener {
            override fun onClick(view: View?, dialog: Dialog?) {
                if (KVUtils.getBoolean("main_effect", true)) {
                    SoundPoolUtil.playSound(R.raw.click_btn)
                }
                dialog!!.dismiss()
            }
        })
        adsDialog!!.setOnLookClickListener(object : AdsDialog.OnClickListener {
            override fun onClick(view: View?, dialog: Dialog?) {
                if (KVUtils.getBoolean("main_effect", true)) {
                    SoundPoolUtil.playSound(R.raw.click_btn)
                }
                showVideoAd()
            }
        })
        adsDialog!!.show()
    }

    /**
     * host only supplies the context for the view and the dp conversion. The button goes over the
     * content of the activity ActivityCache reports as current when this runs, which need not be
     * host, and tapping it finishes that captured activity.
     */
    private fun addCloseButton(
        host: ChallengeActivity,
        l: Long?
    ) {
        val activity = ActivityCache.getInstance().currentActivity
        val view = TextView(host)
        view.text = "彻底关闭广告"
        view.textSize = 18f
        view.setTextColor(Color.parseColor("#ffffff"))
        view.setBackgroundResource(R.drawable.bg_close_ads)
        // Padding is in raw pixels, while the top margin is converted from dp.
        view.setPadding(30, 25, 30, 25)

        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.TOP or Gravity.RIGHT // 设置为右上角
        layoutParams.topMargin = AutoSizeUtils.dp2px(host, 175f) // 设置距离顶部175dp
        view.setOnClickListener { v: View ->
            closeActivity(
                activity,
                v
            )
        }
        // 将按钮添加到Activity的内容视图中
        activity.addContentView(view, layoutParams)
    }

    /**
     * Finishes the activity captured in addCloseButton, which need not be this one.
     */
    private fun closeActivity(activity: Activity, view: View) {
        activity.finish() // 关闭Activity
    }

    /**
     * Stops and clears all six figure views, plain, Smail and Cry, whether or not they are
     * visible. It runs before each dialog-driven finish or restart and in onDestroy.
     */
    private fun stopAllPeopleAnimations() {
        mBinding.peopleLeft.stopAnimation()
        mBinding.peopleLeft.clear()

        mBinding.peopleRight.stopAnimation()
        mBinding.peopleRight.clear()

        mBinding.peopleRightSmail.stopAnimation()
        mBinding.peopleRightSmail.clear()

        mBinding.peopleLeftSmail.stopAnimation()
        mBinding.peopleLeftSmail.clear()

        mBinding.peopleLeftCry.stopAnimation()
        mBinding.peopleLeftCry.clear()

        mBinding.peopleRightCry.stopAnimation()
        mBinding.peopleRightCry.clear()
    }


    /**
     * Puts the screen in its start state. The progress bar and closed box show; the countdown,
     * question grid and answer boxes hide; the tip, go button and label show, with i as the
     * remaining attempts. Progress reads currentIndex, which is 0 on a fresh instance, so it shows
     * 0/10.
     */
    private fun showRemainingChances(i: Int) {
        mBinding.progressBarLayout.visibility = View.VISIBLE
        mBinding.progressTv.text = "$currentIndex/10"
        mBinding.horizontalProgressBar.progress = currentIndex
        mBinding.boxImg.visibility = View.VISIBLE
        GlideUtils.loadDrawableResource(
            mBinding.boxImg,
            R.mipmap.box_close
        )
        mBinding.timerLayout.visibility = View.INVISIBLE
        mBinding.challengeQuestionRv.visibility  = View.INVISIBLE
        mBinding.answerLayout.visibility = View.INVISIBLE
        mBinding.peopleLayout.visibility = View.VISIBLE
        mBinding.tips.visibility = View.VISIBLE
        mBinding.tips.text = "还有${i}次挑战机会"
        mBinding.challengeGoBtn.visibility = View.VISIBLE
        findViewById<View>(R.id.challenge_go_label).visibility = View.VISIBLE
    }

    /**
     * Cancels any earlier timer first, so at most one countdown runs. It ticks each second for 60
     * s and shows whole seconds left, so 59 500 ms shows 59秒.
     */
    private fun startCountDown() {
        timer?.cancel()
        timer = object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(p0: Long) {
                mBinding.timeCodeTv.text = String.format("%d秒", p0 / 1000)
            }

            override fun onFinish() {
                // Fires only when fewer than ten questions are done. It shows the fail dialog for
                // the question at currentIndex with title image 1 and leaves currentIndex
                // unchanged.
                if (currentIndex < 10) {
                    timer!!.cancel()
                    timer = null
                    mBinding.timeCodeTv.text = "0秒"
                    if (KVUtils.getBoolean("main_effect", true)) {
                        SoundPoolUtil.playSound(R.raw.error2)
                    }
                    // 展示失败弹窗
                    if (failDialog == null) {
                        failDialog = ChallengeFailDialog(this@ChallengeActivity)
                    }
                    // As in showFailure, dismissal clears failDialog, so the next timeout or
                    // failure builds a fresh dialog.
                    failDialog!!.setOnDismissListener { dialog -> failDialog = null }
                    failDialog!!.setTitleImage(1)
                    // currentIndex is below 10 here, so with ten questions it is a valid index
                    // into allData.
                    failDialog!!.setChallengeData(allData!![currentIndex])
                    failDialog!!.setCancelable(false)
                    //设置关闭按钮的点击监听
                    failDialog!!.setOnCloseClickListener(object : ChallengeFailDialog.OnClickListener {
                        override fun onClick(view: View?, dialog: Dialog?) {
                            if (KVUtils.getBoolean("main_effect", true)) {
                                SoundPoolUtil.playSound(R.raw.click_btn)
                            }
                            stopAllPeopleAnimations()
                            dialog!!.dismiss()
                            finish()
                        }
                    })
                    //设置放弃按钮的点击监听
                    failDialog!!.setOnGiveupClickListener(object : ChallengeFailDialog.OnClickListener {
                        override fun onClick(view: View?, dialog: Dialog?) {
                            if (KVUtils.getBoolean("main_effect", true)) {
                                SoundPoolUtil.playSound(R.raw.click_btn)
                            }
                            stopAllPeopleAnimations()
                            dialog!!.dismiss()
                            finish()
                        }
                    })
                    //设置再来一次按钮的点击监听
                    failDialog!!.setOnGoClickListener(object : ChallengeFailDialog.OnClickListener {
                        override fun onClick(view: View?, dialog: Dialog?) {
                            if (KVUtils.getBoolean("main_effect", true)) {
                                SoundPoolUtil.playSound(R.raw.click_btn)
                            }
                            stopAllPeopleAnimations()
                            failDialog!!.dismiss()
                            val intent = getIntent()
                            finish()
                            startActivity(intent)
                        }
                    })
                    failDialog!!.show()
                }
            }
        }
        // startChallenge calls this last, after the first question and its answers are on screen.
        timer!!.start()
    }
}
