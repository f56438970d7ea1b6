/*
 * Runs one Facebook link share on its own screen. start() puts an image path and a message string
 * into the launch intent. onCreate reads them back, taking saved state first and the intent
 * second, builds a ShareLinkContent and a ShareDialog, and wires them to a CallbackManagerImpl.
 * onActivityResult forwards results to that manager, and every callback outcome (success, cancel,
 * error) closes the screen without animation. Both strings are written to saved state so a
 * recreated instance can carry on, and the screen closes at once if either one is empty.
 */
package com.callevex.book.sdk.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.FrameLayout
import android.widget.ImageView
import callbacks.ResultCallback
import callbacks.ResultCallbackManager
import com.facebook.FacebookException
import com.facebook.internal.CallbackManagerImpl
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.callevex.book.sdk.utils.SdkLogger
import com.callevex.book.sdk.view.BookLoadingView
import com.safedk.android.utils.Logger
import dialogs.DialogModes
import sharing.ShareResult

class BookShareActivity : BookActivity() {
    companion object {
        /**
         * These keys serve both as intent extras and as saved-state keys, so onCreate reads either
         * source with the same names.
         */
        const val EXTRA_JSON_MSG = "TAG_DATA_JSONMSG"
        const val EXTRA_IMAGE_PATH = "TAG_DATA_IMAGEPATH"

        /**
         * Static entry point used by the share callback; it only delegates to
         * finishWithoutAnimation on the given instance.
         */
        fun finishFromCallback(activity: BookShareActivity) {
            activity.finishWithoutAnimation()
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as an application context,
         * start this screen; when the caller is an Activity, overridePendingTransition(0, 0)
         * suppresses the opening animation.
         */
        fun start(`object`: Context, imagePath: String?, jsonMsg: String?) {
            val data = Intent(`object`, BookShareActivity::class.java)
            data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            data.putExtra(EXTRA_IMAGE_PATH, imagePath)
            data.putExtra(EXTRA_JSON_MSG, jsonMsg)
            startActivityWithLog(`object`, data)
            if (`object` is Activity) {
                `object`.overridePendingTransition(0, 0)
            }
        }

        /**
         * Logs the call first, so a null intent is still logged but then returns without starting
         * anything.
         */
        fun startActivityWithLog(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }

    /**
     * Filled in onCreate from saved state or from the launch intent; null or empty means no share
     * is started.
     */
    var imagePath: String? = null
    var jsonMsg: String? = null

    /**
     * overridePendingTransition must follow finish() so the closing transition is suppressed.
     */
    fun finishWithoutAnimation() {
        finish()
        overridePendingTransition(0, 0)
    }

    var container:FrameLayout? =null
    var imageView:ImageView ? =null

    /**
     * The loading view is added after the image view, so it is drawn on top of it; the image is
     * stretched with FIT_XY over a white background. The method also stores the container and
     * image view in the fields.
     */
    fun createContentView():FrameLayout {
        container=FrameLayout(this)
        imageView=ImageView(this)
        imageView!!.scaleType = ImageView.ScaleType.FIT_XY
        container!!.addView(imageView,FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT)
        container!!.setBackgroundColor(0xffffffff.toInt())
        val loadView = BookLoadingView(this)
        container!!.addView(loadView)
        return container!!;
    }

    /**
     * Created in onCreate only after both inputs are present; it stays null when the screen closes
     * early, hence the safe call in onActivityResult.
     */
    var callbackManager: ResultCallbackManager? = null

    /**
     * Forwards results to the callback manager so the ResultCallback registered in onCreate can
     * fire.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(createContentView())
        // When a key is absent, getString falls back to the current field, which is null on a
        // fresh instance.
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString(EXTRA_IMAGE_PATH, imagePath)
            jsonMsg = savedInstanceState.getString(EXTRA_JSON_MSG, jsonMsg)
        }
        // Intent extras only fill values that are still empty, so a restored value takes
        // precedence over the launch extra.
        if (TextUtils.isEmpty(imagePath)) {
            imagePath = this.intent.getStringExtra(EXTRA_IMAGE_PATH)
        }
        if (TextUtils.isEmpty(jsonMsg)) {
            jsonMsg = this.intent.getStringExtra(EXTRA_JSON_MSG)
        }
        // `or` evaluates both sides. If either value is null or empty, the screen ends before any
        // share objects are built; for example, imagePath "a.png" with jsonMsg null finishes
        // immediately.
        if (TextUtils.isEmpty(imagePath) or TextUtils.isEmpty(jsonMsg)) {
            finishWithoutAnimation()
            return
        }
        callbackManager = CallbackManagerImpl()
        val builder = ShareLinkContent.Builder()
        // jsonMsg goes through Uri.parse before it is stored on the builder, while imagePath is
        // stored unchanged.
        builder.a = Uri.parse(jsonMsg)
        builder.g = imagePath
        val content = ShareLinkContent(builder)
        val shareDialog = ShareDialog(this)
        val manager = callbackManager
        // Each of the three outcomes logs and then closes this screen, so the screen lasts for
        // only one share attempt.
        val callback = object : ResultCallback<ShareResult> {
            override fun onSuccess(result: ShareResult) {
                SdkLogger.debug("facebook share success")
                finishFromCallback(this@BookShareActivity)
            }

            override fun onCancel() {
                SdkLogger.logError("facebook share onCancel")
                finishFromCallback(this@BookShareActivity)
            }

            override fun onError(error: FacebookException) {
                SdkLogger.logError("facebook share onError $error")
                finishFromCallback(this@BookShareActivity)
            }
        }
        // The manager was just created as a CallbackManagerImpl, so this check passes here; any
        // other manager type would throw a FacebookException.
        if (manager !is CallbackManagerImpl) {
            throw FacebookException("Unexpected CallbackManager, please use the provided Factory.")
        }
        // Only the first callback manager set on the dialog is kept
        val registered = shareDialog.e
        // The check compares by identity (!==), so registering the same manager object again is
        // accepted silently.
        if (registered == null) {
            shareDialog.e = manager
        } else if (registered !== manager) {
            Log.w("FacebookDialog",
                "You're registering a callback on a Facebook dialog with two different callback managers. It's almost wrong and may cause unexpected results. Only the first callback manager will be used for handling activity result with androidx.")
        }
        shareDialog.g(manager, callback)
        shareDialog.d(content, DialogModes.DEFAULT_MODE)
    }


    /**
     * Only non-empty values are saved, matching the emptiness checks in onCreate.
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (!TextUtils.isEmpty(jsonMsg)) {
            outState.putString(EXTRA_JSON_MSG, jsonMsg)
        }
        if (!TextUtils.isEmpty(imagePath)) {
            outState.putString(EXTRA_IMAGE_PATH, imagePath)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()

    }
    public override fun onDestroy() {
        super.onDestroy()
    }


}
