/*
 * Holds app-wide observable holders in one Kotlin object, so every screen that reads or posts to a
 * field shares the same instance for the life of the process. Most holders are built with an
 * onError handler that prints the stack trace, while a few take an empty trailing lambda instead.
 * Each field is either a BaseMutableLiveData or a BaseNotStickMutableLiveData, and that type is
 * chosen per field.
 */
package com.solvolix.manager

import com.xp.app.base.basemvp.baselivedata.BaseMutableLiveData
import com.xp.app.base.basemvp.baselivedata.BaseNotStickMutableLiveData
import com.xp.gx.bookreader.enpty.BanDataBook
import com.xp.gx.bookreader.enpty.LiveDataBookRackMsgBook
import com.xp.gx.bookreader.enpty.UpDataBook

object LiveDataUtils {

    private val liveDataUserInfo = BaseMutableLiveData<Any> {

    }

    @JvmField
    val mainIndex = BaseMutableLiveData<Int> {

    }

    /**
     * 更新数据
     */
    val upDataAppBook = BaseMutableLiveData<UpDataBook>(onError = { e ->
        e.printStackTrace()
    })

    /**
     * 用户封禁
     */
    val ban = BaseMutableLiveData<BanDataBook>(onError = { e ->
        e.printStackTrace()
    })

    val logOut = BaseMutableLiveData<String>(onError = { e ->
        e.printStackTrace()
    })

    /**
     * 广告回调
     */
    val rewardedSuccess = BaseMutableLiveData<Boolean>(onError = { e ->
        e.printStackTrace()
    })


    val mainShowTab = BaseMutableLiveData<Boolean>(onError = { e ->
        e.printStackTrace()
    })

    /**
     * 展示视频
     */
    val showVideo = BaseMutableLiveData<Boolean>(onError = { e ->
        e.printStackTrace()
    })

    /**
     * 用户tab展示广告
     */
    val userShowAd = BaseNotStickMutableLiveData<Boolean>(onError = { e ->
        e.printStackTrace()
    })

    /**
     * 提现弹窗
     */
    val withdrawDialog = BaseNotStickMutableLiveData<Boolean>(onError = { e ->
        e.printStackTrace()
    })

    val addOrDeleteBookRackSuccess = BaseNotStickMutableLiveData<LiveDataBookRackMsgBook>(onError = { e ->
        e.printStackTrace()
    })

    val liveDataFromAFAddBookrack = BaseNotStickMutableLiveData<String>(onError = { e ->
        e.printStackTrace()
    })

    val threeFragmentOnResume = BaseMutableLiveData<Boolean>(onError = { e ->
        e.printStackTrace()
    })
}
