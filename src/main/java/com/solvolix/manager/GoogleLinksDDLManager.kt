/*
 * Reads a deep link and its timestamp from a SharedPreferences store and routes matching links to
 * AttributionManager, handling each link-and-timestamp pair once in a row. onConfirm registers
 * this object as a listener and starts an immediate check, onCancel unregisters it, and later
 * writes to the "deeplink" key start the same check. mSharedPreferences must be assigned before
 * either callback, or the lateinit access throws and is only printed.
 */
package com.solvolix.manager

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri

import com.xp.app.base.datacache.getString
import com.xp.app.base.datacache.saveString

import kotlin.jvm.internal.f_2

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object GoogleLinksDDLManager: ActionCallback,
    SharedPreferences.OnSharedPreferenceChangeListener {

    lateinit var mSharedPreferences: SharedPreferences

    override fun onConfirm() {
        try{
            mSharedPreferences.registerOnSharedPreferenceChangeListener(this)
            // The check runs on GlobalScope, so it is not cancelled by onCancel or any lifecycle.
            GlobalScope.launch {
                handDeepLinkKey(mSharedPreferences)
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun onCancel() {
        try{
            mSharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    suspend fun handDeepLinkKey(prefs:SharedPreferences) {
        try {
            val deepLink = prefs.getString("deeplink","") ?: ""
            // A missing timestamp reads as 0, giving a key such as "link:0".
            val cTime = prefs.getLong("timestamp",0)
            f_2.c1("GoogleLinksDDLManager-deeplink=:${deepLink}")
            f_2.c1("GoogleLinksDDLManager-cTime=:${cTime}")
            val timestamp = cTime.toString()
            // The pair is stored inside this call before routing, so a repeat of the same pair
            // returns here.
            val isExist = isHandDeepLinkKey(deepLink, timestamp)
            if(isExist){
                return
            }
            // Only these two prefixes are routed; any other link, including an empty one, falls
            // through without action.
            if(deepLink.startsWith("novelbook://launch.first-link.example")){
                val uri = Uri.parse(deepLink)
                val intent = Intent()
                intent.data = uri
                AttributionManager.handStartIntent(intent)
                EventManager.trackEvent("af_deep_link_google_source_sp", null)
                return
            }
            if(deepLink.startsWith("novelbook://launch.second-link.example")){
                val uri = Uri.parse(deepLink)
                val intent = Intent()
                intent.data = uri
                AttributionManager.handStartIntentForOnlyBookId(intent)
                EventManager.trackEvent("af_deep_link_google_source_sp", null)
                return
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    // Returns true if this deep link and timestamp were already handled; otherwise stores them.
    suspend fun isHandDeepLinkKey(deepLink: String,cTime: String): Boolean {
        val lastDeepLinkKey = getString("GOOGLE_DEEP_LINK_KEY")
        // Only the latest pair is kept, so links A, B, A in turn are each handled, while A then A
        // again is skipped.
        val cacheDeepLinkKey = deepLink + ":" + cTime
        if(lastDeepLinkKey.isNullOrEmpty()){
            saveString("GOOGLE_DEEP_LINK_KEY",cacheDeepLinkKey )
            return false
        }
        if(lastDeepLinkKey == cacheDeepLinkKey){
            return true
        }
        saveString("GOOGLE_DEEP_LINK_KEY",cacheDeepLinkKey)
        return false
    }


    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if(sharedPreferences != null && key != null){
            f_2.c1("GoogleLinksDDLManager-key=:${key}")
            // A change to "timestamp" alone does not trigger a check; only a write to "deeplink"
            // does.
            if(key == "deeplink"){
                GlobalScope.launch{
                    handDeepLinkKey(sharedPreferences)
                }
            }
        }
    }
}
