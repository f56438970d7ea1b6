/*
 * Shows a two-column grid of types the user can select, with a header row, and tracks how many are
 * selected. initView builds the adapter, grid layout and spacing, and startRefresh subscribes to
 * the view model's type list, button loading state and submit result before asking it to load
 * data. A successful submit or a back press records completion through SpManager, opens
 * MainActivity and finishes this screen. binding is set in getContentView and has to exist before
 * initView, which reads the recycler view with !!.
 */
package com.xp.gx.bookreader.activity

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvolix.manager.SpManager
import ui.mvp.ILoadingDialog
import com.xp.app.base.basemvp.MvpActivity
import com.xp.app.base.topfun.DensityUtils
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.adapter.UserSeTypeAdapter
import com.xp.gx.bookreader.databinding.BookActivityUserSelectedTypeBinding
import com.xp.gx.bookreader.dialog.ListenerDialog
import com.xp.gx.bookreader.enpty.UserSeTypeBook
import com.xp.gx.bookreader.service.AppService
import com.xp.gx.bookreader.vm.UserSeTypeVm

class UserCheckTypeActivity : MvpActivity<Any>() {

    /**
     * lateinit, so the list observer in startRefresh depends on initView having created it first.
     */
    lateinit var userSeTypeAdapter: UserSeTypeAdapter
    /**
     * Null until getContentView inflates the layout.
     */
    var binding:BookActivityUserSelectedTypeBinding? = null

    companion object {
        const val defaultCount = 0

    }
    object Starter {
        /**
         * CLEAR_TOP with SINGLE_TOP reuses an existing instance and removes the activities above
         * it instead of stacking a new copy.
         */
        fun start(context: StartActivity) {
            val intent = Intent(context, UserCheckTypeActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }
    }

    override fun getContentView(inflater: LayoutInflater): View {
        binding = BookActivityUserSelectedTypeBinding.inflate(inflater)
        return binding!!.root
    }

    override fun closeLoading() {
        super.closeLoading()
        binding?.progressBar?.visibility = View.GONE

    }

    override fun getILoadingDialog(): ILoadingDialog {
        return ListenerDialog(this)
    }

    override fun initView(bundle: Bundle?) {
        // Runs with the adapter's whole list and counts the selected items, so two selected items
        // show "2/6", and publishedView is marked selected only while at least one item is
        // selected.
        userSeTypeAdapter = UserSeTypeAdapter(this,binding?.listRecyclerView!!){ listData ->
            var count = 0
            listData.forEach {
                if (it.typeSelected){
                    count++
                }
            }
           binding?.firstText?.text = "$count/6"
            binding?.publishedView?.isSelected = count > 0
        }
        binding?.listRecyclerView?.let {
            // Two columns, so after the full-width header, positions 1 and 2 share the first row.
            val mGridLayoutManager = GridLayoutManager(this, 2)
            // the header row at position 0 spans both columns
            mGridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (position == 0){
                        2
                    }else{
                        1
                    }
                }

            }
            it.layoutManager = mGridLayoutManager

        }
        binding?.listRecyclerView?.addItemDecoration(object :RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val childLayoutPosition = parent.getChildLayoutPosition(view)
                parent.adapter?.apply {
                    // Only the last item gets an 80dp bottom offset; with 5 items that is position
                    // 4, leaving space below the list.
                    if (childLayoutPosition == this.itemCount - 1){
                        outRect.bottom = DensityUtils.dpToPxInt(80f)
                    }
                }

            }

        })

        binding?.listRecyclerView?.adapter = userSeTypeAdapter
        // view type 0 is the header item
        userSeTypeAdapter.items.add(UserSeTypeBook().apply { viewType = 0 })
        // The header goes in before any data, so position 0 is always the header that the span
        // lookup widens.
        userSeTypeAdapter.notifyItemChanged(0)
    }

    override fun refreshAgain() {}
    override fun setListener() {
        // Kinds 0, 1 and 2 tell the three clickable views apart for UserCheckClickListener.
        binding?.contentLayout?.setOnClickListener(UserCheckClickListener(this,0))
        binding?.secondText?.setOnClickListener(UserCheckClickListener(this,1))
        binding?.publishedView?.setOnClickListener(UserCheckClickListener(this,2))
    }

    override fun showContentView() {
        super.showContentView()
        binding?.contentLayout?.visibility = View.GONE
        binding?.listRecyclerView?.visibility = View.VISIBLE
    }

    override fun showErrorView(code: Int, ms: String?) {
        binding?.titleText?.text = ms.toString()
        binding?.listRecyclerView?.visibility = View.GONE
    }

    /**
     * Hides the content layout while loading; closeLoading hides the progress bar again.
     */
    override fun showLoadingView(msg: String?) {
        binding?.progressBar?.visibility = View.VISIBLE
        binding?.contentLayout?.visibility = View.GONE
    }

    override fun startRefresh() {
        (mViewModel as UserSeTypeVm).let{
            // Each emission rebuilds the list from scratch: header first, then the loaded items
            // marked as view type 1, and the counter resets to "0/6" because nothing is selected
            // yet.
            it.typeList.observe(this){ items ->
                items?.let {
                    userSeTypeAdapter.items.clear()
                    userSeTypeAdapter.items.add(UserSeTypeBook().apply { viewType = 0 })
                    // An empty list leaves only the header on screen.
                    if (items.isNullOrEmpty()){
                        userSeTypeAdapter.notifyDataSetChanged()
                    }else{
                        items.forEach {
                            it.viewType = 1
                        }
                        userSeTypeAdapter.items.addAll(items)
                        userSeTypeAdapter.notifyDataSetChanged()
                    }
                    binding?.firstText?.text = "0/6"
                    (mViewModel as UserSeTypeVm).typeList.value = null
                }
            }

            // Starts or stops the button's loading animation, then clears the value the same way
            // as the list.
            it.btnLoading.observe(this){ isLoading ->
                isLoading?.let {
                    if (it){
                        binding?.publishedView?.loadingStart()
                    }else{
                        binding?.publishedView?.loadingStop()
                    }
                    it.run {
                        defaultCount
                    }
                    (mViewModel as UserSeTypeVm).btnLoading.value = null
                }
            }
            it.submitResult.observe(this){ isSuccess ->
                if (isSuccess){
                    defaultCount
                    lifecycleScope.launchWhenCreated {
                        startMain()
                    }
                }
            }
            // Called after every observer is attached, so no result arrives before it can be
            // handled.
            it.loadData()
        }
        lifecycleScope.launchWhenCreated {
            SpManager.saveUserChooseTypePre()
        }
    }

    /**
     * super is not called: back reports the skip to AppService and then goes to MainActivity
     * instead of only closing this screen.
     */
    override fun onBackPressed() {
        AppService.onTypeSelectionSkipped()
        lifecycleScope.launchWhenCreated {
            startMain()
        }
    }

    /**
     * The completion flag is saved before MainActivity is launched and this activity finishes.
     */
    suspend fun startMain() {
        SpManager.saveUserChooseTypeFinish()
        MainActivity.launch(App.getAppContext())
        finish()
    }

    /**
     * Returns the UserSeTypeVm for this activity; startRefresh casts mViewModel to that type.
     */
    override fun getBaseViewModel(): Any {
        return ViewModelProvider(this)[UserSeTypeVm::class.java]
    }
}
