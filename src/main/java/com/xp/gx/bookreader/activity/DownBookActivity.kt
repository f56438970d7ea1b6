/*
 * Runs a download-management screen with two ViewPager2 pages, labelled by tabs: page 0 holds
 * DownReaderFragment and page 1 holds DownRunningFragment. Button clicks post flags to the
 * DownLoadVM LiveData field that matches the current page. The activity observes byCheckAll,
 * byCheckCount, editResetAndGong and editResetAndGongRunning to update its buttons. editArrays
 * remembers, per page, whether the edit button should show. Edit mode locks swiping and tab
 * switching until resetEdit runs. Companion helpers start the screen on a chosen page and report
 * the current book's download state.
 */
package com.xp.gx.bookreader.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.xp.app.base.basemvp.MvpActivity
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.adapter.DownLoadViewPager2Adapter
import com.xp.gx.bookreader.databinding.BookActivityDownLoadBinding
import com.xp.gx.bookreader.dialog.ListenerDialog
import com.xp.gx.bookreader.fragment.download.DownReaderFragment
import com.xp.gx.bookreader.fragment.download.DownRunningFragment
import com.solvolix.manager.BookFonts
import com.solvolix.manager.EventManager
import com.solvolix.manager.SpManager
import com.xp.gx.bookreader.reader.ReaderManager
import com.xp.gx.bookreader.reader.down.ReaderDownManager
import com.xp.gx.bookreader.vm.DownLoadVM
import indicator.TabIndicatorDrawable
import ui.mvp.ILoadingDialog

/**
 * @Description  下载管理
 */
@Keep
class DownBookActivity : MvpActivity<DownLoadVM>() {

    private var mDownLoadViewPager2Adapter: DownLoadViewPager2Adapter? = null

    /**
     * Assigned in getContentView and later dereferenced with !!, so getContentView must run before
     * initView and setListener.
     */
    private var mBinding: BookActivityDownLoadBinding? = null

    override fun getContentView(inflater: LayoutInflater): View {
         mBinding = BookActivityDownLoadBinding.inflate(inflater)
        return mBinding!!.root
    }


    /**
     * post queues the indicator change behind the current main-thread work, so it is applied after
     * the tab layout is set up.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mDownLoadViewPager2Adapter = builderAdapter()
        mBinding?.viewPager?.let {
            it.adapter = mDownLoadViewPager2Adapter
        }

        mBinding?.tabLayout?.post {
            mBinding?.tabLayout?.setSelectedTabIndicator(TabIndicatorDrawable())
        }
    }

    /**
     * TabLayoutMediator calls this for each page. Position 0 gets the downLoad label and any other
     * position gets downLoading. Text starts in textColorTheme, and the tab-selection listener
     * recolours it.
     */
    private fun configureTab(tab: TabLayout.Tab, pos: Int) {
        val textSizeInPx = 14f
        val color = ContextCompat.getColor(App.getAppContext(), R.color.textColorTheme)
        val textView = TextView(this)

        textView.setTextColor(color)
        // The value 14 is applied in sp units, so the text scales with the user's font setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeInPx)
        textView.typeface = BookFonts.primaryFont

        textView.gravity = Gravity.CENTER // Center the text within the TextView itself

        textView.text = this.getString(if(pos==0) R.string.downLoad else R.string.downLoading )

        tab.customView = textView
    }


    /**
     * The provider is scoped to this activity, so the same DownLoadVM instance survives
     * configuration changes.
     */
    override fun getBaseViewModel() = ViewModelProvider(this).get(DownLoadVM::class.java)

    override fun getILoadingDialog(): ILoadingDialog = ListenerDialog(this)

    override fun refreshAgain() {
    }

    /**
     * [LiveData]关系绑定
     */
    override fun startRefresh() {
        observeLiveData(this)
        // Each observer skips null and writes null back after handling a value. This makes a value
        // act as a one-shot event, and the re-dispatch of null is ignored.
        mViewModel.byCheckAll.observe(this) { isSelect ->
            isSelect?.let {
                mBinding?.imageButton?.isSelected = it
                mBinding?.secondTextButton?.isSelected = it
                mViewModel.byCheckAll.value = null
            }
        }
        mViewModel.byCheckCount.observe(this) { count ->
            count?.let {
                // For example, a count of 3 shows "(3) " followed by the delete string. A count of
                // 0 hides the button.
                mBinding?.firstTextButton?.text = "($count) ${App.getAppContext().getString(R.string.delete)}"
                mBinding?.firstTextButton?.visibility = if (count > 0) View.VISIBLE else View.GONE
                mViewModel.byCheckCount.value = null
            }
        }
        // gone[0] means the edit button should show, and gone[1] requests leaving edit mode. The
        // flag is stored in editArrays[0] even while page 1 is visible, so it takes effect when
        // the user returns to page 0.
        mViewModel.editResetAndGong.observe(this) { gone ->
            gone?.let {
                mBinding?.let {
                    val editButton = mBinding!!.thirdTextButton
                    editArrays[0] = gone[0]
                    if (mBinding?.viewPager?.currentItem == 0) {
                        editButton.visibility = if (gone[0]) View.VISIBLE else View.GONE
                        if (gone[1]) {
                            resetEdit(editButton)
                        }
                    }
                }
                mViewModel.editResetAndGong.value = null
            }
        }
        // Mirrors the page-0 observer for page 1, using editArrays[1] and reacting visibly only
        // when page 1 is current.
        mViewModel.editResetAndGongRunning.observe(this) { gone ->
            gone?.let {
                mBinding?.let {
                    val editButton = mBinding!!.thirdTextButton
                    editArrays[1] = gone[0]
                    if (mBinding?.viewPager?.currentItem ==1) {
                        editButton.visibility = if (gone[0]) View.VISIBLE else View.GONE
                        if (gone[1]) {
                            resetEdit(editButton)
                        }
                    }
                }
                mViewModel.editResetAndGongRunning.value = null
            }
        }
        // Applies the page index from the launching intent once the observers are registered.
        handIntent(intent)
    }

    /**
     * Indexed by page position, with both pages starting with the edit button visible.
     */
    private var editArrays = booleanArrayOf(true, true)

    override fun setListener() {

        mBinding?.closeImageButton?.setOnClickListener { finish() }
        // firstTextButton sends a delete request, while imageButton forwards its click to
        // secondTextButton's select-all toggle.
        mBinding?.firstTextButton?.setOnClickListener { postSelectAll(it) }
        mBinding?.thirdTextButton?.setOnClickListener { toggleEdit(it) }
        mBinding?.imageButton?.setOnClickListener { performDeleteClick(it) }
        mBinding?.secondTextButton?.setOnClickListener { toggleSelection(it) }
        // On page change, restores that page's edit-button visibility from editArrays.
        mBinding?.viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                mBinding?.thirdTextButton?.let {
                    it.visibility = if (editArrays[position]) View.VISIBLE else View.GONE
                }
            }
        })

        mBinding?.tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {

                val selectedTextView = tab?.customView as? TextView
                selectedTextView?.let {
                    val selectedTextColor = ContextCompat.getColor(this@DownBookActivity, R.color.mainTextColorTheme)
                    it.setTextColor(selectedTextColor)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

                    val unselectedTextView = tab?.customView as? TextView
                    unselectedTextView?.let {
                    val unselectedTextColor = ContextCompat.getColor(this@DownBookActivity, R.color.textColorTheme)
                    it.setTextColor(unselectedTextColor)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // attach requires the ViewPager2 adapter to be set already, which initView does, so
        // setListener must run after initView. The two true arguments enable auto-refresh and
        // smooth scrolling.
        TabLayoutMediator(mBinding?.tabLayout!!, mBinding?.viewPager!!, true, true) { tab, pos ->
            configureTab(tab, pos)
        }.attach()
    }

    /**
     * Leaves edit mode on screen only: it hides tabContainer, relabels the button, and re-enables
     * tab switching and swiping. Callers post the matching view-model flag themselves.
     */
    private fun resetEdit(editButton: View) {
        mBinding?.tabContainer?.visibility = View.GONE
        mBinding?.thirdTextButton?.text = this.getString(R.string.edit)
        editButton.isSelected = false
        mBinding?.tabLayout?.intercept = false
        mBinding?.viewPager?.setUserInputEnabled(true)
    }

    companion object {

        /**
         * handIntent acts only on values 0 and 1 and ignores any other value.
         */
        const val TAG_DATA_INDEX = "TAG_DATA_INDEX"

        /**
         * These wrappers expose private members as static methods that Java code can call.
         */
        @JvmStatic
        fun closeActivity(activity: DownBookActivity, v: View?) = activity.finish()

        @JvmStatic
        fun postSelectAll(activity: DownBookActivity, v: View) = activity.postSelectAll(v)

        @JvmStatic
        fun toggleEdit(activity: DownBookActivity, v: View) = activity.toggleEdit(v)

        @JvmStatic
        fun performDeleteClick(activity: DownBookActivity, v: View) = activity.performDeleteClick(v)

        @JvmStatic
        fun toggleSelection(activity: DownBookActivity, v: View) = activity.toggleSelection(v)

        @JvmStatic
        fun configureTab(activity: DownBookActivity, tab: TabLayout.Tab, pos: Int) = activity.configureTab(tab, pos)

        @JvmStatic
        fun initTabIndicator(activity: DownBookActivity) {
            activity.mBinding?.tabLayout?.setSelectedTabIndicator(TabIndicatorDrawable())
        }

        @JvmStatic
        fun selectPage(activity: DownBookActivity, position: Int) {
            activity.mBinding?.viewPager?.setCurrentItem(position, true)
        }

        @JvmStatic
        fun startActivity(context: Context, type: Int?) {
            val intent = Intent(context, DownBookActivity::class.java)
            // NEW_TASK lets a non-activity context start the screen. CLEAR_TOP with SINGLE_TOP
            // reuses an existing instance, which then receives the page index through onNewIntent.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            // A null type becomes -1, which leaves the current page unchanged.
            intent.putExtra(TAG_DATA_INDEX, type ?: -1)
            context.startActivity(intent)
        }

        /**
         * Returns -1 when there is no current book or no download record, 0 when the download is
         * complete, and 1 otherwise.
         */
        suspend fun loadDownStats(): Int {
            val book = ReaderManager.curBook ?: return -1
            val down =
                ReaderDownManager.getDownBook(SpManager.getUserId() ,book.bookID) ?: return -1
            return if (down.downIsComplete) 0 else 1
        }

        /**
         * Returns the same codes as loadDownStats and also logs at most one event. The first
         * matching state wins, checked in the order complete, error, running, then isUpdate. For
         * example, a running download with isUpdate true logs only the downloading event.
         */
        suspend fun loadDownStatsBookInfo(isUpdate: Boolean): Int {
            val book = ReaderManager.curBook ?: return -1
            val down =
                ReaderDownManager.getDownBook(SpManager.getUserId() ,book.bookID) ?: return -1
            if (down.downIsComplete) {
                EventManager.trackEvent("af_click_noveldetail_downloaded", null)
            }else if (down.downIsError) {
                EventManager.trackEvent("af_click_noveldetail_downloadfailed", null)
            }else if (down.downIsRunning) {
                EventManager.trackEvent("af_click_noveldetail_downloading", null)
            }else if(isUpdate){
                EventManager.trackEvent("af_click_noveldetail_downloadupdate", null)
            }
            return if (down.downIsComplete) 0 else 1
        }
    }

    //<editor-fold desc="点击事件">
    private fun toggleSelection(v: View) {
        // The selected state flips after posting. A selected button posts false to the current
        // page's check-all flag, and an unselected one posts true; imageButton mirrors the new
        // state.
        if (v.isSelected) {
            when (mBinding?.viewPager?.currentItem) {
                0 -> mViewModel.checkAll.postValue(false)
                1 -> mViewModel.checkAllLoading.postValue(false)
            }
            mBinding?.imageButton?.isSelected = false
        } else {
            when (mBinding?.viewPager?.currentItem) {
                0 -> mViewModel.checkAll.postValue(true)
            }
            if (mBinding?.viewPager?.currentItem == 1) {
                mViewModel.checkAllLoading.postValue(true)
            }
            mBinding?.imageButton?.isSelected = true
        }

        v.isSelected = !v.isSelected
    }

    private fun performDeleteClick(v: View) {
        // Forwarding the click keeps imageButton and secondTextButton toggling as a single
        // control.
        if (mBinding?.secondTextButton?.isClickable == true) {
            mBinding?.secondTextButton?.performClick()
        }
    }

    private fun toggleEdit(v: View) {
        // Leaving edit mode resets the views and then posts false to the current page's edit flag.
        if (v.isSelected) {
            resetEdit(v)
            when (mBinding?.viewPager?.currentItem) {
                0 -> mViewModel.edit.postValue(false)
                1 -> mViewModel.editLoading.postValue(false)
            }
        } else {
            // Entering edit mode shows tabContainer, posts true, and blocks tab switching and
            // swiping. It also clears both select-all indicators so every edit session starts with
            // nothing selected.
            mBinding?.let {
                it.tabContainer.visibility = View.VISIBLE
                it.thirdTextButton.text = this.getString(R.string.cancel)
            }
            v.isSelected = true
            when (mBinding?.viewPager?.currentItem) {
                0 -> mViewModel.edit.postValue(true)
                1 -> mViewModel.editLoading.postValue(true)
            }
            mBinding?.tabLayout?.intercept = true
            mBinding?.viewPager?.setUserInputEnabled(false)
            mBinding?.imageButton?.isSelected = false
            mBinding?.secondTextButton?.isSelected = false
        }
    }

    private fun postSelectAll(v: View) {
        // postValue delivers on the main thread later, so the page fragment receives the request
        // after this click returns.
        when (mBinding?.viewPager?.currentItem) {
            0 -> mViewModel.delete.postValue(true)
            1 -> mViewModel.deleteLoading.postValue(true)
        }
    }

    //</editor-fold>

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handIntent(intent)
    }

    private fun handIntent(intent: Intent?) {
        // Reads the page index and ignores any value outside 0..1. A zero-delay post defers the
        // switch until the current main-thread work, such as activity setup, has finished.
        intent?.let {
            (it.getIntExtra(TAG_DATA_INDEX, -1).takeIf { index0 -> index0 in 0..1 })?.let { index ->
                mBinding?.let { binding ->
                    binding.viewPager.postDelayed({
                        mBinding?.viewPager?.setCurrentItem(index, true)
                    }, 0)
                }
            }
        }
    }

    private fun builderAdapter(): DownLoadViewPager2Adapter {
        val adapter = DownLoadViewPager2Adapter(supportFragmentManager, lifecycle)
        // Reuses fragments that the fragment manager already holds, for example after recreation,
        // instead of adding duplicates. The insertion order fixes page 0 as DownReaderFragment and
        // page 1 as DownRunningFragment. If fragments is null, nothing is added.
        adapter.fragments?.run {
            clear()
            // 获取现有的Fragment
            val existingFragments = supportFragmentManager.fragments
            // 根据条件获取已经存在的Fragment
            val downLoadFragment = existingFragments.filterIsInstance<DownReaderFragment>().firstOrNull() ?: DownReaderFragment()
            val downLoadingFragment = existingFragments.filterIsInstance<DownRunningFragment>().firstOrNull() ?: DownRunningFragment()

            add(downLoadFragment)
            add(downLoadingFragment)
        }
        return adapter
    }

}
