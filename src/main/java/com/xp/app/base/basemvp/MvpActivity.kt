package com.xp.app.base.basemvp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.xp.app.base.basemvp.baseviewmodel.BaseViewModel
import com.xp.app.base.topfun.showToast
import ui.mvp.ILoadingDialog
import ui.mvp.MvpView
import ui.mvp.ViewModelType

/**
 * Base activity: sets the content view, takes the view model, turns its page events into the
 * show*View callbacks, then runs initView, setListener and startRefresh.
 */
abstract class MvpActivity<VM : Any> : SuperActivity(), MvpView<VM, ViewModelType> {
    lateinit var mViewModel: VM
    private var loadingDialog: ILoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentView(layoutInflater))
        mViewModel = getBaseViewModel()!!
        (mViewModel as? BaseViewModel)?.uiEvent?.observe(this) { value ->
            when (value.state) {
                BaseViewModel.STATE_FAILURE -> if (value.code == BaseViewModel.CODE_NETWORK) {
                    showNetWorkErrorView(value.message)
                } else {
                    showErrorView(value.code, value.message)
                }
                BaseViewModel.STATE_EMPTY -> showEmptyError(value.code, value.message)
                BaseViewModel.STATE_TOAST -> showToast(value.message)
                BaseViewModel.STATE_LOADING, BaseViewModel.STATE_MESSAGE -> showLoadingView(value.message)
                else -> showContentView()
            }
        }
        loadingDialog = getILoadingDialog()
        initView(savedInstanceState)
        setListener()
        startRefresh()
    }

    override fun getContentView(inflater: LayoutInflater, vg: ViewGroup?): View = getContentView(inflater)

    override fun initView(view: View?, savedInstanceState: Bundle?) = initView(savedInstanceState)

    open fun showLoadingView(msg: String?) {
        try {
            loadingDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun closeLoading() {
        try {
            loadingDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun showContentView() = closeLoading()

    open fun showErrorView(code: Int, msg: String?) {
        closeLoading()
        showToast(msg)
    }

    open fun showEmptyError(code: Int, msg: String?) = closeLoading()

    open fun showNetWorkErrorView(msg: String?) = showErrorView(BaseViewModel.CODE_NETWORK, msg)

    companion object {
        /** The retry view of a failed page was clicked: load the page again. */
        fun onViewClicked(activity: MvpActivity<*>, v: View) = activity.refreshAgain()
    }
}
