/*
 * Shows the result screen after a level is cleared: it reads the level, score, experience and
 * upgrade-status extras from the launching intent and renders them with the passed result image,
 * then wires four buttons. Back and home both just close the screen. The description button opens
 * the level's description on top of this screen, and the next button opens the question screen for
 * the level in levelId and closes this one. Every button first plays the click sound when the
 * main_effect setting is on, which defaults to true.
 */
package com.evvolor.edulist.ui.idiom

import android.content.Intent

import com.bumptech.glide.Glide
import com.evvolor.edulist.R
import com.evvolor.edulist.core.mvp.BaseActivity
import com.evvolor.edulist.core.mvp.BasePresenter
import com.evvolor.edulist.core.utils.GlideUtils
import com.evvolor.edulist.core.utils.KVUtils
import com.evvolor.edulist.databinding.ActivitySuccessBinding
import com.evvolor.edulist.utils.SoundPoolUtil

class IdiomSuccessActivity : BaseActivity<ActivitySuccessBinding, BasePresenter>() {
    /**
     * Kept as a field rather than a local so the next-question click, which runs later, can send
     * it; it is read from the levelId extra, separate from the curLevelId used for the title and
     * the description screen.
     */
    private var levelId = 0

    override fun initView() {
        GlideUtils.loadDrawableResource(mBinding.mainBg, R.mipmap.main_bg)
        if (intent != null) {
            val byteArray = intent.extras!!.getByteArray("bitmap")
            Glide.with(this).load(byteArray).into(mBinding.showResultImg)
            val curLevelId = intent.extras!!.getInt("curLevelId")
            val exp = intent.extras!!.getInt("exp")
            val score = intent.extras!!.getInt("score")
            val exchangeType = intent.extras!!.getInt("exchangeType")
            val expExchange = intent.extras!!.getInt("expExchange")
            levelId = intent.extras!!.getInt("levelId")
            mBinding.guanqiaTitle.text = "第 $curLevelId 关"
            mBinding.jifenTv.text = "积分+$score"
            mBinding.jingyanTv.text = "经验+$exp"
            // Types 0 to 2 show how many experience points remain, taken from expExchange, for one
            // of three upgrade kinds; types 3 to 5 say the upgrade is ready on the home screen.
            // Any other value leaves the text as the layout set it.
            when (exchangeType) {
                0 -> mBinding.experArrive.text = "还差${expExchange}点经验可升级房屋"
                1 -> mBinding.experArrive.text = "还差${expExchange}点经验可升级人物"
                2 -> mBinding.experArrive.text = "还差${expExchange}点经验可招贤纳士"
                3 -> mBinding.experArrive.text = "回主页可升级房屋喽~"
                4 -> mBinding.experArrive.text = "回主页可升级人物喽~"
                5 -> mBinding.experArrive.text = "回主页可招贤纳士喽~"
            }
            subscribeClick(mBinding.backImg) {
                if (KVUtils.getBoolean("main_effect", true)) {
                    SoundPoolUtil.playSound(R.raw.click_btn)
                }
                finish()
            }
            subscribeClick(mBinding.idiomDesc) {
                if (KVUtils.getBoolean("main_effect", true)) {
                    SoundPoolUtil.playSound(R.raw.click_btn)
                }
                val intent = Intent(this@IdiomSuccessActivity, IdiomNewDescActivity::class.java)
                intent.putExtra("curLevelId", curLevelId) //当前页面的curLevelID
                startActivity(intent)
            }
            subscribeClick(mBinding.idiomHome) {
                if (KVUtils.getBoolean("main_effect", true)) {
                    SoundPoolUtil.playSound(R.raw.click_btn)
                }
                finish()
            }
            subscribeClick(mBinding.nextQuestion) {
                if (KVUtils.getBoolean("main_effect", true)) {
                    SoundPoolUtil.playSound(R.raw.click_btn)
                }
                val intent = Intent(this@IdiomSuccessActivity, IdiomQuestionActivity::class.java)
                intent.putExtra("curLevelId", levelId)
                startActivity(intent)
                // Finishing right after the start replaces this screen with the next question, so
                // going back from there does not return here.
                finish()
            }
        }
    }

    override fun setNativeLightStatusBar(statusBarDark: Boolean, navigationBarDark: Boolean) {
        setTransForImage(true, false)
    }
}
