/*
 * Fragment extension helpers that route home-screen taps. The message and "visit us" entries load
 * SDK web pages, and the ranking entry starts an activity. The favorites and history entries post
 * the shelf tab index to shared LiveData, so the main screen switches tabs.
 */
package com.xp.gx.bookreader.fragment.home

import androidx.fragment.app.Fragment
import com.callevex.book.sdk.BookSDk
import com.solvolix.manager.LiveDataUtils
import com.xp.gx.bookreader.activity.MainActivity
import com.xp.gx.bookreader.activity.RankingListActivity

internal fun Fragment.loadMessageWeb() {
    BookSDk.getInstance().loadWebForUrl("#/message")
}

/** 首页功能区的入口：收藏和阅读记录都在书架页（按阅读进度排） */
internal fun Fragment.loadFavoritesWeb() = LiveDataUtils.mainIndex.postValue(MainActivity.SHELVE_FRAGMENT)

/**
 * The me, discover and top history entries each call loadFavoritesWeb, so all three open the shelf
 * tab.
 */
internal fun Fragment.loadReadHistoryWebMe() = loadFavoritesWeb()

internal fun Fragment.loadReadHistoryWebDiscover() = loadFavoritesWeb()

internal fun Fragment.loadReadHistoryTop() = loadFavoritesWeb()

/** 排行榜 */
internal fun Fragment.loadRankingWeb() {
    // A detached fragment has no context, and then nothing is launched.
    context?.let { RankingListActivity.launch(it) }
}

/** “访问我们”：SDK 的网页首页 */
internal fun Fragment.VisitUsWeb() {
    BookSDk.getInstance().loadWeb()
}

/** 客服：站内信页 */
internal fun Fragment.TelUrl() = loadMessageWeb()
