/*
 * Deep-link activity that logs an event, hands the intent to the attribution handlers, starts
 * StartActivity when alone in its task, then finishes; onNewIntent repeats this for later intents.
 */
package com.xp.gx.bookreader.activity

import android.content.Intent
import android.os.Bundle
import androidx.annotation.Keep
import com.solvolix.manager.AttributionManager
import com.solvolix.manager.EventManager
import com.xp.app.base.basemvp.SuperActivity
import com.xp.gx.bookreader.App

@Keep
class BookOneLinkZyActivity : SuperActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventManager.eventTokens
        EventManager.trackEvent("af_deep_link_google_source_activity", null)
        AttributionManager.handStartIntent(intent)
        AttributionManager.handStartIntentForOnlyBookId(intent)
        // A link that opened a new task has no screen beneath, so StartActivity is launched before
        // finishing.
        if (isTaskRoot){
            StartActivity.launch(App.appContext)
        }
        finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        EventManager.eventTokens
        EventManager.trackEvent("af_deep_link_google_source_activity", null)
        AttributionManager.handStartIntent(intent)
        AttributionManager.handStartIntentForOnlyBookId(intent)
        if (isTaskRoot){
            StartActivity.launch(App.appContext)
        }
        finish()
    }

}
