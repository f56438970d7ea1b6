/*
 * Stores per-user and app-wide preferences through the datacache suspend helpers, looking up the
 * current user from BookSDk on each call. Some keys start with the user's uid (from getUserId) and
 * others with the user's id, so values are not shared between users or between these two key sets.
 * The suspend load and save functions run in the caller's coroutine. The plain save functions
 * launch into GlobalScope and return before their write finishes.
 */
package com.solvolix.manager

import com.callevex.book.sdk.BookSDk
import com.callevex.book.sdk.entity.BookSdkUserInfoData
import com.xp.app.base.datacache.getBoolean
import com.xp.app.base.datacache.getInt
import com.xp.app.base.datacache.getLong
import com.xp.app.base.datacache.getString
import com.xp.app.base.datacache.removeBoolean
import com.xp.app.base.datacache.saveBoolean
import com.xp.app.base.datacache.saveFloat
import com.xp.app.base.datacache.saveInt
import com.xp.app.base.datacache.saveLong
import com.xp.app.base.datacache.saveString
import com.xp.gx.bookreader.App
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONArray

object SpManager {

    fun getUserId(): String {
        // With no loaded user the uid prefix is empty, so every user without a uid shares the same
        // set of uid-keyed values.
        val userInfoData = getUserInfo()
        return userInfoData?.uid ?: ""
    }

    fun saveUserForBookShowDialog(bookID: String) {
        // Fire-and-forget: the flag may not be stored yet when this function returns.
        GlobalScope.launch {
            val userInfoData = getUserInfo()
            saveBoolean(userInfoData?.id + bookID, true)
        }
    }

    suspend fun loadEventTime(tag: String?): Long {
        // A null tag and a missing stored value both give 0.
        return if (tag == null) 0 else getLong(tag) ?: 0
    }

    suspend fun loadFirstAdViewShow(): Boolean {
        // Returns the value held before this call and then sets the flag, so every later call
        // returns true.
        val getBoolean = getBoolean("loadFirstAdViewShow")
        if (!getBoolean) {
            saveBoolean("loadFirstAdViewShow", true)
        }
        return getBoolean
    }

    suspend fun loadIsFirstLaunch(): Boolean {
        // True while the no-argument counter is below 1. saveFirstLaunch moves it from -1 to 0 to
        // 1.
        return getInt() < 1
    }

    // The cache holds the used colors in order of use; the last entry is the current one,
    // night mode reads the entry before it.
    suspend fun loadReaderBackColor(isNight: Boolean = false): Int? {
        var colorJSONArray: JSONArray? = null
        try {
            val colorStr: String? = getString(
                getUserId() + "THE_BACKGROUND_COLOR_OF_THE_CACHE"
            )
            if (colorStr.isNullOrEmpty().not()) {
                val colorStrJSONArray = JSONArray(colorStr)
                if (colorStrJSONArray.length() > 0) {
                    colorJSONArray = colorStrJSONArray
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // With a single entry, night mode asks for index -1, which throws, and the catch leads
            // to null. For [5, 9], day gives 9 and night gives 5.
            if (colorJSONArray != null && colorJSONArray.length() > 0) {
                val length = colorJSONArray.length()
                return if (isNight) {
                    colorJSONArray.getInt(length - 2)
                } else {
                    colorJSONArray.getInt(length - 1)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    suspend fun loadUserChooseTypePre(): Boolean {
        try {
            val get = getUserInfo()
            if (get != null) {
                // saveUserChooseTypePre sets this flag and saveUserChooseTypeFinish removes it. It
                // is keyed by id, not by the uid that getUserId returns.
                return getBoolean(get.id + "tag_key_user_se_type")
            }
            return false
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    suspend fun saveFirstLaunch() {
        // Moves at most one step per call: -1 becomes 0, 0 becomes 1, and any other value stays.
        // Starting from -1, two calls are needed before loadIsFirstLaunch returns false.
        val loadIsFirstLaunchInt = getInt()
        if (loadIsFirstLaunchInt == -1) {
            saveInt(0)
        } else if (loadIsFirstLaunchInt == 0) {
            saveInt(1)
        }
    }

    suspend fun saveReaderBackColor(color: Int) {
        var colorJSONArray: JSONArray? = null
        try {
            val colorStr: String? = getString(
                getUserId() + "THE_BACKGROUND_COLOR_OF_THE_CACHE"
            )
            // A string that cannot be parsed is caught, and a new empty array replaces it, so the
            // old history is lost.
            if (colorStr.isNullOrEmpty().not()) {
                val colorStrJSONArray = JSONArray(colorStr)
                if (colorStrJSONArray.length() > 0) {
                    colorJSONArray = colorStrJSONArray
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (colorJSONArray == null) {
            colorJSONArray = JSONArray()
        }
        var intColorRepetitionIndex = -1
        // Only the first match is removed before the color is appended, so a reused color moves to
        // the end: saving 2 into [1, 2, 3] gives [1, 3, 2].
        for (i in 0 until colorJSONArray.length()) {
            val optInt = colorJSONArray.optInt(i)
            if (optInt == color) {
                intColorRepetitionIndex = i
                break
            }
        }
        if (intColorRepetitionIndex != -1) {
            colorJSONArray.remove(intColorRepetitionIndex)
        }
        colorJSONArray.put(color)
        val jsonArraySt = colorJSONArray.toString()
        saveString(
            getUserId() + "THE_BACKGROUND_COLOR_OF_THE_CACHE",
            jsonArraySt
        )
    }

    suspend fun saveUserChooseTypeFinish() {
        try {
            val get = getUserInfo()
            if (get != null) {
                // The key is removed rather than set to false, so a later read gets the store's
                // default.
                removeBoolean(get.id + "tag_key_user_se_type")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun saveUserChooseTypePre() {
        try {
            val get = getUserInfo()
            if (get != null) {
                saveBoolean(get.id + "tag_key_user_se_type", true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun getUserInfo(): BookSdkUserInfoData? {
        // Reads the user synchronously from the SDK with the application context. Null means no
        // user is available.
        return BookSDk.getInstance().loadUserInfo(App.appContext)
    }

    fun requestUserInfo(callBack: ((BookSdkUserInfoData?) -> Unit?)?) = run {
        // Delivers the user through the adapter's callback. run returns whatever the SDK's
        // loadUserInfo returns.
        BookSDk.getInstance().loadUserInfo(UserInfoCallbackAdapter(callBack))
    }

    internal suspend fun loadUserDisplaysAds(): Boolean {
        return getBoolean(getUserId() + "WHETHER_THIS_USER_DISPLAYS_ADS")
    }

    suspend fun loadUserCashBoxDisplayed(): Boolean {
        // Keyed by the SDK user's id rather than by getUserId's uid.
        val get = getUserInfo()
        return getBoolean(
            get?.id + "WHETHER_THE_USER_HAS_DISPLAYED_A_CASH_BOX"
        )
    }


    // ************************************* save values start ********************************//
    fun saveDialogMainCopyright() {
        GlobalScope.launch {
            saveBoolean("intellectualPropertyBox", true)
        }
    }

    fun saveAfManagerDialog(cacheKey: String, value: Boolean) {
        GlobalScope.launch {
            saveBoolean(cacheKey, value)
        }
    }


    fun saveReaderTextSize(fontSize: Float) {
        GlobalScope.launch {
            // Keyed under the uid prefix, so the font size is stored per user, while the mask,
            // brightness and router keys are shared by all users.
            saveFloat(getUserId() + "FONTSIZE", fontSize)
        }
    }


    fun saveShowReaderMask() {
        GlobalScope.launch {
            saveBoolean("READTHEDISPLAYMASK", true)
        }
    }

    /** Keeps where the user last went from the home banner (1 the web home, 18 the second page). */
    fun putRouter(router: Int) {
        GlobalScope.launch {
            saveLong("ROUTER", router.toLong())
        }
    }

    fun saveWindowBrightness(value: Float) {
        GlobalScope.launch {
            saveFloat("SYSTEMBRIGHTNESS", value)
        }
    }
    // ************************************* save values end ********************************//

}
