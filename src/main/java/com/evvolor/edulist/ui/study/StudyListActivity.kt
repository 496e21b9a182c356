/*
 * Runs the idiom study screen: a vertical list of categories loaded from the server, and a search
 * box whose results replace that list in a three-column grid. The two lists share one place in the
 * layout. The search result callback swaps their visibility, and the text watcher brings back the
 * category list whenever the box becomes empty. Category items lead two ways: a tag tap opens a
 * dialog for a third-level list, whose item callbacks come back to this activity, and an item tap
 * opens CategoryLevelThirdDetailActivity. Taps on search results open a reused detail dialog.
 */
package com.evvolor.edulist.ui.study

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.evvolor.edulist.R
import com.evvolor.edulist.adapter.StudyListAdapter
import com.evvolor.edulist.adapter.StudyListLevelOneAdapter
import com.evvolor.edulist.core.bean.IdiomCategoryBean
import com.evvolor.edulist.core.bean.IdiomContentBean
import com.evvolor.edulist.core.mvp.BaseActivity
import com.evvolor.edulist.core.mvp.BasePresenter
import com.evvolor.edulist.core.mvp.NewSubscriberCallBack
import com.evvolor.edulist.core.network.HttpHelper
import com.evvolor.edulist.core.utils.GlideUtils
import com.evvolor.edulist.core.utils.KVUtils
import com.evvolor.edulist.core.utils.KeyboardUtils
import com.evvolor.edulist.core.utils.ToastUtils
import com.evvolor.edulist.core.utils.ViewBindUtils
import com.evvolor.edulist.databinding.ActivityStudyListBinding
import com.evvolor.edulist.ui.dialog.IdiomDetailDialog
import com.evvolor.edulist.ui.dialog.IdiomLevelThirdDialog
import com.evvolor.edulist.utils.SoundPoolUtil

class StudyListActivity : BaseActivity<ActivityStudyListBinding, BasePresenter>(),
StudyListLevelOneAdapter.OnCateTagItemListener, IdiomLevelThirdDialog.onThirdListItemClickListenter {

    /**
     * Created in initView before loadCategories is called, so the non-null assertion in its
     * callback holds.
     */
    var levelOneAdapter: StudyListLevelOneAdapter? = null
    var searchAdapter: StudyListAdapter? = null

    private var detailDialog: IdiomDetailDialog? = null
    private var levelThirdDialog: IdiomLevelThirdDialog? = null

    override fun initView() {
        GlideUtils.loadDrawableResource(mBinding.mainBg, R.mipmap.study_bg)
        levelOneAdapter = StudyListLevelOneAdapter()
        levelOneAdapter!!.setOnCateTagItemListener(this)
        mBinding.studyRv.layoutManager = LinearLayoutManager(mContext)
        mBinding.studyRv.adapter = levelOneAdapter

        // The search grid starts without data and is shown only after a search returns at least
        // one idiom.
        searchAdapter = StudyListAdapter()
        mBinding.searchRv.layoutManager = GridLayoutManager(mContext, 3)
        mBinding.searchRv.adapter = searchAdapter
        searchAdapter!!.setOnItemClickListener { _, _, i ->
            if (KVUtils.getBoolean("main_effect", true)) {
                SoundPoolUtil.playSound(R.raw.click_btn)
            }
            val item = searchAdapter!!.getItem(i)
            if (!isFinishing) {
                // The dismiss listener nulls the field, so a new dialog is built after each close,
                // while an open one is rebound and reshown.
                if (detailDialog == null) {
                    detailDialog = IdiomDetailDialog(this)
                }
                detailDialog!!.setOnDismissListener { detailDialog = null }
                detailDialog!!.bindData(item as IdiomContentBean)
                detailDialog!!.show()
            }
        }
        subscribeClick(mBinding.backImg) {
            if (KVUtils.getBoolean("main_effect", true)) {
                SoundPoolUtil.playSound(R.raw.click_btn)
            }
            finish()
        }
        setupListeners()
        loadCategories()
    }

    override fun setNativeLightStatusBar(statusBarDark: Boolean, navigationBarDark: Boolean) {
        setTransForImage(false, false)
    }

    private fun setupListeners() {
        // Clearing the text fires afterTextChanged with an empty value, which is what restores the
        // category list and hides this icon.
        mBinding.deleteIv.setOnClickListener { mBinding.searchEdit.setText("") }

        mBinding.searchEdit.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView, i: Int, keyEvent: KeyEvent?): Boolean {
                when(i) {
                    // Only the search action is handled and consumed; every other action returns
                    // false so the default behaviour still runs. The keyboard is hidden even when
                    // the box is empty, and in that case no request is sent.
                    EditorInfo.IME_ACTION_SEARCH -> {
                        val searchContent: String = mBinding.searchEdit.text.toString()
                        if (searchContent.isNotEmpty()) {
                            searchIdiom(searchContent)
                        }
                        KeyboardUtils.hideSoftInput(this@StudyListActivity)
                        return true
                    }
                    else -> {
                        return false
                    }
                }
            }
        })

        //监听文本改变的时候
        mBinding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // An empty box resets the screen to the category list, whatever the last search
                // showed. Non-empty text only shows the clear icon, and the lists stay as they are
                // until the next search action.
                if (s.toString().isEmpty()) {
                    ViewBindUtils.setVisible(mBinding.studyRv, true)
                    ViewBindUtils.setVisible(mBinding.searchRv, false)
                    ViewBindUtils.setVisible(mBinding.deleteIv, false)
                }else{
                    ViewBindUtils.setVisible(mBinding.deleteIv, true)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
    }

    private fun loadCategories() {
        HttpHelper.getRetrofitApi()
                .getIdiomCategoryOneTwo()
                .subscribe(object : NewSubscriberCallBack<ArrayList<IdiomCategoryBean>?>() {
                    override fun onSuccess(data: ArrayList<IdiomCategoryBean>?) {
                        levelOneAdapter!!.setList(data)
                    }

                    override fun onError(errorCode: Int, errorMsg: String?) {
                        ToastUtils.showToast(errorMsg);
                    }
                })
    }

    /**
     * The position value from the adapter is sent as categoryId, and
     * CategoryLevelThirdDetailActivity loads that id directly: position 2 requests category 2.
     */
    override fun onItemClick(pos: Int, cName: String?) {
        if (KVUtils.getBoolean("main_effect", true)) {
            SoundPoolUtil.playSound(R.raw.click_btn)
        }
        val intent = Intent(this, CategoryLevelThirdDetailActivity::class.java)
        intent.putExtra("categoryId", pos)
        intent.putExtra("categoryName", cName)
        startActivity(intent)
    }

    private fun searchIdiom(queryName:String) {
        HttpHelper.getRetrofitApi()
                .searchIdiom(queryName)
                .subscribe(object : NewSubscriberCallBack<ArrayList<IdiomContentBean>?>() {
                    override fun onSuccess(data: ArrayList<IdiomContentBean>?) {
                        // A null or empty result keeps the current view and only toasts, so a
                        // search that finds nothing never hides the category list.
                        if (data != null && data.size > 0) {
                            mBinding.searchRv.visibility = View.VISIBLE
                            mBinding.studyRv.visibility = View.GONE
                            searchAdapter!!.setList(data)
                        }else{
                            toastShort("没有搜到该成语")
                        }
                    }

                    // On failure the current view and list stay as they were and the message is toasted.
                    override fun onError(errorCode: Int, errorMsg: String?) {
                        ToastUtils.showToast(errorMsg);
                    }

                })
    }

    override fun onCategoryTagClick(cateId: Int, cateName: String?) {
        if (KVUtils.getBoolean("main_effect", true)) {
            SoundPoolUtil.playSound(R.raw.click_btn)
        }
        // cateName must not be null here; the non-null assertion throws if the adapter passes
        // null.
        showLevelThirdDialog(cateId, cateName!!)
    }

    private fun showLevelThirdDialog(cateId: Int, cateName: String) {
        if (!isFinishing) {
            // A dialog is built only when none exists, so while one is still held, its original
            // cateId and cateName stay in use. After a dismiss clears the field, the next tap
            // builds one for the new category.
            if (levelThirdDialog == null) {
                levelThirdDialog = IdiomLevelThirdDialog(this, cateId, cateName)
            }
            levelThirdDialog!!.setOnDismissListener { levelThirdDialog = null }
            // Registers this activity for the dialog's third-level item clicks on every show.
            levelThirdDialog!!.setOnThirdListItemClickListener(this)
            levelThirdDialog!!.show()
        }
    }
}
