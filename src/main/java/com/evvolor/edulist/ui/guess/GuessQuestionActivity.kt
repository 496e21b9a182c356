/*
 * Runs one guessing level at a time. initView reads the level id and asks the presenter for the
 * question, and showQuestion resets the slots and fills the candidate grid. pick and giveBack move
 * characters between grid and slots, with picked recording where each came from. A full set of
 * slots is submitted, and the reply comes back through showSubmitResult or onError. The success
 * dialog's go button loads the next level on the same screen, so levelId, picked, the slot texts
 * and the candidates' show flags are all reset per level.
 */
package com.evvolor.edulist.ui.guess

import android.app.Dialog
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.evvolor.edulist.R
import com.evvolor.edulist.adapter.GuessQuestionAdapter
import com.evvolor.edulist.core.bean.GuessBottomBean
import com.evvolor.edulist.core.bean.GuessQuestionAllBean
import com.evvolor.edulist.core.bean.GuessSubmitResultBean
import com.evvolor.edulist.core.contact.GuessQuestionContact
import com.evvolor.edulist.core.mvp.BaseActivity
import com.evvolor.edulist.core.presenter.GuessQuestionPresenter
import com.evvolor.edulist.core.utils.GlideUtils
import com.evvolor.edulist.core.utils.KVUtils
import com.evvolor.edulist.databinding.ActivityGuessQuestionBinding
import com.evvolor.edulist.ui.dialog.GuessNoneDialog
import com.evvolor.edulist.ui.dialog.GuessQuestionSuccessDialog
import com.evvolor.edulist.utils.SoundPoolUtil

/**
 * Picture guessing level: the four answer slots are filled from the candidate characters below,
 * and the full answer is submitted. picked[i] is the adapter position whose character fills slot
 * i, or -1 while the slot is empty.
 */
class GuessQuestionActivity : BaseActivity<ActivityGuessQuestionBinding, GuessQuestionPresenter>(),
    GuessQuestionContact.IGuessQuestionView {
    private var levelId = 0
    private val adapter = GuessQuestionAdapter()
    /**
     * Slot order is answer order: the submitted text is read from the slots left to right.
     */
    private val picked = IntArray(4) { -1 }

    override fun setNativeLightStatusBar(statusBarDark: Boolean, navigationBarDark: Boolean) {
        setTransForImage(true, false)
    }

    /**
     * Built anew on each call, and its indexes match those of picked.
     */
    private fun slots() = listOf(mBinding.guessQuestion1Tv, mBinding.guessQuestion2Tv,
        mBinding.guessQuestion3Tv, mBinding.guessQuestion4Tv)

    override fun initView() {
        GlideUtils.loadDrawableResource(mBinding.mainBg, R.mipmap.guess_main_bg)
        levelId = intent.getIntExtra("levelId", 0)
        mBinding.guanqiaTitle.text = intent.getStringExtra("levelName")
        // 20 candidates make 4 rows of 5.
        mBinding.bottomRv.layoutManager = GridLayoutManager(mContext, 5)
        mBinding.bottomRv.adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> pick(position) }
        slots().forEachIndexed { i, tv -> tv.setOnClickListener { giveBack(i) } }
        subscribeClick(mBinding.backImg) {
            playClick()
            finish()
        }
        // The spinner stays up until showQuestion or onError hides it.
        showProgress()
        mPresenter.loadQuestion(levelId)
    }

    private fun playClick() {
        if (KVUtils.getBoolean("main_effect", true)) {
            SoundPoolUtil.playSound(R.raw.click_btn)
        }
    }

    //点击候选字：填入第一个空格子，四格填满即提交
    private fun pick(position: Int) {
        val bean = adapter.getItem(position)
        // The first empty slot is filled, e.g. picked [3, -1, 7, -1] puts the character into slot
        // 1.
        val slot = picked.indexOf(-1)
        // A hidden candidate is already in a slot, and slot < 0 means all four are filled, so
        // either way the click is ignored.
        if (!bean.isShow || slot < 0) {
            return
        }
        playClick()
        bean.setShow(false)
        adapter.notifyItemChanged(position)
        picked[slot] = position
        slots()[slot].text = bean.str
        // Checked again after the fill: the fourth character triggers the submit of the four slot
        // texts joined by commas.
        if (picked.indexOf(-1) < 0) {
            showProgress()
            mPresenter.submitGuess(levelId, slots().joinToString(",") { it.text })
        }
    }

    //点击格子：把字放回候选
    private fun giveBack(slot: Int) {
        val position = picked[slot]
        // A click on an empty slot does nothing.
        if (position < 0) {
            return
        }
        playClick()
        picked[slot] = -1
        slots()[slot].text = ""
        // The answer has changed, so the earlier wrong mark no longer applies.
        mBinding.errorImg.visibility = View.GONE
        adapter.getItem(position).setShow(true)
        adapter.notifyItemChanged(position)
    }

    override fun showQuestion(bean: GuessQuestionAllBean) {
        hideProgress()
        // The level opened from a result has no levelName extra, so the level's own name is shown.
        if (!bean.name.isNullOrEmpty()) {
            mBinding.guanqiaTitle.text = bean.name
        }
        GlideUtils.loadWithCrossFade(mBinding.showImg, bean.imageUrl)
        // Cleared here as well, because the go button reloads a level on this same screen.
        picked.fill(-1)
        slots().forEach { it.text = "" }
        mBinding.errorImg.visibility = View.GONE
        // A null candidate list gives an empty grid.
        adapter.setList(bean.bottom.orEmpty().map { GuessBottomBean().setStr(it) })
    }

    override fun showSubmitResult(bean: GuessSubmitResultBean) {
        hideProgress()
        if (KVUtils.getBoolean("main_effect", true)) {
            SoundPoolUtil.playSound(R.raw.success2)
        }
        // A new dialog each time: bindResult adds the answer characters only once per dialog.
        val successDialog = GuessQuestionSuccessDialog(this)
        successDialog.bindResult(bean)
        successDialog.setCancelable(false)
        successDialog.setOnCloseClickListener(object : GuessQuestionSuccessDialog.OnClickListener {
            override fun onClick(view: View?, dialog: Dialog?) {
                playClick()
                dialog!!.dismiss()
                finish()
            }
        })
        // go opens the level that the result names, on this screen.
        successDialog.setOnGoClickListener(object : GuessQuestionSuccessDialog.OnClickListener {
            override fun onClick(view: View?, dialog: Dialog?) {
                playClick()
                dialog!!.dismiss()
                // Replaced before loading, so the next submit goes to the new level.
                levelId = bean.levelId
                picked.fill(-1)
                // Emptied at once, so the solved answer does not stay visible while the next level
                // loads.
                slots().forEach { it.text = "" }
                showProgress()
                mPresenter.loadQuestion(levelId)
            }
        })
        successDialog.show()
    }

    private fun showNoneDialog() {
        val noneDialog = GuessNoneDialog(this)
        // Not cancelable, so a button must be used. Both buttons leave the screen.
        noneDialog.setCancelable(false)
        val leave = object : GuessNoneDialog.OnClickListener {
            override fun onClick(view: View?, dialog: Dialog?) {
                playClick()
                dialog!!.dismiss()
                finish()
            }
        }
        noneDialog.setOnGoClickListener(leave)
        noneDialog.setOnCloseClickListener(leave)
        noneDialog.show()
    }

    override fun onError(code: Int, msg: String?) {
        hideProgress()
        // Code 1302 gets the dialog instead of a toast and no wrong mark.
        if (code == 1302) {
            showNoneDialog()
            return
        }
        // With all four slots filled the error answers the submit: the guess is marked wrong.
        if (picked.indexOf(-1) < 0) {
            mBinding.errorImg.visibility = View.VISIBLE
        }
        // Every other error is also shown as a toast.
        toastShort(msg)
    }
}
