/*
 * A base fragment that builds its view once, gets a view model from the subclass, and turns that
 * view model's UI events into loading-dialog and toast calls. onCreateView runs the steps in a
 * fixed order: reuse the cached root, otherwise build the content, fetch and observe the view
 * model, attach the loading dialog, then call initView, setListener and startRefresh. The error,
 * failure and toast handlers dismiss the dialog before they toast. Subclasses may override each
 * handler.
 */
package com.xp.app.base.basemvp

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import com.xp.app.base.basemvp.baseviewmodel.BaseViewModel
import com.xp.app.base.topfun.toast
import kotlin.jvm.internal.f_2
import ui.mvp.ILoadingDialog
import ui.mvp.MvpView
import ui.mvp.ViewModelType

abstract class MvpFragment<VM : BaseViewModel> : SuperFragment(), MvpView<VM, ViewModelType> {
    private var rootView: View? = null
    /**
     * Assigned only in onCreateView, so reading viewModel before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mViewModel: VM
    val viewModel: VM
        get() = mViewModel
    /**
     * Stays null when the subclass returns no dialog, and every call on it uses ?., so show and
     * dismiss then do nothing.
     */
    private var loadingDialog: ILoadingDialog? = null
    open fun dismissLoading() {
        try {
            loadingDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun onRequestError(code: Int, message: String?) {
        dismissLoading()
        // TextUtils.isEmpty treats null as empty, so both null and "" show the "no data"
        // placeholder.
        if (TextUtils.isEmpty(message)) {
            toast("no data")
        } else toast(message)
    }

    /**
     * Unlike onRequestError, passes the message to toast unchanged, even when it is null or empty.
     */
    open fun onRequestFailed(code: Int, message: String?) {
        dismissLoading()
        toast(message)
    }

    open fun showLoading(message: String?) {
        try {
            loadingDialog?.show()
            loadingDialog?.setup()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun showToast(message: String?) {
        dismissLoading()
        toast(message)
    }

    open fun onStateEmpty() {
        dismissLoading()
    }

    /**
     * Delegates to showLoading, so states 4 and 5 behave the same unless a subclass overrides one
     * of them.
     */
    open fun onLoading(message: String?) {
        showLoading(message)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        f_2.c1(javaClass.name + "->onCreate")
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        f_2.c1(javaClass.name + "->onCreateView")
        // A root that exists and is still attached is detached and returned, so the fragment is
        // not inflated a second time.
        if (null != rootView) {
            val parent: ViewParent? = rootView!!.getParent()
            if (parent != null) {
                // A View can have only one parent, so it must be removed from the old container
                // before the framework adds it again.
                if (parent is ViewGroup) {
                    (parent as ViewGroup).removeView(rootView)
                }
                //注意，如果没有被销毁，onCreateView()会多次调用
                return rootView!!
            }
        }
        try {
            val contentView: View? = getContentView(inflater, container)
            // A null content view leaves rootView as it was, so this method may return null.
            if (null != contentView) {
                rootView = contentView
            }
            mViewModel = getBaseViewModel()
            // Tied to the view lifecycle, so events stop arriving once this view is destroyed.
            mViewModel.uiEvent?.observe(getViewLifecycleOwner()) { value ->
                if (null == value) {
                    return@observe
                }
                // dispatch by the event's state code
                when (value.state) {
                    // Example: state 2 with a null message reaches onRequestError and toasts "no
                    // data". Any state other than 1 to 5 falls through to onStateEmpty, which only
                    // dismisses the dialog.
                    1 -> onRequestFailed(value.code, value.message)
                    2 -> onRequestError(value.code, value.message)
                    3 -> showToast(value.message)
                    4 -> showLoading(value.message)
                    5 -> onLoading(value.message)
                    else -> onStateEmpty()
                }
            }
            loadingDialog = getILoadingDialog()
            if (loadingDialog != null) {
                loadingDialog!!.setDialogListener(DismissListener())
            }
            // Receives rootView, which is null if getContentView returned null.
            initView(rootView, savedInstanceState)
            setListener()
            startRefresh()
        } catch (e: Exception) {
            // Any setup exception is printed, logged and toasted, and rootView is still returned,
            // so the later steps may not have run and mViewModel may be uninitialized.
            e.printStackTrace()
            Log.e("12345", "onCreateView: ", e)
            toast(e.localizedMessage)
        }
        return rootView
    }

    /**
     * These one-argument overloads forward to the two-argument forms, using a null container and
     * the cached rootView.
     */
    override fun getContentView(inflater: LayoutInflater): View? = getContentView(inflater, null)

    override fun initView(savedInstanceState: Bundle?) = initView(rootView, savedInstanceState)

    override fun onDestroyView() {
        f_2.c1(javaClass.name + "->onDestroyView")
        super.onDestroyView()
    }

    override fun onPause() {
        f_2.c1(javaClass.name + "->onPause")
        super.onPause()
    }

    override fun onResume() {
        f_2.c1(javaClass.name + "->onResume")
        super.onResume()
    }

    /**
     * Only logs a user cancel; show does nothing.
     */
    internal class DismissListener : ILoadingDialog.LoadingDialogListener {
        override fun onDismiss() {
            Log.e("12345", "dismissListener: 用户取消了请求加载框...")
        }

        override fun onShow() {
        }
    }
}
