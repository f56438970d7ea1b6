/*
 * Defines the app's Room database over eight entity tables at schema version 1, with one DAO
 * accessor per table. A single process-wide instance is built the first time `instance` or
 * `getInstance()` is read. `sContext` must be set before that first read, or `sContext!!` throws
 * inside the lazy initializer. The built database allows queries on the main thread.
 */
package com.xp.gx.bookreader.cache.dao

import android.content.Context
import androidx.annotation.Keep
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.cache.dao.BookDataDao
import app.cache.dao.BookshelfDao
import app.cache.dao.DownBookDao
import app.cache.dao.HttpLogDao
import app.cache.dao.SearchDataDao
import app.cache.dao.SectionDataDao
import app.cache.dao.UserProgressDao
import app.cache.dao.UserTimeDao
import com.xp.gx.bookreader.cache.dao.enpty.RoomBookDataBook
import com.xp.gx.bookreader.cache.dao.enpty.RoomBookshelfBook
import com.xp.gx.bookreader.cache.dao.enpty.RoomDownBookBook
import com.xp.gx.bookreader.cache.dao.enpty.RoomHttpLogDataBook
import com.xp.gx.bookreader.cache.dao.enpty.RoomSearchDataBook
import com.xp.gx.bookreader.cache.dao.enpty.RoomSectionDataBook
import com.xp.gx.bookreader.cache.dao.enpty.RoomUserBookProgressDataBook
import com.xp.gx.bookreader.cache.dao.enpty.RoomUserTimeDataBook

@Keep
@Database(
    entities = [RoomHttpLogDataBook::class, RoomBookDataBook::class,
        RoomUserBookProgressDataBook::class, RoomSectionDataBook::class,
        RoomSearchDataBook::class, RoomDownBookBook::class,
        RoomUserTimeDataBook::class, RoomBookshelfBook::class], version = 1, exportSchema = false
)
abstract class RoomManager : RoomDatabase() {

    abstract fun daoHttpLog(): HttpLogDao

    abstract fun daoRoomSection(): SectionDataDao

    abstract fun daoRoomBook(): BookDataDao

    abstract fun daoRoomUserProgress(): UserProgressDao

    abstract fun daoRoomSearch(): SearchDataDao

    abstract fun daoRoomDownTask(): DownBookDao

    abstract fun daoRoomUserTime(): UserTimeDao

    abstract fun daoRoomBookshelf(): BookshelfDao


    companion object {
        /**
         * Read only once, when `InstanceHolder` initializes. Changing it after the database is
         * built has no effect.
         */
        @Volatile
        @JvmField
        var sContext: Context? = null

        /**
         * The Java getter is renamed to `instance()` so that it does not clash with the JVM
         * signature of `getInstance()` below. The default `lazy` is synchronized, so concurrent
         * first reads build the database once.
         */
        @get:JvmName("instance")
        val instance: RoomManager by lazy { InstanceHolder.instance }

        fun getInstance(): RoomManager = instance

    }

    /**
     * The JVM initializes this object on first access, which happens only from the lazy block
     * above.
     */
    private object InstanceHolder {
        val instance: RoomManager =
            Room.databaseBuilder(sContext!!, RoomManager::class.java, "nf_room_database.db")
                //允许在主线程中进行同步查询
                .allowMainThreadQueries()
                .addMigrations()
                .build()

    }
}
