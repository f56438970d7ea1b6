/*
 * Supplies data to a log-display library through its IShowLoadDataCallback interface. HTTP logs
 * come from the Room DAO, filtered by a start and end bound, and key-value entries come from the
 * app's data store. The remaining callbacks return fixed values. loadKeyValue blocks the calling
 * thread with runBlocking until the store read finishes.
 */
package com.solvolix.manager

import com.xp.app.base.datacache.getDataStoreKeyAll
import com.xp.gx.bookreader.App
import com.xp.gx.bookreader.cache.dao.RoomManager
import com.xq.dialoglogshow.IShowLoadDataCallback
import com.xq.dialoglogshow.entity.BaseShowData
import com.xq.dialoglogshow.entity.HttpLogData
import com.xq.dialoglogshow.entity.PushData
import kotlinx.coroutines.runBlocking

object PlaySdkManager : IShowLoadDataCallback {
    override fun loadHttpLog(start: Long, end: Long): java.util.ArrayList<HttpLogData> {
        val list = arrayListOf<HttpLogData>()
        // The ?. operator skips the loop when the DAO returns null, so the caller gets an empty
        // list instead of an exception.
        RoomManager.getInstance().daoHttpLog().getLogsBetween(start, end)?.forEach {
            list.add(
                HttpLogData(
                    it.url, it.logId, it.content, it.errorCode, null, false, 0
                )
            )
        }
        return list
    }

    override fun loadAllData(): String {
        return "空的"
    }

    override fun loadKeyValue(): java.util.ArrayList<BaseShowData> {
        val list = runBlocking {
            getDataStoreKeyAll(App.getAppContext())
        }
        val arrayList = arrayListOf<BaseShowData>()
        list.forEach {
            val data = BaseShowData()
            data.content = it
            arrayList.add(data)
        }
        return arrayList
    }

    override fun loadPush(): java.util.ArrayList<PushData> {
        return runBlocking {
            arrayListOf<PushData>()
        }
    }

    override fun loadRestData(): java.util.ArrayList<BaseShowData> {
        return arrayListOf()
    }

    override fun loadUserInfo(): java.util.ArrayList<BaseShowData> {
        return arrayListOf()
    }
}
