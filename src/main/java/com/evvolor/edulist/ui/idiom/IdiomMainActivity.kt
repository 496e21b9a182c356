/*
 * Shows the idiom game home screen. On every resume it fetches the player's page info, stores
 * levelId and exchangeType, and shows either an experience-remaining message or an upgrade button
 * depending on exchangeType. The upgrade button sends the stored exchangeType to the upgrade
 * endpoint. Its response redraws the same views and, for types 3 and 4, swaps the room or
 * character image; the room swap runs a shrink-and-fade out followed by a grow-in. Other buttons
 * open the rank dialog, the challenge screen or the question screen, the last carrying the stored
 * levelId, and every click first plays a sound unless the "main_effect" setting is false.
 */
package com.evvolor.edulist.ui.idiom

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.animation.AccelerateInterpolator

import com.alibaba.android.arouter.facade.annotation.Route
import com.evvolor.edulist.R
import com.evvolor.edulist.core.bean.IdiomMainPageInfoBean
import com.evvolor.edulist.core.mvp.BaseActivity
import com.evvolor.edulist.core.mvp.BasePresenter
import com.evvolor.edulist.core.mvp.NewSubscriberCallBack
import com.evvolor.edulist.core.network.HttpHelper
import com.evvolor.edulist.core.utils.GlideUtils
import com.evvolor.edulist.core.utils.KVUtils
import com.evvolor.edulist.databinding.ActivityIdiomMainBinding
import com.evvolor.edulist.ui.challenge.ChallengeActivity
import com.evvolor.edulist.ui.dialog.IdiomRankDialog
import com.evvolor.edulist.utils.SoundPoolUtil

@Route(path = "/game/idiom")
class IdiomMainActivity : BaseActivity<ActivityIdiomMainBinding, BasePresenter>() {
    /**
     * Held while the dialog exists so repeated taps reuse one instance; its dismiss listener
     * clears it so the next tap builds a fresh dialog.
     */
    private var rankDialog: IdiomRankDialog? = null
    /**
     * Both start at 0 and are overwritten by each successful main-page or upgrade response; until
     * the first response arrives, the question screen gets level 0 and an upgrade click sends type
     * 0.
     */
    private var levelId = 0
    private var exchangeType = 0

    /**
     * Only wires click handlers and the background here; page data is fetched in onResume instead,
     * so it is refreshed each time the activity comes back to the foreground, such as after the
     * question or challenge screen closes.
     */
    override fun initView() {
        GlideUtils.loadDrawableResource(mBinding.mainBg, R.mipmap.idiom_main_bg)
        subscribeClick(mBinding.backImg) { onBackClick() }
        subscribeClick(mBinding.rankLayout) { onRankClick() }
        subscribeClick(mBinding.challengeLayout) { startChallenge() }
        subscribeClick(mBinding.goQuestion) { startQuestion() }
        subscribeClick(mBinding.upgradeBtn) { onUpgradeClick() }
    }

    /**
     * Ignores both requested flags and always passes false, false to setTransForImage.
     */
    override fun setNativeLightStatusBar(statusBarDark: Boolean, navigationBarDark: Boolean) {
        setTransForImage(false, false)
    }

    override fun onResume() {
        super.onResume()
        loadMainPage()
    }

    private fun onBackClick() {
        // Sound plays unless the stored "main_effect" flag is explicitly false, since the default
        // is true; every click handler in this file uses the same check.
        if (KVUtils.getBoolean("main_effect", true)) {
            SoundPoolUtil.playSound(R.raw.click_btn)
        }
        finish()
    }

    private fun onRankClick() {
        if (KVUtils.getBoolean("main_effect", true)) {
            SoundPoolUtil.playSound(R.raw.click_btn)
        }
        // A dialog is constructed only when none is held; mContext!! throws if the context is null
        // at that moment.
        if (rankDialog == null) {
            rankDialog = IdiomRankDialog(mContext!!)
        }
        // Set on every tap so the listener always belongs to the current instance and resets the
        // field once that dialog closes.
        rankDialog!!.setOnDismissListener { dialog: DialogInterface? -> rankDialog = null }
        rankDialog!!.show()
    }

    private fun startChallenge() {
        if (KVUtils.getBoolean("main_effect", true)) {
            SoundPoolUtil.playSound(R.raw.click_btn)
        }
        startActivity(Intent(this, ChallengeActivity::class.java))
    }

    private fun startQuestion() {
        if (KVUtils.getBoolean("main_effect", true)) {
            SoundPoolUtil.playSound(R.raw.click_btn)
        }
        val intent = Intent(this, IdiomQuestionActivity::class.java)
        // Passes the levelId from the latest response; IdiomNewDescActivity reads this same
        // "curLevelId" key with a default of 0.
        intent.putExtra("curLevelId", levelId)
        startActivity(intent)
    }

    private fun onUpgradeClick() {
        if (KVUtils.getBoolean("main_effect", true)) {
            SoundPoolUtil.playSound(R.raw.click_btn)
        }
        // Sends the exchangeType from the last response, not a fixed value, so the server is asked
        // for whichever exchange the current page shows.
        loadPageForLevel(exchangeType)
    }

    private fun loadMainPage() {
        // The bean is assumed non-null; a null success value throws at the !! below inside the
        // callback.
        HttpHelper.getRetrofitApi().getIdiomMainPage().subscribe(object : NewSubscriberCallBack<IdiomMainPageInfoBean?>() {
            override fun onSuccess(idiomMainPageInfoBean: IdiomMainPageInfoBean?) {
                levelId = idiomMainPageInfoBean!!.levelId
                exchangeType = idiomMainPageInfoBean.exchangeType
                val expDiff = idiomMainPageInfoBean.expExchange
                // Types 0, 1 and 2 mean more experience is needed: the text shows expDiff and the
                // button is hidden. Types 3, 4 and 5 hide the text and show the button with a
                // type-specific label. Any other value matches no branch, so both views keep their
                // previous visibility and text.
                when (exchangeType) {
                    1 -> {
                        mBinding.experArrive.visibility = View.VISIBLE
                        mBinding.upgradeBtn.visibility = View.GONE
                        mBinding.experArrive.text = "还差" + expDiff + "点经验可升级人物"
                    }
                    2 -> {
                        mBinding.experArrive.visibility = View.VISIBLE
                        mBinding.upgradeBtn.visibility = View.GONE
                        mBinding.experArrive.text = "还差" + expDiff + "点经验可招贤纳士"
                    }
                    3 -> {
                        mBinding.experArrive.visibility = View.GONE
                        mBinding.upgradeBtn.visibility = View.VISIBLE
                        mBinding.upgradeBtn.text = "买房置地"
                    }
                    4 -> {
                        mBinding.experArrive.visibility = View.GONE
                        mBinding.upgradeBtn.visibility = View.VISIBLE
                        mBinding.upgradeBtn.text = "升官加爵"
                    }
                    5 -> {
                        mBinding.experArrive.visibility = View.GONE
                        mBinding.upgradeBtn.visibility = View.VISIBLE
                        mBinding.upgradeBtn.text = "招贤纳士"
                    }
                    0 -> {
                        mBinding.experArrive.visibility = View.VISIBLE
                        mBinding.upgradeBtn.visibility = View.GONE
                        mBinding.experArrive.text = "还差" + expDiff + "点经验可升级房屋"
                    }
                }
                // The main-page load sets both images directly, with no animation.
                GlideUtils.loadImage(mBinding.roomImg, idiomMainPageInfoBean.userRoomImg, 0, 0)
                GlideUtils.loadImage(mBinding.peopleImg, idiomMainPageInfoBean.userLevelImg, 0, 0)
                mBinding.peopleLableName.text = idiomMainPageInfoBean.userLevelName
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                toastShort(errorMsg)
            }
        })
    }

    /**
     * Exchanges the given reward type and refreshes the page;
     * type 3 replaces the room image, type 4 the character image.
     */
    private fun loadPageForLevel(level: Int) {
        // Redraws the message and button area with the same exchangeType rules as loadMainPage but
        // refreshes images only for the requested level, so after a level 5 exchange the room and
        // character images stay unchanged until the next onResume.
        HttpHelper.getRetrofitApi().upgradeIdiom(level).subscribe(object : NewSubscriberCallBack<IdiomMainPageInfoBean?>() {
            override fun onSuccess(idiomMainPageInfoBean: IdiomMainPageInfoBean?) {
                levelId = idiomMainPageInfoBean!!.levelId
                exchangeType = idiomMainPageInfoBean.exchangeType
                val expDiff = idiomMainPageInfoBean.expExchange
                when (exchangeType) {
                    1 -> {
                        mBinding.experArrive.visibility = View.VISIBLE
                        mBinding.upgradeBtn.visibility = View.GONE
                        mBinding.experArrive.text = "还差" + expDiff + "点经验可升级人物"
                    }
                    2 -> {
                        mBinding.experArrive.visibility = View.VISIBLE
                        mBinding.upgradeBtn.visibility = View.GONE
                        mBinding.experArrive.text = "还差" + expDiff + "点经验可招贤纳士"
                    }
                    3 -> {
                        mBinding.experArrive.visibility = View.GONE
                        mBinding.upgradeBtn.visibility = View.VISIBLE
                        mBinding.upgradeBtn.text = "买房置地"
                    }
                    4 -> {
                        mBinding.experArrive.visibility = View.GONE
                        mBinding.upgradeBtn.visibility = View.VISIBLE
                        mBinding.upgradeBtn.text = "升官加爵"
                    }
                    5 -> {
                        mBinding.experArrive.visibility = View.GONE
                        mBinding.upgradeBtn.visibility = View.VISIBLE
                        mBinding.upgradeBtn.text = "招贤纳士"
                    }
                    0 -> {
                        mBinding.experArrive.visibility = View.VISIBLE
                        mBinding.upgradeBtn.visibility = View.GONE
                        mBinding.experArrive.text = "还差" + expDiff + "点经验可升级房屋"
                    }
                }
                mBinding.peopleLableName.text = idiomMainPageInfoBean.userLevelName
                // Branches on the requested level, not on the response's new exchangeType; for
                // example, clicking while the type is 3 animates the room even if the response now
                // carries type 4.
                when (level) {
                    3 -> {
                        // The SVGA effect starts at the same moment as the room hide animation, so
                        // both run together.
                        GlideUtils.loadSvga(mBinding.upgradeImg, "upgrade.svga", 1)
                        playRoomHideAnimation(idiomMainPageInfoBean.userRoomImg)
                    }
                    4 -> GlideUtils.loadImage(mBinding.peopleImg, idiomMainPageInfoBean.userLevelImg, 0, 0)
                }
            }

            override fun onError(errorCode: Int, errorMsg: String?) {
                toastShort(errorMsg)
            }
        })
    }


    private fun playRoomHideAnimation(imgUrl: String) {
        // Shrinks the room image on both axes and fades it to zero together over 1200 ms, speeding
        // up toward the end; translateX and translateY drive scaleX and scaleY.
        val alpha = ObjectAnimator.ofFloat(mBinding.roomImg, "alpha", 1f, 0f)
        val translateX = ObjectAnimator.ofFloat(mBinding.roomImg, "scaleX", 1f, 0f)
        val translateY = ObjectAnimator.ofFloat(mBinding.roomImg, "scaleY", 1f, 0f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(alpha, translateX, translateY)
        animatorSet.duration = 1200
        animatorSet.interpolator = AccelerateInterpolator()
        animatorSet.start()
        // Only when the set ends is the room image switched to imgUrl, while it is invisible, and
        // then grown back in, so the old picture is never replaced mid-animation.
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                GlideUtils.loadImage(mBinding.roomImg, imgUrl, 0, 0)
                playRoomShowAnimation()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    private fun playRoomShowAnimation() {
        // Mirrors the hide animation: scales and fades the room image from 0 back to 1 over 1200
        // ms with the same accelerating curve.
        val alpha = ObjectAnimator.ofFloat(mBinding.roomImg, "alpha", 0f, 1f)
        val translateX = ObjectAnimator.ofFloat(mBinding.roomImg, "scaleX", 0f, 1f)
        val translateY = ObjectAnimator.ofFloat(mBinding.roomImg, "scaleY", 0f, 1f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(alpha, translateX, translateY)
        animatorSet.play(alpha)
        animatorSet.duration = 1200
        animatorSet.interpolator = AccelerateInterpolator()
        animatorSet.start()
    }
}
