/*
 * Hosts the app's five-tab home screen: a view pager of fragments paired with a row of
 * DropTabVewBook tab views, where position Index_0..Index_4 in the fragment array and in
 * mLinearLayouts refers to the same tab. initView builds or reuses the fragments, sets up the tab
 * icons and labels, and after a 200 ms delay selects the first tab, or the offer tab when
 * KEY_OFFER is set. setListener needs mLinearLayouts from initView because it dereferences it with
 * !!. Every tab switch, whether from a click, a new intent or the shared LiveDataUtils channels
 * observed in startRefresh, goes through showHideFragment, which logs an event, animates the tab
 * views through showStartMover and moves the pager.
 */
package com.xp.gx.bookreader.activity

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout

import androidx.annotation.Keep
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.applovin.sdk.AppLovinSdk
import com.callevex.book.sdk.BookSDk
import com.xp.app.base.basemvp.MvpActivity
import com.xp.app.base.datacache.saveBoolean
import com.xp.app.base.http.utils.HttpSetup
import com.xp.app.base.topfun.DensityUtils
import com.xp.app.base.topfun.showToast
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.adapter.MainAdapter
import com.xp.gx.bookreader.databinding.BookActivityMainBinding
import com.xp.gx.bookreader.dialog.ListenerDialog
import com.xp.gx.bookreader.dialog.SimpleDialog
import com.xp.gx.bookreader.fragment.BookRackFragment
import com.xp.gx.bookreader.fragment.DrawBookFragment
import com.xp.gx.bookreader.fragment.MineBookFragment
import com.xp.gx.bookreader.fragment.OfferListFragment
import com.xp.gx.bookreader.fragment.home.ABTestChooseFragment
import com.solvolix.manager.BookFonts
import com.solvolix.manager.EventManager
import com.solvolix.manager.LiveDataUtils
import com.solvolix.manager.PlaySdkManager
import com.solvolix.manager.SdkInitListener
import com.solvolix.manager.ShareManager
import com.solvolix.manager.SpManager
import com.xp.gx.bookreader.reader.down.ReaderDownManager
import com.xp.gx.bookreader.receiver.MyBooksNetReceiver
import com.xp.gx.bookreader.view.DropTabVewBook
import com.xp.gx.bookreader.view.MyCashReminderBubbleViewBook
import com.xp.gx.bookreader.vm.MainVm

import bubble.BubbleState
import ui.mvp.ILoadingDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Keep
class MainActivity : MvpActivity<MainVm>() {
    /**
     * Created in initView; showHideFragment takes its upper bound from this adapter's fragment
     * list, so while it is null that bound is -1 and every index is rejected.
     */
    private var mainAdapter: MainAdapter? = null
    companion object ActivityLauncher {
        @JvmStatic
        fun launch(context: Context) {
            // NEW_TASK lets callers start this from a non-activity context; CLEAR_TOP together
            // with SINGLE_TOP clears anything above an existing instance and delivers the intent
            // to its onNewIntent instead of creating a second one.
            context.startActivity(Intent(context, MainActivity::class.java).also {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            })
        }
        @JvmStatic
        fun launchForOffer(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java).also {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                // Read in two places: by initView when this starts a new instance, and by
                // onNewIntent when an existing instance is reused.
                it.putExtra("KEY_OFFER",true)
            }
            )
        }

        /**
         * These positions are shared by the fragments array and mLinearLayouts: 0
         * ABTestChooseFragment, 1 BookRackFragment, 2 OfferListFragment, 3 DrawBookFragment, 4
         * MineBookFragment.
         */
        const val Index_0 = 0
        const val Index_1 = 1
        const val Index_2 = 2
        const val Index_3 = 3
        const val Index_4 = 4
        const val KEY_OFFER = "KEY_OFFER"
        const val SHELVE_FRAGMENT = Index_1
        const val SWITCH_FRAGMENT = "SWITCH_FRAGMENT"

        @JvmStatic
        fun createDefaultTab(tab: DropTabVewBook) = tab.createDefault()

        /** 抬起并显示第一个 tab */
        @JvmStatic
        fun showFirstTab(activity: MainActivity) {
            // Passing null as the reset position means no tab view is lowered; only tab 0 is
            // raised before the pager is asked to show it.
            activity.showStartMover(Index_0, null)
            activity.showHideFragment(Index_0, true)
        }
    }

    /** 打开首页并切到 mPage 对应的 tab */
    class MainActivityBuild(private val context: Context, private val mPage: Int = Index_0) {
        /**
         * The index is posted after launching. LiveData keeps the latest value, so the mainIndex
         * observer registered in startRefresh receives it whether the activity is new or reused.
         */
        fun start() {
            launch(context)
            LiveDataUtils.mainIndex.postValue(mPage)
        }
    }
    /**
     * Assigned in getContentView; most later code dereferences it with !! and assumes it is set.
     */
    var mBinding: BookActivityMainBinding? = null
    /**
     * Same order as the fragments array, so a single index selects both the tab view and its page.
     */
    private var mLinearLayouts: Array<DropTabVewBook>? = null
    override fun getContentView(inflater: LayoutInflater): View {
        mBinding = BookActivityMainBinding.inflate(inflater)
        return mBinding?.root!!
    }

    override fun initView(savedInstanceState: Bundle?) {
        //启动获取知识产权弹窗接口
        mViewModel.loadDialogIntellectualProperty()
        // The mediation provider is set before initializeSdk is called; SdkInitListener receives
        // the initialization callback.
        AppLovinSdk.getInstance( this ).setMediationProvider("max")
        AppLovinSdk.getInstance( this ).initializeSdk(SdkInitListener(this@MainActivity))
        AppLovinSdk.getInstance( this ).settings.setVerboseLogging(false)
        HttpSetup.init(this)
        HttpSetup.register(this)

        mBinding?.apply {
            homeViewPager.apply {
                // Five slots indexed by the Index_ constants; a slot left null here is filled with
                // a new instance below.
                val fragments: Array<Fragment?> = arrayOfNulls<Fragment>(5)
                // 页面重建时复用已恢复的fragment
                savedInstanceState?.let {
                    // After recreation the fragment manager has already restored the old
                    // fragments, so they are matched by type into their slots rather than creating
                    // duplicates; if two fragments share a type, the last one in the list wins.
                    supportFragmentManager.fragments.forEach {
                        if (it is ABTestChooseFragment){
                            fragments[0] = it
                        }
                        if (it is BookRackFragment){
                            fragments[1] = it
                        }
                        if (it is OfferListFragment){
                            fragments[2] = it
                        }
                        if (it is DrawBookFragment){
                            fragments[3] = it
                        }
                        if (it is MineBookFragment){
                            fragments[4] = it
                        }
                    }
                }
                // Any slot not filled by restoration gets a fresh fragment, which means
                // requireNoNulls below cannot throw.
                if (fragments[0] == null) {
                    fragments[0] = ABTestChooseFragment()
                }
                if (fragments[1] == null) {
                    fragments[1] = BookRackFragment()
                }
                if (fragments[2] == null) {
                    fragments[2] = OfferListFragment()
                }
                if (fragments[3] == null) {
                    fragments[3] = DrawBookFragment()
                }
                if (fragments[4] == null) {
                    fragments[4] = MineBookFragment()
                }
                mainAdapter = MainAdapter(
                    fragments.requireNoNulls(),
                    supportFragmentManager
                )

                adapter = mainAdapter
                // With five pages, a limit of 5 covers every other page on either side, so once
                // created no page is destroyed when tabs change.
                offscreenPageLimit = 5
            }
        }

        mLinearLayouts = arrayOf<DropTabVewBook>(
            mBinding!!.appMainDropReader,
            mBinding!!.appMainDropBookrack,
            mBinding!!.appMainDropOffer,
            mBinding!!.appMainDropDraw,
            mBinding!!.appMainDropMine
        )
        // Each tab receives an unselected bitmap, a checked bitmap and a label; the raw integers
        // are resource ids passed to BitmapFactory.decodeResource.
        mLinearLayouts?.get(Index_0)?.setBitmap(
            BitmapFactory.decodeResource(
                resources,
                2131689529
            )
        )// 默认状态下的bitmap，未选中状态
        mLinearLayouts?.get(Index_0)?.setBitmapChecked(
            BitmapFactory.decodeResource(
                resources,
                2131689530
            )
        )// 选中状态下的bitmap，选中状态
        mLinearLayouts?.get(Index_0)?.setBottomMsg(this.getString( R.string.app_main_tab_home))// 文字

        mLinearLayouts?.get(Index_1)?.setBitmap(
            BitmapFactory.decodeResource(
                resources,
                2131689527
            )
        )// 默认状态下的bitmap，未选中状态
        mLinearLayouts?.get(Index_1)?.setBitmapChecked(
            BitmapFactory.decodeResource(
                resources,
                2131689528
            )
        )// 选中状态下的bitmap，选中状态
        mLinearLayouts?.get(Index_1)?.setBottomMsg(this.getString( R.string.app_main_tab_bookrack))// 文字

        mLinearLayouts?.get(Index_2)?.setBitmap(
            BitmapFactory.decodeResource(
                resources,
                2131689533
            )
        )// 默认状态下的bitmap，未选中状态
        mLinearLayouts?.get(Index_2)?.setBitmapChecked(
            BitmapFactory.decodeResource(
                resources,
                2131689534
            )
        )// 选中状态下的bitmap，选中状态
        mLinearLayouts?.get(Index_2)?.setBottomMsg(this.getString( R.string.app_main_tab_reward))// 文字

        mLinearLayouts?.get(Index_3)?.setBitmap(
            BitmapFactory.decodeResource(
                resources,
                2131689535
            )
        )// 默认状态下的bitmap，未选中状态
        mLinearLayouts?.get(Index_3)?.setBitmapChecked(
            BitmapFactory.decodeResource(
                resources,
                2131689536
            )
        )// 选中状态下的bitmap，选中状态
        mLinearLayouts?.get(Index_3)?.setBottomMsg(this.getString( R.string.app_main_tab_withdraw))// 文字

        mLinearLayouts?.get(Index_4)?.setBitmap(
            BitmapFactory.decodeResource(
                resources,
                2131689531
            )
        )// 默认状态下的bitmap，未选中状态
        mLinearLayouts?.get(Index_4)?.setBitmapChecked(
            BitmapFactory.decodeResource(
                resources,
                2131689532
            )
        )// 选中状态下的bitmap，选中状态
        mLinearLayouts?.get(Index_4)?.setBottomMsg(this.getString( R.string.app_main_tab_mine))// 文字


        // post places createDefault on each view's message queue, so it runs after initView
        // returns rather than inline.
        mLinearLayouts?.map { dropTabLinearLayout ->
            dropTabLinearLayout.post {
                dropTabLinearLayout.createDefault()
            }
        }
        mBinding?.apply {
            // The pager is still at item 0 here, so showHideFragment(Index_0) finds the same index
            // and skips its event and animation; only showStartMover raises tab 0. For an offer
            // launch, index 2 differs from 0, so it logs af_click_offer_tab, raises tab 2, resets
            // tab 0 and scrolls the pager.
            homeViewPager.postDelayed({
                showStartMover(Index_0, null)
                showHideFragment(Index_0, true)
                // A new instance started by launchForOffer opens on the offer tab.
                if (intent?.getBooleanExtra(KEY_OFFER,false) == true){
                    showHideFragment(Index_2,true)
                    BookSDk.getInstance().notifySdkMessage("-15")
                }
            }, 200)
        }

        // Sent on each initView call, including after the activity is recreated.
        EventManager.trackEvent("af_show_main", null)
        EventManager.reportEventToBackend("af_new_show_main")
        EventManager.reportEventToBackend("af_new_show_reader_tab")
    }

    /**
     * Cancels the share job, unregisters the network callback and hands off to BookSDk.onQuitApp.
     */
    override fun onBackPressed() {
        ShareManager.shareJob?.cancel(null)
        // 反注册网络监听
        val netReceiver: MyBooksNetReceiver = MyBooksNetReceiver
        // ConnectivityManager throws when the callback is not registered; that exception is caught
        // and printed, so quitting continues regardless.
        try {
            (App.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.unregisterNetworkCallback(
                netReceiver
            )
        }catch (e: Exception) {
            e.printStackTrace()
        }
        BookSDk.getInstance().onQuitApp()
    }
    override fun refreshAgain() {
    }
    override fun setListener() {
        // Each listener captures its own loop index, so tapping the tab at position 3 calls
        // showHideFragment(3, false).
        for (index in mLinearLayouts!!.indices) {
            mLinearLayouts!![index].setOnClickListener {
                showHideFragment(index, false)
            }
        }

        // A long press on the Mine tab opens a dialog containing a text field. The text
        // "novel-fun" followed by the current user id turns on the HTTP log dialog; for example,
        // with id 42 the text "novel-fun42" matches. With no user info the expected text ends in
        // "null".
        mBinding?.appMainDropMine?.setOnLongClickListener {
            val buildAlertDialog = AlertDialog.Builder(this)
            val editText = EditText(this)
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // The text is trimmed, so leading or trailing spaces still match. The check
                    // runs after every edit, so it fires as soon as the text matches.
                    val str = s?.toString()?.trim()
                    if (str == "novel-fun${SpManager.getUserInfo()?.id}") {
                        // 开启网络日志调试弹窗
                        BookSDk.getInstance().setShowHttpLogDialogDataListener(PlaySdkManager)
                        BookSDk.getInstance().setShowHttpLogDialog(App.appContext as Application, true, false)
                        showToast("have started successfully")
                    }
                }
            })
            buildAlertDialog.setView(editText).show()
            // Returning true consumes the long press, so the click listener set above does not
            // also switch the tab.
            true
        }
    }

    override fun startRefresh() {
        observeLiveData(this)

        ReaderDownManager.release()
        //所有来源都是从这里走到对应的fragment上
        LiveDataUtils.mainIndex.observe(this){
            it?.apply {
                showHideFragment(it, true)
                LiveDataUtils.mainIndex.value = null
            }
        }
        LiveDataUtils.mainShowTab.observe(this){
            it?.apply {
                // true shows the tab shadow line and false hides it; the value is then cleared in
                // the same way as mainIndex.
                mBinding?.tabShadowLine?.visibility = if (it) View.VISIBLE else View.GONE
                LiveDataUtils.mainShowTab.value = null
            }
        }
        //启动视听
        LiveDataUtils.showVideo.observe(this){
            it?.apply {
                // Any non-null value opens RreaderVideoActivity once before the channel is
                // cleared.
                RreaderVideoActivity.RreaderVideoLauncher.launch(this@MainActivity,true)
                LiveDataUtils.showVideo.value = null
            }
        }

        // true shows the withdraw reminder bubble, at most once, above the Draw tab; false fades
        // out and removes any bubble already on screen.
        LiveDataUtils.withdrawDialog.observe(this){
            if (it) {
                // Waits until the activity is resumed, so the bubble is added and measured while
                // the screen is visible.
                lifecycleScope.launchWhenResumed {
                    // Preference I/O runs off the main thread. It returns true only when
                    // loadUserCashBoxDisplayed reports false, and in that case it first stores a
                    // boolean keyed by the user id.
                    val showfirst = withContext(Dispatchers.IO) {
                        if (SpManager.loadUserCashBoxDisplayed()) {
                            return@withContext false
                        } else {
                            val userId = SpManager.getUserInfo()?.id
                            saveBoolean("${userId}WHETHER_THE_USER_HAS_DISPLAYED_A_CASH_BOX", true)
                            return@withContext true
                        }
                    }

                    if (!showfirst) {//非首次显示时不走流程
                        return@launchWhenResumed
                    }
                    val bubbleState = BubbleState()
                    // Horizontal centre of the Draw tab, for example left 432 and width 216 give x
                    // = 540; y is the top of the shadow line, and both fall back to 0 when the
                    // binding is missing.
                    val x = mBinding?.appMainDropDraw?.let {
                        it.left + (it.width * 0.5f)
                    } ?: 0f
                    val y = mBinding?.tabShadowLine?.top?.toFloat() ?: 0f

                    val rootView = mBinding?.contentFrame!!
                    val context: Context =  rootView.context
                    var bubbleView = MyCashReminderBubbleViewBook(context).apply {
                        id = R.id.bubble_view_task_id
                        setText(2131886892)
                        setTextColor(Color.WHITE)
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                        typeface = BookFonts.secondaryFont
                        gravity = Gravity.CENTER
                        setPadding(
                            DensityUtils.dpToPxInt(11f),
                            0,
                            DensityUtils.dpToPxInt(11f),
                            DensityUtils.dpToPxInt(6f)
                        )
                        minHeight = DensityUtils.dpToPxInt(57f)
                        // Almost transparent until it is positioned and faded in below, so it does
                        // not flash at its default spot.
                        alpha = 0.01f
                    }
                    // Removes any earlier bubble with the same id, so at most one bubble with that
                    // id is in the frame.
                    rootView.findViewById<View>(R.id.bubble_view_task_id)?.let {
                        rootView.removeView(it)
                    }
                    rootView.addView(
                        bubbleView,
                        FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    )
                    // 气泡居中显示在提现tab上方
                    bubbleView.post {
                        // Width and height are known only after layout, so positioning is posted.
                        // The bubble is centred on x with its bottom edge at y; for example, width
                        // 200 at x 540 gives bubble.x 440.
                        bubbleView.x = x - bubbleView.width / 2f
                        bubbleView.y = y - bubbleView.height
                    }
                    bubbleView.animate().alpha(1f).start()
                    // The rotation swings ±6° and then decays through 4.8°, 3°, 1.2° and 0.6° to
                    // rest. Each run lasts 1800 ms, and repeatCount 3 plays four runs, 7200 ms in
                    // all.
                    ObjectAnimator.ofFloat(
                        bubbleView,
                        View.ROTATION,
                        0.0f,
                        6.0f,
                        -6.0f,
                        6.0f,
                        -6.0f,
                        6.0f,
                        -6.0f,
                        4.8f,
                        -4.8f,
                        3.0f,
                        -3.0f,
                        1.2f,
                        -1.2f,
                        0.6f,
                        0f,
                        0f
                    ).apply {
                        duration = 1800L
                        repeatCount = 3
                        repeatMode = ValueAnimator.RESTART
                    }.start()

                    // 抖动结束后隐藏气泡
                    bubbleView.postDelayed({
                        try {
                            rootView.findViewById<View>(R.id.bubble_view_task_id)?.apply {
                                // The fade lasts 300 ms and removal is delayed by the same 300 ms,
                                // so the view leaves the frame once it is invisible.
                                animate().alpha(0f).setDuration(300).start()
                                rootView.postDelayed({ rootView.removeView(this) }, 300)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }, 1800L * 3)
                }
            } else {
                // Same fade-then-remove as the timed hide, used when the channel sends false.
                mBinding?.contentFrame!!.let { rootView ->
                    try {
                        val bubbleView = rootView.findViewById<View>(R.id.bubble_view_task_id)
                        bubbleView?.apply {
                            animate().alpha(0f).setDuration(300).start()
                            rootView.postDelayed(
                                { rootView.removeView(this) },
                                300
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // A non-null value shows SimpleDialog once, records through SpManager that it was shown,
        // and clears the LiveData so it does not show again on re-observe.
        mViewModel.liveDataMainDialog.observe(this) {
            it?.apply {
                SimpleDialog(this@MainActivity).show()
                lifecycleScope.launchWhenCreated {
                    SpManager.saveDialogMainCopyright()
                }
                mViewModel.liveDataMainDialog.value = null
            }
        }

    }

    override fun getBaseViewModel(): MainVm {
        // ViewModelProvider(this) scopes MainVm to this activity, so the same instance survives
        // configuration changes.
        return ViewModelProvider(this).get(MainVm::class.java)
    }

    override fun getILoadingDialog(): ILoadingDialog {
        return ListenerDialog(this)
    }

    /**
     * Either argument may be null to skip its step. The moved tab is raised and the shadow line
     * points at it, while the reset tab is returned to its resting state.
     */
    private fun showStartMover(positionMove: Int?, positionReset: Int?) {
        positionMove?.apply {
            mLinearLayouts?.get(this)?.startMoveUp()
            mBinding?.tabShadowLine?.setIndex(mLinearLayouts?.get(this))
        }
        positionReset?.apply {
            mLinearLayouts?.get(this)?.reset()
        }
    }

    /**
     * 切换到底部tab对应的页面
     */
    private fun showHideFragment( index: Int,isForceChangeSelectIndex : Boolean){
        // An index past the last fragment is ignored; for example, with five fragments the limit
        // is 4.
        if (index > (mainAdapter?.fragments?.size ?: 0) - 1) {
            return
        }
        // A switch happens only when the index differs from the current page; selecting the page
        // already shown skips the event, the animation and the scroll.
        val selectIndex = mBinding?.homeViewPager?.currentItem
        if (selectIndex == null || selectIndex != index) {
            when(index){
                Index_0 -> EventManager.trackEvent("af_click_reader_tab", null)
                Index_1 -> EventManager.trackEvent("af_click_book_rack_tab", null)
                Index_2 -> EventManager.trackEvent("af_click_offer_tab", null)
                // The withdraw bubble points at this tab, so opening the tab fades the bubble out
                // and removes it.
                Index_3 -> {
                    EventManager.trackEvent("af_click_shop_tab", null)
                    // 隐藏提现气泡
                    mBinding?.contentFrame!!.let { rootView ->
                        try {
                            val bubbleView = rootView.findViewById<View>(R.id.bubble_view_task_id)
                            bubbleView?.apply {
                                animate().alpha(0f).setDuration(300).start()
                                rootView.postDelayed(
                                    { rootView.removeView(this) },
                                    300
                                )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                }
                Index_4 -> EventManager.trackEvent("af_click_mine_tab", null)
            }
            // The previous page index is the one reset. For example, moving from 1 to 3 raises tab
            // 3, lowers tab 1 and smooth-scrolls the pager to page 3.
            showStartMover(index, selectIndex)
            mBinding?.homeViewPager?.setCurrentItem(index,true)
            return
        }
        mainAdapter?.fragments?.get(index)
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // This is the path when launchForOffer reaches an instance that already exists; it
        // switches to the offer tab immediately, without the 200 ms delay used in initView.
        if (intent?.getBooleanExtra(KEY_OFFER,false) == true){
            showHideFragment(Index_2,true)
            BookSDk.getInstance().notifySdkMessage("-15")
        }
    }
}
