/*
 * Lists interactive activities in a RecyclerView over a background image and opens a tapped item's
 * URL in the web page screen. The list is fetched from the network on every onResume, so returning
 * from the web page refreshes it. Taps on items and on the back image play a click sound when the
 * "main_effect" preference is on, which is the default.
 */
package com.evvolor.edulist.ui.active

import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager

import com.evvolor.edulist.R
import com.evvolor.edulist.adapter.InteractiveAdapter
import com.evvolor.edulist.core.bean.InteractiveBean
import com.evvolor.edulist.core.mvp.BaseActivity
import com.evvolor.edulist.core.mvp.BasePresenter
import com.evvolor.edulist.core.mvp.NewSubscriberCallBack
import com.evvolor.edulist.core.network.HttpHelper
import com.evvolor.edulist.core.utils.GlideUtils
import com.evvolor.edulist.core.utils.KVUtils
import com.evvolor.edulist.core.utils.PageJumpUtils
import com.evvolor.edulist.databinding.ActivityInteractiveBinding
import com.evvolor.edulist.utils.SoundPoolUtil

import java.util.ArrayList

class InteractiveActivity : BaseActivity<ActivityInteractiveBinding, BasePresenter>() {

    var adapter: InteractiveAdapter? = null

    override fun initView() {
        GlideUtils.loadDrawableResource(mBinding.mainBg, R.mipmap.interactive_bg)
        adapter = InteractiveAdapter()
        mBinding.activeRv.layoutManager = LinearLayoutManager(mContext)
        mBinding.activeRv.adapter = adapter
        adapter!!.setOnItemClickListener { quickAdapter, view, i ->
            if (KVUtils.getBoolean("main_effect", true)) {
                SoundPoolUtil.playSound(R.raw.click_btn)
            }
            // An item with a null or empty activeUrl shows a short toast instead of navigating.
            val bean: InteractiveBean = adapter!!.getItem(i) as InteractiveBean
            if (TextUtils.isEmpty(bean.activeUrl)) {
                toastShort("活动地址为空")
            } else {
                PageJumpUtils.openWebPage(bean.activeUrl, "活动")
            }
        }
        subscribeClick(mBinding.backImg) {
            if (KVUtils.getBoolean("main_effect", true)) {
                SoundPoolUtil.playSound(R.raw.click_btn)
            }
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        loadInteractives()
    }

    private fun loadInteractives() {
        HttpHelper.getRetrofitApi()
            .getActiveList()
            .subscribe(object : NewSubscriberCallBack<ArrayList<InteractiveBean>>() {
                override fun onSuccess(interactiveBeans: ArrayList<InteractiveBean>?) {
                    adapter!!.setList(interactiveBeans)
                }

                // On failure only the message is toasted; the adapter is not touched, so the
                // previous list stays on screen.
                override fun onError(errorCode: Int, errorMsg: String?) {
                    toastShort(errorMsg)
                }
            })
    }

    /**
     * Ignores both flags and applies setTransForImage(false, false) in place of the base
     * status-bar setup.
     */
    override fun setNativeLightStatusBar(statusBarDark: Boolean, navigationBarDark: Boolean) {
        setTransForImage(false, false)
    }
}
