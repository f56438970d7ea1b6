/*
 * Runs the app's launch sequence and then hands off to the next screen. startRefresh calls
 * showDialog, which asks the SDK about Google services and then checks location permissions (plus
 * phone state on Android P and below), requesting them if needed. Either way control reaches
 * detectionNotification, then login, and finally UserCheckTypeActivity or startMain. In parallel,
 * initView parses a bookId from the launch intent's data URI and passes it to ShareManager. Back
 * presses are overridden to cancel the share job, drop the network callback and quit through the
 * SDK.
 */
package com.xp.gx.bookreader.activity

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.annotation.Keep
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider

import com.callevex.book.sdk.BookSDk
import com.xp.app.base.basemvp.MvpActivity
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.databinding.BookActivityStartBinding
import com.xp.gx.bookreader.dialog.ListenerDialog
import com.xp.gx.bookreader.enpty.ShareBook
import com.solvolix.manager.GoogleResultCallback
import com.solvolix.manager.LoginCallbackAdapter
import com.solvolix.manager.NotificationResultCallback
import com.solvolix.manager.ShareManager
import com.solvolix.manager.SpManager
import com.xp.gx.bookreader.manager.push.PushManager
import com.xp.gx.bookreader.receiver.MyBooksNetReceiver
import com.xp.gx.bookreader.service.AppService
import com.xp.gx.bookreader.vm.StartVm

import java.net.URI
import java.net.URISyntaxException

import me.jessyan.autosize.internal.CancelAdapt

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import ui.mvp.ILoadingDialog

@Keep
class StartActivity : MvpActivity<StartVm>(), CancelAdapt {

    // ViewBinding
    private lateinit var mBinding: BookActivityStartBinding

    /**
     * check notification detection
     */
    private fun detectionNotification() {
        // login runs whenever the SDK invokes this callback; the callback's argument is not
        // inspected, so the chain continues whatever the detection outcome.
        BookSDk.getInstance().showNotificationDetection(this,
            NotificationResultCallback {
                login()
            }
        )
    }

    /**
     * login
     */
    private fun login() {
        // 用户首次登录状态
        val loginNoInfo = BookSDk.getInstance().loadUserInfo(App.getAppContext()) == null
        // loginNoInfo is computed before the SDK login call, so it records whether a saved user
        // existed before this login and picks which routing rule applies below.
        val callback = LoginCallbackAdapter { success, errCode, erroMsg ->
            if (success) {
                PushManager.loginSuccess()
                // 登录成功后，先判断是否需要进行用户选择, START_MAIN -> CHECK_TYPE -> MAIN
                if (loginNoInfo) {
                    val info = BookSDk.getInstance().loadUserInfo(App.getAppContext())
                    // A first-time user whose preferStatus is 0 goes to type selection. A null
                    // info after login falls through to the main screen.
                    if (info!= null && info.preferStatus == 0) {
                        UserCheckTypeActivity.Starter.start(this)
                        finish()
                    } else {
                        // 最终会走到MainA中, 是首页
                        startMain()
                    }
                } else {
                    // Navigation waits until the activity is resumed, so the next screen is never
                    // started while this one is in the background.
                    lifecycleScope.launchWhenResumed {
                        if (SpManager.loadUserChooseTypePre()) {
                            UserCheckTypeActivity.Starter.start(this@StartActivity)
                            finish()
                        } else {
                            // 最终会走到MainA中, 是首页
                            startMain()
                        }
                    }
                }
            } else {
                // A failed login calls the overridden onBackPressed below, which quits the app
                // rather than going back.
                onBackPressed()
            }
        }
        BookSDk.getInstance().login(this, callback)
    }

    /**
     * to open the google dialog
     */
    private fun showDialog() {
        // A non-null result is treated as a Google services problem. A null result moves on to the
        // permission checks.
        BookSDk.getInstance().handleStartIntent(this, GoogleResultCallback { it ->
            if (it != null) {
                if (it.canGuideUsers()) {
                    // The dialog reports back through onActivityResult with ReturnCode_GOOGLE,
                    // which runs showDialog again to recheck.
                    val dialog: Dialog = it.createGoogleDialog(this, ReturnCode_GOOGLE)
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.setOnCancelListener(GoogleErrorCancelListener(this, it))
                    dialog.show()
                } else {
                    Toast.makeText(this, "no Google-service \uff0c" + it.msg, Toast.LENGTH_SHORT)
                        .show()
                    onBackPressed()
                }
            } else {
                // On API 28 and below READ_PHONE_STATE is also required. Comparing against
                // PERMISSION_DENIED means all listed permissions must be granted.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_DENIED && ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ) != PackageManager.PERMISSION_DENIED && ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.READ_PHONE_STATE
                        ) != PackageManager.PERMISSION_DENIED
                    ) {
                        detectionNotification()
                    } else {
                        // Request code 10011 is matched in onRequestPermissionsResult, which
                        // continues to detectionNotification whether or not the user granted
                        // anything.
                        ActivityCompat.requestPermissions(
                            this,
                            arrayOf(
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.READ_PHONE_STATE
                            ), 10011
                        )
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_DENIED && ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ) != PackageManager.PERMISSION_DENIED
                    ) {
                        detectionNotification()
                    } else {
                        ActivityCompat.requestPermissions(
                            this,
                            arrayOf(
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ), 10011
                        )
                    }
                }
            }
        })
    }

    /**
     * start to show the main
     */
    internal fun startMain() {
        // When another activity already sits under this one in the task, a launcher MAIN or a VIEW
        // intent only finishes this screen and returns to the existing task, without starting
        // MainActivity.
        if (!isTaskRoot) {
            // Main Activity is not the root.  If the intent is an action from the Launch Icon, finish the Main Activity so we don't re-enter the default activity.
            val mainIntent = intent
            val action = mainIntent.action
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                action != null &&
                action == Intent.ACTION_MAIN
            ) {
                finish()
                return
            }
            if (action != null && action == Intent.ACTION_VIEW) {
                finish()
                return
            }
        }
        //start
        MainActivity.launch(App.getAppContext())
        finish()
    }

    fun getBookId(url: String) {
        val queryUri = try { URI(url) } catch (e: URISyntaxException) { return }

        val query = queryUri.query
        val keyValuePairs = query?.split("&") ?: emptyList()
        var bookId:String? = null
        for (keyValuePair in keyValuePairs) {
            val keyValue = keyValuePair.split("=")
            val rKey = keyValue[0]
            // A pair without "=" gives a null value, so "bookId" alone yields no id.
            val rValue = keyValue.getOrNull(1)
            if(rKey == "bookId"){
                bookId = rValue
                break
            }
        }
        // Null or empty ids (for example "bookId=") are skipped. Only a non-empty id reaches
        // ShareManager.
        if(!TextUtils.isEmpty(bookId)) {
            // Only the id is known here, so the other fields are empty strings. The adJustOpen
            // flag marks this share as coming from a launch link.
            val shareBook = ShareBook(bookId!!,"","","","","")
            shareBook.adJustOpen = true
            ShareManager.adjust(shareBook)
        }
    }


    override fun getContentView(inflater: LayoutInflater): View {
        mBinding = BookActivityStartBinding.inflate(inflater)
        return mBinding.root
    }

    override fun initView(savedInstanceState: Bundle?) {

        //check the service
        AppService.checkService()
        BookSDk.getInstance().handleFCMIntent(this)
        // Runs on the default dispatcher, outside this activity's lifecycle. A null intent.data
        // becomes the string "null", which parses as a URI with no query, so nothing is forwarded.
        GlobalScope.launch {
            getBookId("${intent.data}")
        }
    }

    override fun setListener() {
    }

    /**
     * Entry point of the startup chain. Saving the first-launch flag waits until the activity is
     * resumed.
     */
    override fun startRefresh() {
        showDialog()
        lifecycleScope.launchWhenResumed {
            SpManager.saveFirstLaunch()
        }
    }

    override fun refreshAgain() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, d: Intent?) {
        super.onActivityResult(requestCode, resultCode, d)
        // Returning from the Google services dialog repeats the check, so the chain only continues
        // once the SDK reports no problem.
        if (requestCode == ReturnCode_GOOGLE) {
            showDialog()
        }
    }

    /**
     * Overridden without calling super, so back never simply finishes this screen; it tears down
     * shared state and quits through the SDK.
     */
    override fun onBackPressed() {
        ShareManager.shareJob?.let {
            it.cancel()
        }
        // unregisterNetworkCallback throws if the callback was never registered, so the failure is
        // caught and only logged.
        try {
            (App.getAppContext().getSystemService(CONNECTIVITY_SERVICE) as? ConnectivityManager)?.unregisterNetworkCallback(
                MyBooksNetReceiver
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        BookSDk.getInstance().onQuitApp()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Continues the chain whatever grantResults contains.
        if (requestCode == 10011) {
            detectionNotification()
        }
    }

    override fun getBaseViewModel(): StartVm {
        // ViewModelProvider keyed on this activity returns the same StartVm across configuration
        // changes.
        return ViewModelProvider(this)[StartVm::class.java]
    }

    override fun getILoadingDialog(): ILoadingDialog {
        return ListenerDialog(this)
    }

    companion object {

        @JvmStatic
        fun startActivity(context: Context) {
            launch(context)
        }

        /**
         * Kept distinct from the permission request code 10011, so the two results cannot be
         * confused.
         */
        const val ReturnCode_GOOGLE = 10010

        /**
         * start the activity
         * @param context Context
         */
        fun launch(context: Context) {
            val intent = Intent(context, StartActivity::class.java)
            // NEW_TASK is needed because callers may pass a non-activity context such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
