/*
 * Shows a ranking-list screen. It inflates the view binding, draws content under a transparent
 * status bar and makes sure a status-bar-height placeholder view exists in the content root. It
 * then attaches one RankListsFragment under the tag "newToShelves", reusing it if the fragment
 * manager already holds one. The launcher reuses an existing instance, and the back button closes
 * the screen.
 */
package com.xp.gx.bookreader.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import com.xp.app.base.basemvp.MvpActivity
import com.xp.gx.bookreader.R
import com.xp.gx.bookreader.databinding.BookActivityRankingListBinding
import com.xp.gx.bookreader.fragment.ranklist.RankListsFragment
import com.xp.gx.bookreader.vm.RankingListVM
import ui.mvp.ILoadingDialog

@Keep
class RankingListActivity : MvpActivity<RankingListVM>() {

    /**
     * Set in getContentView. Being nullable, setListener reaches it with safe calls and does
     * nothing if no binding was inflated.
     */
    private var mBinding: BookActivityRankingListBinding? = null

    companion object RankingListLauncher {
        @JvmStatic
        fun onCloseClick(activity: RankingListActivity, v: View) = activity.finish()

        @JvmStatic
        fun launch(context: Context) {
            val intent = Intent(context, RankingListActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }
    }

    override fun getContentView(inflater: LayoutInflater): View {
        val bind = BookActivityRankingListBinding.inflate(inflater)
        // The binding is stored before the root is returned so that later hooks such as
        // setListener can reach its views.
        mBinding = bind
        return bind.root
    }

    override fun initView(savedInstanceState: Bundle?) {

        val window = window
        window.statusBarColor = Color.TRANSPARENT
        // LAYOUT_FULLSCREEN lays content beneath the status bar, which is why the placeholder
        // below is needed.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        //默认会取得一个com.android.internal.R.id.content的ViewGroup，
        val contentView = findViewById<ViewGroup>(android.R.id.content)

        //取得ViewGroup后，通过id取得状态栏占位的childView，
        val oldFirstChildView = contentView.findViewById<View>(R.id.book_id_status_placeHolder)

        //如果这个childView（下称之为oldFirstChildView）存在，只需要修改这个oldFirstChildView的背景
        if (oldFirstChildView != null) {
            // A placeholder left hidden would leave no gap under the status bar, so it is shown
            // again.
            if (oldFirstChildView.visibility == View.GONE) {
                oldFirstChildView.visibility = View.VISIBLE
            }
            oldFirstChildView.setBackgroundColor(Color.argb(0, 0, 0, 0))
        } else {
            //如果oldFirstChildView不存在，就构造一个假的view，用于填充状态栏的位置。
            val statusBarView = View(this)
            //接着计算status_bar_height
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            // The height is the platform dimen "status_bar_height", in pixels.
            val statusHeight = resources.getDimensionPixelSize(resourceId)
            val params =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusHeight)
            statusBarView.layoutParams = params
            statusBarView.setBackgroundColor(Color.argb(0, 0, 0, 0))
            // With this id, a later run of initView finds the view and takes the first branch
            // instead of adding a second one.
            statusBarView.id = R.id.book_id_status_placeHolder
            contentView.addView(statusBarView)
        }

        val fragmentManager = supportFragmentManager
        val beginTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        var currentFragment: Fragment? = null
        try {
            // The lookup reuses a fragment the manager restored after recreation. If the tag holds
            // another type, the cast throws, the error is logged and currentFragment stays null,
            // so a new fragment is created.
            currentFragment = fragmentManager.findFragmentByTag("newToShelves") as RankListsFragment?
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (currentFragment == null) {
            val bundle = Bundle()
            // The colour travels in the arguments, so it survives fragment recreation.
            bundle.putInt("TAG_COLOR_BOTTOM", Color.RED)
            currentFragment = RankListsFragment(0)
            currentFragment.arguments = bundle
        }
        // Adding a fragment that is already added throws IllegalStateException, so add is called
        // only for a fresh one.
        if (!currentFragment.isAdded) {
            beginTransaction.add(R.id.book_id_rank_list_container, currentFragment, "newToShelves")
        }
        beginTransaction.show(currentFragment)
        // This commit also goes through after the state has been saved, but then the change may
        // not be restored.
        beginTransaction.commitAllowingStateLoss()

    }

    override fun setListener() {
        mBinding?.bookIdRankListBack?.setOnClickListener {
            finish()
        }
    }

    override fun getBaseViewModel(): RankingListVM? {
        // The provider is scoped to this activity, so the same ViewModel comes back across
        // configuration changes.
        return ViewModelProvider(this).get(RankingListVM::class.java)
    }

    override fun getILoadingDialog(): ILoadingDialog? {
        return null;
    }

    override fun startRefresh() {
        // Uses this activity as the lifecycle owner for observing.
        observeLiveData(this)
    }

    override fun refreshAgain() {
    }

}
