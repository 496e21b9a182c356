/*
 * Shows the guessing-game levels in a paged grid and opens the question screen for a tapped level.
 * The level list is fetched again on every resume, and after a 100 ms delay loadLevels works out
 * pageCount and scrolls to the first level whose levelStatue is 1, or to the last page if there is
 * none. The layout manager reports page changes back through onPageSelect, which updates the page
 * label and hides whichever arrow has no page beyond it. The previous and next arrows only ask the
 * layout manager to change page, so every visible change goes through that callback.
 */
package com.evvolor.edulist.ui.guess

import android.content.Intent
import android.view.View
import com.evvolor.edulist.R
import com.evvolor.edulist.adapter.GuessLevelListAdapter
import com.evvolor.edulist.core.bean.GuessLevelBean
import com.evvolor.edulist.core.log.Logger
import com.evvolor.edulist.core.mvp.BaseActivity
import com.evvolor.edulist.core.mvp.BasePresenter
import com.evvolor.edulist.core.mvp.NewSubscriberCallBack
import com.evvolor.edulist.core.network.HttpHelper
import com.evvolor.edulist.core.pagelayoutmanager.PagerGridLayoutManager
import com.evvolor.edulist.core.pagelayoutmanager.PagerGridSnapHelper
import com.evvolor.edulist.core.utils.GlideUtils
import com.evvolor.edulist.core.utils.KVUtils
import com.evvolor.edulist.databinding.ActivityGuessLevelListBinding
import com.evvolor.edulist.utils.SoundPoolUtil
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1

class GuessLevelListActivity : BaseActivity<ActivityGuessLevelListBinding, BasePresenter>(),
    PagerGridLayoutManager.PageListener {
    /**
     * Zero-based and set only by onPageSelect; the label adds 1 when it shows this value.
     */
    private var currentPage = 0
    var adapter: GuessLevelListAdapter? = null
    var layoutManager: PagerGridLayoutManager? = null

    /**
     * Stays 0 until the first successful load, so an earlier onPageSelect call counts as the
     * single-page case and hides both arrows.
     */
    var pageCount = 0
    /**
     * Set to 1 once loadLevels finds a level to scroll to; the last-page fallback checks it.
     */
    var scrollState = 0

    override fun initView() {
        GlideUtils.loadDrawableResource(mBinding.mainBg, R.mipmap.guess_main_bg)

        adapter = GuessLevelListAdapter()

        // loadLevels assumes 30 items per page, both in the pageCount divisor and in the i <= 29
        // first-page check, so those must change with this grid.
        layoutManager = PagerGridLayoutManager(5, 6, 1)
        // Without this listener, onPageSelect never runs and the label and arrows stop following
        // swipes.
        layoutManager!!.setPageListener(this)
        mBinding.bottomRv.layoutManager = layoutManager
        // Makes swipes settle on whole pages instead of stopping between them.
        val snapHelper = PagerGridSnapHelper()
        snapHelper.attachToRecyclerView(mBinding.bottomRv)
        mBinding.bottomRv.adapter = adapter

        // Only a levelStatue of 0 is blocked here; any other status opens the level.
        adapter!!.setOnItemClickListener { _, _, position ->
            val levelBean = adapter!!.getItem(position) as GuessLevelBean
            // 不可点击
            if (levelBean.levelStatue == 0) {
                return@setOnItemClickListener
            }
            // Each click handler plays the sound only when the "main_effect" setting is on, and it
            // counts as on when it has never been stored.
            if (KVUtils.getBoolean("main_effect",true)){
                SoundPoolUtil.playSound(R.raw.click_btn)
            }
            val intent = Intent(this@GuessLevelListActivity, GuessQuestionActivity::class.java)
            intent.putExtra("levelId", levelBean.levelId)
            // The "levelName" extra carries levelNumber, not a separate name field.
            intent.putExtra("levelName", levelBean.levelNumber)
            startActivity(intent)
        }

        subscribeClick(mBinding.backImg){
            if (KVUtils.getBoolean("main_effect",true)){
                SoundPoolUtil.playSound(R.raw.click_btn)
            }
            finish()
        }
        subscribeClick(mBinding.prePageIv){
            if (KVUtils.getBoolean("main_effect",true)){
                SoundPoolUtil.playSound(R.raw.click_btn)
            }
            // The label and arrows are not updated here; they change when the resulting page
            // change reaches onPageSelect.
            layoutManager!!.prePage()
        }
        subscribeClick(mBinding.nextPageIv){
            if (KVUtils.getBoolean("main_effect",true)){
                SoundPoolUtil.playSound(R.raw.click_btn)
            }
            layoutManager!!.nextPage()
        }
    }

    /**
     * Picks arrow visibility from the page position: both hidden for one page, only next on the
     * first page, only previous on the last page, and both in between. For example, with pageCount
     * 3 and page 2 the label reads "3 / 3" and next is hidden.
     */
    override fun onPageSelect(page: Int) {
        Logger.debug(
            "当前页数=" + page
        )
        currentPage = page
        mBinding.pageTv.text = "当前页数：" + (currentPage + 1) + " / " + pageCount
        // 处理上、下页隐藏的问题
        if (pageCount <= 1) {
            // 只有一页，上页下页都隐藏
            mBinding.prePageIv.visibility = View.GONE
            mBinding.nextPageIv.visibility = View.GONE
        } else if (pageCount > 1) {
            if (currentPage <= 0) {
                mBinding.prePageIv.visibility = View.GONE
                mBinding.nextPageIv.visibility = View.VISIBLE
            } else if (currentPage > 0 && currentPage < pageCount - 1) {
                mBinding.prePageIv.visibility = View.VISIBLE
                mBinding.nextPageIv.visibility = View.VISIBLE
            } else if (currentPage >= pageCount - 1) {
                mBinding.prePageIv.visibility = View.VISIBLE
                mBinding.nextPageIv.visibility = View.GONE
            }
        }
    }

    /**
     * Kept empty because the page listener interface requires it.
     */
    override fun onPageSizeChanged(pageSize: Int) {
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so coming back from a question screen fetches
        // the statuses again.
        loadLevels()
    }

    private fun loadLevels() {
        HttpHelper.getRetrofitApi().getGuessLevelList()
            .subscribe(object : NewSubscriberCallBack<ArrayList<GuessLevelBean>>() {
                override fun onSuccess(data: ArrayList<GuessLevelBean>?) {
                    // A null body throws here; an empty list returns early and leaves the adapter
                    // and pageCount as they were.
                    if (data!!.isEmpty()) {
                        return
                    }

                    adapter!!.setList(data)

                    // 延迟一下再处理页数和滑动位置
                    Observable.timer(100, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Action1 {
                            // Rounds up so a partly filled last page still counts, for example 61
                            // levels give 61 / 30 = 2.03, which becomes 3.
                            pageCount = ceil(data.size / 30f.toDouble()).toInt()
                            // 显示当前页数
                            mBinding.pageTv.text =
                                "当前页数：" + (currentPage + 1) + " / " + pageCount

                            scrollState = 0
                            // 循环找到第一条状态为 1 的关卡
                            for (i in data.indices) {
                                // An index of 29 or less is on the first page, so only the arrows
                                // are set; a higher index, such as 45, is reached with
                                // scrollToPosition.
                                if (data[i].levelStatue == 1) {
                                    // 滑动 RecyclerView 到该位置
                                    if (i <= 29) {
                                        // 第一页的
                                        if (pageCount <= 1) {
                                            // 只有一页，上页下页都隐藏
                                            mBinding.prePageIv.visibility = View.GONE
                                            mBinding.nextPageIv.visibility = View.GONE
                                        } else {
                                            mBinding.prePageIv.visibility = View.GONE
                                            mBinding.nextPageIv.visibility = View.VISIBLE
                                        }
                                    } else {
                                        // 其他页数的
                                        layoutManager!!.scrollToPosition(i)
                                    }
                                    // scrollState is cleared at the start of each load, so the
                                    // last-page fallback runs only when this load finds no level.
                                    scrollState = 1
                                    break
                                }
                            }
                            // 没有找到时，跳转到最后一页
                            if (scrollState == 0) {
                                // The early return on an empty list keeps this index at 0 or
                                // above.
                                layoutManager!!.scrollToPosition(data.size - 1)
                            }
                        })
                }

                override fun onError(code: Int, message: String?) {
                    // A failed load only shows the message; the list already shown stays.
                    toastShort(message)
                }
            })
    }

    override fun setNativeLightStatusBar(statusBarDark: Boolean, navigationBarDark: Boolean) {
        // Both flags are ignored, so this screen always gets the same status bar setup.
        setTransForImage(true, false)
    }
}
